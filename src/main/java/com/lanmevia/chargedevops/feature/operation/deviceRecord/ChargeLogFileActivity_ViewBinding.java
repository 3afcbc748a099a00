/*
 * Binds ChargeLogFileActivity's views: the constructor finds each required view in the source
 * view, stores it in the activity's fields and routes clicks on the two placeholders and the
 * delete and upload buttons to onViewClicked. The clickable views are also kept here so unbind can
 * remove their listeners and clear the activity's fields.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeLogFileActivity_ViewBinding implements Unbinder {
  private ChargeLogFileActivity target;

  private View noDownErrorDataView;

  private View downErrorDataView;

  private View buttonDeleteView;

  private View buttonUploadView;

  /**
   * Uses the window's decor view as the root for every view lookup.
   */
  public ChargeLogFileActivity_ViewBinding(ChargeLogFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeLogFileActivity_ViewBinding(final ChargeLogFileActivity target, View source) {
    this.target = target;

    View view;
    target.noDownLogList = Utils.findRequiredViewAsType(source, R.id.no_down_log_list, "field 'noDownLogList'", ListView.class);
    target.downLogList = Utils.findRequiredViewAsType(source, R.id.down_log_list, "field 'downLogList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.no_down_error_data, "field 'noDownErrorData' and method 'onViewClicked'");
    target.noDownErrorData = view;
    noDownErrorDataView = view;
    // DebouncingOnClickListener ignores a rapid second click, so one tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_error_data, "field 'downErrorData' and method 'onViewClicked'");
    target.downErrorData = view;
    downErrorDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errorDataText = Utils.findRequiredViewAsType(source, R.id.error_data_id, "field 'errorDataText'", TextView.class);
    // The buttons are not stored on the activity; this class holds them only to clear their
    // listeners in unbind.
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'onViewClicked'");
    buttonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_upload, "method 'onViewClicked'");
    buttonUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeLogFileActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDownLogList = null;
    target.downLogList = null;
    target.noDownErrorData = null;
    target.downErrorData = null;
    target.errorDataText = null;

    noDownErrorDataView.setOnClickListener(null);
    noDownErrorDataView = null;
    downErrorDataView.setOnClickListener(null);
    downErrorDataView = null;
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
    buttonUploadView.setOnClickListener(null);
    buttonUploadView = null;
  }
}
