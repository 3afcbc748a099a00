/*
 * Binds ChargeBleSetActivity's view fields to the layout and routes taps on the name row to
 * onViewClicked through a debounced listener. The one-argument constructor binds against the
 * activity's decor view. The two-argument constructor looks up each id in source and fails if a
 * view is missing or of the wrong type. unbind clears the fields and the listener and may be
 * called only once.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

@SuppressWarnings("all")
public class ChargeBleSetActivity_ViewBinding implements Unbinder {
    private ChargeBleSetActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity field is cleared.
     */
    private View linearBleNameView;

    public ChargeBleSetActivity_ViewBinding(ChargeBleSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChargeBleSetActivity_ViewBinding(final ChargeBleSetActivity target, View source) {
        this.target = target;
        View view;
        target.textBleName = Utils.findRequiredViewAsType(source, R.id.text_ble_name, "field 'textBleName'", TextView.class);
        target.textBleMac = Utils.findRequiredViewAsType(source, R.id.text_ble_mac, "field 'textBleMac'", TextView.class);
        target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
        target.viewErrorData = Utils.findRequiredViewAsType(source, R.id.view_error_data, "field 'viewErrorData'", LinearLayout.class);
        // Looked up once and used both as the activity field and as the click target.
        view = Utils.findRequiredView(source, R.id.linear_ble_name,
                "field 'linearBleName' and method 'onViewClicked'");
        target.linearBleName = Utils.castView(view, R.id.linear_ble_name,
                "field 'linearBleName'", LinearLayout.class);
        linearBleNameView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so one tap
        // opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.linearBleMac = Utils.findRequiredViewAsType(source, R.id.linear_ble_mac, "field 'linearBleMac'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChargeBleSetActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textBleName = null;
        target.textBleMac = null;
        target.linearView = null;
        target.viewErrorData = null;
        target.linearBleName = null;
        target.linearBleMac = null;

        linearBleNameView.setOnClickListener(null);
        linearBleNameView = null;
    }
}
