/*
 * Builds one row per found entry, showing its info text, name and icon, with a 清除 button wired to
 * CleanClickListener.
 */
package com.belvoza.WmUninstApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class VirusListAdapter extends ArrayAdapter {
	final CVirScan scan;

	VirusListAdapter(CVirScan scan, Context context, List items) {
		super(context, R.layout.listvirus, items);
		this.scan = scan;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so every row starts from
		// the layout's defaults.
		View row = LayoutInflater.from(this.scan).inflate(R.layout.listvirus, null);
		final VirusEntry entry = (VirusEntry) super.getItem(position);
		((TextView) row.findViewById(R.id.vir_lvinfo)).setText(entry.infoText);
		((TextView) row.findViewById(R.id.vir_lvname)).setText(entry.virusName);
		((ImageView) row.findViewById(R.id.vir_lvimg)).setImageBitmap(entry.icon);
		Button btn = (Button) row.findViewById(R.id.vir_mng_btn);
		// The button's id is the plain row position, with no offset unlike AppListAdapter's 500.
		// The id alone identifies the entry.
		btn.setId(position);
		btn.setText("清除");
		btn.setOnClickListener(new CleanClickListener(this));
		return row;
	}
}
