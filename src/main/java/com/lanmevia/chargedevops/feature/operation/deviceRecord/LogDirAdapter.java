/*
 * Feeds a list of log directory names to a list widget, one text row per entry. setLogDirData
 * swaps in the caller's list, and getCount, getItem and getView read from it. Rows reuse recycled
 * views through a ViewHolder kept in the view's tag.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;

import java.util.ArrayList;
import java.util.List;

public class LogDirAdapter extends BaseAdapter {
    private final Context context;
    private  List<String> logDir = new ArrayList<>();

    public LogDirAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return logDir.size();
    }

    @Override
    public String getItem(int position) {
        if (position > logDir.size()){
            return null;
        }
        return logDir.get(position);
    }


    /**
     * Keeps the caller's list itself rather than a copy, and sends no change notification, so the
     * caller must refresh the widget after setting data.
     */
    public void setLogDirData(List<String> logDir){
        this.logDir = logDir;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so lookup by id happens only
        // when a row is first inflated.
        if (convertView != null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView = View.inflate(context, R.layout.adapter_dir_log,null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.txt_log_dir = convertView.findViewById(R.id.txt_log_dir);
        }

        final  String data = getItem(position);
        if (!data.isEmpty()) {
            viewHolder.txt_log_dir.setText(data);
        } else {
            viewHolder.txt_log_dir.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        TextView txt_log_dir;
    }
}
