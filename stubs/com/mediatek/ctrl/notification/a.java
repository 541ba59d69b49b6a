package com.mediatek.ctrl.notification;

import android.content.Context;

import com.mediatek.wearable.d;

/**
 * Stand-in for the MediaTek wearable SDK's notification controller (obfuscated `a`), which the
 * service registers with WearableManager and gives its notification callback.
 */
public class a extends d {

    private static a instance;
    private static b callback;

    private a() {
        super("NotificationController", 9);
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** Sets the app's notification callback; null clears it. */
    public static void a(b notificationCallback) {
        callback = notificationCallback;
    }
}
