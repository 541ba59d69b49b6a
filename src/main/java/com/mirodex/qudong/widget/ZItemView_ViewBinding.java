/*
 * Binds and clears the six views of a ZItemView row as its ButterKnife binding class. The
 * constructor finds the left icon, title and label, the right icon and title, and the switch by
 * id, and stores each in the row's package-private field. unbind nulls the same six fields and
 * marks itself used, so a second call throws. ZItemView rebinds on attach by creating a new
 * instance through ButterKnife.bind.
 */
package com.mirodex.qudong.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;

public class ZItemView_ViewBinding implements Unbinder {
    private ZItemView target;

    @UiThread
    public ZItemView_ViewBinding(ZItemView target) {
        // The row is its own source, because the inflated views are its children.
        this(target, target);
    }

    @UiThread
    public ZItemView_ViewBinding(ZItemView target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, so z_item_menu must
        // contain all six ids.
        target.iv_item_left = Utils.findRequiredViewAsType(source, R.id.iv_item_left, "field 'iv_item_left'", ImageView.class);
        target.tv_item_left_title = Utils.findRequiredViewAsType(source, R.id.tv_item_left_title, "field 'tv_item_left_title'", TextView.class);
        target.tv_item_left_lable = Utils.findRequiredViewAsType(source, R.id.tv_item_left_lable, "field 'tv_item_left_lable'", TextView.class);
        target.iv_item_right = Utils.findRequiredViewAsType(source, R.id.iv_item_right, "field 'iv_item_right'", ImageView.class);
        target.tv_item_right_title = Utils.findRequiredViewAsType(source, R.id.tv_item_right_title, "field 'tv_item_right_title'", TextView.class);
        target.sw_item_right_switch = Utils.findRequiredViewAsType(source, R.id.sw_item_right_switch, "field 'sw_item_right_switch'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZItemView target = this.target;
        // The target is cleared before the fields, so any later unbind on this instance throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_item_left = null;
        target.tv_item_left_title = null;
        target.tv_item_left_lable = null;
        target.iv_item_right = null;
        target.tv_item_right_title = null;
        target.sw_item_right_switch = null;
    }
}
