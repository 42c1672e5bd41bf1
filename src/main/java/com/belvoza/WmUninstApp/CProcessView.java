/*
 * Shows running app processes as a list with icon, label, pid, memory text and a user or system
 * description. refreshAsync opens a non-cancelable dialog and starts ProcessLoadThread with this
 * activity. loadProcesses builds processItems from ActivityManager and ProcessMemoryReader data,
 * and updateList binds them to the ListView. ProcessMessReceiver, registered for
 * KILLPROC_BTN_CLICKED broadcasts, reads processItems, progressDialog and uiHandler from this
 * activity, so those fields are shared with it.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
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
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程管理
 *
 */
public class CProcessView extends Activity {
	private ListView processList;
	private TextView countView;
	Button hideSystemButton;
	List processItems;
	/**
	 * When false, processes whose source dir contains system/app are left out; it is read on each
	 * loadProcesses call.
	 */
	boolean showSystemProcesses = false;
	ProgressDialog progressDialog;
	private ProcessMessReceiver killReceiver;
	/**
	 * Static, so every instance of this activity shares the last system snapshot.
	 */
	private static List runningProcesses = null;
	Handler uiHandler = new ProgressHandler(this);
	private View.OnClickListener clickListener = new HideSysProcClickListener(
			this);
	
	/**
	 * 刷新进程列表
	 */
	public final boolean loadProcesses() {
		// The memory snapshot is loaded once up front and then looked up by pid for each process.
		ProcessMemoryReader memReader = new ProcessMemoryReader(this);
		ProcessAppResolver pk = new ProcessAppResolver(this, this);
		memReader.load();
		// 从系统获取运行的进程
		if (runningProcesses != null) {
			runningProcesses.clear();
		}
		runningProcesses = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
				.getRunningAppProcesses();
		// 计算有多少个进程
		int pNum = runningProcesses.size();
		// 循环添加所有进程
		if (processItems != null) {
			processItems.clear();
		}
		// //初始实例化
		processItems = new ArrayList();
		for (int i = 0; i < pNum; i++) {
			ProcessInfo ps = new ProcessInfo(this);
			// 进程名
			String sPackage = ((ActivityManager.RunningAppProcessInfo) runningProcesses
					.get(i)).processName;
			// Drops a :suffix so the name resolves to its package, so com.example:remote becomes
			// com.example; a name starting with a colon is kept whole.
			int psin = sPackage.indexOf(":");
			if (psin > 0) {
				sPackage = sPackage.substring(0, psin);
			}
			ps.pid = ((ActivityManager.RunningAppProcessInfo) runningProcesses
					.get(i)).pid;
			ps.processId = "编号:"
					+ String
							.valueOf(((ActivityManager.RunningAppProcessInfo) runningProcesses
									.get(i)).pid);
			ps.packageName = sPackage;
			// 设置进程信息并添加到列表
			String memInfo = memReader
					.getMemoryText(((ActivityManager.RunningAppProcessInfo) runningProcesses
							.get(i)).pid);
			ps.info = memInfo;
			// 读取图标
			Bitmap mBitmap;
			BitmapDrawable bd;
			if (sPackage != null) {
				ApplicationInfo appInfo = pk.getAppInfoByProcess(sPackage);
				if (appInfo != null) {
					Drawable d = appInfo
							.loadIcon(pk.view.getPackageManager());
					if (d != null) {
						// The icon is drawn into a bitmap at its intrinsic size, with alpha only
						// when the drawable is not opaque, then scaled toward 36x36: a 72x72 icon
						// gets a factor of 0.5 on each axis.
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
						Bitmap newbm = Bitmap.createBitmap(output, 0, 0, w, h,
								matrix, true);
						// Forces exactly 36x36 whatever rounding the matrix scaling left.
						mBitmap = Bitmap.createScaledBitmap(newbm, 36, 36, true);
					} else {
						// Falls back to the processbtn resource when the app yields no icon
						// drawable; with no ApplicationInfo the bitmap stays null.
						bd = (BitmapDrawable) pk.view.getResources()
								.getDrawable(R.drawable.processbtn);
						mBitmap = Bitmap.createScaledBitmap(bd.getBitmap(), 36,
								36, true);
					}
				} else {
					mBitmap = null;
				}
			} else {
				mBitmap = null;
			}
			ps.icon = mBitmap;
			// 设置标题信息
			Drawable mTitleDrawable;
			if (sPackage == null) {
				mTitleDrawable = null;
			} else {
				// Looks the ApplicationInfo up again to keep the unscaled drawable next to the
				// bitmap.
				ApplicationInfo appInfo = pk.getAppInfoByProcess(sPackage);
				if (appInfo == null) {
					mTitleDrawable = null;
				} else {
					mTitleDrawable = appInfo
							.loadIcon(pk.view.getPackageManager());
				}
			}
			ps.iconDrawable = mTitleDrawable;
			String strTitle = pk.getLabelByProcess(sPackage);
			ps.title = strTitle;
			// 添加描述
			String sPath = pk.getPathByProcess(sPackage);
			// A process is treated as system only when its path is known and contains system/app;
			// with no path, type is left unset and the process is listed whatever
			// showSystemProcesses says.
			boolean isSystemProcess = false;
			if (sPath != null) {
				if (sPath.indexOf("system/app") >= 0) {
					isSystemProcess = true;
					ps.type = "描述:系统进程不可终止";
				} else {
					ps.type = "描述:用户进程";
				}
			}
			if (showSystemProcesses) {
				processItems.add(ps);
			} else {
				if (!isSystemProcess) {
					processItems.add(ps);
				}
			}
		}
		return true;
	}

