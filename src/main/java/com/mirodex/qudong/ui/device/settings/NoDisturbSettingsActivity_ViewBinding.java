/*
 * Binds the title bar field of NoDisturbSettingsActivity and makes the start time, end time and
 * repeat rows call onShow through debouncing click listeners. Unlike in the long-sit binding,
 * these rows are not fields on the activity. They are looked up only as click targets and kept
 * here so that unbind can detach their listeners.
 */
package com.mirodex.qudong.ui.device.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZTitleBarView;

public class NoDisturbSettingsActivity_ViewBinding implements Unbinder {
  private NoDisturbSettingsActivity target;

  private View startTimeView;

  private View endTimeView;

  private View repeatTimeView;

  @UiThread
  public NoDisturbSettingsActivity_ViewBinding(NoDisturbSettingsActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoDisturbSettingsActivity_ViewBinding(final NoDisturbSettingsActivity target, View source
      ) {
    this.target = target;

    View view;
    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_device_no_disturb, "field 'mZTitleBarView'", ZTitleBarView.class);
    // The description mentions only the method because the row has no matching field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ztiem_device_no_disturb_starttime, "method 'onShow'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztiem_device_no_disturb_endtime, "method 'onShow'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztiem_device_no_disturb_repeattime, "method 'onShow'");
    repeatTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShow(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDisturbSettingsActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing listeners that are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZTitleBarView = null;

    // Removing each listener drops its reference to the activity before the view reference is
    // cleared.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    repeatTimeView.setOnClickListener(null);
    repeatTimeView = null;
  }
}
