/*
 * Adapter that builds each TaskItem row from the listtask layout with its title, summary and
 * thumbnail, plus a kill button handled by KillTaskClickListener.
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

final class TaskListAdapter extends ArrayAdapter {
    final CTaskView view;
    
    TaskListAdapter(CTaskView view, Context context, List list) {
        super(context, R.layout.listtask, list);
        this.view = view;
    }
    
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // Inflates a new row on each call; convertView is ignored.
        View v = LayoutInflater.from(view).inflate(R.layout.listtask, null);
        // Title and summary are shown after fixed label prefixes, and the summary is labelled as
        // an ID.
        final TaskItem item = (TaskItem)getItem(position);
        ((TextView) v.findViewById(R.id.tasktitle)).setText("描述:" + item.title);
        ((TextView) v.findViewById(R.id.taskinfo)).setText("ID:" + item.summary);
        ((ImageView) v.findViewById(R.id.taskimg))
            .setImageBitmap(item.thumbnail);
        Button button = (Button) v.findViewById(R.id.killtask_btn);
        // The id equals the row position, so row 2's button has id 2; the listener receives this
        // adapter, not the item.
        button.setId(position);
        button.setText("终止");
        button.setOnClickListener(new KillTaskClickListener(this));
        return v;
    }
}
