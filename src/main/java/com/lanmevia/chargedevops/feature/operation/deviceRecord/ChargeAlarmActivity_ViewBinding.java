/*
 * Binds listviewAlarm to the PullToRefreshListView with id list_alarm inside a given view, which
 * is the window's decor view by default, and clears it again on unbind. findRequiredViewAsType
 * fails if that view is missing or has another type.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmevia.chargedevops.R;

public class ChargeAlarmActivity_ViewBinding implements Unbinder {
    private ChargeAlarmActivity target;

    public ChargeAlarmActivity_ViewBinding(ChargeAlarmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChargeAlarmActivity_ViewBinding(ChargeAlarmActivity target, View source) {
        this.target = target;

        target.listviewAlarm = Utils.findRequiredViewAsType(source, R.id.list_alarm, "field 'listviewAlarm'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        ChargeAlarmActivity target = this.target;
        // A second unbind finds target already nulled by the first and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listviewAlarm = null;
    }
}
