/*
 * Connects a DeviceFragment to the views of its inflated layout and sends their clicks back to it.
 * The constructor looks up each required view under the source root. It stores seven of them in
 * the fragment's fields and gives thirteen a debounced click listener that calls onShowSettings
 * with the clicked view, so the fragment must tell the items apart by the view it receives. The
 * views that have listeners are also kept here, because unbind needs them to detach those
 * listeners after it clears the fragment's fields. The constructor must run before any of those
 * fragment fields is read, and unbind may succeed only once.
 */
package com.mirodex.qudong.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.AutoResizeTextView;
import com.mirodex.qudong.widget.ZItemView;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null once unbind has run, and that is how a second unbind is
   * detected.
   */
  private DeviceFragment target;

  /**
   * This field and the view fields below each hold a view that got a click listener, so unbind can
   * detach it; the fragment has no field for the last seven of them.
   */
  private View viewBtnBind;

  private View viewFindBracelet;

  private View viewDrinkingReminder;

  private View viewFirmwareUpgrade;

  private View viewDialPush;

  private View viewWallpaperPush;

  private View viewOtherSettings;

  private View viewMessagePush;

  private View viewSedentaryReminder;

  private View viewHeartRateDetection;

  private View viewAlarmSetting;

  private View viewInterruptions;

  private View viewPhotoControl;

  /**
   * The annotation marks this for the UI thread. A lookup throws, with the quoted description in
   * its message, if its id is not under source, so a layout that lacks any of these ids fails here
   * rather than at first use.
   */
  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // The only bound view that gets no click listener, so this class keeps no reference to it.
    target.tv_bind_name = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'tv_bind_name'", AutoResizeTextView.class);
    // The local view is reused for every item: it is looked up, cast and stored on the fragment
    // where the fragment has a field, kept here for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'onShowSettings'");
    // castView checks the found view against Button and throws with the description if the view is
    // of another class.
    target.btn_bind = Utils.castView(view, R.id.btn_bind, "field 'btn_bind'", Button.class);
    viewBtnBind = view;
    // The debouncing listener drops a click that comes before the previous one has finished being
    // handled, so a fast double tap opens a setting once; every listener here calls the same
    // onShowSettings.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_device_find_bracelet, "field 'zitem_device_find_bracelet' and method 'onShowSettings'");
    target.zitem_device_find_bracelet = Utils.castView(view, R.id.zitem_device_find_bracelet, "field 'zitem_device_find_bracelet'", ZItemView.class);
    viewFindBracelet = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_other_drinking_reminder, "field 'zitem_other_drinking_reminder' and method 'onShowSettings'");
    target.zitem_other_drinking_reminder = Utils.castView(view, R.id.zitem_other_drinking_reminder, "field 'zitem_other_drinking_reminder'", ZItemView.class);
    viewDrinkingReminder = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_device_firmware_upgrade, "field 'zitem_device_firmware_upgrade' and method 'onShowSettings'");
    target.zitem_device_firmware_upgrade = Utils.castView(view, R.id.zitem_device_firmware_upgrade, "field 'zitem_device_firmware_upgrade'", ZItemView.class);
    viewFirmwareUpgrade = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_device_dial_push, "field 'zitem_device_dial_push' and method 'onShowSettings'");
    target.zitem_device_dial_push = Utils.castView(view, R.id.zitem_device_dial_push, "field 'zitem_device_dial_push'", ZItemView.class);
    viewDialPush = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_device_wallpaper_push, "field 'zitem_device_wallpaper_push' and method 'onShowSettings'");
    target.zitem_device_wallpaper_push = Utils.castView(view, R.id.zitem_device_wallpaper_push, "field 'zitem_device_wallpaper_push'", ZItemView.class);
    viewWallpaperPush = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    // From here on the views get only a listener: the description names just the method, and
    // nothing is assigned on the fragment.
    view = Utils.findRequiredView(source, R.id.zitem_device_other_settings, "method 'onShowSettings'");
    viewOtherSettings = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_other_message_push, "method 'onShowSettings'");
    viewMessagePush = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_other_sedentary_reminder, "method 'onShowSettings'");
    viewSedentaryReminder = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_other_heart_rate_detection, "method 'onShowSettings'");
    viewHeartRateDetection = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_device_alarm_setting, "method 'onShowSettings'");
    viewAlarmSetting = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_device_interruptions, "method 'onShowSettings'");
    viewInterruptions = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zitem_device_photo_control, "method 'onShowSettings'");
    viewPhotoControl = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSettings(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // Reading target into a local and checking it first makes a second call throw instead of
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are touched, so this binding already reads as unbound
    // while the rest runs.
    this.target = null;

    // Only the seven fields assigned in the constructor are cleared, so the fragment does not keep
    // views of a layout it no longer shows.
    target.tv_bind_name = null;
    target.btn_bind = null;
    target.zitem_device_find_bracelet = null;
    target.zitem_other_drinking_reminder = null;
    target.zitem_device_firmware_upgrade = null;
    target.zitem_device_dial_push = null;
    target.zitem_device_wallpaper_push = null;

    // Each listener captured the fragment through the final target parameter, so removing it stops
    // the view from keeping the fragment reachable; the view reference is dropped afterwards.
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
    viewFindBracelet.setOnClickListener(null);
    viewFindBracelet = null;
    viewDrinkingReminder.setOnClickListener(null);
    viewDrinkingReminder = null;
    viewFirmwareUpgrade.setOnClickListener(null);
    viewFirmwareUpgrade = null;
    viewDialPush.setOnClickListener(null);
    viewDialPush = null;
    viewWallpaperPush.setOnClickListener(null);
    viewWallpaperPush = null;
    viewOtherSettings.setOnClickListener(null);
    viewOtherSettings = null;
    viewMessagePush.setOnClickListener(null);
    viewMessagePush = null;
    viewSedentaryReminder.setOnClickListener(null);
    viewSedentaryReminder = null;
    viewHeartRateDetection.setOnClickListener(null);
    viewHeartRateDetection = null;
    viewAlarmSetting.setOnClickListener(null);
    viewAlarmSetting = null;
    viewInterruptions.setOnClickListener(null);
    viewInterruptions = null;
    viewPhotoControl.setOnClickListener(null);
    viewPhotoControl = null;
  }
}
