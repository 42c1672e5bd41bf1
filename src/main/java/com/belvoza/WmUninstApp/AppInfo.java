/*
 * Plain record for one installed app shown in the list. Each text field starts empty and
 * versionCode starts at zero, so a field that is never filled shows as empty text.
 */
package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;

final class AppInfo {
	String appName;
	String packageName;
	String versionName;
	int versionCode;
	String sourceDir;
	String statusText;
	String dateText;
	String sizeText;
	Bitmap icon;
	private UninstClass owner;
	AppInfo(UninstClass uninstClass) {
		this.owner=uninstClass;
		this.appName = "";
		this.packageName = "";
		this.versionName = "";
		this.versionCode = 0;
		this.sourceDir = "";
		this.statusText = "";
		this.dateText = "";
		this.sizeText = "";
	}
}
