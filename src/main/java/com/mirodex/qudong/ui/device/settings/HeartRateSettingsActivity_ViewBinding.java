/*
 * Connects HeartRateSettingsActivity to its layout. Six views are looked up and assigned to the
 * activity's fields, and the four interval rows get click listeners that forward to onViewClick,
 * which tells them apart by view id. The row views are kept here so that unbind can remove their
 * listeners and drop every reference.
 */
package com.mirodex.qudong.ui.device.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZTitleBarView;

public class HeartRateSettingsActivity_ViewBinding implements Unbinder {
  private HeartRateSettingsActivity target;

  /**
   * Each of the four row views is kept only so that unbind can clear its listener.
   */
  private View view15;

  private View view30;

  private View view60;

  private View viewClose;

  @UiThread
  public HeartRateSettingsActivity_ViewBinding(HeartRateSettingsActivity target) {
    // Without an explicit root, ids are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateSettingsActivity_ViewBinding(final HeartRateSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_device_heart_rate, "field 'mZTitleBarView'", ZTitleBarView.class);
    target.ztiem_device_heart_rate = Utils.findRequiredViewAsType(source, R.id.ztiem_device_heart_rate, "field 'ztiem_device_heart_rate'", ZItemView.class);
    target.iv_heart_rate_15 = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_15, "field 'iv_heart_rate_15'", ImageView.class);
    target.iv_heart_rate_30 = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_30, "field 'iv_heart_rate_30'", ImageView.class);
    target.iv_heart_rate_60 = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_60, "field 'iv_heart_rate_60'", ImageView.class);
    target.iv_heart_rate_close = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_close, "field 'iv_heart_rate_close'", ImageView.class);
    // If a row is missing, the lookup throws and names onViewClick as the binding that needed it.
    view = Utils.findRequiredView(source, R.id.ll_heart_rate_15, "method 'onViewClick'");
    view15 = view;
    // The debouncing listener drops taps that come in quick succession, so a quick double tap
    // gives one setHeartRate call and one send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heart_rate_30, "method 'onViewClick'");
    view30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heart_rate_60, "method 'onViewClick'");
    view60 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heart_rate_close, "method 'onViewClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateSettingsActivity target = this.target;
    // After the bindings are cleared, a second unbind throws instead of going on with null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZTitleBarView = null;
    target.ztiem_device_heart_rate = null;
    target.iv_heart_rate_15 = null;
    target.iv_heart_rate_30 = null;
    target.iv_heart_rate_60 = null;
    target.iv_heart_rate_close = null;

    // Removing each listener keeps a late click from calling onViewClick on an activity whose
    // fields are now null.
    view15.setOnClickListener(null);
    view15 = null;
    view30.setOnClickListener(null);
    view30 = null;
    view60.setOnClickListener(null);
    view60 = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
