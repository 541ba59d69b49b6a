package com.mirodex.qudong.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Screen size, and waking the screen.
 */
public class ScreenUtils {

    private static final long WAKE_MILLIS = 10 * 1000L;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Turns the screen on for a few seconds, e.g. while the watch looks for the phone. */
    @SuppressWarnings("deprecation")
    public static void wakeUp(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "qudong:wakeup");
        wakeLock.acquire(WAKE_MILLIS);
    }
}
