/*
 * Reads and renames a charger's Bluetooth name over BLE. On creation it registers a receiver for
 * "chargeData" broadcasts and an EventBus subscriber. After 300 ms it writes a JSON get-BLE
 * request carrying the session token to the device passed in the intent. JSON replies arrive by
 * broadcast and fill the name and MAC fields. Tapping the name row opens an input dialog whose
 * text is sent as a set-BLE command, and the reply updates the name. onDestroy undoes both
 * registrations.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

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
import com.lanmevia.chargedevops.data.bean.JsonBle;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.lanmevia.chargedevops.util.ToastUtil;
import com.lanmevia.chargedevops.util.UiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeBleSetActivity extends BaseActivity {

    TextView textBleName;
    TextView textBleMac;
    LinearLayout linearView;
    LinearLayout viewErrorData;
    LinearLayout linearBleName;
    LinearLayout linearBleMac;

    private Context mContext;
    //数据返回
    private MessageChangeReceiver chargeDataReceiver = null;
    private IntentFilter intentFilter;

    /**
     * Session token from AppContext, embedded in every JSON command written to the device.
     */
    private String token;

    /**
     * Device taken from the intent extra "key_data"; every write goes to it.
     */
    private BleDevice bleDevice;

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_set_ble;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        // Not exported, so only broadcasts from inside this app reach the receiver; it is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(mContext, chargeDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        EventBus.getDefault().register(this);

        initData();
        initView();
        initToolBar();
    }

    /**
     * Runs on the main thread, so a dialog can be shown directly. Only the "disconnect" event is
     * handled. The two-argument dialogShowTip called here is the inherited one, not the
     * no-argument method below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg msg) {
        if ("disconnect".equals(msg.name)) {
            dialogShowTip(mContext, getString(R.string.ble_disconnect_tip));
        }
    }

    /**
     * Accounts 2, 3 and 4 get a disabled name row, so a tap no longer triggers onViewClicked and
     * the rename dialog cannot open; any other value leaves it enabled. linearBleName must already
     * be bound when onCreate calls this.
     */
    private void initView() {
        int account = AppContext.getInstance().getAccount();
        if (account == 4) {
            linearBleName.setEnabled(false);
        } else if (account == 3) {
            linearBleName.setEnabled(false);
        } else if (account == 2) {
            linearBleName.setEnabled(false);
        }
    }

    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        token = AppContext.getInstance().getToken();

        if (bleDevice == null && token == null) {
            finish();
        }

        // One JSON object ended by CRLF. The device's reply to it carries both BLEName and
        // BLE_MAC, which is how the receiver tells it apart from a rename reply.
        final String data = "{\"get\":\"BLE\",\"token\":\"" + token + "\"}" + "\r\n";

        // The request goes out 300 ms after onCreate, with the command string fixed at this point.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                writeHex(data);
            }
        }, 300);
    }

    /**
     * Last payload written; replaced on every writeHex call.
     */
    private byte[] sendBytes;

    private void writeHex(String data) {
        Log.e("发送的string数据=====", data);
        // The text is turned into its hex form and back to get the byte array that is written.
        sendBytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(data));

        // Writes to fixed service and characteristic UUIDs; false tells FastBle not to split the
        // payload into packets.
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                sendBytes,
                false,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current,
                                               final int total,
                                               final byte[] justWrite) {
                        // Success is only logged. The device's answer arrives later through the
                        // "chargeData" broadcast, not through this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("write======", "1111111");
                            }
                        });
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        // Failure is reported with a toast, posted to the UI thread first.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("write======", "22222222");
                                showToastShort(R.string.charge_send_fail);
                            }
                        });
                    }
                });
    }


    /**
     * Tells the two reply kinds apart by key. BLE_MAC plus BLEName is the read reply: it fills
     * both fields, shows the tip dialog and swaps the error view for the data view, or shows the
     * error view if checkResponseState rejects it. BLEName alone is a rename reply and only
     * updates the name, with no error view on failure.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("chargeData")) {
                String data = intent.getExtras().getString("data");
                if (data.contains("BLE_MAC") && data.contains("BLEName")) {
                    JsonBle jsonObj = GsonUtils.toBean(JsonBle.class, data);
                    if (checkResponseState(mContext, jsonObj)) {
                        textBleName.setText(jsonObj.BLEName);
                        textBleMac.setText(jsonObj.BLE_MAC);
                        dialogShowTip();
                        UiUtil.showData(linearView, viewErrorData);
                    } else {
                        UiUtil.showDataError(linearView, viewErrorData);
                    }
                } else if (data.contains("BLEName")) {
                    JsonBle jsonObj = GsonUtils.toBean(JsonBle.class, data);
                    if (checkResponseState(mContext, jsonObj)) {
                        textBleName.setText(jsonObj.BLEName);
                    }
                }
            }
        }
    }


    /**
     * 修改蓝牙名称
     */
    private void dialogShow(String msg, final int flag) {
        // The dialog is dismissed after either button, including when the name is rejected as too
        // long.
        final DialogLogin mDialog = new DialogLogin(mContext,
                msg, 0, 0);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogLogin.OnBtnClickListener() {
            @Override
            public void clickPositive(String input) {
                // Length is checked on the raw input's bytes, before escaping: a 19-byte name is
                // sent, a 20-byte one only shows a toast. flag 1 is the only value acted on.
                byte[] byte_data = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(input));
                if (flag == 1) {
                    if (byte_data.length <= 19) {
                        // Backslashes are doubled before quotes are escaped; in the other order
                        // the backslash added for a quote would be doubled as well. Example: a"b
                        // becomes a\"b inside the JSON.
                        String command = "{\"set\":\"BLE\",\"BLEName\":\"" + input.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"token\":\"" + token + "\"}" + "\r\n";
                        writeHex(command);
                    } else {
                        ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                    }
                }
                mDialog.dismiss();
            }

            @Override
            public void clickNegative() {
                mDialog.dismiss();
            }
        });
    }


    /**
     * Called by the view binding when the name row is tapped.
     */
    public void onViewClicked() {
        dialogShow(getString(R.string.charge_ble_name), 1);
    }

    /**
     * Shown after each accepted read reply; its single button only closes it.
     */
    private void dialogShowTip() {
        final DialogTips mDialog = new DialogTips(mContext, getString(R.string.charge_ble_tip));
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogTips.OnBtnClickListener() {
            @Override
            public void clickPositive() {
                mDialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the EventBus subscription is also removed
        // before super.onDestroy runs.
        if (chargeDataReceiver != null) {
            mContext.unregisterReceiver(chargeDataReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
