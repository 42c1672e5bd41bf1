/*
 * Builds a per-application network traffic list: installed packages are grouped by uid,
 * TrafficStats supplies each uid's received and sent byte counters, and each uid with traffic
 * becomes a FireWallItem labelled as a running or closed user process, or as a system process when
 * no icon is found. Send and receive entries with the same display name are merged into one row
 * whose ioInfo accumulates both figures, and grand totals feed a summary line. onCreate runs
 * collectTrafficStats and then updateView, which binds the summary and the item list to the
 * screen; trafficItems is static, so every instance shares one list.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
* 显示手机进程网络流量
* 
*
*/
public class CFireWall extends Activity {

	private TextView trafficText;
	private ListView listView;
	private long totalRxBytes   = 0 ;			//保存总接收流量
	private long totalTxBytes   = 0 ;			//保存总发送流量
	String trafficSummary       = "";
	/**
	 * This static list is reassigned on every isProcessRunning call.
	 */
	private static List runningProcesses = null;
	/**
	 * Static, so its contents are shared with anything else reading CFireWall.trafficItems,
	 * including the list adapter after updateView.
	 */
	static List trafficItems = null;

	//结束所选行的程序并重新统计流量
	Handler handler = new FireWallKillHandler(this);
	
	/**
	 * 利用应用程序包名检查系统是否处于运行状态
	 * @param pkgName 包名，程序实际的名称
	 * @return 是否处于运行状态
	 */
	private boolean isProcessRunning(String pkgName) {
		boolean retValue                = false ;
		ActivityManager activityManager = null ;
		int             appCount        = 0 ;
		int i = 0 ;

		//检查运行的进程列表，判断是否处于运行状态
		//如果在正在运行的进程列表中找到该包名，表示应用程序正在运行。
		if (runningProcesses != null){
			// The previous list is cleared before the new query replaces it; each call asks
			// ActivityManager again, so running state is fresh for every item.
			runningProcesses.clear();
			runningProcesses = null ;
		}
		activityManager = (ActivityManager)CFireWall.this.getSystemService(Context.ACTIVITY_SERVICE);
		runningProcesses = activityManager.getRunningAppProcesses(); 
		appCount = runningProcesses.size();
		for (i=0;i<appCount;i++){
			// Exact match on the process name, so a process named with a suffix such as
			// "pkg:service" does not count as the package running.
			if (pkgName.equals(((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).processName))
			{
				retValue = true;
				break;
			}
		}
		return retValue;
	}
	
	/*
	 * 采集当前系统进程使用网络信息
	 */
	public final void collectTrafficStats(){
	    AppInfoLookup appInfoLookup = new AppInfoLookup(CFireWall.this,CFireWall.this);
		FireWallItem trafficItem;
		Bitmap appIcon;
		PackageManager pm;
		long   rxUidBytes_l		= 0;
		long   txUidBytes_l		= 0;	
		int    itemIndex 		= -1;
		String pkgName_l  		= "";
		String appLabel_l 		= "";
		String sendText         = "";
		String receivedText     = "";
		String ioInfo           = "";		//收发流量描述		
				
		if (trafficItems != null){
			trafficItems.clear();
			trafficItems = null;
		}      
		// Totals are reset here, but trafficSummary below is appended to, not reset, so each call
		// adds another summary after the earlier text.
		trafficItems = new ArrayList() ;
		totalRxBytes = 0;
		totalTxBytes = 0;
		
		// TreeMap keeps uids in ascending order, which fixes the order items are first added; only
		// the first package seen per shared uid is kept.
		Map uidPackageMap = new TreeMap();
		pm = this.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for(ApplicationInfo packageInfo : packages) {
			if (!uidPackageMap.containsKey(packageInfo.uid)){
				// Only the text before the first ':' of the uid name is kept as the package name.
				uidPackageMap.put(packageInfo.uid, pm.getNameForUid(packageInfo.uid).split(":")[0]);
			}
		}
	    
		Set set = uidPackageMap.entrySet();
        Iterator it=set.iterator();
		while(it.hasNext()){
			Map.Entry entry=(Map.Entry)it.next();
		    int key = (Integer)entry.getKey();
		    String processName = (String) entry.getValue();
		    rxUidBytes_l = TrafficStats.getUidRxBytes(key);			//接收流量
		    txUidBytes_l = TrafficStats.getUidTxBytes(key);			//发送流量

		    //如果有流量出口，则记录下来
		    if (txUidBytes_l > 0){
				trafficItem = new FireWallItem(this);
    	        trafficItem.processName = processName;
		        pkgName_l   = processName;
    	        appIcon     = appInfoLookup.getAppIcon(pkgName_l);
    	        // An icon from AppInfoLookup marks a user app with a label and running state;
    	        // without one the raw package name is shown with the bundled default icon.
    	        if (appIcon !=null){
	    	        if (isProcessRunning(pkgName_l))		            		//真实应用程序，判断是否处于正在运行状态
	    	        	trafficItem.protocolType = "用户进程 - 在运行" ;
	    		    else
		    		    trafficItem.protocolType = "用户进程 - 已关闭" ;
	    			
	    	        appLabel_l = appInfoLookup.getAppLabel(pkgName_l);		//程序名称
	    	        trafficItem.appName = appLabel_l;
	    			trafficItem.icon = appIcon;
    	        }
    	        else{ 											//系统应用程序
    	        	trafficItem.protocolType = "系统进程,不可终止";
    	        	trafficItem.appName = pkgName_l;
    	        	trafficItem.icon = ((BitmapDrawable)getResources().getDrawable(R.drawable.android_app)).getBitmap();
    	        }
    			// Integer division truncates, so under 1024 bytes shows as "0Kb".
    			sendText     = "发送:" + txUidBytes_l/1024  + "Kb"; 
    			itemIndex = -1;
    		    for (int i = 0;i<trafficItems.size() ;i++){
    		    	// A match is removed and re-added with the combined ioInfo, which moves the
    		    	// item to the end of the list.
    		    	if (trafficItem.appName.equals(((FireWallItem)trafficItems.get(i)).appName)){
    		    		itemIndex = i;
    		    		break;
    		    	}
    		    }
    		    ioInfo = "";
    		    if (itemIndex >= 0){
    		    	ioInfo = ((FireWallItem)trafficItems.get(itemIndex)).ioInfo;
    		    	trafficItems.remove(itemIndex);
    		    }
    		    // Each merge prefixes with '-', so a uid with both directions ends as
    		    // "-发送:12Kb-接收:30Kb"; separate uids that share a display name also merge into one
    		    // row.
    		    ioInfo = ioInfo + "-" + sendText;
    			trafficItem.ioInfo = ioInfo;
   	            trafficItems.add(trafficItem);
    			totalTxBytes += txUidBytes_l;							        //记录全部发送流量
			    
		    }
		    
		    //如果有流量进口，则记录下来
		    if (rxUidBytes_l > 0){                                                   
				trafficItem = new FireWallItem(this);
    	        trafficItem.processName = processName;
		        pkgName_l   = processName;
    	        appIcon     = appInfoLookup.getAppIcon(pkgName_l);
    	        if (appIcon !=null){
	    	        if (isProcessRunning(pkgName_l))		            		//真实应用程序，判断是否处于正在运行状态
	    	        	trafficItem.protocolType = "用户进程 - 在运行" ;
	    		    else
		    		    trafficItem.protocolType = "用户进程 - 已关闭" ;
	    			
	    	        appLabel_l = appInfoLookup.getAppLabel(pkgName_l);		//程序名称
	    	        trafficItem.appName = appLabel_l;
	    			trafficItem.icon = appIcon;
    	        }
    	        else{ 															//系统应用程序
    	        	trafficItem.protocolType = "系统进程,不可终止";
    	        	trafficItem.appName = pkgName_l;
    	        	trafficItem.icon = ((BitmapDrawable)getResources().getDrawable(R.drawable.android_app)).getBitmap();
    	        }
	            receivedText = "接收:" + rxUidBytes_l/1024 + "Kb";		//流量入口
    			itemIndex = -1;
    		    for (int i = 0;i<trafficItems.size() ;i++){
    		    	if (trafficItem.appName.equals(((FireWallItem)trafficItems.get(i)).appName)){
    		    		itemIndex = i;
    		    		break;
    		    	}
    		    }
    		    ioInfo = "";
    		    if (itemIndex >= 0){
    		    	ioInfo = ((FireWallItem)trafficItems.get(itemIndex)).ioInfo;
    		    	trafficItems.remove(itemIndex);
    		    }
    		    ioInfo = ioInfo + "-" + receivedText;
    			trafficItem.ioInfo = ioInfo;
   	            trafficItems.add(trafficItem);
    			totalRxBytes += rxUidBytes_l;							        //记录全部接收流量
		    }
	    }
        // Totals are summed in bytes and truncated to KB only here.
        trafficSummary = trafficSummary + "网络流量 - " + "收到:" + totalRxBytes/1024 + "Kb  " + "发送:" + totalTxBytes/1024 + "Kb"; 
	}                     
	
	// 更新UI列表
	final void updateView(){

		trafficText.setText(trafficSummary);
		// Clearing the adapter first forces the ListView to rebind when the new adapter wraps the
		// same static list.
		listView.setAdapter(null);
		listView.setAdapter(new FireWallListAdapter(CFireWall.this,CFireWall.this, trafficItems));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firewall);

		trafficText = (TextView)findViewById(R.id.fire_textview);
		listView = (ListView)findViewById(R.id.fire_listview);
		runningProcesses      = new ArrayList();
		trafficItems          = new ArrayList();
		// Must run before updateView, which reads trafficSummary and trafficItems; both happen on
		// the UI thread during onCreate.
		collectTrafficStats();
		updateView();
	}
}
