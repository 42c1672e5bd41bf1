package com.belvoza.WmUninstApp;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens the power-save or normal-mode dialog for the matching button. Both dialogs share
 * CPowerManager.checkedItems with PowerChoiceListener. The positive button hands off to
 * PowerSaveConfirmListener or NormalModeListener, which read that array, and the negative button
 * only closes the dialog.
 */
final class PowerModeClickListener implements View.OnClickListener
{
	/**
	 * Package-private so both confirm listeners can reach the manager through this object.
	 */
	final CPowerManager powerManager;
	PowerModeClickListener(CPowerManager pm)
	{
		this.powerManager=pm;
	}

	@Override
	public void onClick(View v)
	{
		AlertDialog.Builder builder;
		int i;
		switch (v.getId())
		{
			case R.id.Power_save_btn:
			{
				// The array persists between dialogs, so it is reset to all true here. Without
				// this, boxes left unticked last time would start unticked.
				for (i=0;i<powerManager.checkedItems.length;i++)
					powerManager.checkedItems[i]=true;
				builder=new AlertDialog.Builder(powerManager);
				builder.setTitle("节电模式");
				builder.setMultiChoiceItems(powerManager.closeLabels, powerManager.checkedItems, powerManager.multiChoiceListener);
				builder.setPositiveButton("确定", new PowerSaveConfirmListener(this));
				builder.setNegativeButton("取消", null);
				builder.create().show();
				break;
			}
			case R.id.Power_Normal_btn:
			{
				for (i=0;i<powerManager.checkedItems.length;i++)
					powerManager.checkedItems[i]=true;
				builder=new AlertDialog.Builder(powerManager);
				builder.setTitle("正常模式");
				builder.setMultiChoiceItems(powerManager.openLabels, powerManager.checkedItems, powerManager.multiChoiceListener);
				builder.setPositiveButton("确定", new NormalModeListener(this));
				builder.setNegativeButton("取消", null);
				builder.create().show();
				break;
			}
		}
	}
}
