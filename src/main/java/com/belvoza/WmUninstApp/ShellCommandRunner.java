/*
 * Runs an external command and returns its stdout and stderr merged into one string.
 */
package com.belvoza.WmUninstApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class ShellCommandRunner {
    /**
     * Synchronized, so calls on one instance run one at a time. A process is started only when
     * directory is non-null; otherwise the result stays at its initial value. Any exception is
     * printed and whatever output was read so far is returned.
     */
    public final synchronized String runCommand(String[] command, String directory) throws IOException {
        String data = "";
        InputStream input = null;
        
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(command);
            if(directory != null) {
                processBuilder.directory(new File(directory));
                processBuilder.redirectErrorStream(true);
                input = processBuilder.start().getInputStream();
                byte[] buffer = new byte[1024];
                int len;

                while((len = input.read(buffer)) != -1) {
                    data += new String(buffer, 0, len);
                }
            }
            if(input != null) {
                input.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return data;
    }
}
