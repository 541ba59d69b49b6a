package com.mediatek.status;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the MediaTek wearable SDK's device-status manager: it keeps the watch's status
 * (0 and 1 idle, 2 finding the bracelet) and tells the registered callbacks when the watch changes it.
 */
public class DeviceStatusManager {

    private static DeviceStatusManager instance;

    private final List<StatusCallback> callbacks = new CopyOnWriteArrayList<StatusCallback>();
    private int status;

    public static synchronized DeviceStatusManager getInstance() {
        if (instance == null) {
            instance = new DeviceStatusManager();
        }
        return instance;
    }

    public void registerCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public int getStatus() {
        return status;
    }

    /** The watch's side: its status changed. */
    public void setStatus(int newStatus) {
        status = newStatus;
        for (StatusCallback callback : callbacks) {
            callback.onStatusChanged();
        }
    }
}
