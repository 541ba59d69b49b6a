package com.jalrarel.bluetoothle;

import com.mediatek.a.b.b;
import com.mediatek.a.i;

/**
 * Hands the listener of the watch's battery level (MainService's) to the LE profile library, from
 * register until unregister.
 */
public class BatteryHelper {

    public static void register(b batteryListener) {
        i.a().setBatteryListener(batteryListener);
    }

    public static void unregister() {
        i.a().setBatteryListener(null);
    }
}
