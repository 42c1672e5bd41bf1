/*
 * Record for one backed-up APK file in the backup list. loadBackups fills its text fields, which
 * start empty.
 */
package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;

final class BackupAppInfo {
	String label;
	String fileName;
	String sizeText;
	String dateText;
	Bitmap icon;
	
	private UninstClass owner;
	BackupAppInfo(UninstClass uninstClass) {
		this.owner=uninstClass;
		this.label = "";
		this.fileName = "";
		this.sizeText = "";
		this.dateText = "";
	}
}
