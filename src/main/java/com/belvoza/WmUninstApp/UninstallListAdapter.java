/*
 * Adapter that builds each BackupAppInfo row from the listitem layout with its label, file name,
 * date, size and icon, plus a per-row delete button wired to BroadcastClickListener.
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

final class UninstallListAdapter extends ArrayAdapter {
    final UninstClass view;
    
    UninstallListAdapter(UninstClass uc, Context context, List list) {
        super(context, R.layout.listitem, list);
        this.view = uc;
    }
    
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // Inflates a new row on each call; convertView is not reused.
        View v = LayoutInflater.from(view).inflate(R.layout.listitem, null);
        final BackupAppInfo item = (BackupAppInfo)getItem(position);
        ((TextView) v.findViewById(R.id.title))
            .setText(item.label);
        ((TextView) v.findViewById(R.id.info))
            .setText(item.fileName);
        ((TextView) v.findViewById(R.id.date))
            .setText(item.dateText);
        ((TextView) v.findViewById(R.id.size))
            .setText(item.sizeText);
        ((ImageView) v.findViewById(R.id.img))
            .setImageBitmap(item.icon);
        Button btn = ((Button) v.findViewById(R.id.del_btn));
        // The id is the row position plus 800, so row 4 gets 804, which differs from the 250
        // offset on process rows and the raw positions used by the service and task rows.
        btn.setId(position + 800);
        // Each row gets its own listener instance bound to this adapter.
        btn.setOnClickListener(new BroadcastClickListener(this));
        return v;
    }   
}
