package com.app.log;

import android.util.Log;

/**
 * Draws the top or bottom border around a block of bordered log lines.
 */
public class LogSwitch {

    public static void printBorder(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
