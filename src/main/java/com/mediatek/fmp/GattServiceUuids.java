package com.mediatek.fmp;

import java.util.UUID;

/** The UUID of the phone's find-me (Immediate Alert) GATT service. */
public class GattServiceUuids {
    /** Immediate Alert Service (0x1802). */
    public static final UUID IMMEDIATE_ALERT = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
}
