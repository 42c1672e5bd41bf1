/*
 * Record for one scanned item. ScanThread reads virusName and packageName for its database lookups
 * and fills infoText on a match. The strings start empty.
 */
package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;

final class VirusEntry {
	String virusName;
	String packageName;
	String filePath;
	int size;
	String extraA;
	String extraB;
	String extraC;
	Bitmap icon;
	String infoText;
	 
	private CVirScan scan;
	VirusEntry(CVirScan scan)
	{
		this.scan=scan;
		this.virusName="";
		this.packageName="";
		this.filePath="";
		this.size=0;	
		this.extraA="";
		this.extraB="";
		this.extraC="";
		this.infoText="";
	}
	
}
