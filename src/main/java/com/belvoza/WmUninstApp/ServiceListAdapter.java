/*
 * Adapter that builds each ServiceItem row from the listservice layout with its name, description
 * and icon, plus a kill button handled by KillServiceClickListener.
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

final class ServiceListAdapter extends ArrayAdapter {
    final CServiceView view;
    
    ServiceListAdapter(CServiceView view, Context context, List list) {
        super(context, R.layout.listservice, list);
        this.view = view;
    }
    
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // Inflates a new row on each call; convertView is ignored.
        View v = LayoutInflater.from(view).inflate(R.layout.listservice, null);
        final ServiceItem item = (ServiceItem)getItem(position);
        ((TextView) v.findViewById(R.id.servicetitle))
            .setText(item.name);
        ((TextView) v.findViewById(R.id.serviceid))
            .setText(item.description);
        ((ImageView) v.findViewById(R.id.serviceimg))
            .setImageBitmap(item.icon);
        Button button = (Button) v.findViewById(R.id.servicekill_btn);
        // The button id is the raw row position, so row 0 gets id 0, unlike the 250 offset on
        // process rows; the clicked view's id therefore identifies its row.
        button.setId(position);
        button.setText("终止");
        button.setOnClickListener(new KillServiceClickListener(this));
        return v;
    }
}
