/*
 * Takes one snapshot of the installed applications, including entries kept by
 * GET_UNINSTALLED_PACKAGES, and answers process-name lookups against it. Both lookups scan the
 * list in order and return the first entry whose processName equals the argument. A null name or
 * no match yields null.
 */
package com.belvoza.WmUninstApp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public final class ServiceAppLookup
{
	final CServiceView serviceView;
	private List	installedApps;

	public ServiceAppLookup(CServiceView sv, Context c)
	{
		this.serviceView=sv;
		PackageManager pm = c.getApplicationContext().getPackageManager();
		// The list is fetched once here and never refreshed, so apps installed after construction
		// are not found.
		installedApps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		pm.getInstalledPackages(0);
	}
	public ApplicationInfo findAppByProcessName(String processName)
	{
		if (processName != null)
		{
			Iterator iter = installedApps.iterator();
			while (iter.hasNext())
			{
				ApplicationInfo ai = (ApplicationInfo)iter.next();
				if (processName.equals(ai.processName))
					return ai;
			}
		}
		return null;
	}
	
	public String findSourceDirByProcessName(String processName)
	{
		if (processName != null)
		{
			Iterator iter = installedApps.iterator();
			while (iter.hasNext())
			{
				ApplicationInfo ai = (ApplicationInfo)iter.next();
				if (processName.equals(ai.processName))
				{
					return ai.publicSourceDir;
				}
			}
		}
		return null;
	}
}
