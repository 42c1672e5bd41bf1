package com.belvoza.WmUninstApp;

final class UninstHolder {
	private UninstClass activity;

	UninstHolder(UninstClass activity1) {
		this.activity = activity1;
	}
}
