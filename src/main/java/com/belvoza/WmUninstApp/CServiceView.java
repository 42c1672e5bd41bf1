/*
 * Lists running services that do not belong to apps under system/app, each with icon, process, pid
 * and component name. onCreate registers ServiceMessReceiver for KILLSERVICE_BTN_CLICKED
 * broadcasts, then calls loadServices and updateList synchronously on the UI thread. The receiver
 * reads serviceItems and repeats the same two calls after stopping a package, so serviceItems is
 * the state shared by this activity, the receiver and the list adapter.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务管理
 *
 */
public class CServiceView extends Activity {
	/**
	 * Upper bound passed to getRunningServices.
	 */
	private int maxServices = 100;
	private List runningServices = null;
	List serviceItems;
	private ListView serviceList;
	private TextView countView;
	private ServiceMessReceiver killReceiver;
	private int selectedIndex = 0;

	/**
	 * 刷新进程列表
	 */
	public final boolean loadServices() {
		ServiceAppLookup pk = new ServiceAppLookup(this, this);
		// 从系统获取运行的服务
		if (runningServices != null) {
			runningServices.clear();
		}
		runningServices = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
				.getRunningServices(maxServices);
		// 计算有多少个服务
		int pNum = runningServices.size();
		// 循环添加所有服务
		if (serviceItems != null) {
			serviceItems.clear();
		}
		serviceItems = new ArrayList();
		for (int i = 0; i < pNum; i++) {
			ServiceItem ps = new ServiceItem(this);
			// 进程名
			String sPackage = ((ActivityManager.RunningServiceInfo) runningServices
					.get(i)).process;
			// Strips a :suffix so the process name resolves to its package, so com.example:sync
			// becomes com.example.
			int psin = sPackage.indexOf(":");
			if (psin > 0) {
				sPackage = sPackage.substring(0, psin);
			}
			// 过滤掉系统服务
			boolean found = false;
			// Services whose app source dir contains system/app are skipped; an unresolved path
			// keeps the service in the list.
			String sPath = pk.findSourceDirByProcessName(sPackage);
			if (sPath != null) {
				if (sPath.indexOf("system/app") >= 0) {
					found = true;
				}
			}
			if (!found) {
				ps.packageName = sPackage;
				// type receives the service's pid, not a description.
				ps.type = ((ActivityManager.RunningServiceInfo) runningServices
						.get(i)).pid;
				// 读取图标
				Bitmap mBitmap;
				BitmapDrawable bd;
				if (sPackage != null) {
					ApplicationInfo appInfo = pk.findAppByProcessName(sPackage);
					if (appInfo != null) {
						Drawable d = appInfo.loadIcon(pk.serviceView
								.getPackageManager());
						if (d != null) {
							// Same rendering as the process view: draw at intrinsic size, use
							// ARGB_8888 for non-opaque icons, then scale to a 36x36 bitmap.
							int w = d.getIntrinsicWidth();
							int h = d.getIntrinsicHeight();
							Bitmap.Config opad;
							if (d.getOpacity() != PixelFormat.OPAQUE) {
								opad = Bitmap.Config.ARGB_8888;
							} else {
								opad = Bitmap.Config.RGB_565;
							}
							Bitmap output = Bitmap.createBitmap(w, h, opad);
							Canvas canvas = new Canvas(output);
							d.setBounds(0, 0, w, h);
							d.draw(canvas);
							// 计算缩放范围
							int newWidth = 36;
							int newHeight = 36;
							// calculate the scale
							float scaleWidth = ((float) newWidth) / w;
							float scaleHeight = ((float) newHeight) / h;
							// 截取
							Matrix matrix = new Matrix();
							matrix.postScale(scaleWidth, scaleHeight);
							Bitmap newbm = Bitmap.createBitmap(output, 0, 0, w,
									h, matrix, true);
							mBitmap = Bitmap.createScaledBitmap(newbm, 36, 36,
									true);
						} else {
							// Falls back to the processbtn resource when the app yields no icon
							// drawable.
							bd = (BitmapDrawable) pk.serviceView.getResources()
									.getDrawable(R.drawable.processbtn);
							mBitmap = Bitmap.createScaledBitmap(bd.getBitmap(),
									36, 36, true);
						}
					} else {
						mBitmap = null;
					}
				} else {
					mBitmap = null;
				}
				ps.icon = mBitmap;
				// 进程描述
				ps.description = "所属进程:"
						+ ((ActivityManager.RunningServiceInfo) runningServices
								.get(i)).process
						+ "("
						+ String.valueOf(((ActivityManager.RunningServiceInfo) runningServices
								.get(i)).pid) + ")";
				// ComponentName prints as ComponentInfo{package/class}; removing the wrapper
				// leaves package/class.
				ps.name = ((ActivityManager.RunningServiceInfo) runningServices
						.get(i)).service.toString();
				ps.name = ps.name.replace("ComponentInfo{", "");
				ps.name = ps.name.replace("}", "");
				serviceItems.add(ps);
			}
		}
		return true;
	}

	/**
	 * 刷新进程列表
	 */
	public final void updateList() {
		// 清除之前的列表适配器
		serviceList.setAdapter(null);
		// The old adapter is detached first; with no items the count shows 0.
		if (serviceItems != null) {
			String pnumText = "后台服务数量:"
					+ String.valueOf(serviceItems.size());
			countView.setText(pnumText);
			ServiceListAdapter adapter = new ServiceListAdapter(
					CServiceView.this, CServiceView.this, serviceItems);
			serviceList.setAdapter(adapter);
		} else {
			countView.setText("后台服务数量:0");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceview);
		countView = (TextView) findViewById(R.id.servicenum);
		countView.setTextColor(Color.BLACK);
		// 获得ListView控件
		serviceList = (ListView) findViewById(R.id.servicelv);
		// 指示ListView中的项目,并不能够接收焦点
		serviceList.setItemsCanFocus(false);
		// 设置单选
		serviceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Registered before the first load, with the same sender permission as the process view.
		killReceiver = new ServiceMessReceiver(this);
		IntentFilter killfilter = new IntentFilter();
		killfilter.addAction("KILLSERVICE_BTN_CLICKED");
		// 注册消息接收器
		registerReceiver(killReceiver, killfilter, Main.BTN_CLICKED_PERMISSION, null);

		// Runs on the UI thread, so onCreate does not return until the whole list is built.
		loadServices();
		updateList();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(killReceiver);
		super.onDestroy();
	}
}
