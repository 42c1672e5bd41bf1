/*
 * Reads VmRSS from /proc/<pid>/status for each running app process into a map keyed by pid. load
 * refreshes the map and getMemoryText formats one entry. readRssKb is static and MemoryCalculator
 * uses it too.
 */
package com.belvoza.WmUninstApp;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the resident memory (VmRSS) of each running app process, keyed by pid.
 */
final class ProcessMemoryReader {
	private CProcessView view;
	private Map memoryKb = new HashMap();

	ProcessMemoryReader(CProcessView view) {
		this.view = view;
	}

	/**
	 * VmRSS in kB from /proc/<pid>/status, or -1 when it cannot be read.
	 */
	static long readRssKb(int pid) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/status"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("VmRSS:")) {
						// For the line VmRSS:     1234 kB, the text after the six-character label
						// loses kB and spaces, giving 1234.
						return Long.parseLong(line.substring(6).replace("kB", "").trim());
					}
				}
			} finally {
				// This also runs on the early return, so the file is closed either way.
				reader.close();
			}
		} catch (IOException e) {
		}
		return -1;
	}

	final void load() {
		memoryKb.clear();
		List processes = ((ActivityManager) view.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		for (int i = 0; i < processes.size(); i++) {
			int pid = ((ActivityManager.RunningAppProcessInfo) processes.get(i)).pid;
			// The pid boxes to Integer, and getMemoryText's int argument boxes the same way, so
			// lookups match.
			memoryKb.put(pid, readRssKb(pid));
		}
	}

	final String getMemoryText(int pid) {
		Long kb = (Long) memoryKb.get(pid);
		// Unknown pids and failed reads give 内存:0K.
		return "内存:" + (kb == null || kb < 0 ? 0 : kb) + "K";
	}
}
