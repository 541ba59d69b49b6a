/*
 * Connects ImmunityDetailsActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's field, and wires five clickable views to onViewClick through debouncing
 * listeners. unbind reverses this by clearing the fields and the listeners. The binding keeps the
 * clicked views itself so it can detach listeners from every one of them, including the previous
 * and next arrows, which have no activity field.
 */
package com.mirodex.qudong.ui.home.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZTitleBarView;

public class ImmunityDetailsActivity_ViewBinding implements Unbinder {
  private ImmunityDetailsActivity target;

  /**
   * These five views are kept only so unbind can detach their listeners; all are set in the
   * constructor.
   */
  private View dayView;

  private View weekView;

  private View monthView;

  private View prevView;

  private View nextView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  @UiThread
  public ImmunityDetailsActivity_ViewBinding(ImmunityDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when the id is missing from source, and the quoted text names
   * the field or method in that error. Every listed id must therefore exist in the layout.
   */
  @UiThread
  public ImmunityDetailsActivity_ViewBinding(ImmunityDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_sport_immunity_details, "field 'mZTitleBarView'", ZTitleBarView.class);
    target.tv_immunity_details_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_immunity_details_title_1, "field 'tv_immunity_details_title_1'", TextView.class);
    target.tv_immunity_details_1 = Utils.findRequiredViewAsType(source, R.id.tv_immunity_details_1, "field 'tv_immunity_details_1'", TextView.class);
    target.tv_immunity_details_sub_1 = Utils.findRequiredViewAsType(source, R.id.tv_immunity_details_sub_1, "field 'tv_immunity_details_sub_1'", TextView.class);
    target.tv_immunity_details_2 = Utils.findRequiredViewAsType(source, R.id.tv_immunity_details_2, "field 'tv_immunity_details_2'", TextView.class);
    target.tv_immunity_details_3 = Utils.findRequiredViewAsType(source, R.id.tv_immunity_details_3, "field 'tv_immunity_details_3'", TextView.class);
    target.ll_sport_immunity_2 = Utils.findRequiredViewAsType(source, R.id.ll_sport_immunity_2, "field 'll_sport_immunity_2'", LinearLayout.class);
    target.ll_sport_immunity_3 = Utils.findRequiredViewAsType(source, R.id.ll_sport_immunity_3, "field 'll_sport_immunity_3'", LinearLayout.class);
    target.ll_sport_immunity_map = Utils.findRequiredViewAsType(source, R.id.ll_sport_immunity_map, "field 'll_sport_immunity_map'", LinearLayout.class);
    // Views that are both a field and a click target are found once, cast to TextView for the
    // field, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_analay_day, "field 'tv_analay_day' and method 'onViewClick'");
    target.tv_analay_day = Utils.castView(view, R.id.tv_analay_day, "field 'tv_analay_day'", TextView.class);
    dayView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows the previous one too
    // quickly, so a rapid double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_analay_week, "field 'tv_analay_week' and method 'onViewClick'");
    target.tv_analay_week = Utils.castView(view, R.id.tv_analay_week, "field 'tv_analay_week'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_analay_month, "field 'tv_analay_month' and method 'onViewClick'");
    target.tv_analay_month = Utils.castView(view, R.id.tv_analay_month, "field 'tv_analay_month'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.chart_immunity, "field 'mBarChart'", BarChart.class);
    // The arrows are click-only, so only the listener and the stored view are needed.
    view = Utils.findRequiredView(source, R.id.rl_details_pre, "method 'onViewClick'");
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_details_next, "method 'onViewClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Can succeed only once: a second call finds target already null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ImmunityDetailsActivity target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      // Nulling the activity's fields and removing the listeners drops every reference between the
      // views and the activity.
      target.mZTitleBarView = null;
      target.tv_immunity_details_title_1 = null;
      target.tv_immunity_details_1 = null;
      target.tv_immunity_details_sub_1 = null;
      target.tv_immunity_details_2 = null;
      target.tv_immunity_details_3 = null;
      target.ll_sport_immunity_2 = null;
      target.ll_sport_immunity_3 = null;
      target.ll_sport_immunity_map = null;
      target.tv_analay_day = null;
      target.tv_analay_week = null;
      target.tv_analay_month = null;
      target.tv_current_time = null;
      target.mBarChart = null;
      this.dayView.setOnClickListener(null);
      this.dayView = null;
      this.weekView.setOnClickListener(null);
      this.weekView = null;
      this.monthView.setOnClickListener(null);
      this.monthView = null;
      this.prevView.setOnClickListener(null);
      this.prevView = null;
      this.nextView.setOnClickListener(null);
      this.nextView = null;
    }
  }
}
