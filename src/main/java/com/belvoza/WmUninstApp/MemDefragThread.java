/*
 * Background worker that refreshes CMemDefrag's process lists, then sends message 0 to uiHandler.
 */
package com.belvoza.WmUninstApp;

final class MemDefragThread extends Thread {
    private CMemDefrag defrag;
    
    MemDefragThread(CMemDefrag defrag) {
        this.defrag = defrag;
    }
    
    @Override
    public final void run() {
        defrag.refreshProcessLists();
        defrag.uiHandler.sendEmptyMessage(0);
    }
}
