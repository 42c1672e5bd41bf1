/*
 * Receives row-button broadcasts and acts according to the activity's current mode. In mode 1 it
 * recovers the app's list position from the status id and opens the system details screen for that
 * package. It uses the public settings action on API 9 and above, and an explicit settings
 * component with a version-specific extra key below that. In mode 2 it recovers the backup's
 * position, deletes that APK from the BackupApp folder and reloads the backup list.
 */
package com.belvoza.WmUninstApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

class MessReceiver extends BroadcastReceiver{
	
	private UninstClass activity;
	
	public MessReceiver(UninstClass uninstClass){
	 super();
	 
	 this.activity=uninstClass;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(activity.mode==1){
		 // detail buttons carry their list position plus 500 as view id
		 int id= intent.getIntExtra("status",-1);
		// A missing status extra gives -1, so the index becomes -501 and the list lookup below
		// throws.
		this.activity.selectedIndex=id-500;
		
		AppInfo appinfo = (AppInfo) this.activity.appList.get(id-500);  
		String pkgname = appinfo.packageName;
		int apiVersion=Build.VERSION.SDK_INT;
		Intent detailIntent;
    	if (apiVersion >= Build.VERSION_CODES.GINGERBREAD) {  //2.3（ApiLevel 9）以上，使用SDK提供的接口  
            detailIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);  
            detailIntent.setData(Uri.fromParts("package", pkgname, null));  
        } else {  //2.3以下，使用非公开的接口（查看InstalledAppDetails源码）  
            // 2.2和2.1中，InstalledAppDetails使用的APP_PKG_NAME不同。  
            final String appPkgName = (apiVersion == Build.VERSION_CODES.FROYO ? "pkg"  
                    : "com.android.settings.ApplicationPkgName");  
            detailIntent = new Intent();  
            detailIntent.setAction(Intent.ACTION_VIEW);  
            detailIntent.setClassName("com.android.settings",  
                    "com.android.settings.InstalledAppDetails");  
            detailIntent.putExtra(appPkgName, pkgname); 
    	}
    	// The intent starts from the activity rather than from the receiver's context.
    	activity.startActivity(detailIntent);
		}
		// In mode 2 the same broadcast means delete instead of show details.
		if(activity.mode==2){
			 // delete buttons carry their list position plus 800 as view id
			 int id= intent.getIntExtra("status",-1);
			 activity.selectedIndex=id-800;
		       File sd = Environment.getExternalStorageDirectory();  
		       // The path is rebuilt from the external storage root plus the file name, matching
		       // the folder that loadBackups lists.
		       String sdPath = sd.getPath()+"/BackupApp/"+((BackupAppInfo)activity.backupList.get(activity.selectedIndex)).fileName;  
		       Toast.makeText(activity, "删除:"+sdPath, Toast.LENGTH_SHORT).show();
               File delfile=new File(sdPath);
              
               // The delete result is not checked. Reloading reflects whatever is actually left in
               // the folder.
               delfile.delete();
               // loadBackups rescans the folder, so backupList, count and the list view all change
               // to match.
               activity.loadBackups();
		}
		}
	}
