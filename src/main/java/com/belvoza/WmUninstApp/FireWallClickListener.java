/*
 * Forwards a click on a firewall row's button to wall.handler, using the button id, which the
 * adapter sets to the row position, as the message code.
 */
package com.belvoza.WmUninstApp;

import android.view.View;

final class FireWallClickListener implements android.view.View.OnClickListener {
    private FireWallListAdapter owner;
    
    FireWallClickListener(FireWallListAdapter listAdapter) {
        owner = listAdapter;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();        
        owner.wall.handler.sendEmptyMessage(id);
    }
}
