/*
 * Dialog button handler for declining an uninstall: it shows a short toast on the owner's
 * activity, then cancels the dialog.
 */
package com.belvoza.WmUninstApp;

import android.content.DialogInterface;
import android.widget.Toast;

final class CancelToastListener implements DialogInterface.OnClickListener {
    private AppItemClickListener owner;
    
    CancelToastListener(AppItemClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Toast.makeText(owner.activity, "卸载已取消!", Toast.LENGTH_SHORT ).show();
        dialog.cancel();
    }
}
