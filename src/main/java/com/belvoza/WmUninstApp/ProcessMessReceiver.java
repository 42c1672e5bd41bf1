/*
 * Handles a kill-process broadcast for CProcessView. It maps the extra to an index in processItems
 * and stops that item's package. Three seconds later it dismisses the dialog and reloads the list
 * asynchronously.
 */
package com.belvoza.WmUninstApp;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProcessMessReceiver extends BroadcastReceiver {
	private CProcessView owner;

	public ProcessMessReceiver(CProcessView owner) {
		this.owner = owner;
	}
	// 接收器收到消息
	@Override
	public void onReceive(Context context, Intent intent) {
		int curidx = intent.getIntExtra("killproc", -1);
		// The extra carries the index plus 250, so 252 selects item 2; a missing extra gives -251
		// and is rejected below.
		curidx = curidx - 250;
		if (owner.processItems == null || curidx < 0
				|| curidx >= owner.processItems.size()) {
			return;
		}

		// 显示进度条
		owner.progressDialog = ProgressDialog.show(owner, "", "正在关闭指定进程...",
				true, false);
		// 关闭进程
		ActivityManager am = ((ActivityManager) owner
				.getSystemService(Context.ACTIVITY_SERVICE));
		am.killBackgroundProcesses(((ProcessInfo) owner.processItems
				.get(curidx)).packageName);
		am.restartPackage(((ProcessInfo) owner.processItems.get(
				curidx)).packageName);
		// 延时, 不阻塞界面线程
		owner.uiHandler.postDelayed(new Runnable() {
			// Runs on the main thread after 3000 ms; refreshAsync opens a fresh dialog for the
			// reload.
			public void run() {
				// 结束进度条
				owner.progressDialog.dismiss();
				// 重新刷新列表
				owner.refreshAsync();
			}
		}, 3000);
	}
}
