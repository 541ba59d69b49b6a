/*
 * Connects SleepDetailsActivity to its layout. Each view field is looked up by id in a source view
 * and cast to its type. The three tab views and the previous and next buttons get click listeners
 * that call onViewClick. The five clickable views are kept so unbind can remove their listeners;
 * unbind also nulls every bound field and works only once.
 */
package com.mirodex.qudong.ui.home.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZTitleBarView;

public class SleepDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private SleepDetailsActivity target;

    /**
     * Held only so unbind can detach the listener set on each clickable view.
     */
    private View viewSleepNext;
    private View viewSleepPre;
    private View viewSleepDay;
    private View viewSleepWeek;
    private View viewSleepMonth;

    @UiThread
    public SleepDetailsActivity_ViewBinding(SleepDetailsActivity target) {
        // Uses the window's decor view as the root, so every id must exist in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SleepDetailsActivity_ViewBinding(final SleepDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if an id is missing; the quoted text names the field or method
        // in that error message.
        target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_sport_sleep_details, "field 'mZTitleBarView'", ZTitleBarView.class);
        view = Utils.findRequiredView(source, R.id.tv_analay_sleep_day, "field 'tv_analay_sleep_day' and method 'onViewClick'");
        target.tv_analay_sleep_day = Utils.castView(view, R.id.tv_analay_sleep_day, "field 'tv_analay_sleep_day'", TextView.class);
        viewSleepDay = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
        // thread, so a fast double tap calls onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_analay_sleep_week, "field 'tv_analay_sleep_week' and method 'onViewClick'");
        target.tv_analay_sleep_week = Utils.castView(view, R.id.tv_analay_sleep_week, "field 'tv_analay_sleep_week'", TextView.class);
        viewSleepWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_analay_sleep_month, "field 'tv_analay_sleep_month' and method 'onViewClick'");
        target.tv_analay_sleep_month = Utils.castView(view, R.id.tv_analay_sleep_month, "field 'tv_analay_sleep_month'", TextView.class);
        viewSleepMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.tv_sleep_details_total_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_details_total_time, "field 'tv_sleep_details_total_time'", TextView.class);
        target.tv_sleep_details_light = Utils.findRequiredViewAsType(source, R.id.tv_sleep_details_light, "field 'tv_sleep_details_light'", TextView.class);
        target.tv_sleep_details_deep = Utils.findRequiredViewAsType(source, R.id.tv_sleep_details_deep, "field 'tv_sleep_details_deep'", TextView.class);
        target.tv_sleep_details_quality_title = Utils.findRequiredViewAsType(source, R.id.tv_sleep_details_quality_title, "field 'tv_sleep_details_quality_title'", TextView.class);
        target.tv_sleep_details_quality = Utils.findRequiredViewAsType(source, R.id.tv_sleep_details_quality, "field 'tv_sleep_details_quality'", TextView.class);
        target.tv_sleep_details_quality_unit = Utils.findRequiredViewAsType(source, R.id.tv_sleep_details_quality_unit, "field 'tv_sleep_details_quality_unit'", TextView.class);
        target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.chart_sleep, "field 'mBarChart'", BarChart.class);
        // The previous and next containers are bound only for their clicks; the activity keeps no
        // field for them.
        view = Utils.findRequiredView(source, R.id.rl_sleep_details_pre, "method 'onViewClick'");
        viewSleepPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sleep_details_next, "method 'onViewClick'");
        viewSleepNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing target first makes a second call fail with IllegalStateException
        // instead of touching released views.
        SleepDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity must not use these fields after this point.
        target.mZTitleBarView = null;
        target.tv_analay_sleep_day = null;
        target.tv_analay_sleep_week = null;
        target.tv_analay_sleep_month = null;
        target.tv_sleep_details_total_time = null;
        target.tv_sleep_details_light = null;
        target.tv_sleep_details_deep = null;
        target.tv_sleep_details_quality_title = null;
        target.tv_sleep_details_quality = null;
        target.tv_sleep_details_quality_unit = null;
        target.tv_current_time = null;
        target.mBarChart = null;

        // Removing the listeners stops late clicks from reaching an activity that is no longer
        // bound.
        viewSleepDay.setOnClickListener(null);
        viewSleepDay = null;
        viewSleepWeek.setOnClickListener(null);
        viewSleepWeek = null;
        viewSleepMonth.setOnClickListener(null);
        viewSleepMonth = null;
        viewSleepPre.setOnClickListener(null);
        viewSleepPre = null;
        viewSleepNext.setOnClickListener(null);
        viewSleepNext = null;
    }
}
