/*
 * Click handler that starts CMemDefrag's defrag when memdefragbtn is clicked; clicks from views
 * with other ids are ignored.
 */
package com.belvoza.WmUninstApp;

import android.view.View;

final class MemDefragClickListener implements View.OnClickListener {
    private CMemDefrag defrag;
    
    MemDefragClickListener(CMemDefrag defrag) {
        this.defrag = defrag;
    }
    
    @Override
    public final void onClick(final View clicked) {
        switch(clicked.getId()) {
            case R.id.memdefragbtn:
                defrag.startDefrag();
                break;
        }
    }
}
