/*
 * Supplies the thread on which TimeFormatObserver's onChange runs.
 */
package com.mediatek.timeformat;

import android.os.Handler;

class TimeFormatHandler extends Handler {

    final TimeFormatGattServer server;

    TimeFormatHandler(TimeFormatGattServer server) {
        this.server = server;
    }
}
