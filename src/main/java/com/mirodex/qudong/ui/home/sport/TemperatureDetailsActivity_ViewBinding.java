/*
 * Wires TemperatureDetailsActivity to its layout. Each bound field is looked up by id under a root
 * view and cast to its declared type. Five clickable views get debouncing listeners that forward
 * to onViewClick, and they are also kept here so unbind can remove those listeners. unbind clears
 * the activity's fields and the listeners, and may be called only once.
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

public class TemperatureDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null here is how a second unbind call is detected.
     */
    private TemperatureDetailsActivity target;

    /**
     * Kept only for unbind. The previous and next rows have no field on the activity, so these are
     * their only references here.
     */
    private View viewAnalayDay;
    private View viewAnalayWeek;
    private View viewAnalayMonth;
    private View viewDetailsPre;
    private View viewDetailsNext;

    @UiThread
    public TemperatureDetailsActivity_ViewBinding(TemperatureDetailsActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TemperatureDetailsActivity_ViewBinding(final TemperatureDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes the lookup throw, with the quoted text
        // naming the field in the message.
        target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_sport_temperature_details, "field 'mZTitleBarView'", ZTitleBarView.class);
        target.tv_temperature_details_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_temperature_details_title_1, "field 'tv_temperature_details_title_1'", TextView.class);
        target.tv_temperature_details_1 = Utils.findRequiredViewAsType(source, R.id.tv_temperature_details_1, "field 'tv_temperature_details_1'", TextView.class);
        target.tv_temperature_details_sub_1 = Utils.findRequiredViewAsType(source, R.id.tv_temperature_details_sub_1, "field 'tv_temperature_details_sub_1'", TextView.class);
        target.ll_sport_temperature_2 = Utils.findRequiredViewAsType(source, R.id.ll_sport_temperature_2, "field 'll_sport_temperature_2'", LinearLayout.class);
        target.ll_sport_temperature_3 = Utils.findRequiredViewAsType(source, R.id.ll_sport_temperature_3, "field 'll_sport_temperature_3'", LinearLayout.class);
        target.ll_sport_temperature_map = Utils.findRequiredViewAsType(source, R.id.ll_sport_temperature_map, "field 'll_sport_temperature_map'", LinearLayout.class);
        target.tv_temperature_details_2 = Utils.findRequiredViewAsType(source, R.id.tv_temperature_details_2, "field 'tv_temperature_details_2'", TextView.class);
        target.tv_temperature_details_3 = Utils.findRequiredViewAsType(source, R.id.tv_temperature_details_3, "field 'tv_temperature_details_3'", TextView.class);
        // Clickable views are found and cast in two steps because the same View object is also
        // stored and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_analay_day, "field 'tv_analay_day' and method 'onViewClick'");
        target.tv_analay_day = Utils.castView(view, R.id.tv_analay_day, "field 'tv_analay_day'", TextView.class);
        viewAnalayDay = view;
        // DebouncingOnClickListener drops clicks that arrive before its shared reset runs. A rapid
        // double tap, even across these five views, therefore reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.chart_temperature, "field 'mBarChart'", BarChart.class);
        // These rows are bound for clicks only, so the description names just the method.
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
        TemperatureDetailsActivity target = this.target;
        // A second call throws instead of clearing twice. target is nulled before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mZTitleBarView = null;
        target.tv_temperature_details_title_1 = null;
        target.tv_temperature_details_1 = null;
        target.tv_temperature_details_sub_1 = null;
        target.ll_sport_temperature_2 = null;
        target.ll_sport_temperature_3 = null;
        target.ll_sport_temperature_map = null;
        target.tv_temperature_details_2 = null;
        target.tv_temperature_details_3 = null;
        target.tv_analay_day = null;
        target.tv_analay_week = null;
        target.tv_analay_month = null;
        target.tv_current_time = null;
        target.mBarChart = null;

        // Removing each listener ends the view's link to the anonymous listener that holds target.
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
