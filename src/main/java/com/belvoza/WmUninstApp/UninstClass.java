/*
 * Activity that lists installed apps in mode 1, or backed-up APKs from the BackupApp folder on
 * external storage in mode 2. Installed apps load on PackageLoaderThread, which reports back
 * through handler to refreshList. Backups load synchronously in loadBackups. The listeners,
 * adapters and receiver read and write appList, backupList, count and selectedIndex and choose
 * their behaviour by mode. onCreate must create the lists and countText before either load runs.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UninstClass extends Activity {
	/**
	 * Number of rows currently listed. The loader thread or loadBackups sets it.
	 */
	int count;
	private ImageButton appButton;
	private ImageButton backupButton;
	private TextView countText;
	private ListView listView;
	
	private UninstHolder helper;
	/**
	 * Backup folder path, ending with a slash.
	 */
	String backupDir;
	
	private MessReceiver receiver;
	/**
	 * 1 means installed apps and 2 means backups. It starts at 1 to match the initial loadApps.
	 */
	int mode;
	List<AppInfo> appList;
	/**
	 * -1 until a row is chosen. After that it indexes appList or backupList, depending on mode.
	 */
	int selectedIndex;
	List<BackupAppInfo> backupList;
	Handler handler;
	ProgressDialog progressDialog;
	
	/**
	 * handler is created here, on the thread that constructs the activity, so messages from the
	 * loader thread are handled on that thread.
	 */
	public UninstClass()
	{
		this.count = 0;
		this.mode = 1;
		this.handler = new LoadCompleteHandler(this);
		this.clickListener = new ModeButtonClickListener(this);
		selectedIndex = -1;
	}

	/**
	 * Copies oldfile to newfile in 1 KB chunks. It returns true once the whole copy finishes and
	 * false on any IOException. A toast naming the source shows before copying starts.
	 */
	final boolean copyFile(String oldfile, String newfile) {   
		Toast.makeText(UninstClass.this, "正在备份:"+oldfile, Toast.LENGTH_SHORT).show();
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try { 
            int byteread = 0; 
            
            inStream = new FileInputStream(oldfile);
            fs = new FileOutputStream(newfile); 
            byte[] buffer = new byte[1024]; 
            
            // read returns -1 at end of stream. For example, a 3,000-byte file takes reads of
            // 1024, 1024 and 952 bytes.
            while ( (byteread = inStream.read(buffer)) > 0) { 
                fs.write(buffer, 0, byteread); 
            } 
            inStream.close(); 
            fs.close();
            return true; 
        }  
        catch (IOException e) { 
            // copy failed, reported through the return value; the streams opened so far are closed
            try { 
                if (inStream != null) inStream.close(); 
                if (fs != null) fs.close(); 
            } 
            catch (IOException e2) { 
            } 
        } 
        return false;
    } 	
	
	/**
	 * Builds a fresh adapter over appList each time, so it must run on the UI thread after the
	 * loader has finished filling the list.
	 */
	public final void refreshList() {
		String str = "数量:" + String.valueOf(this.count) + " - 点击即可卸载";
		countText.setText(str);
		AppListAdapter adapter = new AppListAdapter(this, this, this.appList);
		listView.setAdapter(adapter);
	}

	public final void loadApps() {
		// The dialog is indeterminate and cannot be cancelled. LoadCompleteHandler dismisses it
		// when loading ends.
		progressDialog=ProgressDialog.show(UninstClass.this,"", "正在读取软件信息...",true,false);//新建ProgressDialog
		PackageLoaderThread loader=new PackageLoaderThread(this);
		loader.start();
		return;
	}
	
	/**
	 * Runs on the calling thread. It resets count and clears backupList before scanning, so a
	 * failed or empty scan leaves both empty.
	 */
	public final void loadBackups() {
		  int i;
		  File sd = Environment.getExternalStorageDirectory();  
		  String sdPath = sd.getPath()+"/BackupApp";  
		  File backupFolder = new File(sdPath);
		  File[] list=backupFolder.listFiles();   
		  this.count=0; 
		  this.backupList.clear();
		  // listFiles returns null when the folder is missing or unreadable. Both null and empty
		  // clear the list view and show a message.
		  if (list == null || list.length == 0)  {
			  countText.setText("未发现任何文件!"); 
			  listView.setAdapter(null);
			  return;
		  }
	      for ( i = 0; i < list.length; i++) {	    
	    	  File file = list[i];
	    	  String date = "日期:"+ new Date(file.lastModified()).toGMTString();
	    	  // Same size rule as the app list. For example, 3,200,000 bytes shows as 3 MB and
	    	  // 600,000 bytes as 585 KB.
	    	  long length = file.length() / 1024;
	    	  String sizeText;
	    	  length /= 1024;
	    	  if (length > 0) {
	    		  sizeText = "大小:"+ String.valueOf(length) + " MB";
	    	  } else {
	    		  length = file.length() / 1024;
	    		  sizeText = "大小:"+ String.valueOf(length) + " KB";
	    	  }
	    	  BackupAppInfo ai=new BackupAppInfo(this);
	    	  ai.fileName=file.getName();
	    	  
	    	    String apkFilePath = list[i].getPath();
	    	    String label = null;    
	    	    Drawable drawable=null;
	    	    PackageManager pm = getPackageManager();
	    	    // A file that is not a readable APK gives null. Its row then uses the file name as
	    	    // the label and the default icon.
	    	    PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
	    	    if (info != null) {
	    	        ApplicationInfo appInfo = info.applicationInfo;
	    	        label = pm.getApplicationLabel(appInfo).toString();
	    	        drawable = pm.getApplicationIcon(appInfo);
	    	    }
	    	    
	    	    ai.label=label==null?file.getName():label;
	    	       if(drawable==null)
	    	        {drawable=getResources().getDrawable(R.drawable.icon);
	    	        }
 
	    	       ai.icon=IconLoader.rowIcon(drawable);
	    		  
	    		  ai.sizeText=sizeText;
	    		  ai.dateText=date;
	    		  this.backupList.add(ai);
	    		  this.count++;
	    		  
	      } 
	      String str="数量:"+String.valueOf(this.count)+" -点击可重新安装,[删除]是删除备份.";       
	        countText.setText(str); 
	        // Backup rows use a different adapter from the app list, built over the same
	        // backupList the receiver indexes into.
	        UninstallListAdapter adapter = new UninstallListAdapter(this,this,this.backupList);
	        listView.setAdapter(adapter);
	}

	private View.OnClickListener clickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.uninst);
		try
		{
		     String sdcardState= Environment.getExternalStorageState();
		     // The folder is created only when storage is mounted. mkdir creates only the last
		     // path component.
		     if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
		        File sd = Environment.getExternalStorageDirectory();  
		        String sdPath = sd.getPath()+"/BackupApp";  
		        File path = new File(sdPath);
		        if (!path.exists()) {
		        	if (!path.mkdir()) {
		        	Toast.makeText(UninstClass.this, "备份文件夹创建失败!\n卸载软件后将无法自动备份!", Toast.LENGTH_SHORT).show();
		        	}
		        }		     
		     }   
		}
		catch(Exception ex)
		{
			Toast.makeText(UninstClass.this, "没有存储卡", Toast.LENGTH_SHORT).show();
		}
		// backupDir is set even when no card is mounted.
		File sd = Environment.getExternalStorageDirectory(); 
		this.backupDir =  sd.getPath()+"/BackupApp/"; 
		this.appButton = ((ImageButton) findViewById(R.id.appbt));
		this.backupButton = ((ImageButton) findViewById(R.id.hdelbt));
		this.countText = (TextView) findViewById(R.id.textsoftnum);
		this.countText.setTextColor(Color.BLACK);
		this.appButton.setBackgroundColor(Color.BLACK);
		this.backupButton.setBackgroundColor(Color.BLACK);
		this.listView = ((ListView) findViewById(R.id.lv));
		this.listView.setItemsCanFocus(false);
		this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.helper = new UninstHolder(this);
		this.appList = new ArrayList();
		this.backupList = new ArrayList();
		this.receiver=new MessReceiver(this);
	    IntentFilter filter = new IntentFilter();					
	    filter.addAction("LISTVIEW_BTN_CLICKED");					
	    // Only broadcasts sent with Main.BTN_CLICKED_PERMISSION held by the sender reach the
	    // receiver.
	    registerReceiver(this.receiver, filter, Main.BTN_CLICKED_PERMISSION, null);
	    
		// The lists, countText and listView are already set up above, which loadApps and the
		// loader thread rely on.
		this.loadApps();
		
		this.appButton.setOnClickListener(this.clickListener);
		this.backupButton.setOnClickListener(this.clickListener);
		
		this.listView
				.setOnItemClickListener(new AppItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.loadApps();
	}

	@Override
	public void onDestroy() {
		 // This pairs with the registration in onCreate. The receiver must be removed before the
		 // activity goes away.
		 unregisterReceiver(this.receiver);
		super.onDestroy();
	}
}
