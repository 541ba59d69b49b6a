/*
 * Builds one line describing the phone's screen, power-saving and charging state from PowerManager
 * and the sticky battery broadcast, through a single shared instance.
 */
package com.mirodex.qudong.ui.home.map.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

/**
 * The phone's state when a fix comes: screen on, power saving, charging.
 */
public class DeviceStateUtil {

    private static final DeviceStateUtil INSTANCE = new DeviceStateUtil();

    public static DeviceStateUtil getInstance() {
        return INSTANCE;
    }

    public String getState(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A null receiver only reads the last sticky battery intent; EXTRA_PLUGGED is 0 on
        // battery, so a plugged phone gives e.g. "screenOn=true powerSave=false charging=true".
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        return "screenOn=" + pm.isInteractive() + " powerSave=" + pm.isPowerSaveMode() + " charging=" + (plugged != 0);
    }
}
