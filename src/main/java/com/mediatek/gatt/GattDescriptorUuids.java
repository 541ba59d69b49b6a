package com.mediatek.gatt;

import java.util.UUID;

/** The UUIDs of the descriptors that the phone's GATT services hold. */
public class GattDescriptorUuids {
    /** Client Characteristic Configuration (0x2902). */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
