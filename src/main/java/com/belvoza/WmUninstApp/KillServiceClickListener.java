/*
 * Broadcasts a KILLSERVICE_BTN_CLICKED intent carrying the clicked row position in the killservice
 * extra.
 */
package com.belvoza.WmUninstApp;

import android.content.Intent;
import android.view.View;

final class KillServiceClickListener implements android.view.View.OnClickListener {
    private ServiceListAdapter owner;
    
    KillServiceClickListener(ServiceListAdapter serviceListAdapter) {
        owner = serviceListAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Carries the row position from the adapter.
        int position = view.getId();
        
        Intent intent = new Intent("KILLSERVICE_BTN_CLICKED");
        intent.putExtra("killservice", position);
        // Sent through the adapter's view context; receivers registered for that action decide
        // what to stop.
        owner.view.sendBroadcast(intent);
    }
}
