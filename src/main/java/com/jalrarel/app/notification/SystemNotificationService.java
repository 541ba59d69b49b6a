package com.jalrarel.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * The phone's battery events for the watch: a low battery and a connected charger are sent with
 * the last level that BATTERY_CHANGED gave.
 */
public class SystemNotificationService extends BroadcastReceiver {

    private int level = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
                    / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            NotificationReceiver.sendToWatch(context, "battery_low", "", level + "%");
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            NotificationReceiver.sendToWatch(context, "power_connected", "", level + "%");
        }
    }
}
