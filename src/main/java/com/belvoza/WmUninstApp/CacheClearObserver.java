/*
 * Binder callback for a package data removal that wakes the cleaner's handler with message 1 when
 * the removal finishes.
 */
package com.belvoza.WmUninstApp;

import android.content.pm.IPackageDataObserver;

final class CacheClearObserver extends IPackageDataObserver.Stub {
    private CacheCleaner host;
    
    CacheClearObserver(CacheCleaner cleaner) {
        host = cleaner;
    }
    
    @Override
    public final void onRemoveCompleted(String packageName, boolean succeeded) {
        // Sent regardless of succeeded.
        host.cleaner.cleanHandler.sendEmptyMessage(1);
    }
}
