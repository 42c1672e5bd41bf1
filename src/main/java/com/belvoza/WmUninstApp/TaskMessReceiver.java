/*
 * Ends the task at the row index sent under killtask, then reloads and redraws the task list.
 */
package com.belvoza.WmUninstApp;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class TaskMessReceiver extends BroadcastReceiver {
	private CTaskView owner;

	public TaskMessReceiver(CTaskView owner) {
		this.owner = owner;
	}

	// 接收器收到消息
	@Override
	public void onReceive(Context context, Intent intent) {
		int curidx = intent.getIntExtra("killtask", -1);
		// taskItems stays null until loadTasks first runs.
		if (owner.taskItems == null || curidx < 0 || curidx >= owner.taskItems.size()) {
			return;
		}
		// The package is read before loadTasks replaces both lists.
		String packageName = (String) owner.taskPackages.get(curidx);
		Toast.makeText(owner, "结束任务:" + ((TaskItem) owner.taskItems.get(curidx)).title, Toast.LENGTH_SHORT).show();
		// 结束对应的包
		ActivityManager am = (ActivityManager) owner.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(packageName);
		am.restartPackage(packageName);
		// 重新加载任务并刷新列表
		owner.loadTasks();
		owner.updateList();
	}
}
