package com.jalrarel.bluetoothle;

/** A screen that shows the watch's fitness values as MainService receives them. */
public interface FitnessUIInterface {

    void onSleepNotify(long startTime, long endTime, int sleepType);

    void onPedometerNotify(int steps, int sportType, int motionTime);

    void onHRNotify(int bpm);
}
