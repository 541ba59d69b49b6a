package com.mirodex.qudong.utils.bt;

import com.mediatek.wearable.WearableManager;

/** The state of the MediaTek link, over which files go to the watch. */
public class BluetoothState {

    public static boolean isConnected() {
        return WearableManager.getInstance().k();
    }
}
