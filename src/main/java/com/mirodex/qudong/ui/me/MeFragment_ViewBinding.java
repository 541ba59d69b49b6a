/*
 * Wires the me fragment's layout to it: it finds the login button and the three settings rows in
 * the given source view, stores the button into the fragment's field, and routes each view's
 * clicks to onViewClick. The binding keeps each view it gave a listener so unbind can detach them;
 * unbind may run once, after which the fragment's button field is null.
 */
package com.mirodex.qudong.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;

/**
 * click事件绑定
 */
public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    private View loginView;
    private View aboutView;
    private View targetSettingView;
    private View informationSettingView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method in that error.
        View loginButton = Utils.findRequiredView(source, R.id.btn_me_login, "field 'btn_me_login' and method 'onViewClick'");
        target.btn_me_login = Utils.castView(loginButton, R.id.btn_me_login, "field 'btn_me_login'", Button.class);
        loginView = loginButton;
        // The library's debouncing listeners collapse rapid repeat taps, and each forwards the
        // tapped view so onViewClick can switch on its id.
        loginButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        View aboutButton = Utils.findRequiredView(source, R.id.zitem_me_abput, "method 'onViewClick'");
        aboutView = aboutButton;
        aboutButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        View targetSetting = Utils.findRequiredView(source, R.id.zitem_me_target_setting, "method 'onViewClick'");
        targetSettingView = targetSetting;
        targetSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        View infoSetting = Utils.findRequiredView(source, R.id.zitem_me_information_setting, "method 'onViewClick'");
        informationSettingView = infoSetting;
        infoSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the rest makes a second unbind hit the check above and throw.
        this.target = null;

        target.btn_me_login = null;

        // Detaching listeners drops their references to the fragment, so the views cannot call
        // into it after unbinding.
        loginView.setOnClickListener(null);
        loginView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        targetSettingView.setOnClickListener(null);
        targetSettingView = null;
        informationSettingView.setOnClickListener(null);
        informationSettingView = null;
    }
}
