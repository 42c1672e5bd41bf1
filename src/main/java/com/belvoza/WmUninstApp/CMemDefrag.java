/*
 * Estimates how much memory can be reclaimed and reports available memory against the device
 * total. refreshProcessLists rebuilds the static process, task and service lists. It picks as kill
 * candidates the non-system user processes that host no running service or task, and sums their
 * memory into freedKb. showPreview and showDefragResult then turn freedKb and readMemInfo's
 * figures into text and a progress bar. onCreate and startDefrag each open a non-cancelable
 * progress dialog in progressDialog and hand this activity to a worker thread; the lists are
 * static, so every instance shares them.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 内存整理
 * 
 */
public class CMemDefrag extends Activity {
	private TextView availMemView;

	private TextView resultView;

	private ProgressBar memProgressBar;

	private Button defragButton;
	ProgressDialog progressDialog;
	/**
	 * Summed memory of the kill candidates in kB as parsed from MemoryCalculator;
	 * refreshProcessLists resets it to 0 before summing.
	 */
	private int freedKb = 0;
	/**
	 * Available memory as a percentage of MemTotal, truncated to int for the progress bar; it
	 * keeps its last value when meminfo yields no usable total.
	 */
	private double freePercent = 0;
	/**
	 * Available memory in whole MB from ActivityManager; totalKb holds MemTotal in kB as read from
	 * /proc/meminfo.
	 */
	private double availMb = 0;
	private double totalKb = 0;
	// 程序列表
	private static List runningProcesses = null;
	// 任务列表
	private static List runningTasks = null;
	// 服务列表
	private static List runningServices = null;
	// 用户进程名列表
	private static List userProcessNames = null;
	// 服务进程名单
	private static List serviceProcessNames = null;
	// 任务包名单
	private static List taskPackageNames = null;
	// 查杀进程名单
	static List<String> killCandidates = null;

	Handler uiHandler = new DefragResultHandler(this);
	Handler defragDoneHandler = new DelayedDismissHandler(this);
	private View.OnClickListener defragClickListener = new MemDefragClickListener(this);

	/**
	 * 读取内存情况
	 */
	private void readMemInfo(Context mContext) {
		try {
			StringBuffer sb = new StringBuffer();
			ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			// 执行的语句
			ShellCommandRunner sh = new ShellCommandRunner();
			// Reads /proc/meminfo through a shell command; only an IOException from the runner is
			// caught here.
			String cmd[] = { "/system/bin/cat", "/proc/meminfo" };
			String path = "/system/bin/";
			// 读取到的数据
			String ret = sh.runCommand(cmd, path);
			String memall = "";
			String txtmem = ret;
			String txtStopText = "Active(anon)";
			int txtstop = txtmem.indexOf(txtStopText);
			// Keeps only the text before the Active(anon) line; if the marker is missing or sits
			// at position 0, the whole output is used.
			if (txtstop > 0) {
				txtmem = txtmem.substring(0, txtstop);
			}
			txtmem = txtmem.replace("MemTotal", "所有内存");
			txtmem = txtmem.replace("MemFree", "可用内存");
			String nInitText = "可用内存";
			// MemTotal is the line before MemFree in /proc/meminfo, so everything before the
			// relabelled MemFree is the MemTotal line; stripping its label, colon and kB leaves
			// the number.
			int nStart = txtmem.indexOf(nInitText);
			if (nStart > 0) {
				memall = txtmem.substring(0, nStart);
				memall = memall.replace("kB", "");
				memall = memall.replace("所有内存", "");
				memall = memall.replace(":", "");
				memall = memall.trim();
				// availMem is in bytes; shifting by 20 gives whole MB and drops the remainder
				// before the conversion to double.
				double freemem = mi.availMem >> 20;
				double thrmem = Double.parseDouble(memall);
				if (thrmem > 0) {
					// Percent free, with MemTotal converted from kB to MB: 2048000 kB is 2000 MB,
					// so 500 MB available gives 25.
					freePercent = freemem / (thrmem / 1024) * 100;
					availMb = freemem;
					totalKb = thrmem;
				}
			}
		} catch (IOException ex) {
		}
	}

