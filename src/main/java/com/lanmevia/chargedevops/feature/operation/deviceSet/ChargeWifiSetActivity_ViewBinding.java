/*
 * Connects ChargeWifiSetActivity's views to its fields and sends clicks on five views to its
 * single onViewClicked handler, following ButterKnife's Unbinder contract. The constructor looks
 * up each view by id under the given root. It stores six of them in the activity's fields and
 * keeps its own references to the five clickable views, so that unbind can later detach their
 * listeners. unbind reverses all of this and may run only once. All five listeners call the same
 * method, so the activity must tell the clicks apart by the view passed in.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeWifiSetActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ChargeWifiSetActivity target;

  /**
   * The clickable views are kept here rather than read back from the activity, because
   * linearWifiName, linearWifiPassword and the verification button have no activity field to read
   * them from.
   */
  private View selectWifiView;
  private View linearWifiNameView;
  private View linearWifiPasswordView;
  private View networkVerificationButtonView;
  private View networkVerificationResultView;

  public ChargeWifiSetActivity_ViewBinding(ChargeWifiSetActivity target) {
    // Uses the window's decor view as the search root, so each id below must exist somewhere in
    // the activity's content once that content has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeWifiSetActivity_ViewBinding(final ChargeWifiSetActivity target, View source) {
    this.target = target;

    View view;
    target.textWifiName = Utils.findRequiredViewAsType(source, R.id.text_wifi_name, "field 'textWifiName'", TextView.class);
    target.textWifiPassword = Utils.findRequiredViewAsType(source, R.id.text_wifi_password, "field 'textWifiPassword'", TextView.class);
    target.viewErrorData = Utils.findRequiredViewAsType(source, R.id.view_error_data, "field 'viewErrorData'", LinearLayout.class);
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
    // findRequiredView throws if the id is not found; the description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.button_select_wifi, "field 'selectWifi' and method 'onViewClicked'");
    target.selectWifi = Utils.castView(view, R.id.button_select_wifi, "field 'selectWifi'", Button.class);
    selectWifiView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_verification_result, "field 'networkVerificationResult' and method 'onViewClicked'");
    target.networkVerificationResult = Utils.castView(view, R.id.network_verification_result, "field 'networkVerificationResult'", TextView.class);
    networkVerificationResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_wifi_name, "method 'onViewClicked'");
    linearWifiNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_wifi_password, "method 'onViewClicked'");
    linearWifiPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_net_work_verification, "method 'onViewClicked'");
    networkVerificationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeWifiSetActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textWifiName = null;
    target.textWifiPassword = null;
    target.viewErrorData = null;
    target.linearView = null;
    target.selectWifi = null;
    target.networkVerificationResult = null;

    // Detaching the listeners stops a later click from calling into an activity that may already
    // be gone.
    selectWifiView.setOnClickListener(null);
    selectWifiView = null;
    networkVerificationResultView.setOnClickListener(null);
    networkVerificationResultView = null;
    linearWifiNameView.setOnClickListener(null);
    linearWifiNameView = null;
    linearWifiPasswordView.setOnClickListener(null);
    linearWifiPasswordView = null;
    networkVerificationButtonView.setOnClickListener(null);
    networkVerificationButtonView = null;
  }
}
