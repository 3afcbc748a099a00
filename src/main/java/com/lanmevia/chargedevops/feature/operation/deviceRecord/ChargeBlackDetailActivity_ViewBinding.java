/*
 * Binds ChargeBlackDetailActivity's two record text views and its data and error layouts to their
 * ids inside a given view, which is the window's decor view by default. findRequiredViewAsType
 * fails at bind time if any of these ids is missing or has a different view type. unbind nulls all
 * four fields and may be called only once.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeBlackDetailActivity_ViewBinding implements Unbinder {
    private ChargeBlackDetailActivity target;

    public ChargeBlackDetailActivity_ViewBinding(ChargeBlackDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChargeBlackDetailActivity_ViewBinding(ChargeBlackDetailActivity target, View source) {
        this.target = target;

        target.textData1 = Utils.findRequiredViewAsType(source, R.id.text_data1, "field 'textData1'", TextView.class);
        target.textData2 = Utils.findRequiredViewAsType(source, R.id.text_data2, "field 'textData2'", TextView.class);
        target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
        target.viewErrorData = Utils.findRequiredViewAsType(source, R.id.view_error_data, "field 'viewErrorData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChargeBlackDetailActivity target = this.target;
        // A second call finds target already null and throws, so double unbinding is caught
        // immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.textData1 = null;
        target.textData2 = null;
        target.linearView = null;
        target.viewErrorData = null;
    }
}
