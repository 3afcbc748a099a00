/*
 * Binds ChargeLogDirActivity's list, error layout and error text by id, throwing if any of them is
 * missing, and makes the error layout call onViewClicked. The error layout is looked up once, then
 * cast to LinearLayout and also given the click listener. It is kept in viewErrorData so that
 * unbind can detach that listener. unbind nulls the activity fields and throws
 * IllegalStateException on a second call.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeLogDirActivity_ViewBinding implements Unbinder {
  private ChargeLogDirActivity target;

  private View viewErrorData;

  public ChargeLogDirActivity_ViewBinding(ChargeLogDirActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeLogDirActivity_ViewBinding(final ChargeLogDirActivity target, View source) {
    this.target = target;

    View view;
    target.mListview = Utils.findRequiredViewAsType(source, R.id.log_list, "field 'mListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.view_error_data, "field 'errorDataLl' and method 'onViewClicked'");
    target.errorDataLl = Utils.castView(view, R.id.view_error_data, "field 'errorDataLl'", LinearLayout.class);
    viewErrorData = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has run
    // the re-enable it posts after the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.errorDataTv = Utils.findRequiredViewAsType(source, R.id.error_data_id, "field 'errorDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeLogDirActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.errorDataLl = null;
    target.errorDataTv = null;

    viewErrorData.setOnClickListener(null);
    viewErrorData = null;
  }
}
