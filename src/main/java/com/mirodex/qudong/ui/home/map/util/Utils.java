package com.mirodex.qudong.ui.home.map.util;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amap.api.location.AMapLocation;
import com.mirodex.qudong.R;
import com.mirodex.qudong.utils.NotificationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the run services: the close-services broadcast and its receiver, the explicit
 * service intents the two services bind each other with, the run notification and fix texts.
 */
public final class Utils {

    private static final String ACTION_CLOSE_SERVICE = "com.mirodex.qudong.action.CLOSE_LOCATION_SERVICE";

    private Utils() {
    }

    /**
     * Ends the service it was made for when the close broadcast arrives. LocationService and
     * LocationHelperService bind each other with BIND_AUTO_CREATE, so stopService alone leaves
     * them alive: the service's own teardown runs first (the helper unbinds its partner there),
     * then it stops itself.
     */
    public static class CloseServiceReceiver extends BroadcastReceiver {

        private final Service service;

        public CloseServiceReceiver(Service service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            service.onDestroy();
            service.stopSelf();
        }
    }

    public static IntentFilter getCloseServiceFilter() {
        return new IntentFilter(ACTION_CLOSE_SERVICE);
    }

    public static Intent getStopBroadcastIntent() {
        return new Intent(ACTION_CLOSE_SERVICE);
    }

    /**
     * Bindings need an explicit intent. The actions the services use are their class names, so
     * the intent is pointed at that class in this app.
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        return new Intent(implicitIntent).setClassName(context.getPackageName(), implicitIntent.getAction());
    }

    /**
     * The ongoing notification of a run.
     */
    public static Notification buildNotification(Context context) {
        return NotificationHelper.buildNotification(context, context.getString(R.string.sport_details_gps_run_running));
    }

    public static String formatUTC(long time, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.ENGLISH).format(new Date(time));
    }

    /**
     * A fix as text, one value a line; a failed fix gives its error code and reason.
     */
    public static String getLocationStr(AMapLocation location) {
        if (location == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (location.getErrorCode() == 0) {
            sb.append("type: ").append(location.getLocationType()).append('\n')
                    .append("latitude: ").append(location.getLatitude()).append('\n')
                    .append("longitude: ").append(location.getLongitude()).append('\n')
                    .append("accuracy: ").append(location.getAccuracy()).append('\n')
                    .append("speed: ").append(location.getSpeed()).append('\n')
                    .append("city: ").append(location.getCity()).append('\n')
                    .append("address: ").append(location.getAddress()).append('\n');
        } else {
            sb.append("error code: ").append(location.getErrorCode()).append('\n')
                    .append("error info: ").append(location.getErrorInfo()).append('\n');
        }
        sb.append("time: ").append(formatUTC(location.getTime(), null));
        return sb.toString();
    }
}
