/*
 * Binds ChargeChrRecordActivity's gridViewRecord to the GridView with id grid_view_record inside a
 * given view, which is the decor view by default. unbind nulls the field again.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeChrRecordActivity_ViewBinding implements Unbinder {
    private ChargeChrRecordActivity target;

    public ChargeChrRecordActivity_ViewBinding(ChargeChrRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChargeChrRecordActivity_ViewBinding(ChargeChrRecordActivity target, View source) {
        this.target = target;

        target.gridViewRecord = Utils.findRequiredViewAsType(source, R.id.grid_view_record, "field 'gridViewRecord'", GridView.class);
    }

    @Override
    public void unbind() {
        ChargeChrRecordActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridViewRecord = null;
    }
}
