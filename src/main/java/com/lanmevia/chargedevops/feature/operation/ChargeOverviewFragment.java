/*
 * Shows a live status page for a charge pile that is driven by "chargeData" broadcasts. Each
 * broadcast carries a JSON string with TCU_Version, which sets the run-status text, the online
 * flag, the alarm badge and three stored record counts. Clicking a row opens a detail activity and
 * passes it the BleDevice and the matching count; when the count is zero, a toast is shown
 * instead. The receiver is registered in onCreateView and switched on and off by
 * setUserVisibleHint. It is unregistered in onDestroy, and mReceiverFlag tracks whether it is
 * currently registered. Pile type 1 counts alarms from the set bits of four 8-bit status words;
 * pile type 2 takes them from a list in the JSON.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.clj.fastble.data.BleDevice;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseFragment;
import com.lanmevia.chargedevops.data.bean.JsonReal;
import com.lanmevia.chargedevops.feature.operation.deviceRecord.ChargeAlarmActivity;
import com.lanmevia.chargedevops.feature.operation.deviceRecord.ChargeBlackRecordlActivity;
import com.lanmevia.chargedevops.feature.operation.deviceRecord.ChargeChrRecordActivity;
import com.lanmevia.chargedevops.feature.operation.deviceRecord.ChargeErrRecordActivity;
import com.lanmevia.chargedevops.feature.operation.deviceRecord.ChargeLogDirActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeSystemActivity;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.ToastUtil;

import java.util.ArrayList;

public class ChargeOverviewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Extra keys read by the detail activities: ALARM_LIST holds the alarm strings, and LOG_NUM
     * holds the number of records to load.
     */
    public static final String ALARM_LIST = "alarm_list";
    public static final String LOG_NUM = "log_num";

    /**
     * These view fields are filled by ChargeOverviewFragment_ViewBinding when ButterKnife.bind
     * runs. They are set back to null by unbind in onDestroyView.
     */
    TextView textRunStatus;
    ImageView imageOnline;
    TextView textOnline;
    TextView textAlarm;
    LinearLayout linearBlackRecord;
    ImageView imageOverview;
    Unbinder unbinder;
    private View rootView;
    private IntentFilter intentFilter;
    private MessageChangeReceiver chargeDataReceiver = null;
    private byte sendBytes[];
    /**
     * True while the receiver is registered, so unregisterReceiver is called only on a registered
     * receiver; Android throws IllegalArgumentException for one that is not registered.
     */
    private boolean mReceiverFlag = false;
    /**
     * The three counts stay 0 until a broadcast is accepted, so until then every record row shows
     * the empty toast.
     */
    private int blackNum;//黑匣子记录
    private int errorNum;//故障记录
    private int chargeNum;//充电记录
    /**
     * Created in initData and refilled by faultJudge, only for pile type 2.
     */
    private ArrayList<String> mAlarmData;
    private BleDevice bleDevice;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        // RECEIVER_NOT_EXPORTED stops other apps from delivering "chargeData" to this receiver.
        ContextCompat.registerReceiver(getActivity(), chargeDataReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        mReceiverFlag = true;
        // Creates ChargeOverviewFragment_ViewBinding, which assigns the view fields and click
        // listeners; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_charge_overview;
    }

    @Override
    public void onDestroy() {
        if (null != chargeDataReceiver) {
            if (mReceiverFlag) {
                getActivity().unregisterReceiver(chargeDataReceiver);
                mReceiverFlag = false;
            }
        }
        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The black-box row is hidden when the account value is 4 or the pile type is 2; each
        // check can hide it on its own.
        if (AppContext.getInstance().getAccount() == 4) {
            linearBlackRecord.setVisibility(View.GONE);
        }
        if (AppContext.getInstance().getPileType() == 2) {
            linearBlackRecord.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The host must be a ChargePileActivity, or this cast throws ClassCastException; bleDevice
        // is then passed to every detail activity.
        bleDevice = ((ChargePileActivity)getActivity()).getBleDevice();
        mAlarmData = new ArrayList<>();
        super.initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Called through the binding's click listeners. Each record row opens its activity only when
     * the last broadcast reported a count above 0.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_overview:
                // The else belongs to the inner if, so a click here does nothing unless the pile
                // type is 2; for type 2, an empty alarm list shows a toast.
                if (AppContext.getInstance().getPileType() == 2)
                    if (mAlarmData.size() > 0) {
                        Intent alarmIntent = new Intent(getActivity(), ChargeAlarmActivity.class);
                        alarmIntent.putExtra("key_data", bleDevice);
                        alarmIntent.putStringArrayListExtra(ALARM_LIST,mAlarmData);
                        startActivity(alarmIntent);
                    } else
                    ToastUtil.showToastShort(mContext, R.string.charge_alarm_null);
                break;
            case R.id.linear_black_record:
                if (blackNum > 0) {
                    Intent blackIntent = new Intent(getActivity(), ChargeBlackRecordlActivity.class);
                    blackIntent.putExtra("key_data", bleDevice);
                    blackIntent.putExtra(LOG_NUM, blackNum);
                    startActivity(blackIntent);
                } else
                    ToastUtil.showToastShort(mContext, R.string.charge_record_null);

                break;
            case R.id.linear_charge_record:
                if (chargeNum > 0) {
                    Intent chrIntent = new Intent(getActivity(), ChargeChrRecordActivity.class);
                    chrIntent.putExtra("key_data", bleDevice);
                    chrIntent.putExtra(LOG_NUM, chargeNum);
                    startActivity(chrIntent);
                } else
                    ToastUtil.showToastShort(mContext, R.string.charge_record_null);
                break;
            case R.id.linear_fault_record:
                if (errorNum > 0) {
                    Intent errIntent = new Intent(getActivity(), ChargeErrRecordActivity.class);
                    errIntent.putExtra("key_data", bleDevice);
                    errIntent.putExtra(LOG_NUM, errorNum);
                    startActivity(errIntent);
                } else
                    ToastUtil.showToastShort(mContext, R.string.charge_record_null);
                break;

            // The log directory opens on every click, with no count check.
            case R.id.linear_log:
                Intent logIntent = new Intent(getActivity(), ChargeLogDirActivity.class);
                logIntent.putExtra("key_data", bleDevice);
                startActivity(logIntent);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, so the views can be updated directly. Messages
            // without TCU_Version are ignored.
            if (intent.getAction().equals("chargeData")) {
                String message = intent.getExtras().getString("data");
                if (message.contains("TCU_Version")) {
                    JsonReal realBean = GsonUtils.toBean(JsonReal.class, message);
                    // Nothing is updated, including the counts, unless checkResponseState accepts
                    // the parsed bean.
                    if (checkResponseState(mContext,realBean)) {
                        // Stored in a static field of ChargeSystemActivity, so that screen reads
                        // the version from the latest accepted broadcast.
                        ChargeSystemActivity.tcuVersion = realBean.TCU_Version;
                        textRunStatus.setText(getString(JsonReal.getStatus(realBean.chg_status)));
                        faultJudge(realBean);
                        if (realBean.online==1){
                            textOnline.setText(R.string.charge_on_line);
                            imageOnline.setImageResource(R.mipmap.ic_green_flag);
                        }else{
                            textOnline.setText(R.string.charge_off_line);
                            imageOnline.setImageResource(R.mipmap.ic_red_flag);
                        }
                        // These values decide whether the record rows open their activities or
                        // show the empty toast.
                        blackNum=realBean.BlackRecord_num;
                        chargeNum=realBean.Chargerlog_num;
                        errorNum=realBean.ErrRecord_num;
                    }
                }
            }
        }
    }
    /**
     * Works out the alarm count and sets the badge. For example, with pile type 1, YX_Data0=5 and
     * the other words at 0: toBinary gives "00000101", two '1' characters are found, so alarmNum
     * is 2 and the badge turns yellow with "2" followed by charge_real_alarm.
     */
    private void faultJudge(final JsonReal realBean) {
        String state0 = toBinary(realBean.YX_Data0, 8);
        String state1 = toBinary(realBean.YX_Data1, 8);
        String state2 = toBinary(realBean.YX_Data2, 8);
        String state3 = toBinary(realBean.YX_Data3, 8);
        int pileType = AppContext.getInstance().getPileType();
        int alarmNum = 0;
        if (pileType == 1) {
            // Only the first 8 characters of each string are checked. A value above 255, or a
            // negative one, gives a longer string, and its later digits are not counted.
            for (int i = 0; i <= 7; i++) {
                if (state0.charAt(i) == '1') {
                    alarmNum++;
                }
                if (state1.charAt(i) == '1') {
                    alarmNum++;
                }
                if (state2.charAt(i) == '1') {
                    alarmNum++;
                }
                if (state3.charAt(i) == '1') {
                    alarmNum++;
                }
            }
        } else if (AppContext.getInstance().getPileType() == 2) {
            if (realBean.currentAlarms != null) {
                mAlarmData.clear();
                mAlarmData.addAll(realBean.currentAlarms);
                alarmNum = realBean.currentAlarms.size();
            }
        }
        if (alarmNum>0) {
            textAlarm.setBackgroundResource(R.drawable.ic_charge_alarm_bg_yellow);
            textAlarm.setText(alarmNum + getString(R.string.charge_real_alarm));
        }else {
            textAlarm.setBackgroundResource(R.drawable.ic_charge_alarm_bg);
            textAlarm.setText( getString(R.string.charge_no_alarm));
        }
    }
    /**
     * Left-pads the binary form of dec with zeros to len digits. Example: toBinary(5, 8) makes
     * zeros "00000000", digits "101", and returns "00000101". A value needing more than len
     * bits, or a negative value (32 digits), comes back unpadded and longer than len.
     */
    public static String toBinary(int dec, int len) {
        // 二进制转十进制：Integer.parseInt（‘0101’，2）
        // 十进制转二进制：Integer.toBinaryString（10）
        String zeros = Integer.toBinaryString(0x01 << len).substring(1);
        // zeros comes from 1<<len in binary, which is a 1 followed by len zeros, with the 1 then
        // dropped. This holds for len up to 31; at 32 the shift wraps to 1, zeros is empty and the
        // substring below throws.
        String digits = Integer.toBinaryString(dec);
        StringBuilder padded = new StringBuilder();
        if (digits.length() < len) {
            // Takes exactly as many zeros as the digits fall short of len; for "101" and len 8,
            // that is five.
            padded.append(zeros.substring(0, zeros.length() - digits.length()));
            padded.append(digits);
            return padded.toString();
        } else {
            return digits;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (isAdded()&&null!=getActivity())
                ContextCompat.registerReceiver(getActivity(), chargeDataReceiver, intentFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            mReceiverFlag = true;
        } else {
            if (null != chargeDataReceiver) {
                if (mReceiverFlag) {
                    getActivity().unregisterReceiver(chargeDataReceiver);
                    mReceiverFlag = false;
                }
            }
        }
    }
    /**
     * Posts to the activity's UI thread only while the fragment is attached; otherwise the
     * runnable is dropped.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isAdded()&&null != getActivity())
            getActivity().runOnUiThread(runnable);
    }
}
