/*
 * Connects a ZPickDialog's view fields to the views in its window and sends clicks on the weekday
 * buttons, the confirm button and the five interval rows to the dialog's single onViewClick
 * handler. The constructor looks up each view by id, stores it in the dialog's field, and keeps
 * its own reference to every clickable view. unbind later nulls the dialog's fields and detaches
 * those listeners through the kept references. Binding needs the dialog's content view to be set
 * already, because every lookup is required. unbind may be called only once.
 */
package com.mirodex.qudong.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;

public class ZPickDialog_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind, and used as the marker that the bindings are already gone.
     */
    private ZPickDialog target;
    /**
     * Kept only so unbind can remove their click listeners; the dialog's own fields are already
     * nulled by the time these are used.
     */
    private View sunButton;
    private View monButton;
    private View tueButton;
    private View wedButton;
    private View thurButton;
    private View friButton;
    private View satButton;
    private View confirmButton;
    /**
     * The confirm button and the interval rows have no dialog field, so these references are the
     * only handle for removing their listeners.
     */
    private View interval30Layout;
    private View interval1Layout;
    private View interval2Layout;
    private View interval3Layout;
    private View interval4Layout;

    @UiThread
    public ZPickDialog_ViewBinding(ZPickDialog target) {
        // Searches from the window's decor view, so the dialog must already have its content set
        // or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZPickDialog_ViewBinding(final ZPickDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type; the
        // quoted text names the field in that error message.
        target.tv_dialog_start_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_start_title, "field 'tv_dialog_start_title'", TextView.class);
        target.tv_dialog_end_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_end_title, "field 'tv_dialog_end_title'", TextView.class);
        target.tv_dialog_repeat_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_repeat_title, "field 'tv_dialog_repeat_title'", TextView.class);
        // Reused for each clickable view: it is fetched once, cast into the dialog field,
        // remembered here, and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_alarm_sun, "field 'btn_alarm_sun' and method 'onViewClick'");
        target.btn_alarm_sun = Utils.castView(view, R.id.btn_alarm_sun, "field 'btn_alarm_sun'", Button.class);
        sunButton = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until shortly after the
        // current one, then passes the clicked view on. All the day buttons share one handler, so
        // that view is the only thing that tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Same steps as the btn_alarm_sun block; castView checks for Button, so the layout's view
        // for each of these ids must be a Button.
        view = Utils.findRequiredView(source, R.id.btn_alarm_mon, "field 'btn_alarm_mon' and method 'onViewClick'");
        target.btn_alarm_mon = Utils.castView(view, R.id.btn_alarm_mon, "field 'btn_alarm_mon'", Button.class);
        monButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alarm_tue, "field 'btn_alarm_tue' and method 'onViewClick'");
        target.btn_alarm_tue = Utils.castView(view, R.id.btn_alarm_tue, "field 'btn_alarm_tue'", Button.class);
        tueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alarm_wed, "field 'btn_alarm_wed' and method 'onViewClick'");
        target.btn_alarm_wed = Utils.castView(view, R.id.btn_alarm_wed, "field 'btn_alarm_wed'", Button.class);
        wedButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alarm_thur, "field 'btn_alarm_thur' and method 'onViewClick'");
        target.btn_alarm_thur = Utils.castView(view, R.id.btn_alarm_thur, "field 'btn_alarm_thur'", Button.class);
        thurButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alarm_fri, "field 'btn_alarm_fri' and method 'onViewClick'");
        target.btn_alarm_fri = Utils.castView(view, R.id.btn_alarm_fri, "field 'btn_alarm_fri'", Button.class);
        friButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alarm_sat, "field 'btn_alarm_sat' and method 'onViewClick'");
        target.btn_alarm_sat = Utils.castView(view, R.id.btn_alarm_sat, "field 'btn_alarm_sat'", Button.class);
        satButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The two TimePickers are bound as fields only, with no listener attached here.
        target.tp_starttime = Utils.findRequiredViewAsType(source, R.id.tp_starttime, "field 'tp_starttime'", TimePicker.class);
        target.tp_endtime = Utils.findRequiredViewAsType(source, R.id.tp_endtime, "field 'tp_endtime'", TimePicker.class);
        // Only the icons are bound here; clicks are taken by the enclosing ll_interval_* rows
        // bound further down.
        target.iv_interval_30 = Utils.findRequiredViewAsType(source, R.id.iv_interval_30, "field 'iv_interval_30'", ImageView.class);
        target.iv_interval_1 = Utils.findRequiredViewAsType(source, R.id.iv_interval_1, "field 'iv_interval_1'", ImageView.class);
        target.iv_interval_2 = Utils.findRequiredViewAsType(source, R.id.iv_interval_2, "field 'iv_interval_2'", ImageView.class);
        target.iv_interval_3 = Utils.findRequiredViewAsType(source, R.id.iv_interval_3, "field 'iv_interval_3'", ImageView.class);
        target.iv_interval_4 = Utils.findRequiredViewAsType(source, R.id.iv_interval_4, "field 'iv_interval_4'", ImageView.class);
        // The container layouts are bound as fields only; ll_interval_time is a separate view from
        // the per-interval rows.
        target.ll_start_time = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'll_start_time'", LinearLayout.class);
        target.ll_end_time = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'll_end_time'", LinearLayout.class);
        target.ll_repeat_time = Utils.findRequiredViewAsType(source, R.id.ll_repeat_time, "field 'll_repeat_time'", LinearLayout.class);
        target.ll_interval_time = Utils.findRequiredViewAsType(source, R.id.ll_interval_time, "field 'll_interval_time'", LinearLayout.class);
        // The confirm button is not stored in the dialog, so the description names only the
        // method.
        view = Utils.findRequiredView(source, R.id.btn_alarm_confirm, "method 'onViewClick'");
        confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Each interval row is clickable as a whole and goes to the same onViewClick as the day
        // buttons.
        view = Utils.findRequiredView(source, R.id.ll_interval_30, "method 'onViewClick'");
        interval30Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // A missing row still throws here even though no field is set, because the listener needs
        // the view.
        view = Utils.findRequiredView(source, R.id.ll_interval_1, "method 'onViewClick'");
        interval1Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_interval_2, "method 'onViewClick'");
        interval2Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_interval_3, "method 'onViewClick'");
        interval3Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Last row; every listener set above stays attached until unbind.
        view = Utils.findRequiredView(source, R.id.ll_interval_4, "method 'onViewClick'");
        interval4Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and cleared first, so a second unbind hits the null check
        // and throws instead of repeating the work.
        ZPickDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the dialog's fields lets it drop the views; dialog code that touches them after
        // this gets null.
        target.tv_dialog_start_title = null;
        target.tv_dialog_end_title = null;
        target.tv_dialog_repeat_title = null;
        target.btn_alarm_sun = null;
        target.btn_alarm_mon = null;
        target.btn_alarm_tue = null;
        target.btn_alarm_wed = null;
        target.btn_alarm_thur = null;
        target.btn_alarm_fri = null;
        target.btn_alarm_sat = null;
        target.tp_starttime = null;
        target.tp_endtime = null;
        target.iv_interval_30 = null;
        target.iv_interval_1 = null;
        target.iv_interval_2 = null;
        target.iv_interval_3 = null;
        target.iv_interval_4 = null;
        target.ll_start_time = null;
        target.ll_end_time = null;
        target.ll_repeat_time = null;
        target.ll_interval_time = null;

        // The listeners are removed through the kept references because each anonymous listener
        // holds the dialog and the dialog fields are already null.
        sunButton.setOnClickListener(null);
        sunButton = null;
        monButton.setOnClickListener(null);
        monButton = null;
        tueButton.setOnClickListener(null);
        tueButton = null;
        wedButton.setOnClickListener(null);
        wedButton = null;
        thurButton.setOnClickListener(null);
        thurButton = null;
        friButton.setOnClickListener(null);
        friButton = null;
        satButton.setOnClickListener(null);
        satButton = null;
        // The confirm and interval views can be reached only through these references, so they
        // must be cleared here too.
        confirmButton.setOnClickListener(null);
        confirmButton = null;
        interval30Layout.setOnClickListener(null);
        interval30Layout = null;
        interval1Layout.setOnClickListener(null);
        interval1Layout = null;
        interval2Layout.setOnClickListener(null);
        interval2Layout = null;
        interval3Layout.setOnClickListener(null);
        interval3Layout = null;
        interval4Layout.setOnClickListener(null);
        interval4Layout = null;
    }
}
