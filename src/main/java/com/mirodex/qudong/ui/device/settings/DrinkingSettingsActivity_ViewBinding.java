/*
 * Binds the title bar and the reminder-list container of DrinkingSettingsActivity from its layout,
 * and sets both fields to null on unbind.
 */
package com.mirodex.qudong.ui.device.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZTitleBarView;

public class DrinkingSettingsActivity_ViewBinding implements Unbinder {
  private DrinkingSettingsActivity target;

  @UiThread
  public DrinkingSettingsActivity_ViewBinding(DrinkingSettingsActivity target) {
    // When no source view is passed, the decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrinkingSettingsActivity_ViewBinding(DrinkingSettingsActivity target, View source) {
    this.target = target;

    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_device_drinking, "field 'mZTitleBarView'", ZTitleBarView.class);
    // The container must exist here, because the activity adds rows to it without checking for
    // null.
    target.ll_device_dringking = Utils.findRequiredViewAsType(source, R.id.ll_device_dringking, "field 'll_device_dringking'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrinkingSettingsActivity target = this.target;
    // The target reference is cleared first, so any later unbind call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZTitleBarView = null;
    target.ll_device_dringking = null;
  }
}
