/*
 * Handles a kill-service broadcast for CServiceView: the killservice extra is used directly as an
 * index into serviceItems, that package is restarted, and two seconds later the list is rebuilt.
 */
package com.belvoza.WmUninstApp;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

public class ServiceMessReceiver extends BroadcastReceiver {
	private CServiceView owner;

	public ServiceMessReceiver(CServiceView owner) {
		this.owner = owner;
	}

	// 接收器收到消息
	@Override
	public void onReceive(Context context, Intent intent) {
		int curidx = intent.getIntExtra("killservice", -1);
		// A missing extra yields -1, which this range check rejects along with indices past the
		// current list.
		if (owner.serviceItems == null || curidx < 0
				|| curidx >= owner.serviceItems.size()) {
			return;
		}
		Toast.makeText(owner,
				"结束服务:" + ((ServiceItem) owner.serviceItems.get(curidx)).name,
				Toast.LENGTH_SHORT).show();
		// 结束对应的包
		((ActivityManager) owner.getSystemService(Context.ACTIVITY_SERVICE))
				.restartPackage(((ServiceItem) owner.serviceItems.get(curidx)).packageName);
		// 延时, 不阻塞界面线程
		new Handler().postDelayed(new Runnable() {
			// The handler belongs to the thread running onReceive, the main thread here, so
			// reloading and updating views after 2000 ms is allowed.
			public void run() {
				// 重新加载服务
				owner.loadServices();
				// 刷新列表
				owner.updateList();
			}
		}, 2000);
	}
}
