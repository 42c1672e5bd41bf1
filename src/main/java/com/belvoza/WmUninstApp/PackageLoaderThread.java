/*
 * Background loader that rebuilds the activity's appList from the package manager. It skips
 * packages with no versionName or labelled "Android 系统". It renders each icon into a 36x36 bitmap
 * and reads each APK file's modification date and size. It keeps only apps whose APK path lacks
 * "system/app". After the loop it appends the kept apps to appList, stores their count and sends
 * message 0 through the activity's handler, which refreshes the list.
 */
package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class PackageLoaderThread extends Thread {
	private UninstClass activity; 
	
    PackageLoaderThread(UninstClass activity){
    super();
    this.activity=activity;	
        }


	public final void run() {
	
		activity.appList.clear();        //删除App的信息容器内容
		List appinfoList = new ArrayList();// 所有可以裝卸軟件的信息的链表
		PackageManager pm = activity.getPackageManager();
		List pi = pm.getInstalledPackages(0);
		
		
		for (int i = 0; i < pi.size(); i++) {
			PackageInfo packageinfo = (PackageInfo) pi.get(i);
			// Packages with a null versionName are skipped before any work is done on them.
			if (packageinfo.versionName == null)
				continue;
			
			AppInfo appinfo = new AppInfo(activity);
			if(packageinfo.applicationInfo.loadLabel(activity.getPackageManager()).toString().equals("Android 系统"))
				continue;
			appinfo.appName = packageinfo.applicationInfo.loadLabel(activity.getPackageManager()).toString();
			appinfo.packageName = packageinfo.packageName;
			appinfo.sourceDir = packageinfo.applicationInfo.publicSourceDir;
			appinfo.versionName = packageinfo.versionName;
			appinfo.versionCode = packageinfo.versionCode;
			    Drawable drawable = packageinfo.applicationInfo.loadIcon(activity.getPackageManager());
		        
		        if ( drawable != null ) { 
		            int width = drawable.getIntrinsicWidth();
		            int height = drawable.getIntrinsicHeight();
		             
		            // An opaque icon uses RGB_565 at 2 bytes per pixel instead of ARGB_8888 at 4,
		            // so no transparency is lost.
		            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?  
		                    Bitmap.Config.ARGB_8888 :  
		                    Bitmap.Config.RGB_565;  
		              
		            Bitmap bitmap = Bitmap.createBitmap(width, height, config); 
		             
		            Canvas canvas = new Canvas(bitmap); 
		            drawable.setBounds(0, 0, width, height); 
		            drawable.draw(canvas); 
		       
		        Bitmap resizeBmp = null;
		        float scaleWidth = 36, scaleHeight =36;  
		        Matrix matrix = new Matrix();  
		        // The scale factors turn the intrinsic size into 36x36. For example, a 72x48 icon
		        // scales by 0.5 and 0.75.
		        matrix.postScale(scaleWidth/width, scaleHeight/height); 
		        
		        resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		       
		        // A second scale forces exactly 36x36 in case the matrix result rounds to a
		        // slightly different size.
		        appinfo.icon=Bitmap.createScaledBitmap(resizeBmp, 36, 36, true);

		        }
		        else 
		        { BitmapDrawable bmpDraw=(BitmapDrawable)activity.getResources().getDrawable(R.drawable.processbtn);
		        Bitmap bmp=bmpDraw.getBitmap();
		        appinfo.icon=Bitmap.createScaledBitmap(bmp, 36, 36, true);
		        }
		    
			String filepath = packageinfo.applicationInfo.publicSourceDir;
			File mfile = new File(filepath);
			appinfo.dateText = new Date(mfile.lastModified()).toGMTString();
			long length = mfile.length();
			// Two integer divisions turn bytes into whole MB. For example, 5,500,000 bytes becomes
			// 5371 KB and then 5 MB.
			length /= 1024;
			length /= 1024;

			if (length > 0)
			{
				appinfo.sizeText = "大小:"+String.valueOf(length) + " MB";
			} else {				
				// Files under 1 MB show in KB instead. For example, 800,000 bytes shows as 781 KB.
				appinfo.sizeText = "大小:"+ String.valueOf(mfile.length() / 1024) + " KB";
			}
			
			// system apps are left out of the list
			if (filepath.indexOf("system/app") < 0) {
				appinfo.statusText="状态:正常";
				appinfoList.add(appinfo);
			}
			
		}
 
		// appList is filled only after the loop, so the whole batch of kept apps lands together
		// just before the done message.
		int k= appinfoList.size();
		for(int j=0;j<k;j++)
		{ activity.appList.add((AppInfo)appinfoList.get(j));
		
		}
		activity.count=k;
		// Message 0 goes to LoadCompleteHandler, which refreshes the list and dismisses the
		// progress dialog.
		activity.handler.sendEmptyMessage(0);
	}

}
