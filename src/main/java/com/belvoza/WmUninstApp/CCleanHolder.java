/*
 * Holds one final CCleanClass reference for others to read.
 */
package com.belvoza.WmUninstApp;

final class CCleanHolder {
    final CCleanClass cleaner;
    
    CCleanHolder(CCleanClass cleaner) {
        this.cleaner = cleaner;
    }
}
