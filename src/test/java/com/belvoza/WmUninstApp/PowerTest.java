/*
 * Checks the battery screen CPowerManager: a battery broadcast must fill in the level and detail
 * texts, and the save and normal mode buttons must turn Wi-Fi and Bluetooth off and back on. Each
 * mode change needs a confirming dialog. chooseMode presses the mode button, accepts the dialog
 * and drains the main looper so the switch has happened before the asserts.
 */
package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PowerTest {
	private CPowerManager power;

	@Before
	public void start() {
		power = Robolectric.buildActivity(CPowerManager.class).setup().get();
	}

	private void chooseMode(int button) {
		power.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work the dialog's handler posted, so the radio state is
		// settled when the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void batteryBroadcastFillsLevelAndDetails() {
		// Level 37 of scale 50 gives 74 percent; voltage 3850 mV shows as 3.85; temperature 312 in
		// tenths of a degree shows as 31.2.
		power.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37)
				.putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_VOLTAGE, 3850)
				.putExtra("temperature", 312).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
		// The broadcast reaches the screen's receiver only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("电池电量:74%", ((TextView) power.findViewById(R.id.Power_TextView01)).getText().toString());
		assertEquals("当前电压V：3.85\n当前温度C：31.2\n使用状态:充电状态\n充电模式:USB充电\n健康状态:状态良好",
				((TextView) power.findViewById(R.id.Power_TextView02)).getText().toString());
	}

	@Test
	public void powerSaveSwitchesRadiosOffAndNormalModeBackOn() {
		WifiManager wifi = (WifiManager) power.getSystemService(Context.WIFI_SERVICE);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// Both radios are turned on first so that switching them off in save mode can be observed.
		wifi.setWifiEnabled(true);
		bluetooth.enable();
		chooseMode(R.id.Power_save_btn);
		assertFalse(wifi.isWifiEnabled());
		assertFalse(bluetooth.isEnabled());
		chooseMode(R.id.Power_Normal_btn);
		assertTrue(wifi.isWifiEnabled());
		assertTrue(bluetooth.isEnabled());
	}
}
