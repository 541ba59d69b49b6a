/*
 * Binds the settings activity's title bar from the given root view, which defaults to the window
 * decor view, and unbind clears that field. A missing id makes the lookup throw with the field's
 * name.
 */
package com.mirodex.qudong.ui.home.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZTitleBarView;

public class RunTargetSettingActivity_ViewBinding implements Unbinder {
  private RunTargetSettingActivity target;

  @UiThread
  public RunTargetSettingActivity_ViewBinding(RunTargetSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunTargetSettingActivity_ViewBinding(RunTargetSettingActivity target, View source) {
    this.target = target;

    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_sport_gps_run_target_settings, "field 'mZTitleBarView'", ZTitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunTargetSettingActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZTitleBarView = null;
  }
}
