/*
 * Runs a charger calibration check over Bluetooth LE and shows the charger's live readings and
 * fault bits while it runs. While the screen is in the foreground, a Timer writes a sys_para3
 * query to the device every 2.5 s. Replies come back as app-internal "chargeData" broadcasts,
 * which MessageChangeReceiver sorts by content into real-time data, charge-command replies or
 * calibration results. From the real-time data the receiver moves through a one-way sequence kept
 * in chargeFlag and calibrationFlag: at status 7 it starts charging, and at status 4 with at least
 * 3000 raw power units it pauses polling and asks for calibration. A final calibration reply stops
 * charging and resumes polling; every command is newline-terminated JSON that carries the session
 * token.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonCalibration;
import com.lanmevia.chargedevops.data.bean.JsonControl;
import com.lanmevia.chargedevops.data.bean.JsonReal;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * Everything here runs on the main thread except the poll TimerTask, so the flags, mPower and the
 * views are only touched from lifecycle methods, the EventBus handler and the broadcast receiver.
 */
public class ChargeCalibratActitivy extends BaseActivity {

    /**
     * textTestTip shows load prompts and textTestTep shows the current step of the
     * charge-then-calibrate sequence; only the receiver sets them.
     */
    @BindView(R.id.test_tip)
    TextView textTestTip;
    @BindView(R.id.test_step)
    TextView textTestTep;
    @BindView(R.id.relay_status)
    TextView textRelayStatus;
    @BindView(R.id.online_status)
    TextView textOnline;
    @BindView(R.id.sys_temp)
    TextView textSysTemp;

    /**
     * Phase currents and voltages plus the CC and CP readings, refreshed on each real-time reply
     * through the scaling helpers getActual and getActual2.
     */
    @BindView(R.id.Ia_data)
    TextView textIa;
    @BindView(R.id.Ib_data)
    TextView textIb;
    @BindView(R.id.Ic_data)
    TextView textIc;
    @BindView(R.id.Va_data)
    TextView textVa;
    @BindView(R.id.Vb_data)
    TextView textVb;
    @BindView(R.id.Vc_data)
    TextView textVc;
    @BindView(R.id.Ccv_data)
    TextView textCcv;
    @BindView(R.id.Cpv_data)
    TextView textCpv;

    @BindView(R.id.TCU_status)
    TextView textTcu;
    @BindView(R.id.chg_output)
    TextView textOutput;
    @BindView(R.id.chg_status)
    TextView textChgStatus;
    @BindView(R.id.meter_data)
    TextView textMeter;

    /**
     * Final verdict, set only when a calibration reply with code 14, 13 or 12 ends the sequence.
     */
    @BindView(R.id.result_data)
    TextView textResult;

    /**
     * The fault labels are filled in number order rather than declaration order: textFaultData1 to
     * 8 come from YX_Data0, 9 to 16 from YX_Data1, 17 to 24 from YX_Data2, and 25 and 26 from the
     * two highest bits of YX_Data3.
     */
    @BindView(R.id.result_data10)
    TextView textFaultData10;
    @BindView(R.id.result_data11)
    TextView textFaultData11;
    @BindView(R.id.result_data12)
    TextView textFaultData12;
    @BindView(R.id.result_data13)
    TextView textFaultData13;
    @BindView(R.id.result_data14)
    TextView textFaultData14;
    @BindView(R.id.result_data15)
    TextView textFaultData15;
    @BindView(R.id.result_data16)
    TextView textFaultData16;
    @BindView(R.id.result_data17)
    TextView textFaultData17;
    @BindView(R.id.result_data18)
    TextView textFaultData18;
    @BindView(R.id.result_data19)
    TextView textFaultData19;
    @BindView(R.id.result_data2)
    TextView textFaultData2;
    @BindView(R.id.result_data20)
    TextView textFaultData20;
    @BindView(R.id.result_data21)
    TextView textFaultData21;
    @BindView(R.id.result_data22)
    TextView textFaultData22;
    @BindView(R.id.result_data23)
    TextView textFaultData23;
    @BindView(R.id.result_data24)
    TextView textFaultData24;
    @BindView(R.id.result_data25)
    TextView textFaultData25;
    @BindView(R.id.result_data26)
    TextView textFaultData26;
    @BindView(R.id.result_data3)
    TextView textFaultData3;
    @BindView(R.id.result_data4)
    TextView textFaultData4;
    @BindView(R.id.result_data5)
    TextView textFaultData5;
    @BindView(R.id.result_data6)
    TextView textFaultData6;
    @BindView(R.id.result_data7)
    TextView textFaultData7;
    @BindView(R.id.result_data8)
    TextView textFaultData8;
    @BindView(R.id.result_data9)
    TextView textFaultData9;
    @BindView(R.id.result_data1)
    TextView textFaultData1;

