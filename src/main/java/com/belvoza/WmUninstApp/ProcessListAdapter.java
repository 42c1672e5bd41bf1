/*
 * Adapter that builds one row per ProcessInfo from the plistv layout, fills in its text and icon,
 * and wires a kill button whose clicks KillProcListener turns into a broadcast.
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

final class ProcessListAdapter extends ArrayAdapter {
    final CProcessView view;
    
    ProcessListAdapter(CProcessView view,  Context context, List list) {
        super(context, R.layout.plistv, list);
        this.view = view;
    }
    
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        
        // Inflates a new row on every call instead of reusing convertView.
        View v = LayoutInflater.from(view).inflate(R.layout.plistv, null);
        final ProcessInfo item = (ProcessInfo)getItem(position);
        ((TextView) v.findViewById(R.id.protitle))
            .setText(item.title);
        ((TextView) v.findViewById(R.id.proid))
            .setText(item.processId);
        ((TextView) v.findViewById(R.id.proinfo))
            .setText(item.info);
        ((TextView) v.findViewById(R.id.protype))
            .setText(item.type);
        ((ImageView) v.findViewById(R.id.proimg))
            .setImageBitmap(item.icon);
        Button button = (Button) v.findViewById(R.id.killproc_btn);
        // The id carries the row position offset by 250, so row 3 gets 253, and KillProcListener
        // broadcasts that id unchanged.
        button.setId(250 + position);
        button.setText("终止");
        // Each row gets its own listener instance bound to this adapter.
        button.setOnClickListener(new KillProcListener(this));
        return v;
    }
}
