/*
 * Connects HeartRateDetailsActivity's annotated fields and its click handler to views in a layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the activity. The three range tabs and the two arrow views get a debouncing listener that
 * forwards to onViewClick. Those five clickable views are also kept here, so unbind can detach
 * their listeners after clearing every field on the activity. unbind may run only once.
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

import com.github.mikephil.charting.charts.LineChart;
import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZTitleBarView;

public class HeartRateDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null when unbind runs, which is how a second call is
   * detected.
   */
  private HeartRateDetailsActivity target;

  /**
   * These five views are kept only so unbind can remove their listeners.
   */
  private View dayView;

  private View weekView;

  private View monthView;

  private View preView;

  private View nextView;

  /**
   * Binds against the activity's window decor view, so every id must exist somewhere in the
   * activity's view tree.
   */
  @UiThread
  public HeartRateDetailsActivity_ViewBinding(HeartRateDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that every id is looked up under.
   */
  @UiThread
  public HeartRateDetailsActivity_ViewBinding(final HeartRateDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that message.
    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_sport_heart_details, "field 'mZTitleBarView'", ZTitleBarView.class);
    // The day tab is both a field and a click target, so it is found once, cast for the field and
    // given the listener; week and month follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_analay_heart_day, "field 'tv_analay_heart_day' and method 'onViewClick'");
    target.tv_analay_heart_day = Utils.castView(view, R.id.tv_analay_heart_day, "field 'tv_analay_heart_day'", TextView.class);
    dayView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_analay_heart_week, "field 'tv_analay_heart_week' and method 'onViewClick'");
    target.tv_analay_heart_week = Utils.castView(view, R.id.tv_analay_heart_week, "field 'tv_analay_heart_week'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_analay_heart_month, "field 'tv_analay_heart_month' and method 'onViewClick'");
    target.tv_analay_heart_month = Utils.castView(view, R.id.tv_analay_heart_month, "field 'tv_analay_heart_month'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_heart_rate_time_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_time_title_1, "field 'tv_heart_rate_time_title_1'", TextView.class);
    target.tv_heart_rate_time_sub_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_time_sub_title_1, "field 'tv_heart_rate_time_sub_title_1'", TextView.class);
    target.tv_heart_rate_details_1 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_details_1, "field 'tv_heart_rate_details_1'", TextView.class);
    target.tv_heart_rate_time_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_time_title_2, "field 'tv_heart_rate_time_title_2'", TextView.class);
    target.tv_heart_rate_time_sub_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_time_sub_title_2, "field 'tv_heart_rate_time_sub_title_2'", TextView.class);
    target.tv_heart_rate_details_2 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_details_2, "field 'tv_heart_rate_details_2'", TextView.class);
    target.tv_heart_rate_time_title_3 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_time_title_3, "field 'tv_heart_rate_time_title_3'", TextView.class);
    target.tv_heart_rate_time_sub_title_3 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_time_sub_title_3, "field 'tv_heart_rate_time_sub_title_3'", TextView.class);
    target.tv_heart_rate_details_3 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_details_3, "field 'tv_heart_rate_details_3'", TextView.class);
    target.tv_heart_rate_time_title_4 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_time_title_4, "field 'tv_heart_rate_time_title_4'", TextView.class);
    target.tv_heart_rate_details_4 = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_details_4, "field 'tv_heart_rate_details_4'", TextView.class);
    target.ll_details_heart_rate_4 = Utils.findRequiredViewAsType(source, R.id.ll_details_heart_rate_4, "field 'll_details_heart_rate_4'", LinearLayout.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.chart_heart_rate, "field 'mLineChart'", LineChart.class);
    // The arrow containers have no field on the activity; they are bound only as click targets.
    view = Utils.findRequiredView(source, R.id.rl_heart_rate_details_pre, "method 'onViewClick'");
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_heart_rate_details_next, "method 'onViewClick'");
    nextView = view;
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
    // Takes the target before clearing it, so the activity's fields can still be nulled below.
    HeartRateDetailsActivity target = this.target;
    // A second call fails here, before it can touch the listener views that the first call already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity's posted main-thread callbacks that test a view for
    // null stop writing to the UI.
    target.mZTitleBarView = null;
    target.tv_analay_heart_day = null;
    target.tv_analay_heart_week = null;
    target.tv_analay_heart_month = null;
    target.tv_heart_rate_time_title_1 = null;
    target.tv_heart_rate_time_sub_title_1 = null;
    target.tv_heart_rate_details_1 = null;
    target.tv_heart_rate_time_title_2 = null;
    target.tv_heart_rate_time_sub_title_2 = null;
    target.tv_heart_rate_details_2 = null;
    target.tv_heart_rate_time_title_3 = null;
    target.tv_heart_rate_time_sub_title_3 = null;
    target.tv_heart_rate_details_3 = null;
    target.tv_heart_rate_time_title_4 = null;
    target.tv_heart_rate_details_4 = null;
    target.ll_details_heart_rate_4 = null;
    target.tv_current_time = null;
    target.mLineChart = null;

    // Removing the listeners means a late click can no longer reach onViewClick on an activity
    // whose views are null.
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
