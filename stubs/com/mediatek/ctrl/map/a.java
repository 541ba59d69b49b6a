package com.mediatek.ctrl.map;

import android.content.Context;

import com.mediatek.wearable.d;

/** Stand-in for the MediaTek wearable SDK's map controller (obfuscated `a`). */
public class a extends d {

    private static a instance;

    private a() {
        super("MapController", 9);
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }
}
