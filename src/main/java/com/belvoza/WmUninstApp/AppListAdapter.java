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
	AppListAdapter(UninstClass activity1,Context context, List list) {
		super(context, R.layout.listitem, list);
		this.activity = activity1;
	}


	public final View getView(int i, View view, ViewGroup viewgroup) {
		LayoutInflater inflater1=LayoutInflater.from(this.activity);
		 final View view1 = inflater1.inflate(R.layout.listitem, null);
		final AppInfo appinfo = (AppInfo) super.getItem(i);
		
		((TextView) view1.findViewById(R.id.title)).setText(appinfo.appName);
		((TextView) view1.findViewById(R.id.info)).setText(appinfo.statusText);
		((TextView) view1.findViewById(R.id.date)).setText(appinfo.dateText);
		((TextView) view1.findViewById(R.id.size)).setText(appinfo.sizeText);
		ImageView imageview = (ImageView) view1
				.findViewById(R.id.img);
		imageview.setImageBitmap(appinfo.icon);
        
		Button btn=(Button) view1.findViewById(R.id.del_btn);
		btn.setId(500+i);
		btn.setText("详情");
		 DetailClickListener listener=new DetailClickListener(this);
		 btn.setOnClickListener(listener);
		return view1;
	}
}
