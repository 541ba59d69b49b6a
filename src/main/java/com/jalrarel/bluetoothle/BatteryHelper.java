package com.jalrarel.bluetoothle;

import com.mediatek.a.b.b;

/**
 * Holds the listener of the watch's battery level from the LE profile library (MainService's), from
 * register until unregister.
 */
public class BatteryHelper {

    private static b listener;

    public static void register(b batteryListener) {
        listener = batteryListener;
    }

    public static void unregister() {
        listener = null;
    }
}
