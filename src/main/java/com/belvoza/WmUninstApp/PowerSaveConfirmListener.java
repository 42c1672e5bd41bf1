/*
 * When the power-save dialog is confirmed, switches off the devices ticked in checkedItems, then
 * shows a toast. Index 0 is Wi-Fi, 1 is Bluetooth and 2 is mobile data.
 */
package com.belvoza.WmUninstApp;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.widget.Toast;

final class PowerSaveConfirmListener implements DialogInterface.OnClickListener
{
	private PowerModeClickListener owner;

	PowerSaveConfirmListener(PowerModeClickListener owner)
	{
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (owner.powerManager.checkedItems[0])
		{
			WifiManager wifimanage;
			wifimanage = (WifiManager)owner.powerManager.getSystemService(Context.WIFI_SERVICE);
			// setWifiEnabled(false) is called even when Wi-Fi is already off; only a null service
			// is skipped.
			if (wifimanage != null)
				wifimanage.setWifiEnabled(false);
		}
		if (owner.powerManager.checkedItems[1])
		{
			BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
			if (ba != null)
			{
				// disable() is called only while Bluetooth is on, and not at all when there is no
				// adapter.
				if (ba.isEnabled())
					ba.disable();
			}
		}
		if (owner.powerManager.checkedItems[2])
		{
			//移动流量
			owner.powerManager.setMobileDataEnabled(false);
		}
		
		Toast.makeText(owner.powerManager,"已进入节电模式,一些耗电设备已关闭...",Toast.LENGTH_SHORT).show();
		
	}

}
