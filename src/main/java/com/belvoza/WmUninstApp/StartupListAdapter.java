/*
 * Builds each startup row: name and package text, a suggestion chosen by matching the app name
 * against a fixed allow list, the icon, and a button whose label reflects the value saved in
 * SharedPreferences. Each button carries its row position as its id for StartupButtonListener.
 */
package com.belvoza.WmUninstApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class StartupListAdapter extends ArrayAdapter {
    final CStartupClass activity;

    StartupListAdapter(CStartupClass startup, Context context, List list) {
        super(context, R.layout.liststartup, list);
        activity = startup;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        view = LayoutInflater.from(activity).inflate(R.layout.liststartup,null);
        StartupItem item = (StartupItem)getItem(position);
        
        TextView tv = (TextView)view.findViewById(R.id.startupname);
        tv.setText("程序:"+item.name);
        
        tv = (TextView)view.findViewById(R.id.startupinfo);
        tv.setText("包名:"+item.packageName);
        tv.setSingleLine(true);
        
        tv = (TextView)view.findViewById(R.id.startup_adv);
        String[] allowList = {"完美卸载","360手机卫士","QQ手机管家","Lock Now","日历","天气"};
        // A name counts as allowed if it contains any list entry as a substring, for example any
        // name with 天气 somewhere in it; otherwise the row shows the other suggestion.
        boolean isIn = false;
        for(int i = 0; i < allowList.length; i++) {
            if(item.name.indexOf(allowList[i]) >= 0) {
                isIn = true;
                break;
            }
        }
        if(isIn == true)
            tv.setText("建议:允许启动");
        else
            tv.setText("建议:建议禁止");
        
        ImageView iv = (ImageView)view.findViewById(R.id.startupimg);
        iv.setImageBitmap(item.icon);
        
        long value = 0;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.belvoza.WmUninstApp", Context.MODE_PRIVATE);
        // Values are keyed by app name in the com.belvoza.WmUninstApp preferences; a missing key
        // reads as 0, which selects the first button label, and any nonzero value selects the
        // other.
        value = sharedPreferences.getLong(item.name,0);

        Button btn = (Button)view.findViewById(R.id.startupmng_btn);
        btn.setId(position);
        if(value == 0)
            btn.setText("禁止");
        else
            btn.setText("恢复");
        btn.setOnClickListener(new StartupButtonListener(this));
        
        return view;
    }
}
