/*
 * Row kill button handler: broadcasts KILLPROC_BTN_CLICKED with the clicked view's id, which
 * ProcessListAdapter sets to 250 plus the row position.
 */
package com.belvoza.WmUninstApp;

import android.content.Intent;
import android.view.View;

final class KillProcListener implements View.OnClickListener {
    private ProcessListAdapter owner;
    
    KillProcListener(ProcessListAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View clicked) {
        int index = clicked.getId();
        Intent intent = new Intent("KILLPROC_BTN_CLICKED");
        intent.putExtra("killproc", index);
        owner.view.sendBroadcast(intent);
    }
}
