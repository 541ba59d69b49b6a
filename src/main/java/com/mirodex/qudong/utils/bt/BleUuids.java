package com.mirodex.qudong.utils.bt;

import java.util.UUID;

/**
 * The service UUIDs the watches advertise, each calling for its link: A and B the KCT BLE link,
 * C, D and E the MediaTek link, F the KCT BLE link after a bond, its classic address read from the
 * advertisement. The BLE_* names and UUID_G are the same UUIDs under the names the service uses.
 */
public class BleUuids {

    public static final UUID UUID_A = uuid16(0xFF01);
    public static final UUID UUID_B = uuid16(0xFF02);
    public static final UUID UUID_C = uuid16(0xFF03);
    public static final UUID UUID_D = uuid16(0xFF04);
    public static final UUID UUID_E = uuid16(0xFF05);
    public static final UUID UUID_F = uuid16(0xFF06);
    public static final UUID UUID_G = UUID_F;

    public static final UUID BLE_SERVICE_UUID = UUID_A;
    public static final UUID BLE_ALT_SERVICE_UUID = UUID_B;
    public static final UUID BOND_SERVICE_UUID = UUID_F;

    /** A 16- or 32-bit UUID on the Bluetooth base UUID, as an advertisement carries it. */
    static UUID uuid16(long value) {
        return new UUID((value << 32) | 0x1000L, 0x800000805F9B34FBL);
    }
}
