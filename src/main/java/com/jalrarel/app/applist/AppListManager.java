package com.jalrarel.app.applist;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalrarel.main.AppManagerUtil;
import com.jalrarel.main.BTNotificationApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The installed apps the user can choose to forward notifications from: those with a launcher
 * entry that are not system apps, by label. loadAppList reads them (on a worker thread).
 */
public class AppListManager {

    private static AppListManager instance;

    private volatile List<ApplicationInfo> appList = Collections.emptyList();

    public static synchronized AppListManager getInstance() {
        if (instance == null) {
            instance = new AppListManager();
        }
        return instance;
    }

    public void loadAppList() {
        final PackageManager pm = BTNotificationApplication.getInstance().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        List<String> packages = new ArrayList<String>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if (!AppManagerUtil.isSystemApp(app) && !packages.contains(app.packageName)) {
                packages.add(app.packageName);
                apps.add(app);
            }
        }
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                return pm.getApplicationLabel(a).toString().compareToIgnoreCase(pm.getApplicationLabel(b).toString());
            }
        });
        appList = apps;
    }

    public List<ApplicationInfo> getAppList() {
        return appList;
    }
}
