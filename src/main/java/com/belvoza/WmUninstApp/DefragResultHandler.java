/*
 * On any message, whatever it contains, shows the defrag preview and then dismisses the defrag
 * progress dialog.
 */
package com.belvoza.WmUninstApp;

import android.os.Handler;
import android.os.Message;

final class DefragResultHandler extends Handler {
	private CMemDefrag defrag;

	DefragResultHandler(CMemDefrag defrag) {
		this.defrag = defrag;
	}

	public final void handleMessage(Message message) {
		defrag.showPreview();
		defrag.progressDialog.dismiss();
	}
}
