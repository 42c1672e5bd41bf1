/*
 * Dialog button handler that finishes the scan activity reached through its VirScanHandler owner,
 * closing that screen, not only the dialog.
 */
package com.belvoza.WmUninstApp;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    private VirScanHandler owner;
    
    FinishDialogListener(VirScanHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.scan.finish();
    }
}
