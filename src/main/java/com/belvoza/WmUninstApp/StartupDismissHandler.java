/*
 * On any message, refreshes the startup list and then dismisses the loading dialog;
 * StartupLoaderThread sends that message once loading ends.
 */
package com.belvoza.WmUninstApp;

import android.os.Handler;
import android.os.Message;

final class StartupDismissHandler extends Handler {
    private CStartupClass startup;
    
    StartupDismissHandler(CStartupClass startup) {
        super();
        this.startup = startup;
    }

    @Override
    public final void handleMessage(Message message) {
    	startup.updateList();
    	startup.progressDialog.dismiss();
    }
}
