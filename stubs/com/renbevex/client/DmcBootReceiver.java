package com.renbevex.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the OMA-DM client engine's boot receiver: it starts the engine's main service with no
 * event (the intent it gets may be null).
 */
public class DmcBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, BasicService.class));
    }
}
