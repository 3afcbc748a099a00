/*
 * Fetches one black-box record from a charger over Bluetooth LE and shows it. initData reads the
 * device and record number from the intent and, 300 ms later, writes a "black_log" request for
 * that number through writeHex. A reply is expected as a "chargeData" broadcast, which
 * MessageChangeReceiver parses to fill the two text views. If the response is rejected, or the
 * write itself fails, the error layout is shown instead.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.lanmevia.chargedevops.data.bean.JsonBlackDetail;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.lanmevia.chargedevops.util.UiUtil;

/**
 * Describe 黑匣子详情
 */
public class ChargeBlackDetailActivity extends BaseActivity {

    /**
     * Shows the reply's BlackRecord_num value.
     */
    TextView textData1;
    /**
     * Shows the reply's card_id value.
     */
    TextView textData2;
    /**
     * linearView holds the record and viewErrorData the error state; UiUtil receives both to
     * switch between them.
     */
    LinearLayout linearView;
    LinearLayout viewErrorData;

    /**
     * Record number taken from "click_num"; it is 0 when the extra is absent.
     */
    private int num;
    private String token;
    private byte[] bytes;
    private Context mContext;
    private BleDevice bleDevice;
    private IntentFilter intentFilter;
    private MessageChangeReceiver chargeDataReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        // The receiver is not exported, so broadcasts from other apps do not reach it.
        ContextCompat.registerReceiver(mContext, chargeDataReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        initData();
        initToolBar();
    }

    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        token = AppContext.getInstance().getToken();
        num = getIntent().getIntExtra("click_num", 0);
        if (bleDevice == null && token == null) {
            finish();
        }
        // For num 3 this builds {"get":"black_log","num":"3","token":"…"} followed by CR LF, so
        // the number is sent as a quoted string.
        String cmd = "{\"get\":\"black_log\",\"num\":\"" + num + "\",\"token\":\"" + token + "\"}\r\n";
        // The no-argument Handler uses the looper of the thread that creates it, here the main
        // thread in onCreate, so the write starts on that thread 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                writeHex(cmd);
            }
        }, 300);
    }

    private void writeHex(String s) {
        String data = HexStrUtil.str2HexStr(s);
        // Turns the string into hex text and then into bytes, and writes them with FastBle to the
        // given service and characteristic UUIDs without splitting the payload.
        bytes = HexStrUtil.hexStringToByte(data);
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                bytes,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed write means no reply will come, so the error layout is
                                // shown at once.
                                UiUtil.showDataError(linearView, viewErrorData);
                            }
                        });
                    }
                });
    }

    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("chargeData")) {
                String dataJson = intent.getExtras().getString("data");
                // Only JSON containing "BlackRecord_num" is treated as the reply; other
                // "chargeData" payloads are ignored.
                if (dataJson.contains("BlackRecord_num")) {
                    JsonBlackDetail jsonData = GsonUtils.toBean(JsonBlackDetail.class, dataJson);
                    if (checkResponseState(mContext,jsonData)) {
                        // The + "" makes the value a String, so setText shows it as text. A
                        // numeric field passed on its own would select the overload that takes a
                        // resource id.
                        textData1.setText(jsonData.BlackRecord_num + "");
                        textData2.setText(jsonData.card_id);
                        UiUtil.showData(linearView, viewErrorData);
                    } else {
                        // When the response is rejected, the error layout is shown in place of the
                        // record.
                        UiUtil.showDataError(linearView, viewErrorData);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (chargeDataReceiver != null) {
            // Undoes the registration in onCreate; otherwise Android reports the receiver as
            // leaked when the activity is destroyed.
            mContext.unregisterReceiver(chargeDataReceiver);
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_black_detail;
    }

}
