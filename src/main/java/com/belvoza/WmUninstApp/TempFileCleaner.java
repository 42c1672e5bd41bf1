/*
 * Finds and removes temp files on external storage for CCleanClass. collectJunkFiles must run
 * before deleteJunkFiles, which walks the list it builds and updates the cleaner's
 * sdCardJunkCount.
 */
package com.belvoza.WmUninstApp;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects every file under external storage, then keeps the ones whose name ends with a temp
 * extension.
 */
final class TempFileCleaner {
    private CCleanClass cleaner;
    private List allFiles;
    private List junkFiles;
    /**
     * Loop counter for the filter pass in collectJunkFiles, kept as a field.
     */
    private int index;
    
    TempFileCleaner(CCleanClass cc) {
        cleaner = cc;
        index = 0;
        allFiles = null;
        junkFiles = null;
    }
    
    /**
     * Recursively adds every regular file path beneath path to allFiles; a path that cannot be
     * listed yields null and is skipped.
     */
    private void scanDirectory(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if(files != null) {
            for(int i = 0; i < files.length; i++) {
                if(files[i].isDirectory())
                    scanDirectory(files[i].getAbsolutePath());
                else
                    allFiles.add(files[i].getAbsolutePath());
            }
        }
    }
    
    public final void deleteJunkFiles() {
        // The count is reset and then raised once per listed path, whether or not that delete
        // succeeds.
        cleaner.sdCardJunkCount = 0;        
        for(int i = 0; i < junkFiles.size(); i++) {
            File file = new File((String)junkFiles.get(i));
            file.delete();
            cleaner.sdCardJunkCount++;
        }
    }
    
    public final void collectJunkFiles() {
        String[] tmpExt = {".tmp",".~tmp",".temp",".tmp~"};
        String rootPath = Environment.getExternalStorageDirectory().getPath();
        boolean isJunk;
        
        //clear file list
        if(allFiles != null) {
            allFiles.clear();
            allFiles = null;
        }
        // Fresh lists on every call, so a rescan never mixes in paths from an earlier run.
        allFiles = new ArrayList();
        
        //clear junk file list
        if(junkFiles != null) {
            junkFiles.clear();
            junkFiles = null;
        }
        junkFiles = new ArrayList();
        
        if(rootPath != null) {
            //collect all files
            scanDirectory(rootPath);
            for(index = 0; index < allFiles.size(); index++) {
                isJunk = false;
                for(int i = 0; i < tmpExt.length; i++) {
                    // Matching is by case-sensitive suffix, e.g. cache.tmp and a.tmp~ match but
                    // cache.TMP does not.
                    if(((String)allFiles.get(index)).endsWith(tmpExt[i])) {
                        isJunk = true;
                        break;
                    }
                }
                if(isJunk == true) {
                    junkFiles.add((String)allFiles.get(index));
                }
            }
        }
    }
}
