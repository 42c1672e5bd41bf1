/*
 * Turns a click on a virus row's button into an uninstall request, sending the button id, which
 * holds the row position, to the scan's uninstallHandler.
 */
package com.belvoza.WmUninstApp;

import android.view.View;

final class CleanClickListener implements android.view.View.OnClickListener {
    private VirusListAdapter owner;
    
    CleanClickListener(VirusListAdapter virusListAdapter) {
        owner = virusListAdapter;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();        
        owner.scan.uninstallHandler.sendEmptyMessage(id);
    }
}
