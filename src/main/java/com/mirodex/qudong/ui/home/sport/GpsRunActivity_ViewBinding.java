/*
 * Binds the views of the GpsRunActivity layout to its fields and sends clicks from four views to
 * its onViewClick, which switches on the view id. The constructor stores each found view on the
 * target and keeps the clickable ones so unbind can detach their listeners; unbind then clears
 * everything and may run only once.
 */
package com.mirodex.qudong.ui.home.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZTitleBarView;

public class GpsRunActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees that null and throws IllegalStateException.
   */
  private GpsRunActivity target;

  /**
   * These four views are held only so unbind can detach their listeners; three of them have no
   * field on the activity.
   */
  private View viewBtnGpsRunStart;

  private View viewBtnGpsRunTargetSetting;

  private View viewRlGpsRunDetailsPre;

  private View viewRlGpsRunDetailsNext;

  @UiThread
  public GpsRunActivity_ViewBinding(GpsRunActivity target) {
    // Looks up views under the decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GpsRunActivity_ViewBinding(final GpsRunActivity target, View source) {
    this.target = target;

    View view;
    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_sport_gps_run, "field 'mZTitleBarView'", ZTitleBarView.class);
    target.tv_gps_run_details_time = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_details_time, "field 'tv_gps_run_details_time'", TextView.class);
    target.tv_gps_run_details_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_details_total_distance, "field 'tv_gps_run_details_total_distance'", TextView.class);
    target.tv_gps_run_details_calories = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_details_calories, "field 'tv_gps_run_details_calories'", TextView.class);
    target.tv_gps_run_details_speed = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_details_speed, "field 'tv_gps_run_details_speed'", TextView.class);
    target.tv_gps_run_details_step = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_details_step, "field 'tv_gps_run_details_step'", TextView.class);
    target.tv_gps_run_details_hert_rate = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_details_hert_rate, "field 'tv_gps_run_details_hert_rate'", TextView.class);
    target.tv_gps_run_details_all_distance = Utils.findRequiredViewAsType(source, R.id.tv_gps_run_details_all_distance, "field 'tv_gps_run_details_all_distance'", TextView.class);
    // Bound as a TextView even though named like a button, because the activity declares the field
    // with that type and castView checks it.
    view = Utils.findRequiredView(source, R.id.btn_gps_run_start, "field 'btn_gps_run_start' and method 'onViewClick'");
    target.btn_gps_run_start = Utils.castView(view, R.id.btn_gps_run_start, "field 'btn_gps_run_start'", TextView.class);
    viewBtnGpsRunStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The target-setting, pre and next views are bound for clicks only and get no activity field.
    view = Utils.findRequiredView(source, R.id.btn_gps_run_target_setting, "method 'onViewClick'");
    viewBtnGpsRunTargetSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gps_run_details_pre, "method 'onViewClick'");
    viewRlGpsRunDetailsPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gps_run_details_next, "method 'onViewClick'");
    viewRlGpsRunDetailsNext = view;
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
    GpsRunActivity target = this.target;
    // Checked first so a double unbind fails before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZTitleBarView = null;
    target.tv_gps_run_details_time = null;
    target.tv_gps_run_details_total_distance = null;
    target.tv_gps_run_details_calories = null;
    target.tv_gps_run_details_speed = null;
    target.tv_gps_run_details_step = null;
    target.tv_gps_run_details_hert_rate = null;
    target.tv_gps_run_details_all_distance = null;
    target.btn_gps_run_start = null;

    // The anonymous listeners captured the activity, so they are removed to stop the views keeping
    // it reachable.
    viewBtnGpsRunStart.setOnClickListener(null);
    viewBtnGpsRunStart = null;
    viewBtnGpsRunTargetSetting.setOnClickListener(null);
    viewBtnGpsRunTargetSetting = null;
    viewRlGpsRunDetailsPre.setOnClickListener(null);
    viewRlGpsRunDetailsPre = null;
    viewRlGpsRunDetailsNext.setOnClickListener(null);
    viewRlGpsRunDetailsNext = null;
  }
}
