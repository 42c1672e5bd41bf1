/*
 * Holds one startup entry's name, package, summary and icon; the text fields start as empty
 * strings rather than null.
 */
package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;

final class StartupItem {
    private long savedValue;
    private CStartupClass startup;
    
    String name;
    String packageName;
    String summary;
    Bitmap icon;
    
    StartupItem(CStartupClass startup) {
        this.startup = startup;
        name = "";
        packageName = "";
        summary = "";
        savedValue = 0;
    }
}
