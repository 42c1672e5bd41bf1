/*
 * Holds only a reference to the activity and has no behaviour of its own.
 */
package com.belvoza.WmUninstApp;

final class UninstHolder {
	private UninstClass activity;

	UninstHolder(UninstClass activity) {
		this.activity = activity;
	}
}
