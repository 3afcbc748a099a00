/*
 * Shows live charger readings and fault states that arrive by broadcast while this page is
 * visible. When it becomes visible, setUserVisibleHint registers a MessageChangeReceiver for the
 * "chargeData" action. When it is hidden or destroyed, the receiver is unregistered. Each
 * broadcast whose JSON contains TCU_Version is parsed into a JsonReal. Its scaled integer fields
 * are formatted as volts, amps, kilowatts and degrees, and the bits of YX_Data0 to YX_Data3 colour
 * the fault rows green or red. initView hides the layout rows that do not apply to the pile type
 * held by AppContext.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.clj.fastble.data.BleDevice;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseFragment;
import com.lanmevia.chargedevops.data.bean.JsonReal;
import com.lanmevia.chargedevops.data.bean.JsonServer;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeSystemActivity;
import com.lanmevia.chargedevops.util.GsonUtils;

import java.util.Locale;

public class ChargeRealFragment extends BaseFragment {
    private BleDevice bleDevice;

    /**
     * Status texts that MessageChangeReceiver rewrites on each accepted broadcast; they keep their
     * last values between broadcasts.
     */
    TextView textWifi;
    TextView textNetwork;
    TextView textOutput;
    TextView textMeter;
    TextView textSysTemp;
    TextView textTcu;
    TextView textCcu;
    TextView textRelayStatus;
    TextView textInternet;
    TextView textOnline;
    TextView textChgStatus;

    /**
     * Phase voltages and currents plus the CC and CP readings. Voltages and CC show one decimal
     * place, while currents and CP show two, matching the scale each field is divided by.
     */
    TextView textVa;
    TextView textVb;
    TextView textVc;
    TextView textVn;
    TextView textIa;
    TextView textIb;
    TextView textIc;
    TextView textCcv;
    TextView textCpv;

    /**
     * Fault row N shows overall bit N-1 of the four YX_Data bytes taken low byte first. Rows 1 to
     * 8 come from YX_Data0 bits 0 to 7, rows 9 to 16 from YX_Data1, rows 17 to 24 from YX_Data2,
     * and rows 25 to 31 from YX_Data3 bits 0 to 6.
     */
    TextView textFaultData1;
    TextView textFaultData2;
    TextView textFaultData3;
    TextView textFaultData4;
    TextView textFaultData5;
    TextView textFaultData6;
    TextView textFaultData7;
    TextView textFaultData8;
    TextView textFaultData9;
    TextView textFaultData10;
    TextView textFaultData11;
    TextView textFaultData12;
    TextView textFaultData13;
    TextView textFaultData14;
    TextView textFaultData15;
    TextView textFaultData16;
    TextView textFaultData17;
    TextView textFaultData18;
    TextView textFaultData19;
    TextView textFaultData20;
    TextView textFaultData21;
    TextView textFaultData22;
    TextView textFaultData23;
    TextView textFaultData24;
    TextView textFaultData25;
    TextView textFaultData26;
    TextView textFaultData27;
    TextView textFaultData28;
    TextView textFaultData29;
    TextView textFaultData30;
    TextView textFaultData31;

    /**
     * Row containers bound by ButterKnife in onCreateView, so they are only usable once that bind
     * has run; initView hides some of them depending on pile type.
     */
    @BindView(R.id.linear_ds)
    LinearLayout linearDs;
    @BindView(R.id.linear_door)
    LinearLayout linearDoor;
    @BindView(R.id.linear_light)
    LinearLayout linearLight;
    @BindView(R.id.linear_emergency)
    LinearLayout linearEmergency;
    @BindView(R.id.linear_alarm)
    LinearLayout linearAlarm;
    @BindView(R.id.linear_tcu)
    LinearLayout linearTcu;
    @BindView(R.id.linear_ccu)
    LinearLayout linearCcu;
    @BindView(R.id.linear_vn)
    LinearLayout linearVn;
    @BindView(R.id.linear_cc)
    LinearLayout linearCc;
    @BindView(R.id.linear_temp)
    LinearLayout linearTemp;

    /**
     * mReceiverFlag records whether chargeDataReceiver is currently registered, so each
     * registration is undone at most once.
     */
    private MessageChangeReceiver chargeDataReceiver = null;
    private IntentFilter intentFilter;
    private boolean mReceiverFlag = false;

    private View rootView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * views are not held after the view hierarchy is gone.
     */
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the root view, and ButterKnife then binds the @BindView fields
        // against that view; the binding must happen after the view exists.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public int getContentViewId() {
        // Layout resource the base fragment uses for this page.
        return R.layout.fragment_charge_real;
    }

    @Override
    public void onDestroy() {
        // Only unregisters when a registration is still active. Unregistering a receiver that is
        // not registered makes Android throw IllegalArgumentException, so the flag is cleared
        // after each unregister.
        if (chargeDataReceiver != null && mReceiverFlag) {
            getActivity().unregisterReceiver(chargeDataReceiver);
            mReceiverFlag = false;
        }
        super.onDestroy();
    }

    @Override
    public void initView(Bundle state) {
        AppContext.getInstance().getAccount();
        // Pile type 1 hides the VN and CCU rows. Pile type 2 hides the alarm, emergency, light,
        // door and DS rows. Any other value leaves every row visible.
        int pileType = AppContext.getInstance().getPileType();
        if (pileType == 1) {
            linearVn.setVisibility(View.GONE);
            linearCcu.setVisibility(View.GONE);
        } else if (pileType == 2) {
            linearAlarm.setVisibility(View.GONE);
            linearEmergency.setVisibility(View.GONE);
            linearLight.setVisibility(View.GONE);
            linearDoor.setVisibility(View.GONE);
            linearDs.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Turns a reading sent in tenths into text with one decimal; for example 2205 becomes "220.5".
     * Locale.CHINA is fixed, so the decimal separator is always a dot whatever the device locale.
     */
    private String getActual(int value) {
        return String.format(Locale.CHINA, "%.1f", value * 0.1f);
    }

    /**
     * Turns a reading sent in hundredths into text with two decimals; for example 1234 becomes
     * "12.34".
     */
    private String getActual2(int value) {
        return String.format(Locale.CHINA, "%.2f", value * 0.01f);
    }

    /**
     * Turns a reading sent in thousandths into text with three decimals; for example 7000 becomes
     * "7.000" and 12345 becomes "12.345".
     */
    private String getActual3(int value) {
        return String.format(Locale.CHINA, "%.3f", value * 0.001f);
    }

    /**
     * Each status byte is padded to 8 binary digits, so charAt(7) is bit 0 and charAt(0) is bit 7.
     * A '0' paints the row green with the normal text; anything else paints it red with that row's
     * fault text.
     */
    private void faultJudge(JsonReal response) {
        String state0 = toBinary(response.YX_Data0, 8);
        String state1 = toBinary(response.YX_Data1, 8);
        String state2 = toBinary(response.YX_Data2, 8);
        String state3 = toBinary(response.YX_Data3, 8);

        // Bit 0 of YX_Data0 uses the charge_fault_press text when set instead of the generic
        // abnormal text.
        if (state0.charAt(7) == '0') {
            textFaultData1.setText(R.string.charge_fault_normal);
            textFaultData1.setTextColor(getResources().getColor(R.color.green));
        } else {
            textFaultData1.setText(R.string.charge_fault_press);
            textFaultData1.setTextColor(getResources().getColor(R.color.red));
        }
        if (state0.charAt(6) == '0') {
            textFaultData2.setTextColor(getResources().getColor(R.color.green));
            textFaultData2.setText(R.string.charge_fault_normal);
        } else {
            textFaultData2.setText(R.string.charge_fault_abnormal);
            textFaultData2.setTextColor(getResources().getColor(R.color.red));
        }
        if (state0.charAt(5) == '0') {
            textFaultData3.setTextColor(getResources().getColor(R.color.green));
            textFaultData3.setText(R.string.charge_fault_normal);
        } else {
            textFaultData3.setText(R.string.charge_fault_abnormal);
            textFaultData3.setTextColor(getResources().getColor(R.color.red));
        }
        if (state0.charAt(4) == '0') {
            textFaultData4.setTextColor(getResources().getColor(R.color.green));
            textFaultData4.setText(R.string.charge_fault_normal);
        } else {
            textFaultData4.setText(R.string.charge_fault_abnormal);
            textFaultData4.setTextColor(getResources().getColor(R.color.red));
        }
        if (state0.charAt(3) == '0') {
            textFaultData5.setTextColor(getResources().getColor(R.color.green));
            textFaultData5.setText(R.string.charge_fault_normal);
        } else {
            textFaultData5.setText(R.string.charge_fault_abnormal);
            textFaultData5.setTextColor(getResources().getColor(R.color.red));
        }
        if (state0.charAt(2) == '0') {
            textFaultData6.setTextColor(getResources().getColor(R.color.green));
            textFaultData6.setText(R.string.charge_fault_normal);
        } else {
            textFaultData6.setText(R.string.charge_fault_abnormal);
            textFaultData6.setTextColor(getResources().getColor(R.color.red));
        }
        if (state0.charAt(1) == '0') {
            textFaultData7.setTextColor(getResources().getColor(R.color.green));
            textFaultData7.setText(R.string.charge_fault_normal);
        } else {
            textFaultData7.setText(R.string.charge_fault_abnormal);
            textFaultData7.setTextColor(getResources().getColor(R.color.red));
        }
        if (state0.charAt(0) == '0') {
            textFaultData8.setTextColor(getResources().getColor(R.color.green));
            textFaultData8.setText(R.string.charge_fault_normal);
        } else {
            textFaultData8.setText(R.string.charge_fault_abnormal);
            textFaultData8.setTextColor(getResources().getColor(R.color.red));
        }

        if (state1.charAt(7) == '0') {
            textFaultData9.setTextColor(getResources().getColor(R.color.green));
            textFaultData9.setText(R.string.charge_fault_normal);
        } else {
            textFaultData9.setText(R.string.charge_fault_abnormal);
            textFaultData9.setTextColor(getResources().getColor(R.color.red));
        }
        if (state1.charAt(6) == '0') {
            textFaultData10.setTextColor(getResources().getColor(R.color.green));
            textFaultData10.setText(R.string.charge_fault_normal);
        } else {
            textFaultData10.setText(R.string.charge_fault_abnormal);
            textFaultData10.setTextColor(getResources().getColor(R.color.red));
        }
        if (state1.charAt(5) == '0') {
            textFaultData11.setTextColor(getResources().getColor(R.color.green));
            textFaultData11.setText(R.string.charge_fault_normal);
        } else {
            textFaultData11.setText(R.string.charge_fault_abnormal);
            textFaultData11.setTextColor(getResources().getColor(R.color.red));
        }
        if (state1.charAt(4) == '0') {
            textFaultData12.setTextColor(getResources().getColor(R.color.green));
            textFaultData12.setText(R.string.charge_fault_normal);
        } else {
            textFaultData12.setText(R.string.charge_fault_abnormal);
            textFaultData12.setTextColor(getResources().getColor(R.color.red));
        }
        if (state1.charAt(3) == '0') {
            textFaultData13.setTextColor(getResources().getColor(R.color.green));
            textFaultData13.setText(R.string.charge_fault_normal);
        } else {
            textFaultData13.setText(R.string.charge_fault_abnormal);
            textFaultData13.setTextColor(getResources().getColor(R.color.red));
        }
        if (state1.charAt(2) == '0') {
            textFaultData14.setTextColor(getResources().getColor(R.color.green));
            textFaultData14.setText(R.string.charge_fault_normal);
        } else {
            textFaultData14.setText(R.string.charge_fault_abnormal);
            textFaultData14.setTextColor(getResources().getColor(R.color.red));
        }
        if (state1.charAt(1) == '0') {
            textFaultData15.setTextColor(getResources().getColor(R.color.green));
            textFaultData15.setText(R.string.charge_fault_normal);
        } else {
            textFaultData15.setText(R.string.charge_fault_abnormal);
            textFaultData15.setTextColor(getResources().getColor(R.color.red));
        }
        // Bit 7 of YX_Data1 uses the charge_fault_groud text when set, unlike the other rows in
        // this byte.
        if (state1.charAt(0) == '0') {
            textFaultData16.setTextColor(getResources().getColor(R.color.green));
            textFaultData16.setText(R.string.charge_fault_normal);
        } else {
            textFaultData16.setText(R.string.charge_fault_groud);
            textFaultData16.setTextColor(getResources().getColor(R.color.red));
        }

        if (state2.charAt(7) == '0') {
            textFaultData17.setTextColor(getResources().getColor(R.color.green));
            textFaultData17.setText(R.string.charge_fault_normal);
        } else {
            textFaultData17.setText(R.string.charge_fault_abnormal);
            textFaultData17.setTextColor(getResources().getColor(R.color.red));
        }
        if (state2.charAt(6) == '0') {
            textFaultData18.setTextColor(getResources().getColor(R.color.green));
            textFaultData18.setText(R.string.charge_fault_normal);
        } else {
            textFaultData18.setText(R.string.charge_fault_abnormal);
            textFaultData18.setTextColor(getResources().getColor(R.color.red));
        }
        if (state2.charAt(5) == '0') {
            textFaultData19.setTextColor(getResources().getColor(R.color.green));
            textFaultData19.setText(R.string.charge_fault_normal);
        } else {
            textFaultData19.setText(R.string.charge_fault_abnormal);
            textFaultData19.setTextColor(getResources().getColor(R.color.red));
        }
        if (state2.charAt(4) == '0') {
            textFaultData20.setTextColor(getResources().getColor(R.color.green));
            textFaultData20.setText(R.string.charge_fault_normal);
        } else {
            textFaultData20.setText(R.string.charge_fault_abnormal);
            textFaultData20.setTextColor(getResources().getColor(R.color.red));
        }
        if (state2.charAt(3) == '0') {
            textFaultData21.setTextColor(getResources().getColor(R.color.green));
            textFaultData21.setText(R.string.charge_fault_normal);
        } else {
            textFaultData21.setText(R.string.charge_fault_abnormal);
            textFaultData21.setTextColor(getResources().getColor(R.color.red));
        }
        if (state2.charAt(2) == '0') {
            textFaultData22.setTextColor(getResources().getColor(R.color.green));
            textFaultData22.setText(R.string.charge_fault_normal);
        } else {
            textFaultData22.setText(R.string.charge_fault_abnormal);
            textFaultData22.setTextColor(getResources().getColor(R.color.red));
        }
        if (state2.charAt(1) == '0') {
            textFaultData23.setTextColor(getResources().getColor(R.color.green));
            textFaultData23.setText(R.string.charge_fault_normal);
        } else {
            textFaultData23.setText(R.string.charge_fault_abnormal);
            textFaultData23.setTextColor(getResources().getColor(R.color.red));
        }
        if (state2.charAt(0) == '0') {
            textFaultData24.setTextColor(getResources().getColor(R.color.green));
            textFaultData24.setText(R.string.charge_fault_normal);
        } else {
            textFaultData24.setText(R.string.charge_fault_abnormal);
            textFaultData24.setTextColor(getResources().getColor(R.color.red));
        }

        // YX_Data3 only drives seven rows: bits 0 to 6 map to rows 25 to 31, and bit 7 is not
        // read.
        if (state3.charAt(7) == '0') {
            textFaultData25.setTextColor(getResources().getColor(R.color.green));
            textFaultData25.setText(R.string.charge_fault_normal);
        } else {
            textFaultData25.setText(R.string.charge_fault_abnormal);
            textFaultData25.setTextColor(getResources().getColor(R.color.red));
        }
        if (state3.charAt(6) == '0') {
            textFaultData26.setTextColor(getResources().getColor(R.color.green));
            textFaultData26.setText(R.string.charge_fault_normal);
        } else {
            textFaultData26.setText(R.string.charge_fault_abnormal);
            textFaultData26.setTextColor(getResources().getColor(R.color.red));
        }
        if (state3.charAt(5) == '0') {
            textFaultData27.setTextColor(getResources().getColor(R.color.green));
            textFaultData27.setText(R.string.charge_fault_normal);
        } else {
            textFaultData27.setText(R.string.charge_fault_abnormal);
            textFaultData27.setTextColor(getResources().getColor(R.color.red));
        }
        if (state3.charAt(4) == '0') {
            textFaultData28.setTextColor(getResources().getColor(R.color.green));
            textFaultData28.setText(R.string.charge_fault_normal);
        } else {
            textFaultData28.setText(R.string.charge_fault_abnormal);
            textFaultData28.setTextColor(getResources().getColor(R.color.red));
        }
        if (state3.charAt(3) == '0') {
            textFaultData29.setTextColor(getResources().getColor(R.color.green));
            textFaultData29.setText(R.string.charge_fault_normal);
        } else {
            textFaultData29.setText(R.string.charge_fault_abnormal);
            textFaultData29.setTextColor(getResources().getColor(R.color.red));
        }
        if (state3.charAt(2) == '0') {
            textFaultData30.setTextColor(getResources().getColor(R.color.green));
            textFaultData30.setText(R.string.charge_fault_normal);
        } else {
            textFaultData30.setText(R.string.charge_fault_abnormal);
            textFaultData30.setTextColor(getResources().getColor(R.color.red));
        }
        if (state3.charAt(1) == '0') {
            textFaultData31.setTextColor(getResources().getColor(R.color.green));
            textFaultData31.setText(R.string.charge_fault_normal);
        } else {
            textFaultData31.setText(R.string.charge_fault_abnormal);
            textFaultData31.setTextColor(getResources().getColor(R.color.red));
        }
    }


    // Left-pads the binary form of n with zeros up to len digits.
    public static String toBinary(int n, int len) {
        // 1 << len in binary is a 1 followed by len zeros, so dropping the leading 1 leaves
        // exactly len zeros. For example, len 8 gives "00000000".
        String zeros = Integer.toBinaryString(1 << len).substring(1);
        String digits = Integer.toBinaryString(n);
        // Example: n = 5, len = 8 gives digits "101", and zeros.substring(3) + "101" = "00000101".
        // If n already has len or more digits it is returned unpadded; a negative n yields all 32
        // two's-complement digits, so charAt positions then index the high bits.
        return digits.length() < len ? zeros.substring(digits.length()) + digits : digits;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registration follows the visibility hint rather than the view lifecycle, so broadcasts
        // only update this page while it is the page being shown.
        if (getUserVisibleHint()) {
            // A fresh receiver and filter are built on every show; the previous instance has
            // already been unregistered on the hide path if it was registered.
            chargeDataReceiver = new MessageChangeReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction("chargeData");
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app, on
            // every API level.
            ContextCompat.registerReceiver(getActivity(), chargeDataReceiver, intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            // Marks the registration as live so that the hide path and onDestroy each unregister
            // it only once.
            mReceiverFlag = true;
        } else {
            // When the page is hidden before ever becoming visible, chargeDataReceiver is still
            // null and nothing is unregistered.
            if (chargeDataReceiver != null && mReceiverFlag) {
                getActivity().unregisterReceiver(chargeDataReceiver);
                mReceiverFlag = false;
            }
        }
    }

    /**
     * Inner class, so it can reach the fragment's views and helpers directly; onReceive is
     * delivered on the main thread, which lets it set text without posting.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "chargeData" action is handled; the filter registers just that action, so
            // this check mirrors it.
            if (intent.getAction().equals("chargeData")) {
                String data = intent.getExtras().getString("data");
                // The same action can carry other payloads; only JSON containing the TCU_Version
                // key is treated as a real-time reading, and any other payload is ignored here.
                if (data.contains("TCU_Version")) {
                    Log.e("广播信息======", "real");
                    JsonReal response = GsonUtils.toBean(JsonReal.class, data);
                    // checkResponseState from the base class decides whether the parsed response
                    // may be shown; when it returns false, no view or static field is touched.
                    if (!checkResponseState(mContext, response)) {
                        return;
                    }
                    // Stored in a static field of ChargeSystemActivity so that screen can read the
                    // latest TCU version without its own broadcast.
                    ChargeSystemActivity.tcuVersion = response.TCU_Version;
                    faultJudge(response);
                    textCcv.setText(getActual(response.CC_Volt) + "V");
                    textCpv.setText(getActual2(response.CP_Volt) + "V");
                    textIa.setText(getActual2(response.IA) + "A");
                    textIb.setText(getActual2(response.IB) + "A");
                    textIc.setText(getActual2(response.IC) + "A");
                    textVa.setText(getActual(response.VA) + "V");
                    textVc.setText(getActual(response.VC) + "V");
                    textVb.setText(getActual(response.VB) + "V");
                    textVn.setText(getActual(response.VN) + "V");
                    textSysTemp.setText(getActual(response.sys_temp) + "℃");
                    textTcu.setText(response.TCU_Version);
                    textCcu.setText(response.CCU_Version);
                    textWifi.setText(response.signalStrength);
                    // chg_kw and meter_kwh arrive in thousandths, so 7000 is shown as "7.000kW".
                    textOutput.setText(getActual3(response.chg_kw) + "kW");
                    textMeter.setText(getActual3(response.meter_kwh) + "kWh");
                    // Relay status 1 shows the closed text; every other value, including 0, shows
                    // the broken text.
                    if (response.relay_status == 1) {
                        textRelayStatus.setText(R.string.charge_fault_close);
                    } else {
                        textRelayStatus.setText(R.string.charge_fault_break);
                    }

                    textWifi.setText(response.signalStrength);
                    textNetwork.setText(JsonServer.getNetwork(response.networkSel));
                    // Only 1 and 0 change the internet text; any other value leaves the previous
                    // text in place.
                    if (response.internetStatus == 1) {
                        textInternet.setText(R.string.charge_internet_normal);
                    } else if (response.internetStatus == 0) {
                        textInternet.setText(R.string.charge_internet_no);
                    }
                    // Online 1 shows the on-line text and every other value shows the off-line
                    // text.
                    if (response.online == 1) {
                        textOnline.setText(R.string.charge_on_line);
                    } else {
                        textOnline.setText(R.string.charge_off_line);
                    }
                    // JsonReal.getStatus maps the numeric charge status to a string resource id,
                    // which getString then resolves for the current locale.
                    textChgStatus.setText(getString(JsonReal.getStatus(response.chg_status)));


                    faultJudge(response);
                }
            }
        }
    }

    /**
     * Posts the runnable only while the fragment is attached to an activity; when it is detached
     * the runnable is dropped silently rather than run.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; after this the @BindView fields must not be
        // used until the view is created again.
        unbinder.unbind();
    }
}
