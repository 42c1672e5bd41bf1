/*
 * Scans the entries loaded by loadScanListData one at a time. For each entry it publishes the
 * current name, package and index, sends message 1 for progress, then checks the database first by
 * virus name and then by package name. A match copies the database info into the entry, adds it to
 * foundViruses and increments foundCount. Message 0 signals the end of the scan.
 */
package com.belvoza.WmUninstApp;

import android.os.SystemClock;

final class ScanThread extends Thread {
	private CVirScan scanner; 
	
	ScanThread(CVirScan scanner) {
		this.scanner = scanner;
	}

	public final void run() {
		
		scanner.loadScanListData();
		for (int i = 0; i < scanner.virusEntries.size(); i++) {
			scanner.currentVirusName = ((VirusEntry) scanner.virusEntries.get(i)).virusName;
			scanner.currentPackageName = ((VirusEntry) scanner.virusEntries.get(i)).packageName;
			scanner.currentIndex = i;
			scanner.uiHandler.sendEmptyMessage(1);
			if (scanner.dbHelper.hasVirusByName(scanner.currentVirusName)) {
				VirusEntry objNew = (VirusEntry) scanner.virusEntries.get(i);
				objNew.infoText = scanner.dbHelper.getVirusInfoByName(scanner.currentVirusName);
				scanner.foundViruses.add(objNew);
				scanner.foundCount++;
				continue;
			}
			if (scanner.dbHelper.hasVirusByPackage(this.scanner.currentPackageName)) {
				VirusEntry objNew = (VirusEntry) scanner.virusEntries.get(i);
				objNew.infoText = scanner.dbHelper.getVirusInfoByPackage(this.scanner.currentPackageName);
				scanner.foundViruses.add(objNew);
				scanner.foundCount++;
				continue;
			}
			// Only unmatched entries pause for 100 ms. Matches skip the pause through continue.
			SystemClock.sleep(100L);
		}
		scanner.uiHandler.sendEmptyMessage(0);
	}
}
