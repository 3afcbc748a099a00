package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;

import java.util.List;

/**
 * One cell per record number label.
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private List<String> mList;

    public GridAdapter(Context context, List<String> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_grid_record, null);
            viewHolder = new ViewHolder();
            viewHolder.text_record = convertView.findViewById(R.id.text_record);
            convertView.setTag(viewHolder);
        }
        viewHolder.text_record.setText(getItem(position));
        return convertView;
    }

    static class ViewHolder {
        TextView text_record;
    }
}
