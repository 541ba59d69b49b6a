/*
 * Binds three views and the add button of an AlarmSettingsActivity and releases them again. The
 * constructors look up each view by id under the source view and assign it to the activity field.
 * The button's click is routed to onViewClick through a debouncing listener. unbind clears the
 * fields, detaches the click listener and drops the references.
 */
package com.mirodex.qudong.ui.device.settings;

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

public class AlarmSettingsActivity_ViewBinding implements Unbinder {
  private AlarmSettingsActivity target;

  /**
   * Kept so unbind can remove the click listener that holds the activity.
   */
  private View floatButton;

  @UiThread
  public AlarmSettingsActivity_ViewBinding(AlarmSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmSettingsActivity_ViewBinding(final AlarmSettingsActivity target, View source) {
    this.target = target;

    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_device_alarm, "field 'mZTitleBarView'", ZTitleBarView.class);
    target.fl_device_alarm = Utils.findRequiredViewAsType(source, R.id.ll_device_alarm, "field 'fl_device_alarm'", LinearLayout.class);
    target.tv_alarm_no_alarm_tip = Utils.findRequiredViewAsType(source, R.id.tv_alarm_no_alarm_tip, "field 'tv_alarm_no_alarm_tip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.floatbutton, "method 'onViewClick'");
    floatButton = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled; onViewClick applies its own 300 ms check on top.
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
    AlarmSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding cleared, so a second unbind throws.
    this.target = null;

    target.mZTitleBarView = null;
    target.fl_device_alarm = null;
    target.tv_alarm_no_alarm_tip = null;

    // Detaching the listener stops the button from calling into the unbound activity.
    floatButton.setOnClickListener(null);
    floatButton = null;
  }
}
