package com.mediatek.datetime;

import android.content.Context;

import com.mediatek.gatt.GattServerProvider;

/**
 * Returns the shared TimeSyncGattServer from getInstance.
 */
public class TimeSyncServerFactory {
    /**
     *
     * @param context which is used to create GattServerProvider
     */
    public static final GattServerProvider getTimeSyncServer (Context context) {
        return TimeSyncGattServer.getInstance(context);
    }
}
