/*
 * Binds the views of a GoogleMapActivity layout to the activity's fields and routes clicks to its
 * handlers, then undoes that in unbind. The constructor looks up each id under the source view,
 * casts it to the field's declared type and stores it on the target. Views that take clicks are
 * also kept in private fields so that unbind can detach their listeners, including two views that
 * have no activity field. unbind may run only once per binding and is expected to follow the
 * constructor on the same instance.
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

import com.google.android.gms.maps.MapView;
import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.CircularSeekBar;
import com.mirodex.qudong.widget.ZTitleBarView;

public class GoogleMapActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, and that null is what makes a second
   * unbind throw.
   */
  private GoogleMapActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners; for
   * rl_gps_run_map and rl_google_map_normal these fields are the sole references.
   */
  private View viewRlGoogleRunPause;

  private View viewRlGpsRunMap;

  private View viewBtnGoogleRunStop;

  private View viewBtnGoogleRunContinue;

  private View viewBtnRunStop;

  private View viewBtnRunContinue;

  private View viewRlGoogleMapNormal;

  /**
   * Searches from the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups below cannot find their ids and fail.
   */
  @UiThread
  public GoogleMapActivity_ViewBinding(GoogleMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleMapActivity_ViewBinding(final GoogleMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mv_gps_google = Utils.findRequiredViewAsType(source, R.id.mv_gps_google, "field 'mv_gps_google'", MapView.class);
    // Looked up and cast in two steps because the same view is both assigned to a field and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.rl_google_run_pause, "field 'rl_google_run_pause' and method 'onViewClick'");
    target.rl_google_run_pause = Utils.castView(view, R.id.rl_google_run_pause, "field 'rl_google_run_pause'", RelativeLayout.class);
    viewRlGoogleRunPause = view;
    // ButterKnife's debouncing listener drops a further click that arrives before its posted
    // re-enable runs, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These views only get fields and no listener; the activity updates them itself.
    target.tv_google_run_mode_timer = Utils.findRequiredViewAsType(source, R.id.tv_google_run_mode_timer, "field 'tv_google_run_mode_timer'", TextView.class);
    target.mCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.google_gps_run_cseekbar, "field 'mCircularSeekBar'", CircularSeekBar.class);
    target.tv_google_gps_run_map_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_google_gps_run_map_total_distance, "field 'tv_google_gps_run_map_total_distance'", TextView.class);
    target.ll_google_gps_run_continue = Utils.findRequiredViewAsType(source, R.id.ll_google_gps_run_continue, "field 'll_google_gps_run_continue'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_google_run_stop, "field 'btn_google_run_stop' and method 'onViewClick'");
    target.btn_google_run_stop = Utils.castView(view, R.id.btn_google_run_stop, "field 'btn_google_run_stop'", Button.class);
    viewBtnGoogleRunStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google_run_continue, "field 'btn_google_run_continue' and method 'onViewClick'");
    target.btn_google_run_continue = Utils.castView(view, R.id.btn_google_run_continue, "field 'btn_google_run_continue'", Button.class);
    viewBtnGoogleRunContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // From here the views serve the second set of controls, and their buttons call
    // onRunModeTextViewClick instead of onViewClick.
    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_sport_gps_run_text, "field 'mZTitleBarView'", ZTitleBarView.class);
    target.ll_layout_run_mode_text = Utils.findRequiredViewAsType(source, R.id.ll_layout_run_mode_text, "field 'll_layout_run_mode_text'", LinearLayout.class);
    target.rl_ready = Utils.findRequiredViewAsType(source, R.id.rl_ready, "field 'rl_ready'", RelativeLayout.class);
    target.tv_ready = Utils.findRequiredViewAsType(source, R.id.tv_ready, "field 'tv_ready'", TextView.class);
    target.tv_gps_run_pause = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_pause, "field 'tv_gps_run_pause'", TextView.class);
    target.tv_run_mode_timer = Utils.findRequiredViewAsType(source, R.id.tv_run_mode_timer, "field 'tv_run_mode_timer'", TextView.class);
    target.fl_gps_run_pause = Utils.findRequiredViewAsType(source, R.id.fl_gps_run_pause, "field 'fl_gps_run_pause'", FrameLayout.class);
    target.ll_gps_run_continue = Utils.findRequiredViewAsType(source, R.id.ll_gps_run_continue, "field 'll_gps_run_continue'", LinearLayout.class);
    // btn_run_stop and btn_run_continue share one handler, which receives the clicked view and can
    // tell them apart by its id.
    view = Utils.findRequiredView(source, R.id.btn_run_stop, "field 'btn_run_stop' and method 'onRunModeTextViewClick'");
    target.btn_run_stop = Utils.castView(view, R.id.btn_run_stop, "field 'btn_run_stop'", Button.class);
    viewBtnRunStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRunModeTextViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_run_continue, "field 'btn_run_continue' and method 'onRunModeTextViewClick'");
    target.btn_run_continue = Utils.castView(view, R.id.btn_run_continue, "field 'btn_run_continue'", Button.class);
    viewBtnRunContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRunModeTextViewClick(v);
      }
    });
    target.gps_run_cseekbar = Utils.findRequiredViewAsType(source, R.id.gps_run_cseekbar, "field 'gps_run_cseekbar'", CircularSeekBar.class);
    target.tv_gps_run_text_step = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_text_step, "field 'tv_gps_run_text_step'", TextView.class);
    target.tv_gps_run_text_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_text_total_distance, "field 'tv_gps_run_text_total_distance'", TextView.class);
    target.tv_gps_run_text_calories = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_text_calories, "field 'tv_gps_run_text_calories'", TextView.class);
    target.tv_gps_run_text_speed = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_text_speed, "field 'tv_gps_run_text_speed'", TextView.class);
    target.tv_gps_run_text_heart = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_text_heart, "field 'tv_gps_run_text_heart'", TextView.class);
    // Bound for its click only: the message mentions a method and no field, so the activity gets
    // no reference to this view.
    view = Utils.findRequiredView(source, R.id.rl_gps_run_map, "method 'onRunModeTextViewClick'");
    viewRlGpsRunMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRunModeTextViewClick(v);
      }
    });
    // The last click target goes back to onViewClick, so onViewClick serves four views:
    // rl_google_run_pause, btn_google_run_stop, btn_google_run_continue and rl_google_map_normal.
    view = Utils.findRequiredView(source, R.id.rl_google_map_normal, "method 'onViewClick'");
    viewRlGoogleMapNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Callers must invoke this once; the second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoogleMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a failure below still leaves the binding marked as
    // cleared.
    this.target = null;

    // Nulls every bound field so the activity no longer holds the layout's views after unbinding.
    target.mv_gps_google = null;
    target.rl_google_run_pause = null;
    target.tv_google_run_mode_timer = null;
    target.mCircularSeekBar = null;
    target.tv_google_gps_run_map_total_distance = null;
    target.ll_google_gps_run_continue = null;
    target.btn_google_run_stop = null;
    target.btn_google_run_continue = null;
    target.mZTitleBarView = null;
    target.ll_layout_run_mode_text = null;
    target.rl_ready = null;
    target.tv_ready = null;
    target.tv_gps_run_pause = null;
    target.tv_run_mode_timer = null;
    target.fl_gps_run_pause = null;
    target.ll_gps_run_continue = null;
    target.btn_run_stop = null;
    target.btn_run_continue = null;
    target.gps_run_cseekbar = null;
    target.tv_gps_run_text_step = null;
    target.tv_gps_run_text_total_distance = null;
    target.tv_gps_run_text_calories = null;
    target.tv_gps_run_text_speed = null;
    target.tv_gps_run_text_heart = null;

    // Each anonymous listener captured the final target parameter, so the listeners are removed to
    // stop the views keeping the activity reachable.
    viewRlGoogleRunPause.setOnClickListener(null);
    viewRlGoogleRunPause = null;
    viewBtnGoogleRunStop.setOnClickListener(null);
    viewBtnGoogleRunStop = null;
    viewBtnGoogleRunContinue.setOnClickListener(null);
    viewBtnGoogleRunContinue = null;
    viewBtnRunStop.setOnClickListener(null);
    viewBtnRunStop = null;
    viewBtnRunContinue.setOnClickListener(null);
    viewBtnRunContinue = null;
    viewRlGpsRunMap.setOnClickListener(null);
    viewRlGpsRunMap = null;
    viewRlGoogleMapNormal.setOnClickListener(null);
    viewRlGoogleMapNormal = null;
  }
}
