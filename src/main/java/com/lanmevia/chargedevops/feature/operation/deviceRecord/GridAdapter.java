/*
 * Binds a list of strings to a grid or list, one text per cell: getView inflates the item layout
 * only for a view not yet made, keeps its text_record view in a ViewHolder tag and sets the string
 * at that position. Count and items read the caller's list directly, so changes show once the
 * caller notifies the view.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;

import java.util.List;

/**
 * One cell per record number label; a subclass may give another row layout with the same text view.
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private List<String> mList;
    /**
     * Fixed at construction: item_grid_record unless a subclass passes its own.
     */
    private final int mItemLayout;

    public GridAdapter(Context context, List<String> list) {
        this(context, list, R.layout.item_grid_record);
    }

    protected GridAdapter(Context context, List<String> list, int itemLayout) {
        this.context = context;
        this.mList = list;
        this.mItemLayout = itemLayout;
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
        // The position doubles as the id, since the strings carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            // A reused view carries the holder set when it was inflated, so findViewById runs once
            // per view.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, mItemLayout, null);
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
