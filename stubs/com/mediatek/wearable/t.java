package com.mediatek.wearable;

/**
 * Stand-in for a controller of the MediaTek wearable SDK (obfuscated name `t`) that the service
 * registers with WearableManager. Its role in the SDK is unknown: it takes no tags and sends nothing.
 */
public class t extends d {

    private static t instance;

    private t() {
        super("t", 9);
    }

    public static synchronized t c() {
        if (instance == null) {
            instance = new t();
        }
        return instance;
    }
}
