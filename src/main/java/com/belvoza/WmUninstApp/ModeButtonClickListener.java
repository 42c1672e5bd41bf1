/*
 * Switches the screen between installed apps and backups. Each button starts the matching load and
 * sets mode, which later row taps and broadcasts read.
 */
package com.belvoza.WmUninstApp;

import android.view.View;

final class ModeButtonClickListener  implements View.OnClickListener {
	private UninstClass activity;
    ModeButtonClickListener(UninstClass activity) {
		  this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.appbt:{
			// loadApps only starts a background load, so mode is already 1 by the time the list
			// refreshes.
			activity.loadApps();
			activity.mode=1;
			break;}
		case R.id.hdelbt:{
			activity.loadBackups();
			activity.mode=2;
			break;
		}
		}
	}

}
