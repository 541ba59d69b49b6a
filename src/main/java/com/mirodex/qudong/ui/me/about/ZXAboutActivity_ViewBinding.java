/*
 * Connects the about activity to its views: the title bar and version text are stored into its
 * fields, and the agreement, policy and check rows get click forwarding to onViewClick, with the
 * first two also stored. The one-argument constructor binds against the window's decor view, so
 * the layout must already be set. unbind clears those fields and the listeners and can run once.
 */
package com.mirodex.qudong.ui.me.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZTitleBarView;

public class ZXAboutActivity_ViewBinding implements Unbinder {
    private ZXAboutActivity target;

    private View agreementView;
    private View policyView;
    private View checkView;

    @UiThread
    public ZXAboutActivity_ViewBinding(ZXAboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZXAboutActivity_ViewBinding(final ZXAboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step, and throws if the id is missing or
        // the view has another type.
        target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.me_about_titlebar, "field 'mZTitleBarView'", ZTitleBarView.class);
        target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);

        View agreement = Utils.findRequiredView(source, R.id.ll_about_agreement, "field 'll_about_agreement' and method 'onViewClick'");
        target.ll_about_agreement = Utils.castView(agreement, R.id.ll_about_agreement, "field 'll_about_agreement'", LinearLayout.class);
        agreementView = agreement;
        // Each tap is forwarded with its view so onViewClick can branch on the id.
        agreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        View policy = Utils.findRequiredView(source, R.id.ll_about_policy, "field 'll_about_policy' and method 'onViewClick'");
        target.ll_about_policy = Utils.castView(policy, R.id.ll_about_policy, "field 'll_about_policy'", LinearLayout.class);
        policyView = policy;
        policy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // The check row has a listener but no field, so only its view reference is kept for
        // unbind.
        View check = Utils.findRequiredView(source, R.id.ll_about_check, "method 'onViewClick'");
        checkView = check;
        check.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZXAboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any repeat unbind throw through the check above.
        this.target = null;

        target.mZTitleBarView = null;
        target.tv_about_version = null;
        target.ll_about_agreement = null;
        target.ll_about_policy = null;

        // Removing each listener ends the views' references to the activity through the forwarding
        // closures.
        agreementView.setOnClickListener(null);
        agreementView = null;
        policyView.setOnClickListener(null);
        policyView = null;
        checkView.setOnClickListener(null);
        checkView = null;
    }
}
