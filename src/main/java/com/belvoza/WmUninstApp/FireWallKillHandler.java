/*
 * Ends the app of the traffic row whose index arrives as message.what, then schedules a refresh of
 * the traffic stats. The index is read against the static CFireWall.trafficItems list, so it must
 * still point at the row that was clicked.
 */
package com.belvoza.WmUninstApp;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FireWallKillHandler extends Handler {
    private CFireWall wall;
    
    FireWallKillHandler(CFireWall w) {
        super();
        wall = w;
    }

    @Override
    public final void handleMessage(Message message) {
        int id = message.what;
        Toast.makeText(wall, "正在结束:"+((FireWallItem)CFireWall.trafficItems.get(id)).processName, Toast.LENGTH_SHORT).show();
        ActivityManager activityManager = (ActivityManager)wall.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(((FireWallItem)CFireWall.trafficItems.get(id)).processName);
        activityManager.restartPackage(((FireWallItem)CFireWall.trafficItems.get(id)).processName);
        // Rereads stats three seconds later, once the app has ended, without holding the UI thread.
        postDelayed(new Runnable() {
            public void run() {
                // The summary is emptied before collectTrafficStats refills it and updateView
                // redraws.
                wall.trafficSummary = "";
                wall.collectTrafficStats();
                wall.updateView();
            }
        }, 3000);
    }
}
