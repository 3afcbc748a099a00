/*
 * Screen for reading and changing a charger's Wi-Fi name and password, and for running a network
 * check, over a Bluetooth LE link. onCreate registers a receiver for the "chargeData" broadcast
 * and an EventBus subscriber, then sends a JSON "get WIFI" request carrying the session token
 * after a 300 ms delay. Replies arrive as broadcasts, and the text of each payload decides which
 * views are updated. Name and password edits come from an input dialog or from WifiChooseActivity,
 * are checked against a 63-byte limit and are written as JSON set commands. The network check
 * shows a loading dialog guarded by a 30-second timer; either the reply or the timeout ends it,
 * and onDestroy unregisters both listeners and cancels the timer.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonBase;
import com.lanmevia.chargedevops.data.bean.JsonWifi;
import com.lanmevia.chargedevops.data.requestbean.NetworkVerificationInfo;
import com.lanmevia.chargedevops.util.BleSendCommandUtil;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.lanmevia.chargedevops.util.ToastUtil;
import com.lanmevia.chargedevops.util.UiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class ChargeWifiSetActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.button_select_wifi)
    Button selectWifi;
    @BindView(R.id.network_verification_result)
    TextView networkVerificationResult;
    @BindView(R.id.text_wifi_name)
    TextView textWifiName;
    @BindView(R.id.text_wifi_password)
    TextView textWifiPassword;
    @BindView(R.id.linear_view)
    LinearLayout linearView;
    @BindView(R.id.view_error_data)
    LinearLayout viewErrorData;

    /**
     * Loading dialog created in onCreate and shown only by the network check; it is dismissed by
     * the verification reply, by the timeout or by onDestroy.
     */
    private Dialog dialog;
    /**
     * Timeout for the network check, built in onCreate and started only through startCountDown.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_set_wifi;
    }

    /**
     * Device read from the "key_data" intent extra; every write in this screen targets it.
     */
    private BleDevice bleDevice;
    /**
     * Session token read once in initData and embedded in every command sent from here.
     */
    private String token;
    private byte[] sendBytes;
    private MessageChangeReceiver chargeDataReceiver = null;
    private IntentFilter intentFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        ContextCompat.registerReceiver(mContext, chargeDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        EventBus.getDefault().register(this);


        initData();

        initToolBar();


        dialog = ToastUtil.createLoadingDialog(this, getString(R.string.net_work_verificationing));

        // Runs for 30000 ms with 1000 ms ticks; onTick is empty, so only onFinish matters: with no
        // verification reply within 30 s it closes the dialog and shows the timed-out message.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                networkVerificationResult.setText(getString(R.string.network_verification_timed_out));
            }
        };

    }

    /**
     * Cancel before start restarts the full 30 s if an earlier check is still pending, so only one
     * timeout is ever in flight.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅的方法，在主线程（UI）线程
    public void onGetMessage(EventBusMsg message) {
        // Only the "disconnect" event is handled, with a tip dialog; any other message name is
        // ignored.
        if ("disconnect".equals(message.name)) {
            dialogShowTip(mContext, getString(R.string.ble_disconnect_tip));
        }
    }

    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        token = AppContext.getInstance().getToken();

        if (bleDevice == null && token == null) {
            finish();
        }

        // Built by string concatenation with a CRLF terminator and the token inserted as is; for a
        // token abc the line is {"get":"WIFI","token":"abc"} followed by \r\n.
        String command = "{\"get\":\"WIFI\",\"token\":\"" + token + "\"}\r\n";

        // The Handler posts to the main looper, so the first write runs 300 ms later, after
        // onCreate has finished initToolBar and the dialog and timer setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                writeHex(command);
            }
        }, 300);


    }

    /**
     * Turns the command into hex text and back into bytes, then writes those bytes to the fixed
     * service and characteristic UUID pair, passing false for FastBle's split flag.
     */
    private void writeHex(String command) {
        // 指令中带有 token 和 WiFi 密码，只记录长度
        Log.e("发送的string数据=====", "length=" + command.length());
        // 这里我们将从界面获取到的字符串转化为16进制bytes[]进行发送
        sendBytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(command));
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                sendBytes,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        // Success triggers no UI change; the visible result comes from the
                        // device's reply through the chargeData receiver.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        // The failure toast is posted to the UI thread before it is shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToastShort(R.string.charge_send_fail);
                            }
                        });
                    }
                });
    }


    @OnClick({R.id.button_select_wifi, R.id.linear_wifi_name, R.id.linear_wifi_password, R.id.button_net_work_verification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_net_work_verification:
                // The dialog and timer start before the request is written, so a fast reply finds
                // both running and can dismiss and cancel them.
                dialog.show();
                startCountDown();
                networkVerificationResult.setText("");
                // The verification request is a Gson-serialized NetworkVerificationInfo plus CRLF,
                // sent through BleSendCommandUtil instead of writeHex, so it gets no write-failure
                // toast from this class.
                NetworkVerificationInfo networkVerificationInfo = new NetworkVerificationInfo("network_verification", token);
                Gson gson = new Gson();
                String networkVerification = gson.toJson(networkVerificationInfo) + "\r\n";

                BleSendCommandUtil.bleWrite(bleDevice, networkVerification);
                break;
            case R.id.button_select_wifi:
                // onActivityResult acts on this only when the result code is also 30001.
                startActivityForResult(new Intent(mContext, WifiChooseActivity.class), 30001);


                break;
            case R.id.linear_wifi_name:
                // The flag selects the field: 1 edits the Wi-Fi name, 2 edits the password.
                dialogShow(getString(R.string.charge_wifi_name), 1);
                break;
            case R.id.linear_wifi_password:
                dialogShow(getString(R.string.charge_wifi_password), 2);
                break;
        }
    }

    private void dialogShow(String title, int flag) {
        final DialogLogin mDialog = new DialogLogin(mContext, title, 0, 0);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogLogin.OnBtnClickListener() {
            @Override
            public void clickPositive(String input) {

                // The limit counts the bytes that HexStrUtil produces, not characters: 63 bytes is
                // accepted and 64 is rejected with a toast.
                byte[] bytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(input));

                if (flag == 1) {
                    // Only the name rejects empty input; the password branch has no such check, so
                    // an empty password is sent as is.
                    if (input.isEmpty()) {
                        ToastUtil.showToastShort(mContext, R.string.parameter_not_null);
                        // Returning here skips the dismiss below, so the dialog stays open for
                        // another entry.
                        return;
                    }
                    if (bytes.length <= 63) {
                        String command = buildSetWifiCommand("WIFI_Name", input);
                        writeHex(command);
                    } else {
                        ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                    }
                } else if (flag == 2) {
                    if (bytes.length <= 63) {
                        String command = buildSetWifiCommand("WIFI_Password", input);
                        writeHex(command);
                    } else {
                        ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                    }
                }
                // Reached after a send or a length toast, so an overlong value closes the dialog
                // without sending anything.
                mDialog.dismiss();
            }

            @Override
            public void clickNegative() {
                mDialog.dismiss();
            }
        });
    }

    private String buildSetWifiCommand(String field, String value) {
        JsonObject command = new JsonObject();
        command.addProperty("set", "WIFI");
        command.addProperty(field, value);
        command.addProperty("token", token);
        return new GsonBuilder().disableHtmlEscaping().create().toJson(command) + "\r\n";
    }

    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The payload is dispatched by substring tests on the raw text, so branch order
            // matters: a reply containing both keys counts as the full read response and is tested
            // first.
            if (intent.getAction().equals("chargeData")) {
                String data = intent.getExtras().getString("data");

                if (data.contains("WIFI_Name") && data.contains("WIFI_Password")) { // 二者都有
                    JsonWifi jsonWifiInfo = GsonUtils.toBean(JsonWifi.class, data);

                    // When the response state passes, both values are shown and the data layout
                    // replaces the error layout; otherwise the error layout is shown.
                    if (checkResponseState(mContext, jsonWifiInfo)) {
                        textWifiName.setText(jsonWifiInfo.WIFI_Name);
                        textWifiPassword.setText(jsonWifiInfo.WIFI_Password);

                        UiUtil.showData(linearView, viewErrorData);
                    } else {
                        UiUtil.showDataError(linearView, viewErrorData);
                    }
                } else if (data.contains("WIFI_Name")) {
                    JsonWifi jsonWifiInfo = GsonUtils.toBean(JsonWifi.class, data);
                    if (checkResponseState(mContext, jsonWifiInfo)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textWifiName.setText(jsonWifiInfo.WIFI_Name);
                    }
                } else if (data.contains("WIFI_Password")) {
                    JsonWifi jsonWifiInfo = GsonUtils.toBean(JsonWifi.class, data);
                    if (checkResponseState(mContext, jsonWifiInfo)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textWifiPassword.setText(jsonWifiInfo.WIFI_Password);
                    }


                } else if (data.contains("network_verification")) {
                    // The dialog and timer are stopped before the result is shown, so a later
                    // timeout cannot overwrite it.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    JsonBase jsonBase = GsonUtils.toBean(JsonBase.class, data);
                    // resp 0 shows the normal-communication text; any other code is turned into a
                    // message by JsonBase.respString.
                    if (jsonBase.resp == 0) {
                        networkVerificationResult.setText(getString(R.string.network_communication_normal));
                    } else {
                        networkVerificationResult.setText(JsonBase.respString(context, jsonBase.resp));

                    }

                }
            }
        }

    }

    @Override
    protected void onDestroy() {

        // Unregistering the receiver and EventBus stops broadcasts and events from reaching a
        // destroyed activity, and cancelling the timer stops onFinish from touching its views.
        if (chargeDataReceiver != null) {
            mContext.unregisterReceiver(chargeDataReceiver);
        }
        EventBus.getDefault().unregister(this);
        dialog.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must be 30001; the chosen name is displayed
        // before the same 63-byte check the dialog path uses.
        if (requestCode == 30001 && resultCode == 30001) {
            String wifiName = data.getStringExtra("wifi");
            textWifiName.setText(wifiName);
            byte[] bytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(wifiName));
            if (bytes.length <= 63) {
                String command = buildSetWifiCommand("WIFI_Name", wifiName);
                writeHex(command);
            } else {
                ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
            }
        }
    }
}
