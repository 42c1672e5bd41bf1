/*
 * Toggles one startup row's boot receivers when a broadcast carries its index under startup. The
 * choice is remembered in shared preferences keyed by the app's label, and the list is then
 * refreshed.
 */
package com.belvoza.WmUninstApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class StartupMessReceiver extends BroadcastReceiver {
	private CStartupClass owner;

	public StartupMessReceiver(CStartupClass owner) {
		this.owner = owner;
	}

	// 接收器收到消息: 禁止或恢复该行程序的开机启动
	@Override
	public void onReceive(Context context, Intent intent) {
		int curidx = intent.getIntExtra("startup", -1);
		// A missing extra (-1) or an index outside items is ignored.
		if (curidx < 0 || curidx >= owner.items.size()) {
			return;
		}
		StartupItem item = (StartupItem) owner.items.get(curidx);
		SharedPreferences sharedPreferences = owner.getSharedPreferences("com.belvoza.WmUninstApp", Context.MODE_PRIVATE);
		// 0 means enabled, also for names never stored, and 1 means disabled; apps that share a
		// label share this state.
		if (sharedPreferences.getLong(item.name, 0) == 0) {
			owner.setBootReceiversState(item.packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
			sharedPreferences.edit().putLong(item.name, 1).commit();
			Toast.makeText(owner, "已禁止启动:" + item.name, Toast.LENGTH_SHORT).show();
		} else {
			// DEFAULT restores the state declared in the app's manifest rather than forcing it on.
			owner.setBootReceiversState(item.packageName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
			sharedPreferences.edit().putLong(item.name, 0).commit();
			Toast.makeText(owner, "已恢复启动:" + item.name, Toast.LENGTH_SHORT).show();
		}
		owner.updateList();
	}
}
