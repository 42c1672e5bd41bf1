/*
 * Opens the system uninstall screen for a detected package.
 */
package com.belvoza.WmUninstApp;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * message.what carries the row index into foundViruses, not a message type.
 */
final class UninstallHandler extends Handler {
    private CVirScan activity;
    
    UninstallHandler(CVirScan a) {
        super();
        activity = a;
    }

    @Override
    public final void handleMessage(Message message) {
        int index = message.what;
        
        // Builds a package: URI from the entry's package name; ACTION_DELETE on that URI asks the
        // user to confirm removal.
        Uri packageURI = Uri.parse(String.format("package:%s", ((VirusEntry)activity.foundViruses.get(index)).packageName));
        activity.startActivity(new Intent(Intent.ACTION_DELETE, packageURI));
    }
}
