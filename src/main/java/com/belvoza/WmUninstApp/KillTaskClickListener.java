/*
 * Broadcasts a KILLTASK_BTN_CLICKED intent whose killtask extra is the row position taken from the
 * button id, sent through the adapter's view context.
 */
package com.belvoza.WmUninstApp;

import android.content.Intent;
import android.view.View;

final class KillTaskClickListener implements android.view.View.OnClickListener {
    private TaskListAdapter owner;
    
    KillTaskClickListener(TaskListAdapter taskListAdapter) {
        owner = taskListAdapter;
    }

    @Override
    public final void onClick(View view) {
        int position = view.getId();
        
        Intent intent = new Intent("KILLTASK_BTN_CLICKED");
        intent.putExtra("killtask", position);
        owner.view.sendBroadcast(intent);
    }
}
