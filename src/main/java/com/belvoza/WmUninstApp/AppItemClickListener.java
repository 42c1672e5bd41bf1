/*
 * Handles a tap on a list row by opening a confirmation dialog that depends on the activity's
 * mode. Mode 1 offers to uninstall the tapped installed app, and mode 2 offers to reinstall the
 * tapped backup file.
 */
package com.belvoza.WmUninstApp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	
	final UninstClass activity;
	AppItemClickListener(final UninstClass activity) {
		this.activity=activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {

			if(activity.mode==1){
				// position indexes appList directly, so this only works while the list view's
				// adapter is built over that same list, as refreshList does.
				AppInfo appinfo = (AppInfo) activity.appList.get(position);  
				String appName = appinfo.packageName;
				// The dialog's button listeners receive only this listener, so the chosen row must
				// be stored in the activity before the dialog opens.
				activity.selectedIndex=position;
				new AlertDialog.Builder(activity).setTitle("卸载 " + appName)
				.setMessage("请选择确定要卸载吗?").setCancelable(false)
				.setPositiveButton("卸载", new UninstallAppListener(this))
				.setNegativeButton("取消", new CancelToastListener(this)).show();
			}
				// This is a separate if, not an else-if, but mode does not change in between, so
				// at most one dialog opens per tap.
				if(activity.mode==2){
					
					String fname=((BackupAppInfo)activity.backupList.get(position)).fileName;
					activity.selectedIndex=position;
					new AlertDialog.Builder(activity).setTitle("安装 " +fname )
						.setMessage("确定要重新安装吗?").setCancelable(false)
						.setPositiveButton("安装", new InstallBackupListener(this))
						.setNegativeButton("取消", new CancelDialogListener(this)).show();
				}
	}
}
