/*
 * Connects RunModeTextActivity's annotated fields and its click handler to the views under a given
 * root. The constructor looks up each id, casts it to the field's type and assigns it on the
 * activity. It also attaches listeners that route clicks on stop, continue and the map area to
 * onViewClick. unbind reverses this by clearing every field and listener, after which this binding
 * cannot be used again.
 */
package com.mirodex.qudong.ui.home.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.CircularSeekBar;
import com.mirodex.qudong.widget.ZTitleBarView;

public class RunModeTextActivity_ViewBinding implements Unbinder {
  private RunModeTextActivity target;

  private View btnRunStopView;

  private View btnRunContinueView;

  private View rlGpsRunMapView;

  /**
   * Uses the activity's window decor view as the root, so the layout must already be set when this
   * is constructed.
   */
  @UiThread
  public RunModeTextActivity_ViewBinding(RunModeTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunModeTextActivity_ViewBinding(final RunModeTextActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent from the layout, so a
    // layout without a matching view fails at binding time.
    View view;
    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_sport_gps_run_text, "field 'mZTitleBarView'", ZTitleBarView.class);
    target.tv_gps_run_pause = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_pause, "field 'tv_gps_run_pause'", TextView.class);
    target.tv_run_mode_timer = Utils.findRequiredViewAsType(source, R.id.tv_run_mode_timer, "field 'tv_run_mode_timer'", TextView.class);
    target.fl_gps_run_pause = Utils.findRequiredViewAsType(source, R.id.fl_gps_run_pause, "field 'fl_gps_run_pause'", FrameLayout.class);
    target.ll_gps_run_continue = Utils.findRequiredViewAsType(source, R.id.ll_gps_run_continue, "field 'll_gps_run_continue'", LinearLayout.class);
    // The stop button is both a field and a click target; the view is kept so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_run_stop, "field 'btn_run_stop' and method 'onViewClick'");
    target.btn_run_stop = Utils.castView(view, R.id.btn_run_stop, "field 'btn_run_stop'", Button.class);
    btnRunStopView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // dispatched, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_run_continue, "field 'btn_run_continue' and method 'onViewClick'");
    target.btn_run_continue = Utils.castView(view, R.id.btn_run_continue, "field 'btn_run_continue'", Button.class);
    btnRunContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rl_ready = Utils.findRequiredViewAsType(source, R.id.rl_ready, "field 'rl_ready'", RelativeLayout.class);
    target.tv_ready = Utils.findRequiredViewAsType(source, R.id.tv_ready, "field 'tv_ready'", TextView.class);
    target.mCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.gps_run_cseekbar, "field 'mCircularSeekBar'", CircularSeekBar.class);
    target.tv_gps_run_text_step = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_text_step, "field 'tv_gps_run_text_step'", TextView.class);
    target.tv_gps_run_text_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_text_total_distance, "field 'tv_gps_run_text_total_distance'", TextView.class);
    target.tv_gps_run_text_calories = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_text_calories, "field 'tv_gps_run_text_calories'", TextView.class);
    target.tv_gps_run_text_speed = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_text_speed, "field 'tv_gps_run_text_speed'", TextView.class);
    target.tv_gps_run_text_heart = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_text_heart, "field 'tv_gps_run_text_heart'", TextView.class);
    // The map area has no field, only the click handler; this reference is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.rl_gps_run_map, "method 'onViewClick'");
    rlGpsRunMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunModeTextActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Callbacks that arrive after these fields are nulled see null views. The activity's null
    // checks on tv_ready, rl_ready and tv_gps_run_text_total_distance cover that case.
    target.mZTitleBarView = null;
    target.tv_gps_run_pause = null;
    target.tv_run_mode_timer = null;
    target.fl_gps_run_pause = null;
    target.ll_gps_run_continue = null;
    target.btn_run_stop = null;
    target.btn_run_continue = null;
    target.rl_ready = null;
    target.tv_ready = null;
    target.mCircularSeekBar = null;
    target.tv_gps_run_text_step = null;
    target.tv_gps_run_text_total_distance = null;
    target.tv_gps_run_text_calories = null;
    target.tv_gps_run_text_speed = null;
    target.tv_gps_run_text_heart = null;

    // Removing the listeners stops late clicks from reaching the activity.
    btnRunStopView.setOnClickListener(null);
    btnRunStopView = null;
    btnRunContinueView.setOnClickListener(null);
    btnRunContinueView = null;
    rlGpsRunMapView.setOnClickListener(null);
    rlGpsRunMapView = null;
  }
}
