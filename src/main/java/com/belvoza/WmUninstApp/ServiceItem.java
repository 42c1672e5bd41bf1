/*
 * Plain holder for a service entry's icon, type code, package name, name and description.
 */
package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;

public final class ServiceItem 
{
	private CServiceView serviceView;
	public ServiceItem(CServiceView sv)
	{
		this.serviceView=sv;
	}
	Bitmap icon;
	int type;
	String	packageName;
	String	name;
	String	description;
}
