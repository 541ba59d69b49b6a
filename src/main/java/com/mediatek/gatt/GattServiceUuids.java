package com.mediatek.gatt;

import java.util.UUID;

/** The UUIDs of the phone's time and time-format GATT services. */
public class GattServiceUuids {
    /** Current Time Service (0x1805). */
    public static final UUID CURRENT_TIME = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");
    /** The watch's time-format service (a vendor UUID). */
    public static final UUID TIME_FORMAT = UUID.fromString("a71dd800-acf0-4519-b2bb-4aaf0130f565");
}
