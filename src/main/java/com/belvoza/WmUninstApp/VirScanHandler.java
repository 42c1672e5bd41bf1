/*
 * Updates the virus scan screen from scan messages: code 1 reports progress, code 0 reports the
 * final result.
 */
package com.belvoza.WmUninstApp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class VirScanHandler extends Handler {
    final CVirScan scan;
    
    VirScanHandler(CVirScan vs) {
        super();
        scan = vs;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 0:
                scan.progressTextView.setText("共扫描"+String.valueOf(scan.virusEntries.size())+"个文件");
                scan.statusTextView.setText("发现木马:"+String.valueOf(scan.foundCount)+"个");
                // With no finds a finish dialog is shown; the virus list is refreshed either way.
                if(scan.foundCount <= 0) {
                    AlertDialog.Builder builder  = new AlertDialog.Builder(scan);
                    builder.setTitle("扫描结束");
                    builder.setMessage("报告:未发现木马!\n\n建议您多升级我们的软件,\n以获得最新的木马查杀能力.");
                    builder.setPositiveButton("确定", new FinishDialogListener(this));
                    builder.show();
                }
                scan.updateVirusList();
                break;
            case 1:
                scan.statusTextView.setText("扫描:"+scan.currentVirusName);
                // Skips the percentage for an empty entry list, which would divide by zero.
                // Example: currentIndex 50 of 200 entries gives 25.0, shown as " 25%" since %3.0f
                // pads to three characters.
                if(scan.virusEntries.size() > 0) {
                    float f = ((float)(scan.currentIndex) / scan.virusEntries.size()) * 100;
                    scan.progressTextView.setText("已完成:"+String.format("%3.0f%%",f));
                }
                break;
            default:
                break;
        }
    }
}
