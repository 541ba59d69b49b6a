package com.mediatek.fmp;

import java.util.UUID;

/** The UUIDs of the characteristics of the phone's find-me (Immediate Alert) GATT service. */
public class GattCharacteristicUuids {
    /** Alert Level (0x2A06). */
    public static final UUID ALERT_LEVEL = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
}
