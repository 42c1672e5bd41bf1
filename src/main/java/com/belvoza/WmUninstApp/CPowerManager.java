/*
 * Shows battery status and lets the user switch between power modes. onCreate binds the views and
 * gives both mode buttons the same PowerModeClickListener. It also registers BatteryReceiver for
 * the sticky ACTION_BATTERY_CHANGED broadcast, which onDestroy unregisters; the text fields and
 * views are package-private and reachable by those helper classes. checkedItems, closeLabels and
 * openLabels are parallel four-entry arrays for WIFI, Bluetooth, 3G and GPS used with the
 * multi-choice listener. setMobileDataEnabled toggles mobile data through reflection.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * 电池信息
 * 
 */
public class CPowerManager extends Activity {
	TextView batteryView;
	TextView batteryDetailView;
	private Button saveButton;
	private Button normalButton;
	String voltageText;
	String temperatureText;
	String statusText;
	String healthText;
	String batteryInfo;
	String levelText;
	/**
	 * All four options start checked; index i here lines up with index i in both label arrays.
	 */
	boolean[] checkedItems = { true, true, true, true };
	String[] closeLabels = new String[] { "关闭 WIFI", "关闭 蓝牙", "关闭 3G网络", "关闭 GPS" };
	String[] openLabels = new String[] { "开启 WIFI", "开启 蓝牙", "开启 3G网络", "开启 GPS" };
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener = new PowerChoiceListener(
			CPowerManager.this);
	private View.OnClickListener buttonListener = new PowerModeClickListener(
			CPowerManager.this);
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(CPowerManager.this);

	/**
	 * 关闭或启用 移动数据
	 * 
	 * @param enabled
	 * @return
	 */
	public final boolean setMobileDataEnabled(boolean enabled) {
		// True only when both reflective calls return without an exception; it does not confirm
		// that the data state actually changed.
		boolean mobileDataEnabled = false; // 判断是否设置成功
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		try {
			// 获得方法getITelephony
			Method getITelephonyMethod = tm.getClass().getDeclaredMethod("getITelephony");
			// 将私有方法设置为公用
			getITelephonyMethod.setAccessible(true);
			// Invokes the telephony manager's non-public getITelephony to reach the underlying
			// telephony service object, on which enableDataConnectivity or disableDataConnectivity
			// is looked up by name.
			Object iTelephony = getITelephonyMethod.invoke(tm);
			// 调用enableDataConnectivity或disableDataConnectivity方法
			iTelephony.getClass()
					.getMethod((enabled ? "enable" : "disable") + "DataConnectivity")
					.invoke(iTelephony);
			mobileDataEnabled = true;
		} catch (Exception e) {
		}
		return mobileDataEnabled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.power);
		setTitle("电池状态");
		batteryView = (TextView) findViewById(R.id.Power_TextView01);
		batteryDetailView = (TextView) findViewById(R.id.Power_TextView02);
		batteryDetailView.setMovementMethod(ScrollingMovementMethod.getInstance());
		saveButton = (Button) findViewById(R.id.Power_save_btn);
		saveButton.setOnClickListener(buttonListener);
		normalButton = (Button) findViewById(R.id.Power_Normal_btn);
		normalButton.setOnClickListener(buttonListener);
		// 注册电池状态接收器
		registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate and runs before super.onDestroy.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}
}
