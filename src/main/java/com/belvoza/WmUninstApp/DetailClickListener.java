/*
 * Turns a click into a LISTVIEW_BTN_CLICKED broadcast, sent through the adapter's activity, whose
 * status extra is the clicked view's id.
 */
package com.belvoza.WmUninstApp;

import android.content.Intent;
import android.view.View;

final class DetailClickListener implements View.OnClickListener
{
	private AppListAdapter owner;

	DetailClickListener(AppListAdapter adapter)
	{
		this.owner = adapter;
	}

	@Override
	public void onClick(View v)
	{
		int i = v.getId();
		// 发送广播
		Intent intent = new Intent("LISTVIEW_BTN_CLICKED");
    	intent.putExtra("status",i);
    	owner.activity.sendBroadcast(intent);
	}

}
