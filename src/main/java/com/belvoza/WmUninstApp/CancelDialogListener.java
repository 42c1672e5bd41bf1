/*
 * Dialog button handler that only cancels its dialog and leaves all other state as it was.
 */
package com.belvoza.WmUninstApp;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    private AppItemClickListener owner;
    
    CancelDialogListener(AppItemClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
