/*
 * Uses the same scheme for the task view: installed applications are read once when the object is
 * constructed. Each lookup walks them in order and returns the first entry whose processName
 * matches exactly, or null for a null name or no match.
 */
package com.belvoza.WmUninstApp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public final class TaskAppLookup
{
	final CTaskView taskView;
	private List	installedApps;

	public TaskAppLookup(CTaskView tv, Context c)
	{
		this.taskView=tv;
		PackageManager pm = c.getApplicationContext().getPackageManager();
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
					// publicSourceDir is the path of the application's publicly readable package
					// file.
					return ai.publicSourceDir;
				}
			}
		}
		return null;
	}
}
