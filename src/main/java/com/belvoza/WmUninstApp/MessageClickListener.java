/*
 * Posts an empty message to the cleaner's updateHandler, using the clicked view's id as the
 * message's what code.
 */
package com.belvoza.WmUninstApp;

import android.view.View;

final class MessageClickListener implements View.OnClickListener
{
	private JunkListAdapter owner;

	MessageClickListener(JunkListAdapter	adapter)
	{
		this.owner=adapter;
	}
	@Override
	public void onClick(View v)
	{
		int flag = v.getId();
		owner.cleaner.updateHandler.sendEmptyMessage(flag);
	}

}
