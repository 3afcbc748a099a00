/*
 * Shows one charge record read from a charger over Bluetooth Low Energy. On creation the screen
 * registers a receiver for the "chargeData" broadcast. About 300 ms later it writes a JSON request
 * to the device for record number num, carrying the session token. A "chargeData" broadcast whose
 * text holds Chargelog_num is parsed into JsonChargeDetail and spread over the text views. Either
 * the content panel or the error panel is shown, depending on whether the write and the response
 * check succeed, and the receiver is removed again in onDestroy.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonChargeDetail;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.lanmevia.chargedevops.util.TimeUtils;
import com.lanmevia.chargedevops.util.UiUtil;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 充电记录详情页面
 */

public class ChargeRecordDetailActivity extends BaseActivity {

    /**
     * These fields are package-private so ChargeRecordDetailActivity_ViewBinding can assign them.
     * Each textDataN shows one field of the record, and the numbering skips 3.
     */
    TextView textData1;
    TextView textData2;
    TextView textData4;
    TextView textData5;
    TextView textData6;
    TextView textData7;
    TextView textData8;
    TextView textData9;
    TextView textData10;
    TextView textData11;
    TextView textData12;
    TextView textData13;
    TextView textData14;
    TextView textData15;
    TextView textData16;
    TextView textData17;
    TextView textData18;
    /**
     * linearView holds the record, and viewErrorData is shown in its place through UiUtil when the
     * write or the response check fails.
     */
    LinearLayout linearView;
    LinearLayout viewErrorData;
    private BleDevice bleDevice;
    private Context mContext;
    private String token;
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it is non-null for the
     * whole life of the screen.
     */
    private MessageChangeReceiver chargeDataReceiver = null;
    private IntentFilter intentFilter;
    /**
     * Record index from the "click_num" extra, 0 when the extra is absent; it is sent in the
     * request's num field.
     */
    private int num;
    private byte[] sendBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = ChargeRecordDetailActivity.this;
        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver. Registering
        // before initData puts the receiver in place before the delayed request is written.
        ContextCompat.registerReceiver(mContext, chargeDataReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        initData();
        initToolBar();

    }

    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        token = AppContext.getInstance().getToken();
        num = getIntent().getIntExtra("click_num", 0);

        // The screen is closed only when both the device and the token are missing; either one
        // alone is enough to carry on.
        if (bleDevice == null && token == null){
            finish();
        }

        // With num 5 and token abc the request is {"get":"chg_log","num":"5","token":"abc"}
        // followed by CR LF, with the number quoted as a string.
        String cmd = "{\"get\":\"chg_log\",\"num\":\"" + num + "\",\"token\":\"" + token + "\"}\r\n";
        //延时发送数据
        // The Handler is bound to the thread running onCreate, so writeHex runs there 300 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                writeHex(cmd);
            }
        }, 300);// 打开定时器，
    }

    /**
     * The text is turned into hex characters and back into raw bytes, then written to the fixed
     * service and characteristic UUIDs. sendBytes keeps the last payload sent.
     */
    private void writeHex(String data) {
        String hex = HexStrUtil.str2HexStr(data);
        sendBytes = HexStrUtil.hexStringToByte(hex);

        // The false argument is FastBle's split flag, so the whole payload is handed over in one
        // write instead of being cut into packets.
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                sendBytes,
                false,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        // The write callback may arrive off the main thread, so its work is posted
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String str = null;
                                try {
                                    str = new String(justWrite, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                if (str != null) {
                                    // 隐藏日志中的token
                                    str = str.replaceAll("\"token\":\"[^\"]*\"", "\"token\":\"***\"");
                                }
                                Log.e("发送的数据是======", str);
                            }
                        });
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any failed write swaps the content panel for the error panel.
                                UiUtil.showDataError(linearView, viewErrorData);
                            }
                        });
                    }
                });
    }


    /**
     * Turns hundredths into a two-decimal string, used for the money fields: raw 1234 gives 1234 ×
     * 0.01 = 12.34, shown as "12.34".
     */
    private String getActual2(int raw) {
        float value = raw * 0.01f;
        // A fixed locale keeps the output independent of the device's locale settings.
        return String.format(Locale.CHINA, "%.2f", value);
    }

    /**
     * Turns thousandths into a three-decimal string, used for the kWh fields: raw 1234 gives
     * "1.234".
     */
    private String getActual3(int raw) {
        float value = raw * 0.001f;
        return String.format(Locale.CHINA, "%.3f", value);
    }

    @Override
    protected void onDestroy() {
        if (chargeDataReceiver != null) {
            // The receiver registered in onCreate is released before super.onDestroy; without this
            // the registration would outlive the activity.
            mContext.unregisterReceiver(chargeDataReceiver);
        }
        super.onDestroy();
    }

    /**
     * Handles "chargeData" broadcasts while the activity is alive. As an inner class it reaches
     * the activity's views and helpers directly.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("chargeData")) {
                String response = intent.getExtras().getString("data");

                // Only payloads containing the text Chargelog_num are treated as a charge record.
                // Any other chargeData message is ignored and leaves the screen as it was.
                if (response.contains("Chargelog_num")) {

                    JsonChargeDetail jsonChargeDetail = GsonUtils.toBean(JsonChargeDetail.class, response);
                    // checkResponseState, inherited from the base activity, decides whether the
                    // record is filled in or the error panel replaces it.
                    if (checkResponseState(mContext, jsonChargeDetail)){
                        // Integers become text by appending an empty string. kWh readings are
                        // scaled by 0.001 and money by 0.01, and the start and stop times go
                        // through TimeUtils.zeroToCurrentTime.
                        textData1.setText(jsonChargeDetail.Chargelog_num+"");
                        textData2.setText(jsonChargeDetail.busy_sn);
                        textData4.setText(jsonChargeDetail.chg_user);
                        textData5.setText(getActual3(jsonChargeDetail.chg_kwh));
                        textData6.setText(getActual2(jsonChargeDetail.chg_money));
                        textData7.setText(getActual3(jsonChargeDetail.meter_start_kwh));
                        textData8.setText(getActual3(jsonChargeDetail.meter_stop_kwh));
                        textData9.setText(getActual3(jsonChargeDetail.meter_kwh));
                        textData10.setText(getActual2(jsonChargeDetail.chg_service_money));
                        textData11.setText(TimeUtils.zeroToCurrentTime(jsonChargeDetail.StartTime));
                        textData12.setText(TimeUtils.zeroToCurrentTime(jsonChargeDetail.StopTime));
                        textData13.setText(jsonChargeDetail.StopInfo);
                        textData14.setText(jsonChargeDetail.GunNo+"");
                        textData15.setText(jsonChargeDetail.chg_start_by);
                        textData16.setText(jsonChargeDetail.chg_mode);
                        textData17.setText(jsonChargeDetail.record_flag);
                        textData18.setText(jsonChargeDetail.local_busy_sn);

                        UiUtil.showData(linearView,viewErrorData);
                    }else {
                        UiUtil.showDataError(linearView,viewErrorData);
                    }
                }
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_record_detail;
    }
}
