/*
 * Turns a row-button click into a LISTVIEW_BTN_CLICKED broadcast whose status extra is the
 * button's view id. MessReceiver maps that id back to a list position.
 */
package com.belvoza.WmUninstApp;

import android.content.Intent;
import android.view.View;

final class BroadcastClickListener implements View.OnClickListener {

	private UninstallListAdapter adapter;
BroadcastClickListener(UninstallListAdapter adapter){
		this.adapter=adapter;
} 

 
	public final void onClick(View view) {
		int id= view.getId();
		Intent intent=new Intent("LISTVIEW_BTN_CLICKED");
		intent.putExtra("status", id);
		this.adapter.view.sendBroadcast(intent);
	}
}
