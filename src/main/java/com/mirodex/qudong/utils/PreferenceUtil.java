package com.mirodex.qudong.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences kept in a named file. The app keeps the bound watch in "USER" (MAC, MACNAME, UUID,
 * UNBOND) together with its connection flags.
 */
public class PreferenceUtil {

    private static final String USER = "USER";
    /** Set once a watch is connected from the scan screen; unbinding then also drops its link. */
    private static final String CONNECTED = "CONNECTED";
    /** Set when the user stopped the watch; the service then does not reconnect on its own. */
    private static final String BLE_CLICK_STOP = "BLE_CLICK_STOP";

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String file, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs(context, file).getBoolean(key, (Boolean) defaultValue);
        }
        return prefs(context, file).getString(key, (String) defaultValue);
    }

    /** The stored text, or "" when there is none. */
    public static String getString(Context context, String file, String key) {
        return (String) get(context, file, key, "");
    }

    public static void setConnectedFlag(Context context, boolean connected) {
        put(context, USER, CONNECTED, connected);
    }

    public static boolean isDisconnectEnabled(Context context) {
        return (Boolean) get(context, USER, CONNECTED, false);
    }

    public static void setBleClickStop(Context context, boolean stop) {
        put(context, USER, BLE_CLICK_STOP, stop);
    }

    public static boolean isBleClickStop(Context context) {
        return (Boolean) get(context, USER, BLE_CLICK_STOP, false);
    }
}
