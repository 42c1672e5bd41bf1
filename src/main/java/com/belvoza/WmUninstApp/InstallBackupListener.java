/*
 * Dialog handler that opens the system package installer on the selected backup APK in the
 * BackupApp folder on external storage.
 */
package com.belvoza.WmUninstApp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

final class InstallBackupListener implements DialogInterface.OnClickListener {
    private AppItemClickListener owner;
    
    InstallBackupListener(AppItemClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // selectedIndex must be a valid index into backupList when the button is clicked, or get
        // throws.
        String backupFileName = owner.activity.backupList.get(owner.activity.selectedIndex).fileName;
        File sdCard = Environment.getExternalStorageDirectory();
        // With storage at /sdcard and file a.apk, the path becomes /sdcard/BackupApp/a.apk.
        String backUpDir = sdCard.getPath() + "/BackupApp/";
        String bkupFileAndPath = backUpDir + backupFileName;
        Intent intent = new Intent();
        // NEW_TASK lets the installer start in a task of its own.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new java.io.File(bkupFileAndPath)), "application/vnd.android.package-archive");
        owner.activity.startActivity(intent);
        dialog.cancel();
    }
}
