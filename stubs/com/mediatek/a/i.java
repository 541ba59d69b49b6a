package com.mediatek.a;

/**
 * Stand-in for the MediaTek LE profile library's manager (obfuscated `i`): it keeps the heart-rate
 * and fitness listeners that the service registers, until c() and d() remove them.
 */
public class i {

    private static i instance;

    private com.mediatek.a.d.a heartRateListener;
    private com.mediatek.a.e.b fitnessListener;

    public static synchronized i a() {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    public void a(com.mediatek.a.d.a listener) {
        heartRateListener = listener;
    }

    public void a(com.mediatek.a.e.b listener) {
        fitnessListener = listener;
    }

    /** Removes the heart-rate listener. */
    public void c() {
        heartRateListener = null;
    }

    /** Removes the fitness listener. */
    public void d() {
        fitnessListener = null;
    }
}
