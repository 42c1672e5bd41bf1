/*
 * Receives the done message that PackageLoaderThread sends after filling appList, rebuilds the
 * list view from it, and then closes the loading dialog.
 */
package com.belvoza.WmUninstApp;

import android.os.Handler;
import android.os.Message;

final class LoadCompleteHandler extends Handler {
	private UninstClass activity;
	LoadCompleteHandler(UninstClass activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		this.activity.refreshList();
		this.activity.progressDialog.dismiss();
	}
}
