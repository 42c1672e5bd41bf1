/*
 * Data for one process row, read by ProcessListAdapter for the row's title, id, info, type text
 * and icon.
 */
package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class ProcessInfo {
    String title;
    String processId;
    int pid;
    String info;
    String type;
    Bitmap icon;
    Drawable iconDrawable;
    String packageName;
    
    private CProcessView view;
    
    public ProcessInfo(CProcessView view) {
        this.view = view;
    }
}
