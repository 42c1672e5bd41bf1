/*
 * Shows the running tasks, leaving out those whose app sits under system/app, and lets a row's
 * button end one. loadTasks fills two parallel lists, display items and package names, at the same
 * index, and updateList shows the count and the items. TaskMessReceiver reads both lists by row
 * index, ends the package, then calls loadTasks and updateList again.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务管理
 *
 */
public class CTaskView extends Activity {
	/**
	 * Upper bound passed to getRunningTasks, so at most 100 tasks are read.
	 */
	private int maxTasks = 100;
	List taskItems;
	// 与taskItems同序的包名
	List taskPackages;
	private ListView taskList;
	private TextView countView;
	private TaskMessReceiver killReceiver;

	/**
	 * 刷新任务列表
	 */
	public final void loadTasks() {
		TaskAppLookup pk = new TaskAppLookup(this, this);
		List runningTasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(maxTasks);
		// New lists replace the old ones rather than being cleared, so each call swaps the objects
		// the kill receiver reads.
		taskItems = new ArrayList();
		taskPackages = new ArrayList();
		for (int i = 0; i < runningTasks.size(); i++) {
			ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo) runningTasks.get(i);
			String sPackage = task.baseActivity.getPackageName();
			// 过滤掉系统任务
			String sPath = pk.findSourceDirByProcessName(sPackage);
			// A task whose source path is unknown (null) is kept; only paths containing system/app
			// are skipped.
			if (sPath != null && sPath.indexOf("system/app") >= 0) {
				continue;
			}
			TaskItem item = new TaskItem(this);
			ApplicationInfo appInfo = pk.findAppByProcessName(sPackage);
			if (appInfo != null) {
				item.title = appInfo.loadLabel(getPackageManager()).toString();
				item.icon = IconLoader.rowIcon(appInfo.loadIcon(getPackageManager()));
			} else {
				// Without application info the row shows the package name and has no icon, so the
				// thumbnail is null too.
				item.title = sPackage;
			}
			item.thumbnail = item.icon;
			item.summary = String.valueOf(task.id);
			item.path = sPath;
			taskItems.add(item);
			// Added at the same index as its item, which the kill receiver relies on.
			taskPackages.add(sPackage);
		}
	}

	public final void updateList() {
		countView.setText("任务数:" + String.valueOf(taskItems.size()));
		taskList.setAdapter(new TaskListAdapter(this, this, taskItems));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taskview);
		countView = (TextView) findViewById(R.id.tasknum);
		countView.setTextColor(Color.BLACK);
		taskList = (ListView) findViewById(R.id.tasklv);

		killReceiver = new TaskMessReceiver(this);
		IntentFilter killfilter = new IntentFilter();
		killfilter.addAction("KILLTASK_BTN_CLICKED");
		// 注册消息接收器
		registerReceiver(killReceiver, killfilter, Main.BTN_CLICKED_PERMISSION, null);

		loadTasks();
		updateList();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(killReceiver);
		super.onDestroy();
	}
}
