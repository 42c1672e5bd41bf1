/*
 * Loads startup items off the UI thread, then signals loadHandler with code 0 once loading has
 * finished.
 */
package com.belvoza.WmUninstApp;

final class StartupLoaderThread extends Thread {
    private CStartupClass activity;
    
    StartupLoaderThread(CStartupClass activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {        
        activity.loadItems();
        activity.loadHandler.sendEmptyMessage(0);
    }
}
