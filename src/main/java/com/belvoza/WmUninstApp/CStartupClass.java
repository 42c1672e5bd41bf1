/*
 * Lists each app that receives the boot-completed broadcast and lets the user switch its boot
 * receivers off or back on. onCreate registers StartupMessReceiver, shows a progress dialog and
 * starts a loader thread. loadItems fills items with one row per package. The receiver takes a row
 * index from a broadcast, calls setBootReceiversState and then updateList. The receiver registered
 * in onCreate is unregistered in onDestroy.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动管理
 *
 */
public class CStartupClass extends Activity {
	private ListView listView;
	List items = new ArrayList();
	ProgressDialog progressDialog;
	Handler loadHandler = new StartupDismissHandler(this);
	private StartupMessReceiver startupReceiver;

	// 所有响应开机广播的接收器, 已禁止的也在内
	private List queryBootReceivers() {
		// Including disabled receivers is what lets an app that was switched off still be listed
		// and switched back on.
		return getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED),
				PackageManager.GET_DISABLED_COMPONENTS);
	}

	/**
	 * 读取开机启动的程序, 每个程序一项
	 */
	final void loadItems() {
		PackageManager pm = getPackageManager();
		List receivers = queryBootReceivers();
		List found = new ArrayList();
		for (int i = 0; i < receivers.size(); i++) {
			ActivityInfo info = ((ResolveInfo) receivers.get(i)).activityInfo;
			// Only the first receiver found for a package makes a row, so that receiver's class
			// name becomes the summary; two boot receivers in one app give one row. items is not
			// cleared here, so each call appends to what it already holds.
			if (found.contains(info.packageName)) {
				continue;
			}
			StartupItem item = new StartupItem(this);
			item.name = info.applicationInfo.loadLabel(pm).toString();
			item.packageName = info.packageName;
			item.summary = info.name;
			item.icon = IconLoader.rowIcon(info.applicationInfo.loadIcon(pm));
			found.add(info.packageName);
			items.add(item);
		}
	}

	/**
	 * 设置指定程序的开机接收器状态
	 */
	final void setBootReceiversState(String packageName, int state) {
		List receivers = queryBootReceivers();
		for (int i = 0; i < receivers.size(); i++) {
			ActivityInfo info = ((ResolveInfo) receivers.get(i)).activityInfo;
			// Every boot receiver of the matching package gets the same state, and DONT_KILL_APP
			// leaves the app's running process alone.
			if (info.packageName.equals(packageName)) {
				getPackageManager().setComponentEnabledSetting(new ComponentName(packageName, info.name), state,
						PackageManager.DONT_KILL_APP);
			}
		}
	}

	final void updateList() {
		listView.setAdapter(new StartupListAdapter(this, this, items));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startup);
		setTitle("启动管理");
		listView = (ListView) findViewById(R.id.startuplv);
		startupReceiver = new StartupMessReceiver(this);
		// Only senders holding BTN_CLICKED_PERMISSION can reach the receiver.
		registerReceiver(startupReceiver, new IntentFilter("STARTUP_BTN_CLICKED"), Main.BTN_CLICKED_PERMISSION, null);
		progressDialog = ProgressDialog.show(this, "", "正在读取启动项...", true, false);
		new StartupLoaderThread(this).start();
	}

	@Override
	public void onDestroy() {
		// This pairs with the registration in onCreate so the receiver does not outlive the
		// activity.
		unregisterReceiver(startupReceiver);
		super.onDestroy();
	}
}
