/*
 * Keeps one process-wide bitmask of device features and answers whether a given bit is set. The
 * mask starts at DEFAULT_FUNC_MASK, can be replaced with setFuncMask or restored with
 * resetFuncMask, and is reloaded from the cached DeviceInfoBean when onEventBusCome receives an
 * event with code 11047.
 */
package com.mirodex.qudong.ui;

import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceStateManager {
	private static final int DEFAULT_FUNC_MASK = 7422;
	private static DeviceStateManager instance;
	private static final String TAG = "DeviceState";
	/**
	 * Static, so every caller of the singleton sees the same mask.
	 */
	private static int funcMask = DEFAULT_FUNC_MASK;

	private DeviceStateManager() {
		if (isEventBusEnabled()) {
			EventBusUtils.register(this);
		}
	}

	/**
	 * Returns false here, so the constructor and unregister both skip EventBus.
	 */
	protected boolean isEventBusEnabled() {
		return false;
	}

	public static DeviceStateManager getInstance() {
		if (instance == null) {
			instance = new DeviceStateManager();
		}
		return instance;
	}

	public void unregister() {
		if (isEventBusEnabled()) {
			EventBusUtils.unregister(this);
		}
	}

	public void resetFuncMask() {
		funcMask = DEFAULT_FUNC_MASK;
	}

	public void setFuncMask(int mask) {
		funcMask = mask;
	}

	public boolean isFuncSupported(int i) {
		// Tests bit i: for i = 16 the probe is 1 << 16 = 65536, and the result is true only if
		// that bit is set in funcMask.
		if ((0x01 << i & funcMask) != 0) {
			return true;
		}
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusCome(ZMessageEvent event) {
		if (event != null) {
			loadFuncMask(event);

		}
	}

	private void loadFuncMask(ZMessageEvent event) {
		if (event.getCode() == 11047) {
			DeviceInfoBean deviceInfoBean = BeanDaoRegistry.getInstance().getDeviceInfoCache().loadById(AppConstants.CACHE_KEY);
			if (deviceInfoBean != null) {
				// Integer.parseInt needs a decimal string; null or non-numeric text throws
				// NumberFormatException.
				funcMask = Integer.parseInt(deviceInfoBean.getFuncMask());
			}
		}
	}
}
