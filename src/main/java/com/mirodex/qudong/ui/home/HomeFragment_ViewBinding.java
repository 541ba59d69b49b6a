/*
 * Connects HomeFragment to its inflated layout. The constructor looks up five views by id, stores
 * them in the fragment's fields and routes clicks on ll_today_connecttip to onViewClick. unbind
 * undoes both and may run only once.
 */
package com.mirodex.qudong.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment homeFragment;

  private View clickTipListener;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment homeFragment, View source) {
    this.homeFragment = homeFragment;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type, and names the field in the message.
    homeFragment.tv_today_navtitle = Utils.findRequiredViewAsType(source, R.id.tv_today_navtitle, "field 'tv_today_navtitle'", TextView.class);
    homeFragment.tv_home_today_toAdd = Utils.findRequiredViewAsType(source, R.id.tv_home_today_toAdd, "field 'tv_home_today_toAdd'", TextView.class);
    homeFragment.tv_home_toadd_name = Utils.findRequiredViewAsType(source, R.id.tv_home_toadd_name, "field 'tv_home_toadd_name'", TextView.class);
    homeFragment.iv_today_connect = Utils.findRequiredViewAsType(source, R.id.iv_today_connect, "field 'iv_today_connect'", ImageView.class);
    homeFragment.iv_battery_icon =  Utils.findRequiredViewAsType(source, R.id.iv_battery_icon, "field 'iv_battery_icon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_today_connecttip, "method 'onViewClick'");
    clickTipListener = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run, so a
    // quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        homeFragment.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = homeFragment;
    // A second unbind throws because the first one sets homeFragment to null. The local target
    // keeps the fields reachable so they can still be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    homeFragment = null;

    target.tv_today_navtitle = null;
    target.tv_home_today_toAdd = null;
    target.tv_home_toadd_name = null;
    target.iv_today_connect = null;
    target.iv_battery_icon = null;

    clickTipListener.setOnClickListener(null);
    clickTipListener = null;
  }
}