	/**
	 * 刷新进程列表
	 */
	public final void updateList() {
		// 清除之前的列表适配器
		processList.setAdapter(null);
		// The old adapter is detached first; with no items the count reads 0 and no adapter is
		// set.
		if (processItems != null) {
			String pnumText = "进程数:" + String.valueOf(processItems.size());
			countView.setText(pnumText);
			processList.setAdapter(new ProcessListAdapter(CProcessView.this,
					CProcessView.this, processItems));
		} else {
			countView.setText("进程数:0");
		}
	}

	/**
	 * 异步加载所有进程
	 */
	public final void refreshAsync() {
		// Indeterminate and non-cancelable; it stays up until code outside this method dismisses
		// it.
		progressDialog = ProgressDialog.show(CProcessView.this, "",
				"正在获取进程相关信息...", true, false);
		ProcessLoadThread load = new ProcessLoadThread(CProcessView.this);
		load.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.processview);
		countView = (TextView) findViewById(R.id.processnum);
		countView.setTextColor(Color.BLACK);
		// 获得ListView控件
		processList = (ListView) findViewById(R.id.lvproc);
		// 指示ListView中的项目,并不能够接收焦点
		processList.setItemsCanFocus(false);
		// 设置单选
		processList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// 按扭
		hideSystemButton = (Button) findViewById(R.id.hidesysprocbtn);
		hideSystemButton.setOnClickListener(clickListener);
		// 默认隐藏系统进程
		showSystemProcesses = false;
		// 从系统获取运行的进程出来并线程开启计算构造适配器信息
		refreshAsync();

		// Only broadcasts from senders holding Main.BTN_CLICKED_PERMISSION are delivered; with a
		// null scheduler onReceive runs on the main thread, where it can touch views.
		killReceiver = new ProcessMessReceiver(CProcessView.this);
		IntentFilter killfilter = new IntentFilter();
		killfilter.addAction("KILLPROC_BTN_CLICKED");
		// 注册消息接收器
		registerReceiver(killReceiver, killfilter, Main.BTN_CLICKED_PERMISSION, null);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(killReceiver);
		super.onDestroy();
	}
}
