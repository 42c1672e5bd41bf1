/*
 * Copies the bundled virinfo.db asset into a vidata directory on external storage in 8 KB chunks,
 * overwriting any file already there.
 */
package com.belvoza.WmUninstApp;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class VirusDbInstaller {
    /**
     * Computed once per instance when the field is initialized, from the external storage path at
     * that moment.
     */
    private final String vidataDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/vidata";
    private Context context;
    
    public VirusDbInstaller(Context c) {
        context = c;
    }

    /**
     * Any failure is swallowed after the streams opened so far are closed, so the caller cannot
     * tell whether the copy finished, and a partly written file may remain.
     */
    public final void copyVirusDb() {
        String filename;
        AssetManager assetManager = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        int dataLen = 0;
        
        try {
            filename = vidataDir+"/"+"virinfo.db";
            File file = new File(vidataDir);
            // mkdir creates only the last directory level, so the external storage root must
            // already exist.
            if(!file.exists())
                file.mkdir();
            assetManager = context.getAssets();
            inputStream = assetManager.open("virinfo.db");
            if(inputStream != null) {
                outputStream = new FileOutputStream(filename);
                byte[] buffer = new byte[8192];
                while(true) {
                    dataLen = inputStream.read(buffer);
                    // read returns -1 at end of stream; the loop also stops on a zero-length read.
                    if(dataLen <= 0)
                        break;
                    outputStream.write(buffer, 0, dataLen);
                }
                outputStream.close();
                inputStream.close();
            }
        }
        catch(Exception e) {
            // the streams opened so far are closed
            try {
                if(outputStream != null)
                    outputStream.close();
                if(inputStream != null)
                    inputStream.close();
            }
            catch(Exception e2) {}
        }
    }
}
