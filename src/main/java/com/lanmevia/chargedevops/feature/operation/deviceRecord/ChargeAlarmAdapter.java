package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;

import java.util.List;

/**
 * One row per current alarm text. The adapter keeps the caller's list itself, so the caller
 * changes it and then notifies the view.
 */
public class ChargeAlarmAdapter extends BaseAdapter {
    private final Context context;
    private List<String> mAlarmList;

    public ChargeAlarmAdapter(Context context, List<String> alarmList) {
        this.context = context;
        this.mAlarmList = alarmList;
    }

    @Override
    public int getCount() {
        return mAlarmList.size();
    }

    @Override
    public String getItem(int position) {
        return mAlarmList.get(position);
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
            convertView = View.inflate(context, R.layout.item_alarm, null);
            viewHolder = new ViewHolder();
            viewHolder.text_alarm = convertView.findViewById(R.id.text_alarm);
            convertView.setTag(viewHolder);
        }
        viewHolder.text_alarm.setText(getItem(position));
        return convertView;
    }

    static class ViewHolder {
        TextView text_alarm;
    }
}
