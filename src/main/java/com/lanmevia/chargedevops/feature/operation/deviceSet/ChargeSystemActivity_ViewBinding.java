/*
 * Binds ChargeSystemActivity's text and layout fields to views looked up by resource id under a
 * source view, and sends clicks on eleven row layouts to the activity's single onViewClicked
 * handler. The constructor fills every field and installs a debounced click listener on each row.
 * Each clickable view is also kept in a private field, so that unbind can detach its listener
 * later. unbind may run once after construction: it nulls every bound field on the activity,
 * clears the listeners and drops the target, and a second call throws.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeSystemActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ChargeSystemActivity target;

  /**
   * This and the following ten View fields exist only so unbind can reach each clickable row and
   * remove its listener.
   */
  private View snClickView;

  private View deviceSnClickView;

  private View comCodeClickView;

  private View deviceClickView;

  private View inputClickView;

  private View radioClickView;

  private View limitClickView;

  private View meterClickView;

  private View sdkModelClickView;

  private View passwordClickView;

  private View registrationCodeClickView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout; the content view must already be set, or the required lookups below fail.
   */
  public ChargeSystemActivity_ViewBinding(ChargeSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeSystemActivity_ViewBinding(final ChargeSystemActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: found as a plain View, cast into the activity field,
    // remembered in its click field, then given a listener.
    View view;
    // Display-only views: a required lookup with no click handling, where the third argument is
    // the field description reported if the id is missing or has the wrong type.
    target.textSn = Utils.findRequiredViewAsType(source, R.id.text_sn, "field 'textSn'", TextView.class);
    target.textSnRemind = Utils.findRequiredViewAsType(source, R.id.text_sn_remind, "field 'textSnRemind'", TextView.class);
    target.textComCode = Utils.findRequiredViewAsType(source, R.id.text_com_code, "field 'textComCode'", TextView.class);
    target.textDevice = Utils.findRequiredViewAsType(source, R.id.text_device, "field 'textDevice'", TextView.class);
    target.textDeviceRemind = Utils.findRequiredViewAsType(source, R.id.text_device_remind, "field 'textDeviceRemind'", TextView.class);
    target.textInput = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'textInput'", TextView.class);
    target.textInputRemind = Utils.findRequiredViewAsType(source, R.id.text_input_remind, "field 'textInputRemind'", TextView.class);
    target.textRadio = Utils.findRequiredViewAsType(source, R.id.text_radio, "field 'textRadio'", TextView.class);
    // Bound by id text_radio_remind into the field textRatioRemind; the binding follows the id,
    // whatever the field is called.
    target.textRatioRemind = Utils.findRequiredViewAsType(source, R.id.text_radio_remind, "field 'textRatioRemind'", TextView.class);
    target.textMeter = Utils.findRequiredViewAsType(source, R.id.text_meter, "field 'textMeter'", TextView.class);
    target.textSdkModel = Utils.findRequiredViewAsType(source, R.id.text_sdk_model, "field 'textSdkModel'", TextView.class);
    target.textMeterRemind = Utils.findRequiredViewAsType(source, R.id.text_meter_remind, "field 'textMeterRemind'", TextView.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'textPassword'", TextView.class);
    target.textRegistrationCode = Utils.findRequiredViewAsType(source, R.id.text_registration_code, "field 'textRegistrationCode'", TextView.class);
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
    target.viewErrorData = Utils.findRequiredViewAsType(source, R.id.view_error_data, "field 'viewErrorData'", LinearLayout.class);
    target.textDeviceSn = Utils.findRequiredViewAsType(source, R.id.text_device_sn, "field 'textDeviceSn'", TextView.class);
    target.textDeviceSnRemind = Utils.findRequiredViewAsType(source, R.id.text_device_sn_remind, "field 'textDeviceSnRemind'", TextView.class);
    target.textLimit = Utils.findRequiredViewAsType(source, R.id.text_limit, "field 'textLimit'", TextView.class);
    // The same found instance serves as the field value, the remembered click view and the
    // listener owner, so unbind later detaches exactly the view that was wired here.
    view = Utils.findRequiredView(source, R.id.linear_sn, "field 'linearSn' and method 'onViewClicked'");
    target.linearSn = Utils.castView(view, R.id.linear_sn, "field 'linearSn'", LinearLayout.class);
    snClickView = view;
    // The debouncing wrapper filters rapid repeat taps before doClick runs, so one tap reaches the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same activity method with the tapped view, and the activity tells
        // the rows apart by that view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_device_sn, "field 'linearDeviceSn' and method 'onViewClicked'");
    target.linearDeviceSn = Utils.castView(view, R.id.linear_device_sn, "field 'linearDeviceSn'", LinearLayout.class);
    deviceSnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_com_code, "field 'linearComCode' and method 'onViewClicked'");
    target.linearComCode = Utils.castView(view, R.id.linear_com_code, "field 'linearComCode'", LinearLayout.class);
    comCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_device, "field 'linearDevice' and method 'onViewClicked'");
    target.linearDevice = Utils.castView(view, R.id.linear_device, "field 'linearDevice'", LinearLayout.class);
    deviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_input, "field 'linearInput' and method 'onViewClicked'");
    target.linearInput = Utils.castView(view, R.id.linear_input, "field 'linearInput'", LinearLayout.class);
    inputClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_radio, "field 'linearRadio' and method 'onViewClicked'");
    target.linearRadio = Utils.castView(view, R.id.linear_radio, "field 'linearRadio'", LinearLayout.class);
    radioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_limit, "field 'linearLimit' and method 'onViewClicked'");
    target.linearLimit = Utils.castView(view, R.id.linear_limit, "field 'linearLimit'", LinearLayout.class);
    limitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_meter, "field 'linearMeter' and method 'onViewClicked'");
    target.linearMeter = Utils.castView(view, R.id.linear_meter, "field 'linearMeter'", LinearLayout.class);
    meterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row's id and field use the name sdk_model_ll / sdkModelLl, unlike the linear_ prefix of
    // the others, but its click goes to the same handler.
    view = Utils.findRequiredView(source, R.id.sdk_model_ll, "field 'sdkModelLl' and method 'onViewClicked'");
    target.sdkModelLl = Utils.castView(view, R.id.sdk_model_ll, "field 'sdkModelLl'", LinearLayout.class);
    sdkModelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_password, "field 'linearPassword' and method 'onViewClicked'");
    target.linearPassword = Utils.castView(view, R.id.linear_password, "field 'linearPassword'", LinearLayout.class);
    passwordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_registration_code, "field 'linearRegistrationCode' and method 'onViewClicked'");
    target.linearRegistrationCode = Utils.castView(view, R.id.linear_registration_code, "field 'linearRegistrationCode'", LinearLayout.class);
    registrationCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: detaches the activity's view references and click listeners so the
   * activity no longer holds views from this layout.
   */
  @Override
  public void unbind() {
    ChargeSystemActivity target = this.target;
    // A second unbind, or an unbind after the target was cleared, fails here instead of working on
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field resets, so a later call still fails the guard even if
    // a step below throws.
    this.target = null;

    // After this point any use of these activity fields gets a NullPointerException, so the
    // activity must not touch its views once unbind has run.
    target.textSn = null;
    target.textSnRemind = null;
    target.textComCode = null;
    target.textDevice = null;
    target.textDeviceRemind = null;
    target.textInput = null;
    target.textInputRemind = null;
    target.textRadio = null;
    target.textRatioRemind = null;
    target.textMeter = null;
    target.textSdkModel = null;
    target.textMeterRemind = null;
    target.textPassword = null;
    target.textRegistrationCode = null;
    target.linearView = null;
    target.viewErrorData = null;
    target.textDeviceSn = null;
    target.textDeviceSnRemind = null;
    target.textLimit = null;
    target.linearSn = null;
    target.linearDeviceSn = null;
    target.linearComCode = null;
    target.linearDevice = null;
    target.linearInput = null;
    target.linearRadio = null;
    target.linearLimit = null;
    target.linearMeter = null;
    target.sdkModelLl = null;
    target.linearPassword = null;
    target.linearRegistrationCode = null;

    // Each anonymous listener captures the activity, so the listeners are removed before the
    // references are dropped; otherwise a view that outlives the activity would keep it reachable.
    snClickView.setOnClickListener(null);
    snClickView = null;
    deviceSnClickView.setOnClickListener(null);
    deviceSnClickView = null;
    comCodeClickView.setOnClickListener(null);
    comCodeClickView = null;
    deviceClickView.setOnClickListener(null);
    deviceClickView = null;
    inputClickView.setOnClickListener(null);
    inputClickView = null;
    radioClickView.setOnClickListener(null);
    radioClickView = null;
    limitClickView.setOnClickListener(null);
    limitClickView = null;
    meterClickView.setOnClickListener(null);
    meterClickView = null;
    sdkModelClickView.setOnClickListener(null);
    sdkModelClickView = null;
    passwordClickView.setOnClickListener(null);
    passwordClickView = null;
    registrationCodeClickView.setOnClickListener(null);
    registrationCodeClickView = null;
  }
}
