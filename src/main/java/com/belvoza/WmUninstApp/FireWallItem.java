/*
 * Holds what one firewall list row shows: app and process names, protocol, I/O text and icon.
 */
package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;

final class FireWallItem {
    private CFireWall wall;
    
    String appName;
    String processName;
    String protocolType;
    String ioInfo;
    Bitmap icon;
    
    FireWallItem(CFireWall w) {
        wall = w;
    }
}
