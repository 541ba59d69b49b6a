/*
 * Wires LongSitSettingsActivity to its layout in the ButterKnife pattern. The constructor looks up
 * each required view by id and assigns the six annotated fields. It also gives the four tappable
 * rows a debouncing click listener that forwards to onShow. Those four views are kept in fields so
 * that unbind can detach their listeners later. unbind clears the activity's fields and listeners
 * and may run only once.
 */
package com.mirodex.qudong.ui.device.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZTitleBarView;

public class LongSitSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LongSitSettingsActivity target;

  private View intervalView;

  private View startTimeView;

  private View endTimeView;

  private View repeatTimeView;

  @UiThread
  public LongSitSettingsActivity_ViewBinding(LongSitSettingsActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongSitSettingsActivity_ViewBinding(final LongSitSettingsActivity target, View source) {
    this.target = target;

    View view;
    // The title bar and switch get no click listener here; the activity registers its own
    // listeners for them in initView.
    target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_device_longsit, "field 'mZTitleBarView'", ZTitleBarView.class);
    target.ztiem_device_longsit_switch = Utils.findRequiredViewAsType(source, R.id.ztiem_device_longsit_switch, "field 'ztiem_device_longsit_switch'", ZItemView.class);
    // The interval row is both a bound field and a click target, so it is found once, cast for the
    // field, then given a listener. The description names both uses for ButterKnife's error
    // message when the id is missing.
    view = Utils.findRequiredView(source, R.id.ztiem_device_longsit_interval, "field 'ztiem_device_longsit_interval' and method 'onShow'");
    target.ztiem_device_longsit_interval = Utils.castView(view, R.id.ztiem_device_longsit_interval, "field 'ztiem_device_longsit_interval'", ZItemView.class);
    intervalView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztiem_device_longsit_starttime, "field 'ztiem_device_longsit_starttime' and method 'onShow'");
    target.ztiem_device_longsit_starttime = Utils.castView(view, R.id.ztiem_device_longsit_starttime, "field 'ztiem_device_longsit_starttime'", ZItemView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztiem_device_longsit_endtime, "field 'ztiem_device_longsit_endtime' and method 'onShow'");
    target.ztiem_device_longsit_endtime = Utils.castView(view, R.id.ztiem_device_longsit_endtime, "field 'ztiem_device_longsit_endtime'", ZItemView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztiem_device_longsit_repeattime, "field 'ztiem_device_longsit_repeattime' and method 'onShow'");
    target.ztiem_device_longsit_repeattime = Utils.castView(view, R.id.ztiem_device_longsit_repeattime, "field 'ztiem_device_longsit_repeattime'", ZItemView.class);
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
    LongSitSettingsActivity target = this.target;
    // A second call fails fast with IllegalStateException instead of working on fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZTitleBarView = null;
    target.ztiem_device_longsit_switch = null;
    target.ztiem_device_longsit_interval = null;
    target.ztiem_device_longsit_starttime = null;
    target.ztiem_device_longsit_endtime = null;
    target.ztiem_device_longsit_repeattime = null;

    // Removing each listener drops its reference to the activity before the view field itself is
    // cleared.
    intervalView.setOnClickListener(null);
    intervalView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    repeatTimeView.setOnClickListener(null);
    repeatTimeView = null;
  }
}
