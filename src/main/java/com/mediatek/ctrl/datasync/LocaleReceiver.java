/*
 * Broadcast receiver that resends the phone's language through its controller each time an
 * ACTION_LOCALE_CHANGED intent arrives; DataSyncController registers and unregisters it.
 */
package com.mediatek.ctrl.datasync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LocaleReceiver extends BroadcastReceiver {
    final DataSyncController controller;
    
    LocaleReceiver(final DataSyncController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        Log.i("AppManager/DataSync/Controller", "onReceive, intent = " + intent);
        if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            controller.sendLanguageCmd();
        }
        
    }

}
