/*
 * Click handler for the process screen's filter button: it flips whether system processes are
 * listed, relabels the button, then reloads the list in the background.
 */
package com.belvoza.WmUninstApp;

import android.view.View;

final class HideSysProcClickListener implements View.OnClickListener {
    private CProcessView view;
    
    HideSysProcClickListener(CProcessView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(final View clicked) {
        // Only the hidesysprocbtn id acts; clicks from other views do nothing.
        switch(clicked.getId()) {
            case R.id.hidesysprocbtn:
                // Toggles the filter, and the button text names the processes now listed.
                view.showSystemProcesses = !view.showSystemProcesses;
                if(view.showSystemProcesses)
                    view.hideSystemButton.setText("显示所有进程");
                else
                    view.hideSystemButton.setText("隐藏系统进程");
                
                // Runs after the flag flips, so the reload sees the new setting.
                view.refreshAsync();
                break;
        }
    }
}
