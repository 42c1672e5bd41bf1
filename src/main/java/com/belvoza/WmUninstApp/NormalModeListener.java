/*
 * When the normal-mode dialog is confirmed, turns back on the devices whose entries are ticked in
 * the shared checkedItems array, then shows a toast. Index 0 is Wi-Fi, 1 is Bluetooth and 2 is
 * mobile data.
 */
package com.belvoza.WmUninstApp;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.widget.Toast;

final class NormalModeListener implements DialogInterface.OnClickListener
{
	private PowerModeClickListener owner;

	NormalModeListener(PowerModeClickListener owner)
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
			// A null Wi-Fi service is skipped rather than dereferenced.
			if (wifimanage != null)
				wifimanage.setWifiEnabled(true);
		}
		if (owner.powerManager.checkedItems[1])
		{
			BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
			// A null adapter means the device has no Bluetooth. enable() is only called when
			// Bluetooth is currently off.
			if (ba != null)
			{
				if (!ba.isEnabled())
					ba.enable();
			}
		}
		if (owner.powerManager.checkedItems[2])
		{
			//移动流量
			owner.powerManager.setMobileDataEnabled(true);
		}
		
		Toast.makeText(owner.powerManager,"已进入正常模式,相关设备已启用...",Toast.LENGTH_SHORT).show();
		
	}

}
