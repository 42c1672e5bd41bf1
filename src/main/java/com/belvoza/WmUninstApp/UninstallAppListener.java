/*
 * Dialog handler that copies the selected app's APK into the activity's backup folder, then
 * launches the system uninstaller for that package.
 */
package com.belvoza.WmUninstApp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class UninstallAppListener implements DialogInterface.OnClickListener {
    private AppItemClickListener owner;
    
    UninstallAppListener(AppItemClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        String pkgName = owner.activity.appList.get(owner.activity.selectedIndex).packageName;
        Toast.makeText(owner.activity, "准备卸载:" + pkgName, Toast.LENGTH_SHORT ).show();
        String sourceFile = owner.activity.appList.get(owner.activity.selectedIndex).sourceDir;
        // With backupDir /sdcard/BackupApp/ and package com.foo this gives
        // /sdcard/BackupApp/com.foo.apk; backupDir needs a trailing separator because the parts
        // are joined directly.
        String toFile = String.format("%s%s.apk", owner.activity.backupDir, 
                                      owner.activity.appList.get(owner.activity.selectedIndex).packageName);
        // The copy runs before the uninstall starts, while the APK still exists at sourceDir.
        owner.activity.copyFile(sourceFile, toFile);
        // ACTION_DELETE takes a package: URI, such as package:com.foo.
        String packageURI = String.format("package:%s", pkgName);
        Intent uninstIntent =
        new Intent(android.content.Intent.ACTION_DELETE, Uri.parse(packageURI));
        // The list is reloaded in onActivityResult, when the uninstaller returns.
        owner.activity.startActivityForResult(uninstIntent, 0);
        dialog.cancel();
    }
}
