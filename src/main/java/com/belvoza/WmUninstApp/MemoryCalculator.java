/*
 * Collects each running app process's resident memory, read by ProcessMemoryReader.readRssKb, into
 * a map keyed by process name, and formats one entry as kB text. calculate must run before
 * getMemoryKb gives real values.
 */
package com.belvoza.WmUninstApp;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the resident memory (VmRSS) of each running app process, keyed by process name.
 */
final class MemoryCalculator {
	private CMemDefrag defrag;
	private Map memoryKb = new HashMap();

	MemoryCalculator(CMemDefrag defrag) {
		this.defrag = defrag;
	}

	final void calculate() {
		memoryKb.clear();
		List processes = ((ActivityManager) defrag.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		for (int i = 0; i < processes.size(); i++) {
			ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) processes.get(i);
			// Two processes with the same name keep only the last one read.
			memoryKb.put(process.processName, ProcessMemoryReader.readRssKb(process.pid));
		}
	}

	final String getMemoryKb(String processName) {
		Long kb = (Long) memoryKb.get(processName);
		// Missing names and failed reads (-1) both show as 0K, while 2048 shows as 2048K.
		return (kb == null || kb < 0 ? 0 : kb) + "K";
	}
}
