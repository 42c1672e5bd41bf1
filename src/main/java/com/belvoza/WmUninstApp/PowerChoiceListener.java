/*
 * Copies each tick change in the multi-choice dialog into checkedItems at the same index, where
 * the confirm listeners later read it.
 */
package com.belvoza.WmUninstApp;

import android.content.DialogInterface;

final class PowerChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
	private CPowerManager powerManager;
	PowerChoiceListener(CPowerManager pm)
	{
		this.powerManager=pm;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		powerManager.checkedItems[which]=isChecked;		
	}
}
