package com.mediatek.gatt;

import java.util.UUID;

/** The UUIDs of the characteristics that the phone's time and time-format GATT services hold. */
public class GattCharacteristicUuids {
    /** Current Time (0x2A2B). */
    public static final UUID CURRENT_TIME = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb");
    /** Local Time Information (0x2A0F). */
    public static final UUID LOCAL_TIME_INFO = UUID.fromString("00002a0f-0000-1000-8000-00805f9b34fb");
    /** Reference Time Information (0x2A14). */
    public static final UUID REFERENCE_TIME_INFO = UUID.fromString("00002a14-0000-1000-8000-00805f9b34fb");
    /** The watch's 12/24-hour format (a vendor UUID). */
    public static final UUID TIME_FORMAT = UUID.fromString("9f8a5a07-0dd8-4488-ad23-f9270a603e2b");
}
