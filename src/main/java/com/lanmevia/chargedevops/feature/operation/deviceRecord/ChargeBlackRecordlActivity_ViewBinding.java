/*
 * Binds ChargeBlackRecordlActivity's gridViewRecord to the GridView with id grid_view_record
 * inside a given view, which is the decor view by default. unbind clears the field and throws if
 * called a second time.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeBlackRecordlActivity_ViewBinding implements Unbinder {
    private ChargeBlackRecordlActivity target;

    public ChargeBlackRecordlActivity_ViewBinding(ChargeBlackRecordlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChargeBlackRecordlActivity_ViewBinding(ChargeBlackRecordlActivity target, View source) {
        this.target = target;

        // Fails if the id is missing or does not belong to a GridView.
        target.gridViewRecord = Utils.findRequiredViewAsType(source, R.id.grid_view_record, "field 'gridViewRecord'", GridView.class);
    }

    @Override
    public void unbind() {
        ChargeBlackRecordlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridViewRecord = null;
    }
}
