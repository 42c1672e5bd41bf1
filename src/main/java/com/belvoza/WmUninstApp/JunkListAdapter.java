/*
 * Binds CleanItem rows to the listjunk layout, showing title, summary, path and icon, with a clean
 * button per row.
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

final class JunkListAdapter extends ArrayAdapter {
    final CCleanClass cleaner;

    JunkListAdapter(CCleanClass cc, Context context, List datalist) {
        super(context, R.layout.listjunk, datalist);
        cleaner = cc;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        // Inflates a new row on every call instead of reusing the recycled view, so setting the
        // button id cannot disturb another row.
        view = LayoutInflater.from(cleaner).inflate(R.layout.listjunk,null);
        CleanItem item = (CleanItem)getItem(position);
        TextView tv = (TextView)view.findViewById(R.id.junk_lvtitle);
        tv.setText(item.title);
        tv = (TextView)view.findViewById(R.id.junk_lvinfo);
        tv.setText(item.summary);
        tv = (TextView)view.findViewById(R.id.junk_lvstatus);
        tv.setText(item.path);
        ImageView iv = (ImageView)view.findViewById(R.id.junk_lvimg);
        iv.setImageBitmap(item.icon);
        Button btn = (Button)view.findViewById(R.id.junk_lv_btn);
        // The button id holds the row position so MessageClickListener can tell which item was
        // clicked.
        btn.setId(position);
        btn.setText("清理");
        btn.setOnClickListener(new MessageClickListener(this));
        
        return view;
    }
}
