/*
 * Builds one-line descriptions of the location environment: whether the GPS provider is on and
 * which network is connected. For a failure it gives the same line plus the airplane-mode setting,
 * all through one shared instance.
 */
package com.mirodex.qudong.ui.home.map.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * The location environment when a fix comes: GPS and network; after a failed fix also airplane
 * mode, the usual reasons for it.
 */
public class EnvironmentStateUtil {

    private static final EnvironmentStateUtil INSTANCE = new EnvironmentStateUtil();

    public static EnvironmentStateUtil getInstance() {
        return INSTANCE;
    }

    public String getSuccessState(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A disconnected or absent network prints none, so the result reads e.g. "gps=true
        // network=WIFI" or "gps=false network=none".
        return "gps=" + lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                + " network=" + (network != null && network.isConnected() ? network.getTypeName() : "none");
    }

    public String getFailureState(Context context) {
        // Airplane mode is read as 0, that is off, when the setting is missing.
        return getSuccessState(context) + " airplane="
                + (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
    }
}
