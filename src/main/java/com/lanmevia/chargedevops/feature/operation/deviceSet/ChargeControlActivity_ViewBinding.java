/*
 * Binds the device control screen's update button, its action rows and three plain views into the
 * activity's fields, and wires the clickable ones to the activity's click handlers. The update
 * button calls the handler that takes no argument, while every action row calls the overload that
 * receives the clicked view, so that handler must tell rows apart by the view it gets. Each
 * clickable view is also kept in a field here so unbind can detach its listener. Unbind then nulls
 * the activity's fields and these stored views, and may run only once.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

/**
 * The listener views below are all assigned in the constructor, which unbind relies on when it
 * calls them without null checks.
 */
public class ChargeControlActivity_ViewBinding implements Unbinder {
  private ChargeControlActivity target;

  /**
   * Kept only to remove the click listener on unbind; the activity's own buttonUpdate field is
   * cleared separately.
   */
  private View buttonUpdateView;

  private View linearRebootView;

  private View linearRestoreView;

  private View linearRcdView;

  private View linearKeyView;

  private View linearDealView;

  private View linearFaultView;

  private View linearBlistView;

  private View linearRemoveView;

  private View linearCalibrationView;

  private View linearGunLockView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public ChargeControlActivity_ViewBinding(ChargeControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls into the activity
   * on every tap.
   */
  public ChargeControlActivity_ViewBinding(final ChargeControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not a Button;
    // the description names both the field and the handler so the error shows both uses.
    view = Utils.findRequiredView(source, R.id.button_update, "field 'buttonUpdate' and method 'onViewClicked'");
    target.buttonUpdate = Utils.castView(view, R.id.button_update, "field 'buttonUpdate'", Button.class);
    buttonUpdateView = view;
    // The debouncing base class drops taps that come before the main thread has run the reset it
    // posts after the previous tap, and that flag is shared across listeners, so a quick tap on
    // another control is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // From here on each action row passes the clicked view, which is the row layout the listener
    // is set on, not a child inside it.
    view = Utils.findRequiredView(source, R.id.linear_reboot, "field 'linearReboot' and method 'onViewClicked'");
    target.linearReboot = Utils.castView(view, R.id.linear_reboot, "field 'linearReboot'", LinearLayout.class);
    linearRebootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_restore, "field 'linearRestore' and method 'onViewClicked'");
    target.linearRestore = Utils.castView(view, R.id.linear_restore, "field 'linearRestore'", LinearLayout.class);
    linearRestoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_rcd, "field 'linearRcd' and method 'onViewClicked'");
    target.linearRcd = Utils.castView(view, R.id.linear_rcd, "field 'linearRcd'", LinearLayout.class);
    linearRcdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_key, "field 'linearKey' and method 'onViewClicked'");
    target.linearKey = Utils.castView(view, R.id.linear_key, "field 'linearKey'", LinearLayout.class);
    linearKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_deal, "field 'linearDeal' and method 'onViewClicked'");
    target.linearDeal = Utils.castView(view, R.id.linear_deal, "field 'linearDeal'", LinearLayout.class);
    linearDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_fault, "field 'linearFault' and method 'onViewClicked'");
    target.linearFault = Utils.castView(view, R.id.linear_fault, "field 'linearFault'", LinearLayout.class);
    linearFaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_blist, "field 'linearBlist' and method 'onViewClicked'");
    target.linearBlist = Utils.castView(view, R.id.linear_blist, "field 'linearBlist'", LinearLayout.class);
    linearBlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_remove, "field 'linearRemove' and method 'onViewClicked'");
    target.linearRemove = Utils.castView(view, R.id.linear_remove, "field 'linearRemove'", LinearLayout.class);
    linearRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_calibration, "field 'linearCalibration' and method 'onViewClicked'");
    target.linearCalibration = Utils.castView(view, R.id.linear_calibration, "field 'linearCalibration'", LinearLayout.class);
    linearCalibrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three views get no listeners, so they are not stored here and unbind only nulls the
    // activity's fields for them.
    target.viewReboot = Utils.findRequiredView(source, R.id.view_reboot, "field 'viewReboot'");
    target.viewFault = Utils.findRequiredView(source, R.id.view_fault, "field 'viewFault'");
    target.linearControl = Utils.findRequiredViewAsType(source, R.id.linear_control, "field 'linearControl'", LinearLayout.class);
    // Bound after the plain views but wired exactly like the other rows and stored for unbind.
    view = Utils.findRequiredView(source, R.id.linear_gunlock, "field 'linearGunLock' and method 'onViewClicked'");
    target.linearGunLock = Utils.castView(view, R.id.linear_gunlock, "field 'linearGunLock'", LinearLayout.class);
    linearGunLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the activity's view fields, then detaches every listener this object installed.
   */
  @Override
  public void unbind() {
    ChargeControlActivity target = this.target;
    // A second unbind throws here, before any field or stored view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonUpdate = null;
    target.linearReboot = null;
    target.linearRestore = null;
    target.linearRcd = null;
    target.linearKey = null;
    target.linearDeal = null;
    target.linearFault = null;
    target.linearBlist = null;
    target.linearRemove = null;
    target.linearCalibration = null;
    target.viewReboot = null;
    target.viewFault = null;
    target.linearControl = null;
    target.linearGunLock = null;

    // Removing each listener breaks the link from a view back to the activity through the captured
    // target; the stored view is then nulled so this object holds no views either.
    buttonUpdateView.setOnClickListener(null);
    buttonUpdateView = null;
    linearRebootView.setOnClickListener(null);
    linearRebootView = null;
    linearRestoreView.setOnClickListener(null);
    linearRestoreView = null;
    linearRcdView.setOnClickListener(null);
    linearRcdView = null;
    linearKeyView.setOnClickListener(null);
    linearKeyView = null;
    linearDealView.setOnClickListener(null);
    linearDealView = null;
    linearFaultView.setOnClickListener(null);
    linearFaultView = null;
    linearBlistView.setOnClickListener(null);
    linearBlistView = null;
    linearRemoveView.setOnClickListener(null);
    linearRemoveView = null;
    linearCalibrationView.setOnClickListener(null);
    linearCalibrationView = null;
    linearGunLockView.setOnClickListener(null);
    linearGunLockView = null;
  }
}
