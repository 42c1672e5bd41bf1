/*
 * Background worker that runs the view's loadProcesses, then sends message 0 to uiHandler.
 */
package com.belvoza.WmUninstApp;

final class ProcessLoadThread extends Thread {
    private CProcessView view;
    
    ProcessLoadThread(CProcessView view) {
        this.view = view;
    }
    
    @Override
    public final void run() {
        view.loadProcesses();
        view.uiHandler.sendEmptyMessage(0);
    }
}
