/*
 * Background worker that stops each process named in CMemDefrag.killCandidates, then signals
 * defragDoneHandler with message 0.
 */
package com.belvoza.WmUninstApp;

import android.app.ActivityManager;

final class KillProcessesThread extends Thread {
    private CMemDefrag defrag;
    
    KillProcessesThread(CMemDefrag defrag) {
        this.defrag = defrag;
    }
    
    @Override
    public final void run() {
        ActivityManager actManager = 
            (ActivityManager)defrag.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // The shared static list is read directly, and its size is checked again on each pass.
        for (int i=0; i<CMemDefrag.killCandidates.size(); i++) {
            
            String fullKillCandidate = CMemDefrag.killCandidates.get(i);
            String killCandidate = fullKillCandidate;
            // A name like com.example:remote keeps only com.example, the package part before the
            // colon; a colon at position 0 leaves the name whole.
            int delimPos = fullKillCandidate.indexOf(":");
            if(delimPos > 0) killCandidate = fullKillCandidate.substring(0, delimPos);
            actManager.killBackgroundProcesses(killCandidate);
            actManager.restartPackage(killCandidate);
        }
        defrag.defragDoneHandler.sendEmptyMessage(0);
    }
}
