/*
 * Connects ChargeRecordDetailActivity's view fields to the views in its layout, and disconnects
 * them again. The constructor looks up each view by resource id under a root view and writes it
 * straight into the activity's package-private fields. unbind sets those same fields back to null.
 * Because lookup happens at once, the binding must be built after the activity's content view is
 * set, and unbind may run only once per instance.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeRecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null once unbind has run, which is how a second unbind
     * is detected.
     */
    private ChargeRecordDetailActivity target;

    public ChargeRecordDetailActivity_ViewBinding(ChargeRecordDetailActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ChargeRecordDetailActivity_ViewBinding(ChargeRecordDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails on a missing id or on a view of another type. The quoted
        // field name goes into that error message, so a broken binding can be traced to its field.
        target.textData1 = Utils.findRequiredViewAsType(source, R.id.text_data1, "field 'textData1'", TextView.class);
        target.textData2 = Utils.findRequiredViewAsType(source, R.id.text_data2, "field 'textData2'", TextView.class);
        target.textData4 = Utils.findRequiredViewAsType(source, R.id.text_data4, "field 'textData4'", TextView.class);
        target.textData5 = Utils.findRequiredViewAsType(source, R.id.text_data5, "field 'textData5'", TextView.class);
        target.textData6 = Utils.findRequiredViewAsType(source, R.id.text_data6, "field 'textData6'", TextView.class);
        target.textData7 = Utils.findRequiredViewAsType(source, R.id.text_data7, "field 'textData7'", TextView.class);
        target.textData8 = Utils.findRequiredViewAsType(source, R.id.text_data8, "field 'textData8'", TextView.class);
        target.textData9 = Utils.findRequiredViewAsType(source, R.id.text_data9, "field 'textData9'", TextView.class);
        target.textData10 = Utils.findRequiredViewAsType(source, R.id.text_data10, "field 'textData10'", TextView.class);
        target.textData11 = Utils.findRequiredViewAsType(source, R.id.text_data11, "field 'textData11'", TextView.class);
        target.textData12 = Utils.findRequiredViewAsType(source, R.id.text_data12, "field 'textData12'", TextView.class);
        target.textData13 = Utils.findRequiredViewAsType(source, R.id.text_data13, "field 'textData13'", TextView.class);
        target.textData14 = Utils.findRequiredViewAsType(source, R.id.text_data14, "field 'textData14'", TextView.class);
        target.textData15 = Utils.findRequiredViewAsType(source, R.id.text_data15, "field 'textData15'", TextView.class);
        target.textData16 = Utils.findRequiredViewAsType(source, R.id.text_data16, "field 'textData16'", TextView.class);
        target.textData17 = Utils.findRequiredViewAsType(source, R.id.text_data17, "field 'textData17'", TextView.class);
        target.textData18 = Utils.findRequiredViewAsType(source, R.id.text_data18, "field 'textData18'", TextView.class);
        target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
        target.viewErrorData = Utils.findRequiredViewAsType(source, R.id.view_error_data, "field 'viewErrorData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChargeRecordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated call hits the exception above instead of clearing
        // the fields a second time.
        this.target = null;

        // Dropping these references lets the views go with the layout. From here on the activity's
        // view fields are null, so code that touches them must not run after unbind.
        target.textData1 = null;
        target.textData2 = null;
        target.textData4 = null;
        target.textData5 = null;
        target.textData6 = null;
        target.textData7 = null;
        target.textData8 = null;
        target.textData9 = null;
        target.textData10 = null;
        target.textData11 = null;
        target.textData12 = null;
        target.textData13 = null;
        target.textData14 = null;
        target.textData15 = null;
        target.textData16 = null;
        target.textData17 = null;
        target.textData18 = null;
        target.linearView = null;
        target.viewErrorData = null;
    }
}
