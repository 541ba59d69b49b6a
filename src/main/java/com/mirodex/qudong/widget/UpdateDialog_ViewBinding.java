/*
 * Binds and clears the three views that UpdateDialog uses, as ButterKnife's binding class for it.
 * The constructor finds each view by id inside a source view and stores it in the dialog's
 * package-private field. unbind sets those fields back to null and works only once.
 */
package com.mirodex.qudong.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;

public class UpdateDialog_ViewBinding implements Unbinder {
    private UpdateDialog target;

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target) {
        // With no source given, the views are searched under the dialog window's decor view, which
        // holds the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the source or the view has
        // another type, so the layout must contain all three ids.
        target.pb_dialog_download = Utils.findRequiredViewAsType(source, R.id.pb_dialog_download, "field 'pb_dialog_download'", ProgressBar.class);
        target.tv_dialog_percent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_percent, "field 'tv_dialog_percent'", TextView.class);
        target.tv_dialog_size = Utils.findRequiredViewAsType(source, R.id.tv_dialog_size, "field 'tv_dialog_size'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDialog target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pb_dialog_download = null;
        target.tv_dialog_percent = null;
        target.tv_dialog_size = null;
    }
}
