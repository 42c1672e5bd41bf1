/*
 * Handles completion messages for CCleanClass on the thread that created it: code 1 rebuilds and
 * redraws the item list, code 2 shows a completion toast, and other codes are ignored.
 */
package com.belvoza.WmUninstApp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CleanResultHandler extends Handler {
    private CCleanClass cleaner;
    
    CleanResultHandler(CCleanClass cleaner) {
        super();
        this.cleaner = cleaner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                cleaner.populateItems();
                cleaner.refreshList();
                break;
            case 2:
                Toast.makeText(cleaner, "指定包清理完成!", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
