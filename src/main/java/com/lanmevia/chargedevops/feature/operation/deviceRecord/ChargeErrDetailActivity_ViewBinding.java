/*
 * Binds the seven views ChargeErrDetailActivity uses. Each is looked up by id in the source view
 * and cast to its field type, and Utils.findRequiredViewAsType throws if an id is missing or has
 * the wrong type. unbind clears the target and nulls every field.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeErrDetailActivity_ViewBinding implements Unbinder {
  private ChargeErrDetailActivity target;

  /**
   * Uses the window's decor view as the source, so the content view must already be set before
   * this constructor runs.
   */
  public ChargeErrDetailActivity_ViewBinding(ChargeErrDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeErrDetailActivity_ViewBinding(ChargeErrDetailActivity target, View source) {
    this.target = target;

    target.textData1 = Utils.findRequiredViewAsType(source, R.id.text_data1, "field 'textData1'", TextView.class);
    target.textData2 = Utils.findRequiredViewAsType(source, R.id.text_data2, "field 'textData2'", TextView.class);
    target.textData3 = Utils.findRequiredViewAsType(source, R.id.text_data3, "field 'textData3'", TextView.class);
    target.textData4 = Utils.findRequiredViewAsType(source, R.id.text_data4, "field 'textData4'", TextView.class);
    target.textData5 = Utils.findRequiredViewAsType(source, R.id.text_data5, "field 'textData5'", TextView.class);
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
    target.viewErrorData = Utils.findRequiredViewAsType(source, R.id.view_error_data, "field 'viewErrorData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChargeErrDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind call throw
    // IllegalStateException.
    this.target = null;

    target.textData1 = null;
    target.textData2 = null;
    target.textData3 = null;
    target.textData4 = null;
    target.textData5 = null;
    target.linearView = null;
    target.viewErrorData = null;
  }
}
