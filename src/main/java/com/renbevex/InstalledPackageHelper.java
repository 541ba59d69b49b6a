/*
 * Lists installed non-system packages one name at a time and reads the details of a single package
 * through PackageManager. A caller-owned one-element cursor drives nextPackageName. When the
 * cursor is -1, loadInstalledPackageNames snapshots the names into the shared packageNames field,
 * and the cursor then advances through that snapshot until it runs out. loadComponentInfo does not
 * use the cursor and queries the package manager afresh for each name.
 */
package com.renbevex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class InstalledPackageHelper {
	public static final String TAG = "SwmcInstallerHelper";
	private final Context context;
	/**
	 * Snapshot for the current pass. It is null between passes, so each pass must start with the
	 * cursor at -1.
	 */
	private ArrayList<String> packageNames = null;

	public InstalledPackageHelper(Context context) {
		Log.d(TAG,
				">>>>>>>>>>>>>>>>>>>>>> ctor of SwmcInstallerHelper <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		this.context = context;
	}

	// Iterates the installed packages; hPkg[0] == -1 starts a new pass and is reset to -1 at the end
	public String nextPackageName(int[] hPkg) {
		String result = null;
		if (-1 == hPkg[0]) {
			packageNames = loadInstalledPackageNames();
			hPkg[0] = 0;
		}
		// With three names, successive calls return indexes 0, 1 and 2. The fourth call returns
		// null and puts the cursor back to -1, so the next call reloads the list.
		if (packageNames.size() == 0 || packageNames.size() == hPkg[0]) {
			hPkg[0] = -1;
			packageNames = null;
		} else {
			result = packageNames.get(hPkg[0]++);
		}
		return result;
	}

	public ComponentInfo loadComponentInfo(String packageName) {
		ComponentInfo componentInfo = new ComponentInfo();
		PackageManager packageManager;
		PackageInfo packageInfo;
		ApplicationInfo applicationInfo;

		try {
			packageManager = context.getPackageManager();
			packageInfo = packageManager.getPackageInfo(packageName, 0);
			applicationInfo = packageManager.getApplicationInfo(packageName, 0);

			componentInfo.id = packageInfo.packageName;
			componentInfo.name = packageManager.getApplicationLabel(
					applicationInfo).toString();
			// A versionName of "1.2" with versionCode 5 gives "1.2.5".
			componentInfo.version = packageInfo.versionName + "."
					+ packageInfo.versionCode;
			componentInfo.installedPathName = applicationInfo.publicSourceDir;

			CharSequence cs = applicationInfo.loadDescription(packageManager);
			componentInfo.description = cs == null ? null : cs.toString();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.d(TAG, packageName + " was not found: "
					+ e.getLocalizedMessage());
			// Null tells the caller that the package manager does not know this name.
			componentInfo = null;
		}
		return componentInfo;
	}

	protected ArrayList<String> loadInstalledPackageNames() {
		PackageManager packageManager;
		List<ApplicationInfo> packages;

		// This also assigns the field, so calling it directly replaces the snapshot that a pass in
		// progress is reading.
		packageNames = new ArrayList<String>(10);

		packageManager = context.getPackageManager();
		packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
			// Skips applications whose FLAG_SYSTEM bit is set.
			if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				continue;
			}
			packageNames.add(packageInfo.packageName);
		}
		return packageNames;
	}
}
