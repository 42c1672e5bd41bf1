/*
 * On any message, blocks the handler's thread for eight seconds, then dismisses the progress
 * dialog and shows the defrag result.
 */
package com.belvoza.WmUninstApp;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

final class DelayedDismissHandler extends Handler {
	private CMemDefrag defrag;

	DelayedDismissHandler(CMemDefrag defrag) {
		this.defrag = defrag;
	}

	public final void handleMessage(Message message) {
		SystemClock.sleep(8000L); // sleep for 8 seconds
		defrag.progressDialog.dismiss();
		defrag.showDefragResult();
	}
}
