package com.mediatek.a.e;

/** Stand-in for the MediaTek LE profile library's fitness listener: sleep periods and pedometer counts. */
public interface b {
    void a(long startTime, long endTime, int sleepType);

    void a(int steps, int sportType, int motionTime);
}
