package com.mediatek.status;

/**
 * Stand-in for the MediaTek wearable SDK's device-status manager. The watch's status (0 and 1 idle,
 * 2 finding the bracelet) comes over the SDK's own channel, which this stand-in does not carry: the
 * status stays 0, so a registered callback is never called and is not kept.
 */
public class DeviceStatusManager {

    private static DeviceStatusManager instance;

    public static synchronized DeviceStatusManager getInstance() {
        if (instance == null) {
            instance = new DeviceStatusManager();
        }
        return instance;
    }

    public void registerCallback(StatusCallback callback) {
    }

    public void unregisterCallback(StatusCallback callback) {
    }

    public int getStatus() {
        return 0;
    }
}
