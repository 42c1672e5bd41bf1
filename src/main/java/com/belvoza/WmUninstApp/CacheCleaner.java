/*
 * Holds the CCleanClass activity so CleanTaskHandler can reach it through cacheCleaner or
 * browserCleaner.
 */
package com.belvoza.WmUninstApp;

public final class CacheCleaner {
    final CCleanClass cleaner;
    
    public CacheCleaner(CCleanClass cc) {
        cleaner = cc;
    }
}
