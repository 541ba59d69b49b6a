/*
 * Binds MainActivity's tab icons and titles from a root view and wires the three tab containers to
 * onShowHome, onShowDevice and onShowMe. unbind undoes all of this, after which the binding cannot
 * be used again.
 */
package com.mirodex.qudong.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;

public class MainActivity_ViewBinding implements Unbinder {
	private MainActivity target;

	private View homeTabView;
	private View deviceTabView;
	private View meTabView;

	/**
	 * Uses the window's decor view as the root, so all six fields and the three tab containers
	 * must be in the activity's inflated layout.
	 */
	@UiThread
	public MainActivity_ViewBinding(MainActivity target){
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainActivity_ViewBinding(final MainActivity target, View source){
		this.target = target;
		// findRequiredViewAsType throws IllegalStateException, naming the field in the message,
		// when the id is missing or the view has another type.
		target.mHomeIconIv = Utils.findRequiredViewAsType(source, R.id.iv_tab_home_icon, "field 'mHomeIconIv'", ImageView.class);
		target.mDeviceIconIv = Utils.findRequiredViewAsType(source, R.id.iv_tab_device_icon, "field 'mDeviceIconIv'", ImageView.class);
		target.mMeIconIv = Utils.findRequiredViewAsType(source, R.id.iv_tab_me_icon, "field 'mMeIconIv'", ImageView.class);
		target.tv_tab_home_title = Utils.findRequiredViewAsType(source, R.id.tv_tab_home_title, "field 'tv_tab_home_title'", TextView.class);
		target.tv_tab_device_title = Utils.findRequiredViewAsType(source, R.id.tv_tab_device_title, "field 'tv_tab_device_title'", TextView.class);
		target.tv_tab_me_title = Utils.findRequiredViewAsType(source, R.id.tv_tab_me_title, "field 'tv_tab_me_title'", TextView.class);
		homeTabView = Utils.findRequiredView(source, R.id.cl_tab_home, "method 'onShowHome'");
		// DebouncingOnClickListener drops a click that arrives before the previous one's handling
		// has been posted back, so a rapid double tap triggers one tab switch.
		homeTabView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0){
				target.onShowHome();
			}
		});
		deviceTabView = Utils.findRequiredView(source, R.id.cl_tab_device, "method 'onShowDevice'");
		deviceTabView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0){
				target.onShowDevice();
			}
		});
		meTabView = Utils.findRequiredView(source, R.id.cl_tab_me, "method 'onShowMe'");
		meTabView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0){
				target.onShowMe();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind(){
		MainActivity target = this.target;
		// Clearing target first makes any further unbind throw; the views and listeners are then
		// released so nothing here still refers to the activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mHomeIconIv = null;
		target.mDeviceIconIv = null;
		target.mMeIconIv = null;
		target.tv_tab_home_title = null;
		target.tv_tab_device_title = null;
		target.tv_tab_me_title = null;

		homeTabView.setOnClickListener(null);
		homeTabView = null;
		deviceTabView.setOnClickListener(null);
		deviceTabView = null;
		meTabView.setOnClickListener(null);
		meTabView = null;
	}
}
