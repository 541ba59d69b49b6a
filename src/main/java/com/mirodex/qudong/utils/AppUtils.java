/*
 * Reads version information through PackageManager: getVersionName and getVersionCode look up the
 * app's own installed package, while getArchiveVersionCode parses a package archive file at a
 * given path. The two installed-package lookups swallow failures and return "" or 0, while the
 * archive lookup lets failures propagate.
 */
package com.mirodex.qudong.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {
    public static final String FILE_PREFIX = "file://";

    public static String getVersionName(Context context) {
        String version = "";

        try {
            PackageManager e = context.getPackageManager();
            PackageInfo pi = e.getPackageInfo(context.getPackageName(), 16384);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        return version;
    }

    public static int getVersionCode(Context context) {
        int version = 0;

        try {
            PackageManager e = context.getPackageManager();
            PackageInfo pi = e.getPackageInfo(context.getPackageName(), 16384);
            version = pi.versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return version;
    }

    public static int getArchiveVersionCode(Context context, String archilvePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(archilvePath, 1);
        // A path that is not a parseable package archive leaves packageInfo null, so this read
        // throws.
        int versionCode = packageInfo.versionCode;
        return versionCode;
    }
}
