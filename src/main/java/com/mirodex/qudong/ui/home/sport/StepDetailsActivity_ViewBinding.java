/*
 * Connects StepDetailsActivity's annotated fields and click handler to views in its layout, and
 * releases them later. The constructor looks up each required view by id, casts it, and stores it
 * in the matching activity field. The five clickable views, three tabs and two arrows, also get a
 * debouncing listener that forwards to onViewClick, and are kept here so unbind can detach those
 * listeners. unbind can run only once; it clears the target reference, every bound field and every
 * kept view.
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

public class StepDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private StepDetailsActivity target;
    /**
     * Kept only so unbind can remove the click listener set on each of these views.
     */
    private View viewDay;
    private View viewWeek;
    private View viewMonth;
    private View viewPre;
    private View viewNext;

    @UiThread
    public StepDetailsActivity_ViewBinding(StepDetailsActivity target) {
        // Searches the window's decor view, so the activity's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StepDetailsActivity_ViewBinding(final StepDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_sport_step_details, "field 'mZTitleBarView'", ZTitleBarView.class);
        target.tv_step_details_title_step = Utils.findRequiredViewAsType(source, R.id.tv_step_details_title_step, "field 'tv_step_details_title_step'", TextView.class);
        target.tv_step_details_step = Utils.findRequiredViewAsType(source, R.id.tv_step_details_step, "field 'tv_step_details_step'", TextView.class);
        target.tv_step_details_title_calories = Utils.findRequiredViewAsType(source, R.id.tv_step_details_title_calories, "field 'tv_step_details_title_calories'", TextView.class);
        target.tv_step_details_calories = Utils.findRequiredViewAsType(source, R.id.tv_step_details_calories, "field 'tv_step_details_calories'", TextView.class);
        target.tv_step_details_title_goal = Utils.findRequiredViewAsType(source, R.id.tv_step_details_title_goal, "field 'tv_step_details_title_goal'", TextView.class);
        target.tv_step_details_goal = Utils.findRequiredViewAsType(source, R.id.tv_step_details_goal, "field 'tv_step_details_goal'", TextView.class);
        // The tab view is both a bound field and a click source, which is why its description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_analay_step_day, "field 'tv_analay_step_day' and method 'onViewClick'");
        target.tv_analay_step_day = Utils.castView(view, R.id.tv_analay_step_day, "field 'tv_analay_step_day'", TextView.class);
        viewDay = view;
        // Repeated clicks that come in quick succession are dropped, so one tap starts only one
        // switch or shift.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_analay_step_week, "field 'tv_analay_step_week' and method 'onViewClick'");
        target.tv_analay_step_week = Utils.castView(view, R.id.tv_analay_step_week, "field 'tv_analay_step_week'", TextView.class);
        viewWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_analay_step_month, "field 'tv_analay_step_month' and method 'onViewClick'");
        target.tv_analay_step_month = Utils.castView(view, R.id.tv_analay_step_month, "field 'tv_analay_step_month'", TextView.class);
        viewMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_step_details_unit_1 = Utils.findRequiredViewAsType(source, R.id.tv_step_details_unit_1, "field 'tv_step_details_unit_1'", TextView.class);
        target.tv_step_details_unit_3 = Utils.findRequiredViewAsType(source, R.id.tv_step_details_unit_3, "field 'tv_step_details_unit_3'", TextView.class);
        target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.chart_step, "field 'mBarChart'", BarChart.class);
        // The arrows are looked up only to attach clicks; the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.rl_step_details_pre, "method 'onViewClick'");
        viewPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_step_details_next, "method 'onViewClick'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        StepDetailsActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so its handlers must not touch them once
        // unbind has run.
        target.mZTitleBarView = null;
        target.tv_step_details_title_step = null;
        target.tv_step_details_step = null;
        target.tv_step_details_title_calories = null;
        target.tv_step_details_calories = null;
        target.tv_step_details_title_goal = null;
        target.tv_step_details_goal = null;
        target.tv_analay_step_day = null;
        target.tv_analay_step_week = null;
        target.tv_analay_step_month = null;
        target.tv_step_details_unit_1 = null;
        target.tv_step_details_unit_3 = null;
        target.tv_current_time = null;
        target.mBarChart = null;

        // Each listener holds the target, so removing them stops the views from keeping the
        // activity reachable.
        viewDay.setOnClickListener(null);
        viewDay = null;
        viewWeek.setOnClickListener(null);
        viewWeek = null;
        viewMonth.setOnClickListener(null);
        viewMonth = null;
        viewPre.setOnClickListener(null);
        viewPre = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
