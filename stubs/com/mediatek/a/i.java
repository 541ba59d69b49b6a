package com.mediatek.a;

/**
 * Stand-in for the MediaTek LE profile library's manager (obfuscated `i`): it keeps the heart-rate
 * and fitness listeners that the service registers, until c() and d() remove them, and the battery
 * listener that BatteryHelper hands on. The receive methods are the watch's side: what the watch's
 * LE profiles notify (a heart rate, a pedometer count, a sleep period, a battery level) goes to the
 * listener registered for it, if any.
 */
public class i {

    private static i instance;

    private com.mediatek.a.d.a heartRateListener;
    private com.mediatek.a.e.b fitnessListener;
    private com.mediatek.a.b.b batteryListener;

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

    /** Keeps the battery listener; null removes it. */
    public void setBatteryListener(com.mediatek.a.b.b listener) {
        batteryListener = listener;
    }

    /** The watch measured a heart rate. */
    public void receiveHeartRate(int bpm) {
        if (heartRateListener != null) {
            heartRateListener.a(bpm);
        }
    }

    /** The watch's pedometer count. */
    public void receivePedometer(int steps, int sportType, int motionTime) {
        if (fitnessListener != null) {
            fitnessListener.a(steps, sportType, motionTime);
        }
    }

    /** A sleep period that the watch recorded. */
    public void receiveSleep(long startTime, long endTime, int sleepType) {
        if (fitnessListener != null) {
            fitnessListener.a(startTime, endTime, sleepType);
        }
    }

    /** The watch's battery level. */
    public void receiveBattery(int value, boolean flag) {
        if (batteryListener != null) {
            batteryListener.a(value, flag);
        }
    }
}
