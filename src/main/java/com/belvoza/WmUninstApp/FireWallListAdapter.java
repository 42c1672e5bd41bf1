/*
 * Binds FireWallItem rows to the listfirewall layout, each with a button that reports its row
 * through FireWallClickListener.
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

final class FireWallListAdapter extends ArrayAdapter {
    final CFireWall wall;

    FireWallListAdapter(CFireWall fw, Context context, List datalist) {
        super(context, R.layout.listfirewall, datalist);
        wall = fw;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so each row gets
        // its own button whose id can be set below.
        view = LayoutInflater.from(wall).inflate(R.layout.listfirewall,null);
        FireWallItem item = (FireWallItem)getItem(position);
        
        TextView tv = (TextView)view.findViewById(R.id.fire_pro_name);
        tv.setText(item.appName);
        
        tv = (TextView)view.findViewById(R.id.fire_pro_type);
        tv.setText(item.protocolType);
        tv.setSingleLine(true);
        
        tv = (TextView)view.findViewById(R.id.fire_pro_io);
        tv.setText(item.ioInfo);
        tv.setSingleLine(true);
        
        ImageView iv = (ImageView)view.findViewById(R.id.fire_pro_img);
        iv.setImageBitmap(item.icon);
        
        Button btn = (Button)view.findViewById(R.id.fire_pro__btn);
        // The button id is replaced with the row position; FireWallClickListener reads it back as
        // the index into the traffic list.
        btn.setId(position);
        btn.setOnClickListener(new FireWallClickListener(this));

        return view;
    }
}
