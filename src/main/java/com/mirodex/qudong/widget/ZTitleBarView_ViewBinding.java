/*
 * Assigns ZTitleBarView's seven view fields by looking up their ids under a source view, and
 * clears them again on unbind. No listeners are attached here; ZTitleBarView wires its own clicks.
 */
package com.mirodex.qudong.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;

public class ZTitleBarView_ViewBinding implements Unbinder {
    private ZTitleBarView target;

    @UiThread
    public ZTitleBarView_ViewBinding(ZTitleBarView target) {
        // The view is its own source, so the lookups search the title bar's inflated children; the
        // layout must be inflated first.
        this(target, target);
    }

    @UiThread
    public ZTitleBarView_ViewBinding(ZTitleBarView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so a layout that
        // lacks any of the seven views fails at bind time.
        target.iv_titlebar_back = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'iv_titlebar_back'", ImageView.class);
        target.tv_titlebar_left_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_left_title, "field 'tv_titlebar_left_title'", TextView.class);
        target.tv_titlebar_right = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right'", TextView.class);
        target.iv_titlebar_right = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_right, "field 'iv_titlebar_right'", ImageView.class);
        target.sw_titlebar_right = Utils.findRequiredViewAsType(source, R.id.sw_titlebar_right, "field 'sw_titlebar_right'", Switch.class);
        target.rl_titlebar_back = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_back, "field 'rl_titlebar_back'", RelativeLayout.class);
        target.ll_titlebar_right = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_right, "field 'll_titlebar_right'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before nulling the fields makes a second unbind throw rather than repeat
        // the work; ZTitleBarView avoids this by dropping its Unbinder after one call.
        ZTitleBarView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_titlebar_back = null;
        target.tv_titlebar_left_title = null;
        target.tv_titlebar_right = null;
        target.iv_titlebar_right = null;
        target.sw_titlebar_right = null;
        target.rl_titlebar_back = null;
        target.ll_titlebar_right = null;
    }
}
