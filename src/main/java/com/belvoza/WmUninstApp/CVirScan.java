/*
 * Runs the trojan-scan screen. onCreate copies in the virus database, opens a helper on it and
 * starts a scan thread. loadScanListData fills virusEntries with one entry per installed app.
 * foundViruses, which updateVirusList shows, holds what the scan finds. The handlers and the
 * current name, package and index fields are shared by the scan steps.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 木马扫描
 *
 */
public class CVirScan extends Activity {
	TextView progressTextView;
	TextView statusTextView;
	private ListView listView;
	// 待扫描的程序
	List virusEntries = new ArrayList();
	// 发现的木马
	List foundViruses = new ArrayList();
	int foundCount = 0;
	String currentVirusName = "";
	String currentPackageName = "";
	int currentIndex = 0;
	VirusDatabaseHelper dbHelper;
	Handler uiHandler = new VirScanHandler(this);
	Handler uninstallHandler = new UninstallHandler(this);

	/**
	 * 读取所有已安装程序作为扫描对象
	 */
	final void loadScanListData() {
		// Results and their count are reset so a rescan starts empty.
		foundViruses.clear();
		foundCount = 0;
		virusEntries.clear();
		PackageManager pm = getPackageManager();
		List apps = pm.getInstalledApplications(0);
		for (int i = 0; i < apps.size(); i++) {
			ApplicationInfo app = (ApplicationInfo) apps.get(i);
			VirusEntry entry = new VirusEntry(this);
			entry.virusName = app.loadLabel(pm).toString();
			entry.packageName = app.packageName;
			entry.filePath = app.publicSourceDir;
			// File.length returns 0 when no file exists at that path.
			entry.size = (int) new File(app.publicSourceDir).length();
			entry.icon = IconLoader.rowIcon(app.loadIcon(pm));
			virusEntries.add(entry);
		}
	}

	final void updateVirusList() {
		listView.setAdapter(new VirusListAdapter(this, this, foundViruses));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virscan);
		setTitle("木马扫描");
		progressTextView = (TextView) findViewById(R.id.vir_progress);
		statusTextView = (TextView) findViewById(R.id.vir_status);
		listView = (ListView) findViewById(R.id.virlv);
		// 安装病毒库
		new VirusDbInstaller(this).copyVirusDb();
		// The database copy must finish before the helper opens it, and both come before the scan
		// thread starts.
		dbHelper = new VirusDatabaseHelper(this);
		new ScanThread(this).start();
	}
}
