/*
 * Maps a process name to an installed application by searching, one by one, a list of applications
 * taken once when the object is built. Each lookup finds the first ApplicationInfo whose
 * processName equals the given name. Depending on the method, it returns that info, its label or
 * its public APK path. It returns null when the name is null or has no match, and apps installed
 * after construction are not seen.
 */
package com.belvoza.WmUninstApp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public final class ProcessAppResolver {
	private List installedApps;
	final CProcessView view;

	public ProcessAppResolver(CProcessView view, Context context) {
		this.view=view;
		PackageManager packageManager = context.getApplicationContext()
				.getPackageManager();

		// GET_UNINSTALLED_PACKAGES also includes apps that were uninstalled but whose data was
		// kept.
		this.installedApps = packageManager
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		packageManager.getInstalledPackages(0);
	}

	/**
	 * Returns the first match in list order. When several apps share a process name, the later
	 * ones are never returned.
	 */
	public final ApplicationInfo getAppInfoByProcess(String procName) {
		if (procName != null) {
			Iterator infoIter = installedApps.iterator();
			while (infoIter.hasNext()) {
				ApplicationInfo info = (ApplicationInfo) infoIter.next();

				if (procName.equals(info.processName)) {
					return info;
				}
			}
		}
		return null;
	}

	public final String getLabelByProcess(String procName) {
		if (procName != null) {
			Iterator infoIter = installedApps.iterator();
			while (infoIter.hasNext()) {
				ApplicationInfo info = (ApplicationInfo) infoIter.next();

				if (procName.equals(info.processName)) {
					// The label is loaded through the view's package manager, not the one used to
					// build the list.
					return info.loadLabel(view.getPackageManager()).toString();
				}
			}
		}
		return null;
	}

	public final String getPathByProcess(String procName) {
		if (procName != null) {
			Iterator infoIter = this.installedApps.iterator();
			while (infoIter.hasNext()) {
				ApplicationInfo info = (ApplicationInfo) infoIter
						.next();
				if (procName.equals(info.processName)) {
					return info.publicSourceDir;
				}
			}
		}
		return null;
	}

}
