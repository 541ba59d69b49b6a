package com.jalrarel.app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrarel.main.BTNotificationApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The apps whose notifications go to the watch: "MaxApp" holds the highest index in use, and each
 * index (an Integer) holds a package name. Kept in the app's preferences.
 */
public class NotificationRegistry {

    public static final String NOTIFY_APP_A = "com.tencent.mm";
    public static final String NOTIFY_APP_B = "com.tencent.mobileqq";

    private static final String PREFS_NAME = "notification_registry";
    private static final String MAX_APP = "MaxApp";

    private static NotificationRegistry instance;

    private final Map<Object, Object> registry = new HashMap<Object, Object>();

    private NotificationRegistry() {
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (MAX_APP.equals(entry.getKey())) {
                registry.put(MAX_APP, Integer.valueOf(entry.getValue().toString()));
            } else {
                registry.put(Integer.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }

    public static synchronized NotificationRegistry getInstance() {
        if (instance == null) {
            instance = new NotificationRegistry();
        }
        return instance;
    }

    public Map<Object, Object> getRegistry() {
        return registry;
    }

    /** Stores the registry (the map getRegistry gives, changed in place). */
    public void saveRegistry(Map<Object, Object> map) {
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            editor.putString(entry.getKey().toString(), entry.getValue().toString());
        }
        editor.apply();
    }

    private static SharedPreferences prefs() {
        return BTNotificationApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