    private Context mContext;
    /**
     * Raw chg_kw from the latest real-time reply, in thousandths of a kW as getActual3 shows it,
     * so the 3000 threshold in the receiver means 3.000 kW.
     */
    private int mPower=0;
    /**
     * 0 until the start-charge command (code 700) is sent, then 1; nothing in this class sets it
     * back, so charging is started at most once per activity instance.
     */
    private int chargeFlag=0;
    /**
     * Set to 1 when the calibration request is scheduled and never cleared, which keeps the 3 kW
     * branch from firing again once polling resumes.
     */
    private int calibrationFlag=0;
    private IntentFilter intentFilter;
    private MessageChangeReceiver chargeDataReceiver = null;
    /**
     * Target of every write; it comes from the "key_data" intent extra.
     */
    private BleDevice bleDevice;
    private byte[] sendBytes;
    private Timer mTimer;
    /**
     * Inserted into every command string; if it is null, string concatenation writes the text
     * "null" in its place.
     */
    private String token;

    /**
     * Both registrations happen before initData, so they are already in place if initData finishes
     * the activity, and onDestroy can undo them in either case.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        // Registered as not exported, so only this app's own "chargeData" broadcasts reach it.
        ContextCompat.registerReceiver(mContext, chargeDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        EventBus.getDefault().register(this);
        initData();
        initToolBar();
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the dialog can be shown directly; any
     * other message name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg msg) {
        if ("disconnect".equals(msg.name))
            dialogShowTip(mContext, getString(R.string.ble_disconnect_tip));
    }

    /**
     * Finishes only when both the device and the token are missing; if just one is present the
     * screen stays open and polling starts in onResume with that value still null.
     */
    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        token = AppContext.getInstance().getToken();
        if (bleDevice == null && token == null) finish();
    }

    /**
     * Polling runs only while the activity is in the foreground; onPause stops it again.
     */
    @Override protected void onResume() {
        super.onResume();
        startPollTimer();
    }

    @Override protected void onPause() {
        super.onPause();
        stopPollTimer();
    }

    /**
     * 测试定时器
     */
    public void startPollTimer() {
        // Each call replaces the running Timer, if any: one left running would keep polling with
        // no reference left to cancel it.
        stopPollTimer();
        mTimer = new Timer();
        // The first request goes out after 200 ms and then every 2500 ms. The TimerTask runs on
        // the Timer's own background thread, so the poll writes are issued off the main thread.
        mTimer.schedule(new TimerTask() {
            @Override public void run() {
                // The query carries only the token; its reply is expected to contain
                // "TCU_Version", which is how the receiver recognises real-time data.
                String writeStr =
                        "{\"get\":\"sys_para3\",\"token\":\"" + token + "\"}\r\n";
                writeHex(writeStr);
            }
        }, 200, 2500);
    }

    /**
     * Does nothing when no timer exists. mTimer is set to null because a cancelled java.util.Timer
     * cannot schedule again, so startPollTimer always builds a new one.
     */
    public void stopPollTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Turns the command text into bytes by passing it through HexStrUtil's hex conversion and
     * back, keeps the last payload in sendBytes, and writes it to the device.
     */
    private void writeHex(String writeStr) {
        sendBytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(writeStr));
        // In FastBle's write, the first UUID names the GATT service and the second the
        // characteristic written to. Passing false turns off the library's splitting of long data
        // into packets, so each command goes out as one write.
        BleManager.getInstance()
                .write(bleDevice, "a6ed0201-d344-460a-8075-b9e8ec90d71b", "a6ed0203-d344-460a-8075-b9e8ec90d71b", sendBytes,
                        false, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total,
                                               final byte[] justWrite) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
    }

    /**
     * Tenths to one decimal place: raw 2205 gives "220.5". Locale.CHINA keeps '.' as the decimal
     * separator whatever the phone's locale is.
     */
    private String getActual(int raw) {
        return String.format(Locale.CHINA, "%.1f", raw * 0.1f);
    }

    /**
     * Hundredths to two decimals: raw 1234 gives "12.34".
     */
    private String getActual2(int raw) {
        return String.format(Locale.CHINA, "%.2f", raw * 0.01f);
    }

    /**
     * Thousandths to three decimals: raw 3500 gives "3.500", which is how chg_kw and meter_kwh are
     * shown.
     */
    private String getActual3(int raw) {
        return String.format(Locale.CHINA, "%.3f", raw * 0.001f);
    }

    /**
     * Left-pads the binary form of decimal with zeros to num digits. For example, for decimal 5
     * and num 8, zeros is "100000000" minus its leading 1, binary is "101" with length 3, and the
     * result is "00000" + "101" = "00000101". Values needing more than num digits, and negative
     * values, which give 32 digits, are returned unpadded and longer than num.
     */
    public static String toBinary(int decimal, int num) {
        String zeros = Integer.toBinaryString(1 << num).substring(1);
        String binary = Integer.toBinaryString(decimal);
        int len = binary.length();
        if (len < num) {
            binary = zeros.substring(len) + binary;
        }
        return binary;
    }

    /**
     * 故障判断
     */
    private void faultJudge(JsonReal realData) {
        // charAt(i) reads digit i from the left, so for an 8-digit string charAt(7) is the bit
        // worth 1 and charAt(0) the bit worth 128. The indices line up only while each YX value is
        // within 0 to 255.
        String state0 = toBinary(realData.YX_Data0, 8);
        String state1 = toBinary(realData.YX_Data1, 8);
        String state2 = toBinary(realData.YX_Data2, 8);
        String state3 = toBinary(realData.YX_Data3, 8);

        //bit7_急停按钮动合
        if (state0.charAt(7) == '0') {
            // Every check below follows one pattern: the digit '0' shows the normal text in green,
            // and any other digit shows a fault text in red.
            textFaultData1.setText(R.string.charge_fault_normal);
            textFaultData1.setTextColor(getResources().getColor(R.color.green));
        } else {
            textFaultData1.setText(R.string.charge_fault_press);
            textFaultData1.setTextColor(getResources().getColor(R.color.red));
        }
        //bit6:  急停继电器动合
        if (state0.charAt(6) == '0') {
            textFaultData2.setTextColor(getResources().getColor(R.color.green));
            textFaultData2.setText(R.string.charge_fault_normal);
        } else {
            textFaultData2.setText(R.string.charge_fault_abnormal);
            textFaultData2.setTextColor(getResources().getColor(R.color.red));
        }
        //bit5:  急停继电器常闭
        if (state0.charAt(5) == '0') {
            textFaultData3.setTextColor(getResources().getColor(R.color.green));
            textFaultData3.setText(R.string.charge_fault_normal);
        } else {
            textFaultData3.setText(R.string.charge_fault_abnormal);
            textFaultData3.setTextColor(getResources().getColor(R.color.red));
        }
        //bit4: 门禁异常
        if (state0.charAt(4) == '0') {
            textFaultData4.setTextColor(getResources().getColor(R.color.green));
            textFaultData4.setText(R.string.charge_fault_normal);
        } else {
            textFaultData4.setText(R.string.charge_fault_abnormal);
            textFaultData4.setTextColor(getResources().getColor(R.color.red));
        }
        //bit3:  BMS粘连
        if (state0.charAt(3) == '0') {
            textFaultData5.setTextColor(getResources().getColor(R.color.green));
            textFaultData5.setText(R.string.charge_fault_normal);
        } else {
            textFaultData5.setText(R.string.charge_fault_abnormal);
            textFaultData5.setTextColor(getResources().getColor(R.color.red));
        }
        //bit2: 方向继电器故障
        if (state0.charAt(2) == '0') {
            textFaultData6.setTextColor(getResources().getColor(R.color.green));
            textFaultData6.setText(R.string.charge_fault_normal);
        } else {
            textFaultData6.setText(R.string.charge_fault_abnormal);
            textFaultData6.setTextColor(getResources().getColor(R.color.red));
        }
        //bit1: 正继电器故障
        if (state0.charAt(1) == '0') {
            textFaultData7.setTextColor(getResources().getColor(R.color.green));
            textFaultData7.setText(R.string.charge_fault_normal);
        } else {
            textFaultData7.setText(R.string.charge_fault_abnormal);
            textFaultData7.setTextColor(getResources().getColor(R.color.red));
        }
        //bit0: 负继电器故障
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
        //bit6：电池反接
        if (state1.charAt(6) == '0') {
            textFaultData10.setTextColor(getResources().getColor(R.color.green));
            textFaultData10.setText(R.string.charge_fault_normal);
        } else {
            textFaultData10.setText(R.string.charge_fault_abnormal);
            textFaultData10.setTextColor(getResources().getColor(R.color.red));
        }
        //bit5：系统急停
        if (state1.charAt(5) == '0') {
            textFaultData11.setTextColor(getResources().getColor(R.color.green));
            textFaultData11.setText(R.string.charge_fault_normal);
        } else {
            textFaultData11.setText(R.string.charge_fault_abnormal);
            textFaultData11.setTextColor(getResources().getColor(R.color.red));
        }
        //bit4：内部损坏
        if (state1.charAt(4) == '0') {
            textFaultData12.setTextColor(getResources().getColor(R.color.green));
            textFaultData12.setText(R.string.charge_fault_normal);
        } else {
            textFaultData12.setText(R.string.charge_fault_abnormal);
            textFaultData12.setTextColor(getResources().getColor(R.color.red));
        }
        //bit3：短路故障
        if (state1.charAt(3) == '0') {
            textFaultData13.setTextColor(getResources().getColor(R.color.green));
            textFaultData13.setText(R.string.charge_fault_normal);
        } else {
            textFaultData13.setText(R.string.charge_fault_abnormal);
            textFaultData13.setTextColor(getResources().getColor(R.color.red));
        }
        //bit2：采样异常
        if (state1.charAt(2) == '0') {
            textFaultData14.setTextColor(getResources().getColor(R.color.green));
            textFaultData14.setText(R.string.charge_fault_normal);
        } else {
            textFaultData14.setText(R.string.charge_fault_abnormal);
            textFaultData14.setTextColor(getResources().getColor(R.color.red));
        }
        //bit1：接触器异常异常
        if (state1.charAt(1) == '0') {
            textFaultData15.setTextColor(getResources().getColor(R.color.green));
            textFaultData15.setText(R.string.charge_fault_normal);
        } else {
            textFaultData15.setText(R.string.charge_fault_abnormal);
            textFaultData15.setTextColor(getResources().getColor(R.color.red));
        }
        //bit0：接地故障
        if (state1.charAt(0) == '0') {
            textFaultData16.setTextColor(getResources().getColor(R.color.green));
            textFaultData16.setText(R.string.charge_fault_normal);
        } else {
            // This is the only bit that shows its own fault text instead of the generic abnormal
            // one.
            textFaultData16.setText(R.string.charge_fault_groud);
            textFaultData16.setTextColor(getResources().getColor(R.color.red));
        }
        //bit7：系统过压
        if (state2.charAt(7) == '0') {
            textFaultData17.setTextColor(getResources().getColor(R.color.green));
            textFaultData17.setText(R.string.charge_fault_normal);
        } else {
            textFaultData17.setText(R.string.charge_fault_abnormal);
            textFaultData17.setTextColor(getResources().getColor(R.color.red));
        }
        //bit6：系统欠压
        if (state2.charAt(6) == '0') {
            textFaultData18.setTextColor(getResources().getColor(R.color.green));
            textFaultData18.setText(R.string.charge_fault_normal);
        } else {
            textFaultData18.setText(R.string.charge_fault_abnormal);
            textFaultData18.setTextColor(getResources().getColor(R.color.red));
        }
        //bit5：车端电压异常故障
        if (state2.charAt(5) == '0') {
            textFaultData19.setTextColor(getResources().getColor(R.color.green));
            textFaultData19.setText(R.string.charge_fault_normal);
        } else {
            textFaultData19.setText(R.string.charge_fault_abnormal);
            textFaultData19.setTextColor(getResources().getColor(R.color.red));
        }
        //bit4：车端电压异常警告
        if (state2.charAt(4) == '0') {
            textFaultData20.setTextColor(getResources().getColor(R.color.green));
            textFaultData20.setText(R.string.charge_fault_normal);
        } else {
            textFaultData20.setText(R.string.charge_fault_abnormal);
            textFaultData20.setTextColor(getResources().getColor(R.color.red));
        }
        //bit3：车端总电压异常
        if (state2.charAt(3) == '0') {
            textFaultData21.setTextColor(getResources().getColor(R.color.green));
            textFaultData21.setText(R.string.charge_fault_normal);
        } else {
            textFaultData21.setText(R.string.charge_fault_abnormal);
            textFaultData21.setTextColor(getResources().getColor(R.color.red));
        }
        //bit2：总开关故障
        if (state2.charAt(2) == '0') {
            textFaultData22.setTextColor(getResources().getColor(R.color.green));
            textFaultData22.setText(R.string.charge_fault_normal);
        } else {
            textFaultData22.setText(R.string.charge_fault_abnormal);
            textFaultData22.setTextColor(getResources().getColor(R.color.red));
        }
        //bit1：系统过压
        if (state2.charAt(1) == '0') {
            textFaultData23.setTextColor(getResources().getColor(R.color.green));
            textFaultData23.setText(R.string.charge_fault_normal);
        } else {
            textFaultData23.setText(R.string.charge_fault_abnormal);
            textFaultData23.setTextColor(getResources().getColor(R.color.red));
        }
        //bit0：系统欠压
        if (state2.charAt(0) == '0') {
            textFaultData24.setTextColor(getResources().getColor(R.color.green));
            textFaultData24.setText(R.string.charge_fault_normal);
        } else {
            textFaultData24.setText(R.string.charge_fault_abnormal);
            textFaultData24.setTextColor(getResources().getColor(R.color.red));
        }
        //bit7：过流警告
        if (state3.charAt(7) == '0') {
            textFaultData25.setTextColor(getResources().getColor(R.color.green));
            textFaultData25.setText(R.string.charge_fault_normal);
        } else {
            textFaultData25.setText(R.string.charge_fault_abnormal);
            textFaultData25.setTextColor(getResources().getColor(R.color.red));
        }
        //bit6：过流故障
        if (state3.charAt(6) == '0') {
            // Only the two top indices of state3 are read; its other six digits are not shown.
            textFaultData26.setTextColor(getResources().getColor(R.color.green));
            textFaultData26.setText(R.string.charge_fault_normal);
        } else {
            textFaultData26.setText(R.string.charge_fault_abnormal);
            textFaultData26.setTextColor(getResources().getColor(R.color.red));
        }
    }


    /**
     * Undoes the three registrations made by onCreate and onResume, stopping the timer first so
     * that no poll write runs after the screen is gone.
     */
    @Override protected void onDestroy() {
        stopPollTimer(); // a final calibration reply after onPause restarted it
        if (chargeDataReceiver != null) {
            mContext.unregisterReceiver(chargeDataReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * An inner, non-static class, so it can update this activity's views and flags directly. A
     * receiver registered through a Context gets onReceive on the main thread, so it shares that
     * thread with the Handler and EventBus code.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals("chargeData")) {
                // The reply text is in the "data" extra; the branches below pick a parser by
                // searching it for a marker substring.
                String data = intent.getExtras().getString("data");

                // The checks run in this order, so a reply containing both "TCU_Version" and
                // another marker is handled as real-time data.
                if (data.contains("TCU_Version")) {
                    JsonReal realData = GsonUtils.toBean(JsonReal.class, data);
                    // The fields below are used only when the base class's checkResponseState
                    // accepts the parsed reply.
                    if (checkResponseState(mContext, realData)) {
                        faultJudge(realData);

                        // CC_Volt and the phase voltages use tenths, while CP_Volt and the phase
                        // currents use hundredths; for example, VA 2205 shows "220.5V" and IA 1234
                        // shows "12.34A".
                        textCcv.setText(getActual(realData.CC_Volt) + "V");
                        textCpv.setText(getActual2(realData.CP_Volt) + "V");
                        textIa.setText(getActual2(realData.IA) + "A");
                        textIb.setText(getActual2(realData.IB) + "A");
                        textIc.setText(getActual2(realData.IC) + "A");
                        textVa.setText(getActual(realData.VA) + "V");
                        textVc.setText(getActual(realData.VC) + "V");
                        textVb.setText(getActual(realData.VB) + "V");

                        textSysTemp.setText(getActual(realData.sys_temp) + "℃");
                        textTcu.setText(realData.TCU_Version);
                        textOutput.setText(getActual3(realData.chg_kw) + "kw");
                        // Stored before the 3 kW test below, so that test uses this reply's power.
                        mPower = realData.chg_kw;
                        textMeter.setText(getActual3(realData.meter_kwh) + "kwh");
                        textChgStatus.setText(getString(JsonReal.getStatus(realData.chg_status)));
                        // Status 3 only prompts the user to plug in. At status 7 the start command
                        // (code 700, para "1") is sent once and chargeFlag switches to 1, so later
                        // status-7 replies send nothing.
                        if(realData.chg_status==3&&chargeFlag==0){
                            textTestTep.setText("请插枪");
                        }else if(realData.chg_status==7&&chargeFlag==0){
                            String writeStr =
                                    "{\"ctl\":\"Charge_Cmd\",\"code_num\":700,\"para\":\"1\",\"token\":\"" + token + "\"}\r\n";
                            writeHex(writeStr);
                            textTestTep.setText("正在启动充电");
                            chargeFlag=1;
                        }
                        // Once charging has been started, status 4 under 3000 raw units asks for
                        // more load. At 3000 or more, for example chg_kw 3500, which is 3.5 kW,
                        // the calibration request is scheduled exactly once.
                        if(realData.chg_status==4&&mPower<3000&&calibrationFlag==0&&chargeFlag==1){
                            textTestTip.setText("请将负载调到3KW以上!");
                        }else if(realData.chg_status==4&&mPower>=3000&&calibrationFlag==0&&chargeFlag==1){
                            // Polling stops here and restarts only when a final calibration reply
                            // (code 14, 13 or 12) arrives or onResume runs.
                            stopPollTimer();
                            calibrationFlag=1;
                            textTestTip.setText("负载已在3KW以上");
                            textTestTep.setText("校准准备中");
                            // new Handler() binds to the main thread's looper because onReceive
                            // runs there, so the Calibration command is written from the main
                            // thread 2000 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String writeStr =
                                            "{\"ctl\":\"Calibration\",\"token\":\"" + token + "\"}\r\n";
                                    writeHex(writeStr);
                                }
                            }, 2000);
                        }
                        // Any relay_status other than 1 shows the open text, and likewise any
                        // online value other than 1 shows offline.
                        if (realData.relay_status == 1) {
                            textRelayStatus.setText(R.string.charge_fault_close);
                        } else {
                            textRelayStatus.setText(R.string.charge_fault_break);
                        }

                        if (realData.online == 1) {
                            textOnline.setText(R.string.charge_on_line);
                        } else {
                            textOnline.setText(R.string.charge_off_line);
                        }
                        faultJudge(realData);
                    }
                }else if(data.contains("Charge_Cmd")){
                    JsonControl control = GsonUtils.toBean(JsonControl.class, data);
                    if (checkResponseState(mContext, control)) {
                        // 700 and 701 match the codes of the start and stop commands this screen
                        // sends; any other code leaves the step text unchanged.
                        if (control.codenum == 700) {
                            textTestTep.setText("充电中");
                        } else if (control.codenum == 701) {
                            textTestTep.setText("充电停止");
                        }
                    }
                }else if(data.contains("Calibration")){
                    JsonCalibration Calibration = GsonUtils.toBean(JsonCalibration.class, data);
                    // Built for every calibration reply but written only by the three final
                    // branches, with code 701 and para "0".
                    String stopChargeCmd =
                            "{\"ctl\":\"Charge_Cmd\",\"code_num\":701,\"para\":\"0\",\"token\":\"" + token + "\"}\r\n";
                    if (Calibration != null) {
                        // 0 means calibration is still running and changes only the step text.
                        // Codes 14 (success), 13 (abnormal stop) and 12 (bad data) end the
                        // sequence by stopping the charge and restarting polling. Any other code
                        // leaves the screen unchanged.
                        if (Calibration.resp == 0) {
                            textTestTep.setText("校准中...");
                        } else if (Calibration.resp == 14) {
                            textTestTep.setText("校准成功!");
                            textResult.setText("通过");
                            textResult.setTextColor(getResources().getColor(R.color.green));
                            writeHex(stopChargeCmd);
                            startPollTimer();
                        } else if (Calibration.resp == 13) {
                            textTestTep.setText("校准非正常停止!");
                            textResult.setText("校准非正常停止!");
                            textResult.setTextColor(getResources().getColor(R.color.red));
                            writeHex(stopChargeCmd);
                            startPollTimer();
                        } else if (Calibration.resp == 12) {
                            textTestTep.setText("校准数据异常!");
                            textResult.setText("校准数据异常!");
                            textResult.setTextColor(getResources().getColor(R.color.red));
                            writeHex(stopChargeCmd);
                            startPollTimer();
                        }
                    }

                }
            }
        }
    }

    /**
     * Layout resource id that this activity gives its base class.
     */
    @Override public int getContentViewId() {
        return R.layout.activity_calibration;
    }
}
