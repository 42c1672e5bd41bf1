/*
 * Builds one row per AppInfo, showing its name, status, date, size and icon, plus a 详情 button that
 * carries the row position in its view id.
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

final class AppListAdapter extends ArrayAdapter {
	final UninstClass activity;
	AppListAdapter(UninstClass activity,Context context, List list) {
		super(context, R.layout.listitem, list);
		this.activity = activity;
	}


	public final View getView(int i, View view, ViewGroup viewgroup) {
		LayoutInflater inflater=LayoutInflater.from(this.activity);
		 // A fresh row is inflated on every call and the recycled view is ignored, so no stale
		 // text or button id carries over between rows.
		 final View row = inflater.inflate(R.layout.listitem, null);
		final AppInfo appinfo = (AppInfo) super.getItem(i);
		
		((TextView) row.findViewById(R.id.title)).setText(appinfo.appName);
		((TextView) row.findViewById(R.id.info)).setText(appinfo.statusText);
		((TextView) row.findViewById(R.id.date)).setText(appinfo.dateText);
		((TextView) row.findViewById(R.id.size)).setText(appinfo.sizeText);
		ImageView imageview = (ImageView) row
				.findViewById(R.id.img);
		imageview.setImageBitmap(appinfo.icon);
        
		Button btn=(Button) row.findViewById(R.id.del_btn);
		// The offset matches the 500 that MessReceiver subtracts in mode 1. For example, row 3
		// gets id 503, which maps back to appList index 3. The id is the only row information the
		// button holds.
		btn.setId(500+i);
		btn.setText("详情");
		 DetailClickListener listener=new DetailClickListener(this);
		 btn.setOnClickListener(listener);
		return row;
	}
}
