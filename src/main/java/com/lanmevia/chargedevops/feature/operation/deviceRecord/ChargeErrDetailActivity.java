/*
 * Shows one charger fault record fetched over Bluetooth LE. onCreate registers a receiver for
 * app-local "chargeData" broadcasts. initData then reads the device and record number from the
 * launching intent, and 300 ms later writeHex sends an err_log request to the device. The write
 * callback only logs; the reply arrives as a broadcast, and MessageChangeReceiver either parses it
 * into the five text fields or switches to the error view. The receiver is added in onCreate and
 * removed in onDestroy.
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

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonErrDetail;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.lanmevia.chargedevops.util.TimeUtils;
import com.lanmevia.chargedevops.util.UiUtil;

import java.io.UnsupportedEncodingException;

public class ChargeErrDetailActivity extends BaseActivity {

    @BindView(R.id.text_data1)
    TextView textData1;
    @BindView(R.id.text_data2)
    TextView textData2;
    @BindView(R.id.text_data3)
    TextView textData3;
    @BindView(R.id.text_data4)
    TextView textData4;
    @BindView(R.id.text_data5)
    TextView textData5;
    @BindView(R.id.linear_view)
    LinearLayout linearView;
    @BindView(R.id.view_error_data)
    LinearLayout viewErrorData;

    /**
     * Device from the "key_data" extra; writeHex writes the request to it.
     */
    private BleDevice bleDevice;
    private Context mContext;
    private String token;

    /**
     * Created and registered in onCreate; the non-null check in onDestroy guards the unregister
     * call.
     */
    private MessageChangeReceiver chargeDataReceiver = null;
    private IntentFilter intentFilter;

    /**
     * Record number from the "click_num" extra, which ChargeErrRecordActivity sets from the tapped
     * grid cell; 0 when the extra is absent.
     */
    private int num;
    /**
     * Bytes of the command handed to BleManager, kept by writeHex.
     */
    private byte[] sendBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The receiver is registered before initData schedules the request, so it is already
        // listening when the reply comes back.
        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        // RECEIVER_NOT_EXPORTED accepts broadcasts only from this app, on every API level.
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
        // Builds the request as JSON text ending in CRLF; for example, num 3 and token T give
        // {"get":"err_log","num":"3","token":"T"} followed by \r\n. The number is sent as a quoted
        // string.
        String cmd = "{\"get\":\"err_log\",\"num\":\"" + num + "\",\"token\":\"" + token + "\"}" + "\r\n";
        // The no-argument Handler is bound to the looper of the thread running onCreate, so the
        // write is posted to the main thread 300 ms after registration.
        new Handler().postDelayed(() ->
                writeHex(cmd), 300);
    }

    /**
     * Converts the command text to a hex string with HexStrUtil, then turns that hex string back
     * into bytes, and writes them to the two given service and characteristic UUIDs on bleDevice.
     */
    private void writeHex(String data) {
        String hex = HexStrUtil.str2HexStr(data);
        sendBytes = HexStrUtil.hexStringToByte(hex);
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                sendBytes,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // On success this only logs the bytes just written, decoded as UTF-8; the
                        // fields are filled later, when the reply broadcast arrives.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String sentText = null;
                                try {
                                    sentText = new String(justWrite, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Log.e("发送的数据是======", sentText);
                            }
                        });
                    }

                    // A failed write shows the error view, as a refused request does.
                    @Override
                    public void onWriteFailure(BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UiUtil.showDataError(linearView, viewErrorData);
                            }
                        });
                    }
                });
    }

    /**
     * Removes the receiver registered in onCreate, so the context stops delivering broadcasts to
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (chargeDataReceiver != null) {
            mContext.unregisterReceiver(chargeDataReceiver);
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_err_detail;
    }


    /**
     * Sees every "chargeData" broadcast, including replies meant for other screens, and acts only
     * on those whose text contains "ErrRecord_num".
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("chargeData")) {
                String chargeData = intent.getExtras().getString("data");
                if (chargeData.contains("ErrRecord_num")) {
                    JsonErrDetail jsonErrDetail = GsonUtils.toBean(JsonErrDetail.class, chargeData);
                    // checkResponseState, inherited from BaseActivity, picks the branch: on
                    // success the fields are filled and the data layout is shown; otherwise the
                    // error view is shown.
                    if (checkResponseState(mContext, jsonErrDetail)) {
                        textData1.setText("" + jsonErrDetail.ErrRecord_num);
                        textData2.setText("" + jsonErrDetail.GunNo);
                        // errtime goes through TimeUtils.zeroToCurrentTime and errcode through
                        // HexStrUtil.eightBitString before display. The record and gun numbers are
                        // shown as-is, turned into text by string concatenation.
                        textData3.setText(TimeUtils.zeroToCurrentTime(jsonErrDetail.errtime));
                        textData4.setText(HexStrUtil.eightBitString(jsonErrDetail.errcode));
                        textData5.setText(jsonErrDetail.errinfo);
                        UiUtil.showData(linearView, viewErrorData);
                    } else {
                        UiUtil.showDataError(linearView, viewErrorData);
                    }
                }
            }
        }
    }
}
