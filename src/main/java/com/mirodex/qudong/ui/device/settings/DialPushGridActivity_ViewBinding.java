/*
 * Looks up the five views that a DialPushGridActivity needs and assigns them to the activity's
 * fields: the title bar, the no-data text, the wallpaper container, the loading overlay and its
 * indicator. unbind sets those fields to null again once the screen no longer needs them.
 */
package com.mirodex.qudong.ui.device.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.mirodex.qudong.widget.loading.AVLoadingIndicatorView;

public class DialPushGridActivity_ViewBinding implements Unbinder {
  private DialPushGridActivity target;

  @UiThread
  public DialPushGridActivity_ViewBinding(DialPushGridActivity target) {
    // When only the activity is given, the window's decor view is the root that is searched for
    // every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialPushGridActivity_ViewBinding(DialPushGridActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from the layout or
    // the view has a different type.
    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar_dial_push, "field 'mZTitleBarView'", ZTitleBarView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.fl_wallpaper_push = Utils.findRequiredViewAsType(source, R.id.fl_wallpaper_push, "field 'fl_wallpaper_push'", FrameLayout.class);
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", FrameLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialPushGridActivity target = this.target;
    // A second unbind is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZTitleBarView = null;
    target.tv_no_data = null;
    target.fl_wallpaper_push = null;
    target.fl_loading = null;
    target.avi = null;
  }
}
