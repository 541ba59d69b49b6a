/*
 * Connects OtherSettingsActivity to its layout. It binds the title bar field and gives each of the
 * four menu rows a debouncing click listener that forwards to onShow. The rows are not fields on
 * the activity, so their views are held here so that unbind can remove their listeners.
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

public class OtherSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private OtherSettingsActivity target;

  private View messagePushView;

  private View drinkingReminderView;

  private View sedentaryReminderView;

  private View heartRateDetectionView;

  @UiThread
  public OtherSettingsActivity_ViewBinding(OtherSettingsActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherSettingsActivity_ViewBinding(final OtherSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.device_other_titlebar, "field 'mZTitleBarView'", ZTitleBarView.class);
    // Each row is required: a missing id makes the lookup fail during binding rather than on the
    // first tap.
    view = Utils.findRequiredView(source, R.id.zitem_other_message_push, "method 'onShow'");
    messagePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_other_drinking_reminder, "method 'onShow'");
    drinkingReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_other_sedentary_reminder, "method 'onShow'");
    sedentaryReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_other_heart_rate_detection, "method 'onShow'");
    heartRateDetectionView = view;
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
    OtherSettingsActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZTitleBarView = null;

    // Removing each listener drops its reference to the activity before the view reference is
    // cleared.
    messagePushView.setOnClickListener(null);
    messagePushView = null;
    drinkingReminderView.setOnClickListener(null);
    drinkingReminderView = null;
    sedentaryReminderView.setOnClickListener(null);
    sedentaryReminderView = null;
    heartRateDetectionView.setOnClickListener(null);
    heartRateDetectionView = null;
  }
}
