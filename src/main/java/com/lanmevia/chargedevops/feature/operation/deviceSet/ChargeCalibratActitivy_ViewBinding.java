/*
 * Looks up the text views of the calibration screen's layout and stores each one in a matching
 * field of the activity, then clears those fields again when unbind is called. All binding happens
 * in the constructor. Every id must exist in the searched layout and be a TextView, or
 * construction fails before the activity can use any field. The activity reference is kept only so
 * that unbind can reach those fields later. Unbind may run once, after which the activity's view
 * fields are all null and must not be read.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

/**
 * Each instance covers one bind/unbind cycle for one activity; binding again after unbind needs a
 * new instance.
 */
public class ChargeCalibratActitivy_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its sign that clearing
   * already happened.
   */
  private ChargeCalibratActitivy target;

  /**
   * Searches from the window's decor view, so the activity's content view has to be set before
   * this call, otherwise the lookups below find nothing and throw.
   */
  public ChargeCalibratActitivy_ViewBinding(ChargeCalibratActitivy target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id; a narrower root only works if it contains
   * all forty-four text views bound below.
   */
  public ChargeCalibratActitivy_ViewBinding(ChargeCalibratActitivy target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field in its message, if the id is absent from the
    // layout or the view is not a TextView, so a layout change that drops or retypes one of these
    // views fails here rather than as a later null pointer.
    target.textTestTep = Utils.findRequiredViewAsType(source, R.id.text_test_tep, "field 'textTestTep'", TextView.class);
    target.textTestTip = Utils.findRequiredViewAsType(source, R.id.text_test_tip, "field 'textTestTip'", TextView.class);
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
    target.textOutput = Utils.findRequiredViewAsType(source, R.id.text_output, "field 'textOutput'", TextView.class);
    target.textMeter = Utils.findRequiredViewAsType(source, R.id.text_meter, "field 'textMeter'", TextView.class);
    target.textRelayStatus = Utils.findRequiredViewAsType(source, R.id.text_relay_status, "field 'textRelayStatus'", TextView.class);
    // The twenty-six fault rows are bound one field per id in numeric order; adding a row needs a
    // new id, a new activity field, a line here and a matching null assignment in unbind.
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
    // Last binding; the activity's fields are only all set once this line completes, since any
    // earlier failing lookup aborts the constructor.
    target.textResult = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'textResult'", TextView.class);
  }

  /**
   * Drops the activity's references to its views so the view hierarchy is no longer held through
   * these fields once the screen is done with it.
   */
  @Override
  public void unbind() {
    ChargeCalibratActitivy target = this.target;
    // A second call throws instead of passing silently, which exposes duplicate unbind calls from
    // lifecycle code.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first is what makes the check above trip on every later call.
    this.target = null;

    // After this point the activity must not read any of these fields; code that updates the
    // display after unbind would hit a null pointer.
    target.textTestTep = null;
    target.textTestTip = null;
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
    target.textOutput = null;
    target.textMeter = null;
    target.textRelayStatus = null;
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
    // Every field set in the constructor is nulled here, one for one, so no bound view survives an
    // unbind.
    target.textResult = null;
  }
}
