/*
 * Row button handler for the startup list: it broadcasts STARTUP_BTN_CLICKED with the clicked
 * view's id as the startup extra, sent from the owning adapter's activity.
 */
package com.belvoza.WmUninstApp;

import android.content.Intent;
import android.view.View;

final class StartupButtonListener implements View.OnClickListener {
    private StartupListAdapter owner;
    
    StartupButtonListener(StartupListAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View clicked) {
        int index = clicked.getId();
        Intent intent = new Intent("STARTUP_BTN_CLICKED");
        intent.putExtra("startup", index);
        owner.activity.sendBroadcast(intent);
    }
}
