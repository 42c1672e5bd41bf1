/*
 * Resolves display labels and 36x36 icons for installed apps from a name matched against each
 * app's process name. The constructor takes one snapshot of the installed-application list, and
 * both lookups scan that snapshot linearly, so apps installed later are not found until a new
 * instance is built. Labels and icons are loaded through the package manager of the CFireWall
 * passed in.
 */
package com.belvoza.WmUninstApp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.List;

public final class AppInfoLookup {
    private CFireWall wall;
    /**
     * ApplicationInfo entries; GET_UNINSTALLED_PACKAGES also lists apps that were removed but kept
     * their data.
     */
    private List installedApps;
    
    public AppInfoLookup(CFireWall w, Context ctx) {
        wall = w;
        PackageManager pm = ctx.getApplicationContext().getPackageManager();
        installedApps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        pm.getInstalledPackages(0);
    }

    /**
     * Returns the label of the first entry whose processName equals pkgName, or null when pkgName
     * is null or nothing matches.
     */
    public final String getAppLabel(String pkgName) {
        String info = null;
        
        if(pkgName != null) {
            Iterator iterator = installedApps.iterator();
            
            do {
                if(!iterator.hasNext())
                    break;
                ApplicationInfo applicationInfo = (ApplicationInfo)iterator.next();
                if(pkgName.equals(applicationInfo.processName)) {
                    info = applicationInfo.loadLabel(wall.getPackageManager()).toString();
                    break;
                }
            } while(true);
        }
        
        return info;
    }
    
    /**
     * Returns null for a null or unmatched name; when the app has no icon drawable, this app's own
     * R.drawable.icon is used instead, scaled to 36x36.
     */
    public final Bitmap getAppIcon(String pkgName) {
        Bitmap icon = null;
        
        if(pkgName == null) {
            icon = null;
        }
        else {
            ApplicationInfo applicationinfo = null;
            if(pkgName != null) {
                Iterator iterator = installedApps.iterator();
                while(true) {
                    if(!iterator.hasNext())
                        break;
                    ApplicationInfo ai = (ApplicationInfo)iterator.next();
                    if(pkgName.equals(ai.processName)) {
                        applicationinfo = ai;
                        break;
                    }
                }
            }
            
            if(applicationinfo == null) {
                icon = null;
            }
            else {
                Drawable drawable = applicationinfo.loadIcon(wall.getPackageManager());
                if(drawable == null) {
                    Bitmap icon_ = ((BitmapDrawable)wall.getResources().getDrawable(R.drawable.icon)).getBitmap();
                    icon = Bitmap.createScaledBitmap(icon_, 36, 36, true);
                }
                else {
                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    // An opaque drawable gets RGB_565 to save memory; others keep alpha with ARGB_8888.
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() == PixelFormat.OPAQUE ? android.graphics.Bitmap.Config.RGB_565 : android.graphics.Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Bounds must match the bitmap so the drawable fills it; a drawable with empty
                    // bounds draws nothing.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                    // The matrix scales the rendered bitmap toward 36x36, e.g. a 72x48 icon gets
                    // factors 0.5 and 0.75; the final createScaledBitmap then forces exactly 36x36
                    // whatever size the matrix step yields.
                    Matrix matrix = new Matrix();
                    matrix.postScale(36f / w, 36f / h);
                    Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                    icon = Bitmap.createScaledBitmap(b, 36, 36, true);
                }
            }
        }
        
        return icon;
    }
}
