package com.belvoza.WmUninstApp;

import app.packageobserver.PackageDataObserverStub;

final class HandlerPostTask extends PackageDataObserverStub {
    private CacheCleaner host;
    
    HandlerPostTask(CacheCleaner cleaner) {
        host = cleaner;
    }
    
    @Override
    public final void onRemoveCompleted() {
        // Called when the cache removal finishes; message 1 tells the clean handler that the clear
        // is done.
        host.cleaner.cleanHandler.sendEmptyMessage(1);
    }
}
