/*
 * UI-thread handler that, on any message, rebuilds the process list and then dismisses the loading
 * progress dialog.
 */
package com.belvoza.WmUninstApp;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    private CProcessView view;
    
    ProgressHandler(CProcessView view) {
        this.view = view;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        view.updateList();
        view.progressDialog.dismiss();
    }
}
