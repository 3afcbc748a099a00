/*
 * Binds ChargeErrRecordActivity's grid by id from the given view, or from the window's decor view
 * when the one-argument constructor is used, and throws if the view is missing. unbind nulls the
 * field and throws IllegalStateException if it is called again.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeErrRecordActivity_ViewBinding implements Unbinder {
  private ChargeErrRecordActivity target;

  public ChargeErrRecordActivity_ViewBinding(ChargeErrRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeErrRecordActivity_ViewBinding(ChargeErrRecordActivity target, View source) {
    this.target = target;

    target.gridViewRecord = Utils.findRequiredViewAsType(source, R.id.grid_view_record, "field 'gridViewRecord'", GridView.class);
  }

  @Override
  public void unbind() {
    ChargeErrRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewRecord = null;
  }
}
