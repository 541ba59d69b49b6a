/*
 * Attaches the information settings activity to its layout: it stores the title bar, the sex,
 * height and weight rows and both map texts into the activity's fields, and routes clicks on those
 * rows, the map texts and the age row to onShow. The one-argument form uses the window's decor
 * view, so the content view has to be in place first. Each clickable view is kept so unbind can
 * detach its listener; unbind then nulls the activity's fields and refuses a second call.
 */
package com.mirodex.qudong.ui.me.target;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZTitleBarView;

/**
 * click事件绑定
 */
public class InformationSettingsActivity_ViewBinding implements Unbinder {
    private InformationSettingsActivity target;

    private View sexView;
    private View heightView;
    private View weightView;
    private View googleMapView;
    private View goudaMapView;
    private View ageView;

    @UiThread
    public InformationSettingsActivity_ViewBinding(InformationSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformationSettingsActivity_ViewBinding(final InformationSettingsActivity target, View source) {
        this.target = target;
        // The title bar is stored without a click listener, so it has no entry among the kept
        // views.
        target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.me_information_titlebar, "field 'mZTitleBarView'", ZTitleBarView.class);

        // Views that are both a field and a click target are found once, cast to the field type,
        // and then given the listener; a missing id or wrong type throws with the quoted
        // description.
        View sex = Utils.findRequiredView(source, R.id.zitem_me_information_sex, "field 'zitem_me_information_sex' and method 'onShow'");
        target.zitem_me_information_sex = Utils.castView(sex, R.id.zitem_me_information_sex, "field 'zitem_me_information_sex'", ZItemView.class);
        sexView = sex;
        // The debouncing listener drops rapid repeat taps and passes the tapped view, whose id
        // onShow switches on.
        sex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShow(p0);
            }
        });

        View height = Utils.findRequiredView(source, R.id.zitem_me_information_height, "field 'zitem_me_information_height' and method 'onShow'");
        target.zitem_me_information_height = Utils.castView(height, R.id.zitem_me_information_height, "field 'zitem_me_information_height'", ZItemView.class);
        heightView = height;
        height.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShow(p0);
            }
        });

        View weight = Utils.findRequiredView(source, R.id.zitem_me_information_weight, "field 'zitem_me_information_weight' and method 'onShow'");
        target.zitem_me_information_weight = Utils.castView(weight, R.id.zitem_me_information_weight, "field 'zitem_me_information_weight'", ZItemView.class);
        weightView = weight;
        weight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShow(p0);
            }
        });

        View googleMap = Utils.findRequiredView(source, R.id.text_map_google, "field 'text_map_google' and method 'onShow'");
        target.text_map_google = Utils.castView(googleMap, R.id.text_map_google, "field 'text_map_google'", TextView.class);
        googleMapView = googleMap;
        googleMap.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShow(p0);
            }
        });

        View goudaMap = Utils.findRequiredView(source, R.id.text_map_gouda, "field 'text_map_gouda' and method 'onShow'");
        target.text_map_gouda = Utils.castView(goudaMap, R.id.text_map_gouda, "field 'text_map_gouda'", TextView.class);
        goudaMapView = goudaMap;
        goudaMap.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShow(p0);
            }
        });

        // The age row is bound only for clicks, so the activity has no field for it and unbind
        // clears just the listener.
        View age = Utils.findRequiredView(source, R.id.zitem_me_information_age, "method 'onShow'");
        ageView = age;
        age.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShow(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InformationSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null before clearing makes a later unbind fail the null check above.
        this.target = null;

        // Fields are nulled so the activity holds no view references after unbinding.
        target.mZTitleBarView = null;
        target.zitem_me_information_sex = null;
        target.zitem_me_information_height = null;
        target.zitem_me_information_weight = null;
        target.text_map_google = null;
        target.text_map_gouda = null;

        // Each of the six kept views loses its listener, which would otherwise keep a reference to
        // the activity.
        sexView.setOnClickListener(null);
        sexView = null;
        heightView.setOnClickListener(null);
        heightView = null;
        weightView.setOnClickListener(null);
        weightView = null;
        googleMapView.setOnClickListener(null);
        googleMapView = null;
        goudaMapView.setOnClickListener(null);
        goudaMapView = null;
        ageView.setOnClickListener(null);
        ageView = null;
    }
}