	/**
	 * 在一个LIST中寻找指定字符串
	 * 
	 * @param toFind
	 * @param srcList
	 * @return
	 */
	private final static boolean isInList(String toFind, List srcList) {
		// Exact, case-sensitive match over every element; elements must be non-null Strings.
		for (int i = 0; i < srcList.size(); i++) {
			if (((String) srcList.get(i)).equals(toFind)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 刷新进程列表
	 */
	public final void refreshProcessLists() {
		AppPathFinder pk = new AppPathFinder(this, this);
		// 强度回收所有进程列表
		if (runningProcesses != null) {
			runningProcesses.clear();
			runningProcesses = null;
		}
		if (runningTasks != null) {
			runningTasks.clear();
			runningTasks = null;
		}
		if (runningServices != null) {
			runningServices.clear();
			runningServices = null;
		}
		if (killCandidates != null) {
			killCandidates.clear();
			killCandidates = null;
		}
		if (serviceProcessNames != null) {
			serviceProcessNames.clear();
			serviceProcessNames = null;
		}
		if (taskPackageNames != null) {
			taskPackageNames.clear();
			taskPackageNames = null;
		}
		if (userProcessNames != null) {
			userProcessNames.clear();
			userProcessNames = null;
		}
		// 重新实例化列表
		killCandidates = new ArrayList();
		serviceProcessNames = new ArrayList();
		taskPackageNames = new ArrayList();
		userProcessNames = new ArrayList();
		// Tasks and services are capped at 100 entries each by these ActivityManager queries.
		runningProcesses = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
		runningTasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(100);
		runningServices = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(100);
		// 读取用户进程
		for (int i = 0; i < runningProcesses.size(); i++) {
			// A process counts as a user process unless it is named system or its source dir
			// contains system/app; a process with no resolvable source dir is treated as a user
			// process.
			String sPackage = pk.getSourceDir(((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).processName);
			if (!((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).processName.equals("system")) {
				if (sPackage != null) {
					if (sPackage.indexOf("system/app") < 0) {
						userProcessNames.add(((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).processName);
					}
				} else {
					userProcessNames.add(((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).processName);
				}
			}
		}
		// 读入任务进程
		for (int i = 0; i < runningTasks.size(); i++) {
			// 获取包名
			String taskPackage = "";
			// baseActivity prints as ComponentInfo{package/class}; removing the wrapper and
			// cutting at the slash leaves the package, so com.example/.Main gives com.example.
			String strAct = ((ActivityManager.RunningTaskInfo) runningTasks.get(i)).baseActivity.toString();
			strAct = strAct.replace("ComponentInfo{", "");
			strAct = strAct.replace("}", "");
			int gpos = strAct.indexOf("/");
			if (gpos > 0) {
				taskPackage = strAct.substring(0, gpos);
				taskPackageNames.add(taskPackage);
			}
		}
		// 读入服务进程
		for (int i = 0; i < runningServices.size(); i++) {
			String packageName = ((ActivityManager.RunningServiceInfo) runningServices.get(i)).process;
			if (!packageName.equals("system")) {
				serviceProcessNames.add(packageName);
			}
		}
		// A user process becomes a kill candidate only if its full name matches no service process
		// and no task package; a name like com.example:remote is compared whole and never equals
		// the task package com.example.
		for (int i = 0; i < userProcessNames.size(); i++) { // 用户进程
			String pName = (String) userProcessNames.get(i);
			if (isInList(pName, serviceProcessNames) || isInList(pName, taskPackageNames)) {
			} else {
				killCandidates.add(pName);
			}
		}
		// 计算可释放的内存值
		MemoryCalculator mCal = new MemoryCalculator(this);
		mCal.calculate();
		freedKb = 0;
		// Removes K or k from each memory text and adds the number, so 1234K adds 1234; text that
		// is not a plain integer makes parseInt throw.
		for (int i = 0; i < killCandidates.size(); i++) {
			String ss = mCal.getMemoryKb((String) killCandidates.get(i));
			ss = ss.replace("K", "");
			ss = ss.replace("k", "");
			freedKb = freedKb + Integer.parseInt(ss);
		}
	}

	/**
	 * 显示内存整理结果
	 */
	final void showDefragResult() {
		// Leaves the previous result text untouched when nothing was freed; freedKb / 1024 is
		// integer division, so 5000 kB shows as 4 MB.
		if (freedKb > 0) {
			resultView.setText("整理完成,已释放:" + String.valueOf(freedKb / 1024) + "MB 内存");
		}
		// 读取内存信息
		readMemInfo(CMemDefrag.this);
		// 设置文本内容及进度条
		String infoText = String.format("可用内存: %3.0f MB", availMb);
		// %3.0f rounds availMb to whole MB; these view updates must run on the UI thread.
		availMemView.setText(infoText);
		memProgressBar.setProgress((int) freePercent);
	}

	/**
	 * 显示内存整理预览结果
	 */
	final void showPreview() {
		// Same layout as showDefragResult, but always sets the result text, advising against a
		// cleanup when freedKb is 0 or less.
		if (freedKb > 0) {
			resultView.setText("预期:可以整理并释放" + String.valueOf(freedKb / 1024) + "MB 内存");
		} else {
			resultView.setText("建议:不必整理内存!");
		}
		// 读取内存信息
		readMemInfo(CMemDefrag.this);
		// 设置文本内容及进度条
		String infoText = String.format("可用内存: %3.0f MB", availMb);
		availMemView.setText(infoText);
		memProgressBar.setProgress((int) freePercent);
	}

	/**
	 * 整理内存
	 */
	public final void startDefrag() {
		// Indeterminate and non-cancelable, so the dialog stays up until code outside this method
		// dismisses it.
		progressDialog = ProgressDialog.show(this, "", "正在整理内存...", true, false);
		KillProcessesThread kill = new KillProcessesThread(CMemDefrag.this);
		kill.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memorydefrag);
		setTitle("内存整理");
		availMemView = (TextView) findViewById(R.id.memTextView01);
		resultView = (TextView) findViewById(R.id.memTextView02);
		resultView.setMovementMethod(ScrollingMovementMethod.getInstance());
		memProgressBar = (ProgressBar) findViewById(R.id.mem_progress_1);
		defragButton = (Button) findViewById(R.id.memdefragbtn);
		defragButton.setOnClickListener(defragClickListener);

		// 启动子线程刷新
		progressDialog = ProgressDialog.show(CMemDefrag.this, "", "正在计算内存相关信息...", true, false);
		// The views are bound above before the worker starts, and the non-cancelable dialog blocks
		// input until it is dismissed.
		MemDefragThread defrag = new MemDefragThread(CMemDefrag.this);
		defrag.start();
	}
}
