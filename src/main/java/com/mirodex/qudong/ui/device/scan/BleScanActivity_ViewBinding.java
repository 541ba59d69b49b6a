/*
 * Binds three views of a BleScanActivity by resource id and releases them again. The one-argument
 * constructor passes the activity's window decor view as the search root. The two-argument
 * constructor assigns each required view to its activity field. unbind clears those fields and
 * this binding's own reference.
 */
package com.mirodex.qudong.ui.device.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZRadarDiffuseView;
import com.mirodex.qudong.widget.ZTitleBarView;

public class BleScanActivity_ViewBinding implements Unbinder {
  private BleScanActivity target;

  @UiThread
  public BleScanActivity_ViewBinding(BleScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleScanActivity_ViewBinding(BleScanActivity target, View source) {
    this.target = target;

    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.device_scan_titlebar, "field 'mZTitleBarView'", ZTitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_device_scan, "field 'mRecyclerView'", RecyclerView.class);
    target.mZRadarDiffuseView = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mZRadarDiffuseView'", ZRadarDiffuseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScanActivity target = this.target;
    // The target reference doubles as a bound flag, so a second unbind call finds it null and
    // throws; call unbind at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZTitleBarView = null;
    target.mRecyclerView = null;
    target.mZRadarDiffuseView = null;
  }
}
