/*
 * Binds the view fields of a ChargeRealFragment to the views of its inflated layout, and later
 * releases them. The constructor looks up each view by resource ID under the given root, casts it
 * to the declared widget type and writes it straight into the fragment's field, so those fields
 * cannot be private. unbind reverses this: it drops the fragment reference and sets to null each
 * field the constructor assigned, so calling it a second time fails. An instance is meant to be
 * created once the layout exists and unbound once when that view is torn down.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

/**
 * Implements Unbinder, so whoever creates it can release every view reference through that one
 * interface method without knowing the field list.
 */
public class ChargeRealFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value marks a binding that has
   * already been released.
   */
  private ChargeRealFragment target;

  /**
   * source must be the root of a layout that contains every ID listed below. Each lookup searches
   * the subtree under source, casts the match to the requested class and assigns it to the
   * fragment's field. With ButterKnife's Utils, a missing ID or a view of the wrong class raises
   * an IllegalStateException whose message includes the quoted field description, so a layout
   * change fails here rather than later as a null field.
   */
  public ChargeRealFragment_ViewBinding(ChargeRealFragment target, View source) {
    // Stored first so unbind can reach the same fragment later; none of the lookups below read it.
    this.target = target;

    // The third argument is only text for the error message; renaming a field without updating it
    // keeps the binding working but makes failures name the old field.
    target.textTcu = Utils.findRequiredViewAsType(source, R.id.text_tcu, "field 'textTcu'", TextView.class);
    target.textCpv = Utils.findRequiredViewAsType(source, R.id.text_cpv, "field 'textCpv'", TextView.class);
    target.textCcv = Utils.findRequiredViewAsType(source, R.id.text_ccv, "field 'textCcv'", TextView.class);
    target.textVa = Utils.findRequiredViewAsType(source, R.id.text_va, "field 'textVa'", TextView.class);
    target.textVb = Utils.findRequiredViewAsType(source, R.id.text_vb, "field 'textVb'", TextView.class);
    target.textVc = Utils.findRequiredViewAsType(source, R.id.text_vc, "field 'textVc'", TextView.class);
    target.textIa = Utils.findRequiredViewAsType(source, R.id.text_ia, "field 'textIa'", TextView.class);
    target.textIb = Utils.findRequiredViewAsType(source, R.id.text_ib, "field 'textIb'", TextView.class);
    target.textIc = Utils.findRequiredViewAsType(source, R.id.text_ic, "field 'textIc'", TextView.class);
    target.textSysTemp = Utils.findRequiredViewAsType(source, R.id.text_sys_temp, "field 'textSysTemp'", TextView.class);
    target.textOnline = Utils.findRequiredViewAsType(source, R.id.text_online, "field 'textOnline'", TextView.class);
    target.textChgStatus = Utils.findRequiredViewAsType(source, R.id.text_chg_status, "field 'textChgStatus'", TextView.class);
    // The fault-data views are bound one line per ID with no loop, so adding a slot means adding a
    // layout ID, a fragment field, a line here and a matching null assignment in unbind.
    target.textFaultData1 = Utils.findRequiredViewAsType(source, R.id.text_fault_data1, "field 'textFaultData1'", TextView.class);
    target.textFaultData2 = Utils.findRequiredViewAsType(source, R.id.text_fault_data2, "field 'textFaultData2'", TextView.class);
    target.textFaultData3 = Utils.findRequiredViewAsType(source, R.id.text_fault_data3, "field 'textFaultData3'", TextView.class);
    target.textFaultData4 = Utils.findRequiredViewAsType(source, R.id.text_fault_data4, "field 'textFaultData4'", TextView.class);
    target.textFaultData5 = Utils.findRequiredViewAsType(source, R.id.text_fault_data5, "field 'textFaultData5'", TextView.class);
    target.textFaultData6 = Utils.findRequiredViewAsType(source, R.id.text_fault_data6, "field 'textFaultData6'", TextView.class);
    target.textFaultData7 = Utils.findRequiredViewAsType(source, R.id.text_fault_data7, "field 'textFaultData7'", TextView.class);
    target.textFaultData8 = Utils.findRequiredViewAsType(source, R.id.text_fault_data8, "field 'textFaultData8'", TextView.class);
    target.textFaultData9 = Utils.findRequiredViewAsType(source, R.id.text_fault_data9, "field 'textFaultData9'", TextView.class);
    target.textFaultData10 = Utils.findRequiredViewAsType(source, R.id.text_fault_data10, "field 'textFaultData10'", TextView.class);
    target.textFaultData11 = Utils.findRequiredViewAsType(source, R.id.text_fault_data11, "field 'textFaultData11'", TextView.class);
    target.textFaultData12 = Utils.findRequiredViewAsType(source, R.id.text_fault_data12, "field 'textFaultData12'", TextView.class);
    target.textFaultData13 = Utils.findRequiredViewAsType(source, R.id.text_fault_data13, "field 'textFaultData13'", TextView.class);
    target.textFaultData14 = Utils.findRequiredViewAsType(source, R.id.text_fault_data14, "field 'textFaultData14'", TextView.class);
    target.textFaultData15 = Utils.findRequiredViewAsType(source, R.id.text_fault_data15, "field 'textFaultData15'", TextView.class);
    target.textFaultData16 = Utils.findRequiredViewAsType(source, R.id.text_fault_data16, "field 'textFaultData16'", TextView.class);
    target.textFaultData17 = Utils.findRequiredViewAsType(source, R.id.text_fault_data17, "field 'textFaultData17'", TextView.class);
    target.textFaultData18 = Utils.findRequiredViewAsType(source, R.id.text_fault_data18, "field 'textFaultData18'", TextView.class);
    target.textFaultData19 = Utils.findRequiredViewAsType(source, R.id.text_fault_data19, "field 'textFaultData19'", TextView.class);
    target.textFaultData20 = Utils.findRequiredViewAsType(source, R.id.text_fault_data20, "field 'textFaultData20'", TextView.class);
    target.textFaultData21 = Utils.findRequiredViewAsType(source, R.id.text_fault_data21, "field 'textFaultData21'", TextView.class);
    target.textFaultData22 = Utils.findRequiredViewAsType(source, R.id.text_fault_data22, "field 'textFaultData22'", TextView.class);
    target.textFaultData23 = Utils.findRequiredViewAsType(source, R.id.text_fault_data23, "field 'textFaultData23'", TextView.class);
    target.textFaultData24 = Utils.findRequiredViewAsType(source, R.id.text_fault_data24, "field 'textFaultData24'", TextView.class);
    target.textFaultData25 = Utils.findRequiredViewAsType(source, R.id.text_fault_data25, "field 'textFaultData25'", TextView.class);
    target.textFaultData26 = Utils.findRequiredViewAsType(source, R.id.text_fault_data26, "field 'textFaultData26'", TextView.class);
    target.textOutput = Utils.findRequiredViewAsType(source, R.id.text_output, "field 'textOutput'", TextView.class);
    target.textMeter = Utils.findRequiredViewAsType(source, R.id.text_meter, "field 'textMeter'", TextView.class);
    target.textRelayStatus = Utils.findRequiredViewAsType(source, R.id.text_relay_status, "field 'textRelayStatus'", TextView.class);
    // Container rows are requested as LinearLayout; if the layout element with this ID is some
    // other class, the cast check fails at bind time.
    target.linearTcu = Utils.findRequiredViewAsType(source, R.id.linear_tcu, "field 'linearTcu'", LinearLayout.class);
    target.textCcu = Utils.findRequiredViewAsType(source, R.id.text_ccu, "field 'textCcu'", TextView.class);
    target.linearCcu = Utils.findRequiredViewAsType(source, R.id.linear_ccu, "field 'linearCcu'", LinearLayout.class);
    target.textVn = Utils.findRequiredViewAsType(source, R.id.text_vn, "field 'textVn'", TextView.class);
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    target.textWifi = Utils.findRequiredViewAsType(source, R.id.text_wifi, "field 'textWifi'", TextView.class);
    target.textInternet = Utils.findRequiredViewAsType(source, R.id.text_internet, "field 'textInternet'", TextView.class);
    // The later fault-data slots sit after the network fields, but order does not matter: each
    // lookup is independent and none uses another's result.
    target.textFaultData27 = Utils.findRequiredViewAsType(source, R.id.text_fault_data27, "field 'textFaultData27'", TextView.class);
    target.textFaultData28 = Utils.findRequiredViewAsType(source, R.id.text_fault_data28, "field 'textFaultData28'", TextView.class);
    target.textFaultData29 = Utils.findRequiredViewAsType(source, R.id.text_fault_data29, "field 'textFaultData29'", TextView.class);
    target.textFaultData30 = Utils.findRequiredViewAsType(source, R.id.text_fault_data30, "field 'textFaultData30'", TextView.class);
    target.textFaultData31 = Utils.findRequiredViewAsType(source, R.id.text_fault_data31, "field 'textFaultData31'", TextView.class);
    target.linearVn = Utils.findRequiredViewAsType(source, R.id.linear_vn, "field 'linearVn'", LinearLayout.class);
    target.linearEmergency = Utils.findRequiredViewAsType(source, R.id.linear_emergency, "field 'linearEmergency'", LinearLayout.class);
    target.linearLight = Utils.findRequiredViewAsType(source, R.id.linear_light, "field 'linearLight'", LinearLayout.class);
    target.linearDoor = Utils.findRequiredViewAsType(source, R.id.linear_door, "field 'linearDoor'", LinearLayout.class);
    target.linearDs = Utils.findRequiredViewAsType(source, R.id.linear_ds, "field 'linearDs'", LinearLayout.class);
    target.linearCc = Utils.findRequiredViewAsType(source, R.id.linear_cc, "field 'linearCc'", LinearLayout.class);
    target.linearTemp = Utils.findRequiredViewAsType(source, R.id.linear_temp, "field 'linearTemp'", LinearLayout.class);
    target.linearAlarm = Utils.findRequiredViewAsType(source, R.id.linear_alarm, "field 'linearAlarm'", LinearLayout.class);
  }

  /**
   * Must run while the fragment's views are being torn down, and only once per instance.
   */
  @Override
  public void unbind() {
    ChargeRealFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing, which exposes a
    // caller that releases the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so the null check above catches any later call.
    this.target = null;

    // Nulling each field lets the discarded view hierarchy be garbage-collected while the fragment
    // object lives on, and makes any later use of a field fail with a NullPointerException instead
    // of touching a detached view.
    target.textTcu = null;
    target.textCpv = null;
    target.textCcv = null;
    target.textVa = null;
    target.textVb = null;
    target.textVc = null;
    target.textIa = null;
    target.textIb = null;
    target.textIc = null;
    target.textSysTemp = null;
    target.textOnline = null;
    target.textChgStatus = null;
    target.textFaultData1 = null;
    target.textFaultData2 = null;
    target.textFaultData3 = null;
    target.textFaultData4 = null;
    target.textFaultData5 = null;
    target.textFaultData6 = null;
    target.textFaultData7 = null;
    target.textFaultData8 = null;
    target.textFaultData9 = null;
    target.textFaultData10 = null;
    target.textFaultData11 = null;
    target.textFaultData12 = null;
    target.textFaultData13 = null;
    target.textFaultData14 = null;
    target.textFaultData15 = null;
    target.textFaultData16 = null;
    target.textFaultData17 = null;
    target.textFaultData18 = null;
    target.textFaultData19 = null;
    target.textFaultData20 = null;
    target.textFaultData21 = null;
    target.textFaultData22 = null;
    target.textFaultData23 = null;
    target.textFaultData24 = null;
    target.textFaultData25 = null;
    target.textFaultData26 = null;
    target.textOutput = null;
    target.textMeter = null;
    target.textRelayStatus = null;
    target.linearTcu = null;
    target.textCcu = null;
    target.linearCcu = null;
    target.textVn = null;
    target.textNetwork = null;
    target.textWifi = null;
    target.textInternet = null;
    target.textFaultData27 = null;
    target.textFaultData28 = null;
    target.textFaultData29 = null;
    target.textFaultData30 = null;
    target.textFaultData31 = null;
    target.linearVn = null;
    target.linearEmergency = null;
    target.linearLight = null;
    target.linearDoor = null;
    target.linearDs = null;
    target.linearCc = null;
    target.linearTemp = null;
    // This list must mirror the constructor; a field bound there but missed here would keep its
    // view alive after unbind.
    target.linearAlarm = null;
  }
}
