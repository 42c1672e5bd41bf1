/*
 * Plain holder for a task entry's icon, thumbnail, path, title and summary.
 */
package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;

final class TaskItem 
{
	private CTaskView taskView;
	TaskItem(CTaskView tv)
	{
		this.taskView=tv;
	}
	Bitmap icon;
	Bitmap thumbnail;
	String	path;
	String	title;
	String	summary;
}
