/*
 * Home screen: it builds an About dialog from the app label and version and attaches one shared
 * click listener to all eleven feature buttons. It also offers a short toast helper and a network
 * check.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * 主界面: 各功能按钮
 *
 */
public class Main extends Activity {
	// 列表按钮广播的接收权限, 只有本程序能发送
	static final String BTN_CLICKED_PERMISSION = "com.belvoza.WmUninstApp.permission.BTN_CLICKED";
	AlertDialog aboutDialog;
	private View.OnClickListener clickListener = new MainClickListener(this);

	final void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	final boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		PackageManager pm = getPackageManager();
		// If the package lookup fails this stays empty, and the dialog then shows 版本: with nothing
		// after it.
		String version = "";
		try {
			version = pm.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		aboutDialog = new AlertDialog.Builder(this).setTitle("关于")
				.setMessage(pm.getApplicationLabel(getApplicationInfo()) + "\n版本:" + version)
				.setPositiveButton("确定", null).create();
		int[] ids = { R.id.imageButtonMemory, R.id.imageButtonClean, R.id.imageButtonHdinfo,
				R.id.imageButtonXZ, R.id.imageButtonPower, R.id.imageButtonFire, R.id.imageButtonStartup,
				R.id.imageButtonProcess, R.id.imageButtonMore, R.id.imageButtonAbout, R.id.imageButtonWebMk };
		for (int i = 0; i < ids.length; i++) {
			// Each id must exist in the main layout, or findViewById returns null and this line
			// throws.
			findViewById(ids[i]).setOnClickListener(clickListener);
		}
	}
}
