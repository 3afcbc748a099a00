/*
 * Reuses GridAdapter's text binding and changes only the row layout to item_alarm, which needs a
 * text_record view for the binding to find.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.Context;

import com.lanmevia.chargedevops.R;

import java.util.List;

/**
 * One row per current alarm text. The adapter keeps the caller's list itself, so the caller
 * changes it and then notifies the view.
 */
public class ChargeAlarmAdapter extends GridAdapter {

    public ChargeAlarmAdapter(Context context, List<String> alarmList) {
        super(context, alarmList, R.layout.item_alarm);
    }
}
