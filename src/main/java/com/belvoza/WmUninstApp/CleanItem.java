/*
 * Plain holder for one entry's icon, path, title and summary.
 */
package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;

final class CleanItem 
{
	private CCleanClass cleanClass;
	CleanItem(CCleanClass cls)
	{
		this.cleanClass=cls;
	}
	Bitmap icon;
	String	path;
	String	title;
	String	summary;
}
