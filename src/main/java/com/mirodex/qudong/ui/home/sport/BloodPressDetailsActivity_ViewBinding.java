/*
 * Binds the blood-pressure details screen's views and click handlers onto a
 * BloodPressDetailsActivity in the Butter Knife binder style. The two-argument constructor looks
 * up each required view under a root view, casts it to the expected type and stores it in a field
 * of the activity. It then attaches debouncing click listeners that all forward to the activity's
 * onViewClick. The one-argument constructor uses the window's decor view as that root, so the
 * activity's content view must already be set. unbind clears the activity's fields, detaches the
 * five listeners and may succeed only once per binder.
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

public class BloodPressDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private BloodPressDetailsActivity target;

    /**
     * Only the five clickable views are kept here, because unbind needs them to remove their
     * listeners; the other views get no listener.
     */
    private View viewAnalayDay;
    private View viewAnalayWeek;
    private View viewAnalayMonth;
    private View viewDetailsPre;
    private View viewDetailsNext;

    @UiThread
    public BloodPressDetailsActivity_ViewBinding(BloodPressDetailsActivity target) {
        // Delegates with the decor view as root, so every lookup below searches the whole window
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BloodPressDetailsActivity_ViewBinding(final BloodPressDetailsActivity target, View
            source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field text goes into that error message.
        target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id
                .ztitlebar_sport_press_details, "field 'mZTitleBarView'", ZTitleBarView.class);
        target.tv_press_details_title_1 = Utils.findRequiredViewAsType(source, R.id
                .tv_press_details_title_1, "field 'tv_press_details_title_1'", TextView.class);
        target.tv_press_time_1 = Utils.findRequiredViewAsType(source, R.id.tv_press_time_1,
                "field 'tv_press_time_1'", TextView.class);
        target.tv_press_details_1 = Utils.findRequiredViewAsType(source, R.id.tv_press_details_1,
                "field 'tv_press_details_1'", TextView.class);
        target.tv_press_details_title_2 = Utils.findRequiredViewAsType(source, R.id
                .tv_press_details_title_2, "field 'tv_press_details_title_2'", TextView.class);
        target.tv_press_time_2 = Utils.findRequiredViewAsType(source, R.id.tv_press_time_2,
                "field 'tv_press_time_2'", TextView.class);
        target.tv_press_details_2 = Utils.findRequiredViewAsType(source, R.id.tv_press_details_2,
                "field 'tv_press_details_2'", TextView.class);
        target.tv_press_details_title_3 = Utils.findRequiredViewAsType(source, R.id
                .tv_press_details_title_3, "field 'tv_press_details_title_3'", TextView.class);
        target.tv_press_time_3 = Utils.findRequiredViewAsType(source, R.id.tv_press_time_3,
                "field 'tv_press_time_3'", TextView.class);
        target.tv_press_details_3 = Utils.findRequiredViewAsType(source, R.id.tv_press_details_3,
                "field 'tv_press_details_3'", TextView.class);
        target.tv_press_details_title_4 = Utils.findRequiredViewAsType(source, R.id
                .tv_press_details_title_4, "field 'tv_press_details_title_4'", TextView.class);
        target.tv_press_details_alarm = Utils.findRequiredViewAsType(source, R.id
                .tv_press_details_alarm, "field 'tv_press_details_alarm'", TextView.class);
        target.ll_sport_press_4 = Utils.findRequiredViewAsType(source, R.id.ll_sport_press_4,
                "field 'll_sport_press_4'", LinearLayout.class);
        // For clickable fields the view is found first and cast separately, so the same view
        // object can be both stored on the activity and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.tv_analay_day, "field 'tv_analay_day' and method 'onViewClick'");
        target.tv_analay_day = Utils.castView(view, R.id.tv_analay_day, "field 'tv_analay_day'", TextView.class);
        viewAnalayDay = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not
        // reach onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Day, week, month, previous and next all call the same handler, so onViewClick
                // must tell them apart by the clicked view, for example by its id.
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_analay_week, "field 'tv_analay_week' and method 'onViewClick'");
        target.tv_analay_week = Utils.castView(view, R.id.tv_analay_week, "field 'tv_analay_week'", TextView.class);
        viewAnalayWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_analay_month, "field 'tv_analay_month' and method 'onViewClick'");
        target.tv_analay_month = Utils.castView(view, R.id.tv_analay_month, "field 'tv_analay_month'", TextView.class);
        viewAnalayMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time,
                "field 'tv_current_time'", TextView.class);
        // The chart comes from the chart_press id, whose name differs from the field's, and gets
        // no click listener.
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.chart_press,
                "field 'mBarChart'", BarChart.class);

        // The previous and next controls have no field on the activity; they are bound only for
        // their clicks, so this binder is the sole holder of the view.
        view = Utils.findRequiredView(source, R.id.rl_details_pre, "method 'onViewClick'");
        viewDetailsPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_details_next, "method 'onViewClick'");
        viewDetailsNext = view;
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
        // The target is copied and the field nulled before any clearing, so a second unbind finds
        // null and throws instead of clearing twice.
        BloodPressDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbinding; any later use
        // of them by the activity will fail with a null reference.
        target.mZTitleBarView = null;
        target.tv_press_details_title_1 = null;
        target.tv_press_time_1 = null;
        target.tv_press_details_1 = null;
        target.tv_press_details_title_2 = null;
        target.tv_press_time_2 = null;
        target.tv_press_details_2 = null;
        target.tv_press_details_title_3 = null;
        target.tv_press_time_3 = null;
        target.tv_press_details_3 = null;
        target.tv_press_details_title_4 = null;
        target.tv_press_details_alarm = null;
        target.ll_sport_press_4 = null;
        target.tv_analay_day = null;
        target.tv_analay_week = null;
        target.tv_analay_month = null;
        target.tv_current_time = null;
        target.mBarChart = null;

        // Each listener captures the activity, so removing it stops the view from keeping the
        // activity reachable and from forwarding clicks after unbind.
        viewAnalayDay.setOnClickListener(null);
        viewAnalayDay = null;
        viewAnalayWeek.setOnClickListener(null);
        viewAnalayWeek = null;
        viewAnalayMonth.setOnClickListener(null);
        viewAnalayMonth = null;
        viewDetailsPre.setOnClickListener(null);
        viewDetailsPre = null;
        viewDetailsNext.setOnClickListener(null);
        viewDetailsNext = null;
    }
}
