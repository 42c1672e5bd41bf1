/*
 * Looks up the installed APK path for a process by matching its process name against the package
 * manager's application list, which the constructor reads once. Callers use getSourceDir after
 * construction and must handle a null result.
 */
package com.belvoza.WmUninstApp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public final class AppPathFinder {
    private CMemDefrag defrag;
    /**
     * Raw list of ApplicationInfo entries; getSourceDir casts each element on read.
     */
    private List installedApps;
    
    public AppPathFinder(CMemDefrag defrag, Context context) {
        this.defrag = defrag;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // The list is read once here and not refreshed later.
        installedApps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        pm.getInstalledPackages(0);
    }
    
    /**
     * Linear scan that returns publicSourceDir of the first entry whose processName equals the
     * argument, or null when nothing matches or the name is null.
     */
    public final String getSourceDir(String processName) {
        String sourceDir = null;
        if(processName != null) {
            Iterator itr = installedApps.iterator();
            while(itr.hasNext()) {
                ApplicationInfo appInfo = (ApplicationInfo)itr.next();
                if(processName.equals(appInfo.processName)) {
                    sourceDir = appInfo.publicSourceDir;
                    break;
                }
            }
        }
        return sourceDir;
    }
}
