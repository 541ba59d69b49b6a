/*
 * Checks whether each permission or special access is in place and asks for it where it is not.
 * Runtime permissions are found by reading the manifest's requested list and keeping the dangerous
 * ones not yet granted. Those go to the system's request dialog under REQUEST_CODE_PERMISSIONS.
 * Notification listener, accessibility, overlay and location are turned on in settings instead:
 * showSettingsPrompt shows a warning dialog whose positive button opens the matching settings
 * page.
 */
package com.mirodex.qudong.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.mirodex.qudong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the permissions and special accesses the app needs, and asks the user for them: runtime
 * permissions by the system's request, the others by a prompt that opens the matching settings page.
 */
public class PermissionHelper {

    /**
     * The request code that the result of requestAllRuntimePermissions comes back with in the
     * activity's onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1001;

    public static boolean isNotificationListenerEnabled(Context context) {
        // True when this app's package is among the packages with notification listener access.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Asks the user to open the notification access settings, unless access is already given.
     * Returns the prompt, or null when none is shown.
     */
    public static AlertDialog promptNotificationAccess(Activity activity) {
        if (isNotificationListenerEnabled(activity)) {
            return null;
        }
        return showSettingsPrompt(activity, R.string.permission_notification_access,
                new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    /**
     * The setting is a colon-separated list of flattened component names, e.g.
     * "pkg/.ReadService:other/.X". Each entry is parsed back and compared with this app's service.
     * An entry that does not parse gives null, which never matches.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> service) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Null when the secure setting holds no value.
        if (enabled == null) {
            return false;
        }
        ComponentName wanted = new ComponentName(context, service);
        for (String name : enabled.split(":")) {
            if (wanted.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /** Asks the user to turn on the app's accessibility service, which reads the notifications. */
    public static void showNotificationAccessDialog(Activity activity) {
        showSettingsPrompt(activity, R.string.permission_accessibility,
                new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    public static boolean hasRequiredPermissions(Activity activity) {
        // Also true when the package info cannot be read, since missingPermissions then returns an
        // empty array.
        return missingPermissions(activity).length == 0;
    }

    /** Requests every runtime permission that the manifest declares and that is not granted yet. */
    public static void requestAllRuntimePermissions(Activity activity) {
        String[] missing = missingPermissions(activity);
        // When everything is granted, nothing is requested and no result callback comes.
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE_PERMISSIONS);
        }
    }

    public static boolean canDrawOverlays(Context context) {
        // Below API 23 the overlay permission is given at install, so it counts as granted.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Activity activity) {
        showSettingsPrompt(activity, R.string.permission_overlay, new Intent(
                "android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())));
    }

    public static void showGpsDialog(Context context) {
        showSettingsPrompt(context, R.string.gps_tip_message, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** Tells the user that a permission was refused and offers the app's settings page. */
    public static void showPermissionAlert(Activity activity) {
        showSettingsPrompt(activity, R.string.permission_alert, new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }

    private static AlertDialog showSettingsPrompt(final Context context, int message, final Intent settings) {
        // Cancel only closes the dialog. The positive button hands the settings intent to
        // ActivityLauncher.startActivitySafely, and the shown dialog is returned.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.sweet_warn)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.permission_go_settings,
                        (dialog, which) -> ActivityLauncher.startActivitySafely(context, settings))
                .show();
    }

    private static String[] missingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        try {
            String[] requested = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
            // requestedPermissions is null when the manifest declares none, hence the empty array.
            for (String permission : requested == null ? new String[0] : requested) {
                if (isRuntimePermission(pm, permission)
                        && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The package info is read before the loop, so on this error the result is empty.
            e.printStackTrace();
        }
        return missing.toArray(new String[0]);
    }

    private static boolean isRuntimePermission(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // Only the base protection level is compared, so flag bits above it do not hide a
            // dangerous permission. Normal and signature permissions are left out because they are
            // not asked for at runtime.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // A permission the system does not know is treated as not runtime and is never
            // requested.
            return false;
        }
    }
}
