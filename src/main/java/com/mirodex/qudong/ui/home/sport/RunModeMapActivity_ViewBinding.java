/*
 * Looks up each of the activity's views by id in a source view and assigns it, cast to the field's
 * type, to the matching field. The stop button, continue button and rl_gps_run_normal get click
 * listeners that all call onViewClick. The three clickable views are kept so that unbind can
 * remove their listeners. unbind clears every bound field and the target, and a second call throws
 * IllegalStateException.
 */
package com.mirodex.qudong.ui.home.sport;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.CircularSeekBar;

public class RunModeMapActivity_ViewBinding implements Unbinder {
  private RunModeMapActivity target;

  private View stopClickView;
  private View continueClickView;
  private View normalClickView;

  @UiThread
  public RunModeMapActivity_ViewBinding(RunModeMapActivity target) {
    // Uses the window's decor view as the source, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunModeMapActivity_ViewBinding(final RunModeMapActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail, and the quoted field name goes
    // into the error message.
    target.mv_gps_run = Utils.findRequiredViewAsType(source, R.id.mv_gps_run, "field 'mv_gps_run'", MapView.class);
    target.fl_gps_run_pause = Utils.findRequiredViewAsType(source, R.id.fl_gps_run_pause, "field 'fl_gps_run_pause'", FrameLayout.class);
    target.tv_run_mode_timer = Utils.findRequiredViewAsType(source, R.id.tv_run_mode_timer, "field 'tv_run_mode_timer'", TextView.class);
    target.mCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.gps_run_cseekbar, "field 'mCircularSeekBar'", CircularSeekBar.class);
    target.tv_gps_run_map_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_map_total_distance, "field 'tv_gps_run_map_total_distance'", TextView.class);
    target.ll_gps_run_continue = Utils.findRequiredViewAsType(source, R.id.ll_gps_run_continue, "field 'll_gps_run_continue'", LinearLayout.class);
    // The stop button is needed both as a field and as a click source, so it is found once, then
    // cast and wired.
    view = Utils.findRequiredView(source, R.id.btn_run_stop, "field 'btn_run_stop' and method 'onViewClick'");
    target.btn_run_stop = Utils.castView(view, R.id.btn_run_stop, "field 'btn_run_stop'", Button.class);
    stopClickView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_run_continue, "field 'btn_run_continue' and method 'onViewClick'");
    target.btn_run_continue = Utils.castView(view, R.id.btn_run_continue, "field 'btn_run_continue'", Button.class);
    continueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // rl_gps_run_normal has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.rl_gps_run_normal, "method 'onViewClick'");
    normalClickView = view;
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
    RunModeMapActivity target = this.target;
    // The target is cleared first, so unbinding twice throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mv_gps_run = null;
    target.fl_gps_run_pause = null;
    target.tv_run_mode_timer = null;
    target.mCircularSeekBar = null;
    target.tv_gps_run_map_total_distance = null;
    target.ll_gps_run_continue = null;
    target.btn_run_stop = null;
    target.btn_run_continue = null;

    // Removing the listeners stops the views from holding references back to the activity.
    stopClickView.setOnClickListener(null);
    stopClickView = null;
    continueClickView.setOnClickListener(null);
    continueClickView = null;
    normalClickView.setOnClickListener(null);
    normalClickView = null;
  }
}
