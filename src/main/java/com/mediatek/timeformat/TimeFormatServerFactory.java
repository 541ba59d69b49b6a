package com.mediatek.timeformat;

import android.content.Context;

import com.mediatek.gatt.GattServerProvider;

/**
 * Returns the shared TimeFormatGattServer; the context only takes effect on the first call, which
 * creates it.
 */
public class TimeFormatServerFactory {
    /**
     *
     * @param context which is used to create GattServerProvider
     */
    public static final GattServerProvider getTimeFormatServer (Context context) {
        return TimeFormatGattServer.getInstance(context);
    }
}
