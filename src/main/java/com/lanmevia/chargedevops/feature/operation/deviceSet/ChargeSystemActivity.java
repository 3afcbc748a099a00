/*
 * Shows and edits a charger's system parameters over BLE. On create it registers a broadcast
 * receiver for "chargeData" and an EventBus subscriber, reads the BleDevice and token, and sets
 * which rows are shown or editable from the account and pile type. About 300 ms later it writes a
 * get sys_para JSON command. Each row click opens a dialog that builds a set sys_para command
 * carrying the token and sends it through writeHex. Replies come back only as broadcasts:
 * MessageChangeReceiver matches them by key substrings, updates the views, and caches mRatio and
 * mLimit, which bound later ratio and limit input.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.lanmevia.chargedevops.data.bean.JsonSystem;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.lanmevia.chargedevops.util.ToastUtil;
import com.lanmevia.chargedevops.util.UiUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Works in a fixed cycle: it sends a command, then waits for a reply broadcast. Nothing ties a
 * reply to the command that caused it, so the receiver chooses a branch only from the keys the
 * reply contains.
 */
public class ChargeSystemActivity extends BaseActivity {

    /**
     * Most parameters use three views: a clickable LinearLayout row, a TextView for the value, and
     * a "remind" label. initView greys the value and the label when it disables a row.
     */
    @BindView(R.id.view_error_data)
    LinearLayout viewErrorData;
    @BindView(R.id.linear_view)
    LinearLayout linearView;
    @BindView(R.id.text_sn)
    TextView textSn;
    @BindView(R.id.linear_sn)
    LinearLayout linearSn;
    @BindView(R.id.text_device_sn)
    TextView textDeviceSn;
    @BindView(R.id.linear_device_sn)
    LinearLayout linearDeviceSn;
    @BindView(R.id.text_com_code)
    TextView textComCode;
    @BindView(R.id.linear_com_code)
    LinearLayout linearComCode;
    @BindView(R.id.text_device)
    TextView textDevice;
    @BindView(R.id.linear_device)
    LinearLayout linearDevice;
    @BindView(R.id.text_password)
    TextView textPassword;
    @BindView(R.id.linear_password)
    LinearLayout linearPassword;
    @BindView(R.id.text_input)
    TextView textInput;
    @BindView(R.id.linear_input)
    LinearLayout linearInput;
    @BindView(R.id.text_radio)
    TextView textRadio;
    @BindView(R.id.linear_radio)
    LinearLayout linearRadio;
    @BindView(R.id.text_input_remind)
    TextView textInputRemind;
    @BindView(R.id.text_ratio_remind)
    TextView textRatioRemind;
    @BindView(R.id.text_sn_remind)
    TextView textSnRemind;
    @BindView(R.id.text_device_sn_remind)
    TextView textDeviceSnRemind;
    @BindView(R.id.text_meter)
    TextView textMeter;
    @BindView(R.id.linear_meter)
    LinearLayout linearMeter;
    @BindView(R.id.text_meter_remind)
    TextView textMeterRemind;
    @BindView(R.id.text_device_remind)
    TextView textDeviceRemind;
    @BindView(R.id.text_limit)
    TextView textLimit;
    @BindView(R.id.linear_limit)
    LinearLayout linearLimit;
    @BindView(R.id.sdk_model_ll)
    LinearLayout sdkModelLl;
    @BindView(R.id.text_registration_code)
    TextView textRegistrationCode;
    @BindView(R.id.linear_registration_code)
    LinearLayout linearRegistrationCode;
    @BindView(R.id.text_sdk_model)
    TextView textSdkModel;
    /**
     * Set to this activity in onCreate. Used as the Context for dialogs, toasts and receiver
     * registration.
     */
    private Context mContext;
    /**
     * Registered in onCreate and unregistered in onDestroy. The null check there covers the case
     * where onCreate never got far enough to create it.
     */
    private MessageChangeReceiver chargeDataReceiver = null;
    private IntentFilter intentFilter;

    /**
     * Static and public, and never assigned in this class. initView reads it once: when it is
     * null, the SDK rows stay as the account branch left them.
     */
    public static String tcuVersion;
    /**
     * Target of every write. Comes from the "key_data" parcelable extra.
     */
    private BleDevice bleDevice;
    /**
     * Sent in every command as the "token" field. Inserted as-is, without going through
     * escapeJson.
     */
    private String token;
    /**
     * Last Current_Ratio reported by the device, in amps. It is the upper bound for limit input
     * (flag 6). It is 0 until the first reply arrives, so before that every limit entry fails the
     * check "value <= mRatio".
     */
    private int mRatio;
    /**
     * Last Current_Limit in amps, i.e. the raw value divided by 10. It is the lower bound for
     * ratio input (flag 3). Example: a raw 160 gives 16.0, so a ratio of 10 is refused.
     */
    private float mLimit;
    /**
     * Holds the bytes of the most recent writeHex call. It is overwritten on every write.
     */
    private byte[] sentBytes ;

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_system_param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering "chargeData" broadcasts to this
        // receiver. It must be registered before initData schedules the read, so the reply cannot
        // arrive before anyone is listening.
        ContextCompat.registerReceiver(mContext, chargeDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Registered before the initial read, so a "disconnect" event during loading already shows
        // the tip. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // initData runs before initView. initView only changes visibility and enabled state, and
        // the reply handler later checks sdkModelLl's visibility, so those visibility rules must
        // be in place before any reply arrives.
        initData();
        initView();
        initToolBar();
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can show a dialog directly. Events
     * with any name other than "disconnect" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg msg) {
        if ("disconnect".equals(msg.name)) {
            dialogShowTip(mContext, getString(R.string.ble_disconnect_tip));

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Applies per-account restrictions first, then the pile-type and TCU-version rules. Those
     * later rules only hide the two SDK rows, so they combine with whatever the account branch
     * did. Accounts other than 2, 3 and 4 keep every row editable.
     */
    private void initView() {
        int account = AppContext.getInstance().getAccount();
        // Account 4 keeps the charger SN row visible but disabled. It hides device SN, model, com
        // code, meter, SDK mode and registration code, and disables input phase and ratio. A
        // disabled View takes touches without performing a click, so its @OnClick handler never
        // runs.
        if (account == 4) {
            linearSn.setVisibility(View.VISIBLE);
            linearSn.setEnabled(false);
            textSn.setTextColor(getResources().getColor(R.color.text_content_9));
            textSnRemind.setTextColor(getResources().getColor(R.color.text_content_9));

            linearDeviceSn.setVisibility(View.GONE);
            linearDevice.setVisibility(View.GONE);

            linearComCode.setVisibility(View.GONE);

            linearInput.setEnabled(false);
            textInput.setTextColor(getResources().getColor(R.color.text_content_9));
            textInputRemind.setTextColor(getResources().getColor(R.color.text_content_9));

            linearRadio.setEnabled(false);
            textRadio.setTextColor(getResources().getColor(R.color.text_content_9));
            textRatioRemind.setTextColor(getResources().getColor(R.color.text_content_9));

            linearMeter.setVisibility(View.GONE);
            sdkModelLl.setVisibility(View.GONE);
            linearRegistrationCode.setVisibility(View.GONE);

        } else if (account == 3) {
            linearSn.setVisibility(View.VISIBLE);
            linearSn.setEnabled(false);
            textSn.setTextColor(getResources().getColor(R.color.text_content_9));
            textSnRemind.setTextColor(getResources().getColor(R.color.text_content_9));

            linearInput.setEnabled(false);
            textInput.setTextColor(getResources().getColor(R.color.text_content_9));
            textInputRemind.setTextColor(getResources().getColor(R.color.text_content_9));

            linearRadio.setEnabled(false);
            textRadio.setTextColor(getResources().getColor(R.color.text_content_9));
            textRatioRemind.setTextColor(getResources().getColor(R.color.text_content_9));

            linearDeviceSn.setEnabled(false);
            textDeviceSn.setTextColor(getResources().getColor(R.color.text_content_9));
            textDeviceSnRemind.setTextColor(getResources().getColor(R.color.text_content_9));

            linearMeter.setEnabled(false);
            textMeter.setTextColor(getResources().getColor(R.color.text_content_9));
            textMeterRemind.setTextColor(getResources().getColor(R.color.text_content_9));

            linearDevice.setEnabled(false);
            textDevice.setTextColor(getResources().getColor(R.color.text_content_9));
            textDeviceRemind.setTextColor(getResources().getColor(R.color.text_content_9));

        } else if (account == 2) {
            linearDevice.setEnabled(false);
            textDevice.setTextColor(getResources().getColor(R.color.text_content_9));

        }
        int pileType = AppContext.getInstance().getPileType();
        // Pile type 2 hides both SDK rows.
        if (pileType == 2) {
            sdkModelLl.setVisibility(View.GONE);
            linearRegistrationCode.setVisibility(View.GONE);
        }
        // A known TCU version without the "GW" prefix also hides the SDK rows. Once hidden here
        // they stay hidden, because the reply handler only toggles the registration row while
        // sdkModelLl is visible.
        if (tcuVersion != null && !tcuVersion.startsWith("GW")) {
            sdkModelLl.setVisibility(View.GONE);
            linearRegistrationCode.setVisibility(View.GONE);
        }
    }

    /**
     * Gathers the write target and token, then schedules the first read of all system parameters.
     */
    private void initData() {
        Intent intent = getIntent();
        bleDevice = intent.getParcelableExtra("key_data");
        token = AppContext.getInstance().getToken();
        // The screen closes only when both values are missing. If either one is present the
        // activity stays open.
        if (bleDevice == null && token == null) {
            finish();
        }

        // Every command in this class is a single JSON object ending in "\r\n". Here it is
        // {"get":"sys_para","token":"..."}. The full reply is recognised in the receiver because
        // it contains charger_SN, Meter_Sel and BLE_Password.
        String command = "{\"get\":\"sys_para\",\"token\":\"" + token + "\"}" + "\r\n";
        // Handler() binds to the current thread's looper, the main thread in onCreate. The write
        // therefore runs on the main thread 300 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                writeHex(command);
            }
        }, 300);

    }

    /**
     * Turns the command text into bytes by converting it to a hex string with HexStrUtil and back
     * again. It then writes that array to the fixed service and characteristic UUIDs.
     */
    private void writeHex(String json) {
        byte[] bytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(json));
        // Stored before the write starts, so it reflects the command even if the write later
        // fails.
        sentBytes = bytes;


        // Passes split=false, so FastBle sends the whole array as one write rather than splitting
        // it into packets. The callbacks post empty runnables, so neither success nor failure
        // changes the UI; feedback comes only from reply broadcasts.
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                bytes,
                false,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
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
     * Maps each row to an action. Free-text rows open dialogShow with a flag: 1 charger SN, 5
     * device SN, 7 northId, 2 model, 4 BLE password, 8 registration code, 3 ratio, 6 limit. Input
     * phase, meter and SDK mode use two-choice dialogs instead. The third argument is passed
     * unchanged to DialogLogin as its mode.
     */
    @OnClick({R.id.linear_sn, R.id.linear_device_sn, R.id.linear_com_code, R.id.linear_device, R.id.linear_password, R.id.linear_input, R.id.linear_radio, R.id.linear_meter, R.id.linear_registration_code, R.id.sdk_model_ll, R.id.linear_limit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_sn:
                dialogShow(getString(R.string.charge_input_sn), 1, 0);

                break;
            case R.id.linear_device_sn:
                dialogShow(getString(R.string.charge_input_device_sn), 5, 0);


                break;
            case R.id.linear_com_code:
                dialogShow(getString(R.string.charge_input_com_code), 7, 0);


                break;
            case R.id.linear_device:
                dialogShow(getString(R.string.charge_input_device), 2, 0);


                break;
            case R.id.linear_password:
                dialogShow(getString(R.string.charge_input_sys_pass), 4, 0);


                break;
            case R.id.linear_input:
                inputPhase();


                break;
            case R.id.linear_radio:
                // input type 3 let "32.5" through to Integer.parseInt, which threw; type 1
                // takes whole numbers only.
                dialogShow(getString(R.string.charge_input_radio), 3, 1);

                break;
            case R.id.linear_meter:
                meterChoose();

                break;
            case R.id.linear_registration_code:
                dialogShow(getString(R.string.charge_input_registration), 8, 0);

                break;
            case R.id.sdk_model_ll:
                sdkModelChoose();

                break;
            case R.id.linear_limit:
                // Flag 6 is checked against mRatio, so the limit is only accepted once a reply has
                // set the ratio.
                dialogShow(getString(R.string.charge_input_limit), 6, 3);

                break;
        }
    }

    /**
     * Option one sends Meter_Sel 0 and option two sends 1. Cancel sends nothing. The order of
     * R.array.meter_choose must match these values, because only the button position is used.
     */
    private void meterChoose() {
        String[] meterArray = getResources().getStringArray(R.array.meter_choose);

        DialogSingleTwo mDialog = new DialogSingleTwo(mContext, meterArray);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();

                // Example: picking option one with token T sends
                // {"set":"sys_para","Meter_Sel":0,"token":"T"} followed by CRLF.
                String command = "{\"set\":\"sys_para\",\"Meter_Sel\":" + 0 + ",\"token\":\"" + token + "\"}" + "\r\n";
                writeHex(command);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String command = "{\"set\":\"sys_para\",\"Meter_Sel\":" + 1 + ",\"token\":\"" + token + "\"}" + "\r\n";
                writeHex(command);

            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Same two-button pattern as meterChoose, sending gwsdkMode 0 or 1. A reply with mode 0 makes
     * the receiver hide the registration row, and any other mode shows it.
     */
    private void sdkModelChoose() {
        String[] sdkModelArray = getResources().getStringArray(R.array.sdk_model_choose);

        DialogSingleTwo mDialog = new DialogSingleTwo(mContext, sdkModelArray);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();

                String command = "{\"set\":\"sys_para\",\"gwsdkMode\":" + 0 + ",\"token\":\"" + token + "\"}" + "\r\n";
                writeHex(command);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String command = "{\"set\":\"sys_para\",\"gwsdkMode\":" + 1 + ",\"token\":\"" + token + "\"}" + "\r\n";
                writeHex(command);

            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Each choice sets phase, ratio and limit together in one command. The limit is sent in tenths
     * of an amp and equals the ratio, so it stays within the ratio as the limit dialog requires.
     */
    private void inputPhase() {
        String[] inputPhaseArray = getResources().getStringArray(R.array.input_phase);

        DialogSingleTwo mDialog = new DialogSingleTwo(mContext, inputPhaseArray);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();

                // Option one is phase 1 with ratio 32 and limit 320, which is 32.0 A after
                // getActual.
                String command = "{\"set\":\"sys_para\",\"Current_Ratio\":" + 32 + ",\"Input_Phase\":" + 1 + ",\"Current_Limit\":" + 320 + ",\"token\":\"" + token + "\"}" + "\r\n";
                writeHex(command);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                // Option two is phase 3 with ratio 16 and limit 160, which is 16.0 A. The key
                // order differs from option one, but the receiver matches keys by substring, so
                // order does not matter.
                String command = "{\"set\":\"sys_para\",\"Current_Ratio\":" + 16 + ",\"Current_Limit\":" + 160 + ",\"Input_Phase\":" + 3 + ",\"token\":\"" + token + "\"}" + "\r\n";
                writeHex(command);


            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }


    /**
     * The flag picks the JSON key and its length or range rule. Empty input sends nothing. The
     * dialog is dismissed after every positive click, including one refused with a toast, so the
     * user has to reopen the row to try again.
     */
    private void dialogShow(String title, final int flag, int mode) {
        DialogLogin mDialog = new DialogLogin(mContext, title, mode, 0);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogLogin.OnBtnClickListener() {
            @Override
            public void clickPositive(String etInput) {
                if (!etInput.equals("")) {
                    // Text lengths are checked on the byte array from HexStrUtil, not on the
                    // character count. The same conversion is used in writeHex.
                    byte[] inputBytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(etInput));

                    if (flag == 1) {
                        // Limits in bytes are 20 for charger SN, 63 for device SN, 64 for northId,
                        // 15 for model, 6 for password and 64 for registration code. Input over
                        // the limit only shows a toast.
                        if (inputBytes.length <= 20) {
                            // escapeJson keeps quotes, backslashes and control characters in the
                            // input from breaking the JSON string.
                            String command = "{\"set\":\"sys_para\",\"charger_SN\":\"" + escapeJson(etInput) + "\",\"token\":\"" + token + "\"}" + "\r\n";
                            writeHex(command);

                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    } else if (flag == 5) {
                        if (inputBytes.length <= 63) {
                            String command = "{\"set\":\"sys_para\",\"device_SN\":\"" + escapeJson(etInput) + "\",\"token\":\"" + token + "\"}" + "\r\n";
                            writeHex(command);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    } else if (flag == 7) {
                        if (inputBytes.length <= 64) {
                            String command = "{\"set\":\"sys_para\",\"northId\":\"" + escapeJson(etInput) + "\",\"token\":\"" + token + "\"}" + "\r\n";
                            writeHex(command);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    } else if (flag == 2) {
                        if (inputBytes.length <= 15) {
                            String command = "{\"set\":\"sys_para\",\"charger_model\":\"" + escapeJson(etInput) + "\",\"token\":\"" + token + "\"}" + "\r\n";
                            writeHex(command);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    } else if (flag == 4) {
                        if (inputBytes.length <= 6) {
                            String command = "{\"set\":\"sys_para\",\"BLE_Password\":\"" + escapeJson(etInput) + "\",\"token\":\"" + token + "\"}" + "\r\n";
                            writeHex(command);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    } else if (flag == 8) {
                        if (inputBytes.length <= 64) {
                            String command = "{\"set\":\"sys_para\",\"gwsdkRegCode\":\"" + escapeJson(etInput) + "\",\"token\":\"" + token + "\"}" + "\r\n";
                            writeHex(command);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    } else if (flag == 3) {
                        // Accepts whole numbers from 6 to 64 inclusive that are not below the
                        // current limit. Example: with mLimit 16.0, entering 10 is refused and
                        // entering 32 sends "Current_Ratio":32.
                        if (Integer.parseInt(etInput) >= 6 && Integer.parseInt(etInput) <= 64 && Float.parseFloat(etInput) >= mLimit) {
                            String command = "{\"set\":\"sys_para\",\"Current_Ratio\":" + Integer.parseInt(etInput) + ",\"token\":\"" + token + "\"}" + "\r\n";

                            writeHex(command);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (flag == 6) {
                        // Accepts 6 up to mRatio inclusive. The value is scaled to tenths and
                        // rounded: 12.5 becomes 125. With mRatio 32, the value 40 is refused.
                        if (Float.parseFloat(etInput) <= mRatio && Float.parseFloat(etInput) >= 6) {
                            float result = Float.parseFloat(etInput) * 10;
                            // Math.round returns an int for a float argument, so the field is
                            // written as a plain integer with no decimal point.
                            String command = "{\"set\":\"sys_para\",\"Current_Limit\":" + Math.round(result) + ",\"token\":\"" + token + "\"}" + "\r\n";
                            writeHex(command);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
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
     * Inner class so it can reach the views and the cached mRatio and mLimit. Branches are tested
     * in order and only the first match runs. The full read reply is matched first because it
     * contains every key. Input_Phase comes before Current_Ratio and Current_Limit because the
     * phase reply also carries both of those.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("chargeData")) { // aciton1需要和sendBroadcast中一致
                // The reply JSON arrives as the "data" string extra from the sender of the
                // "chargeData" broadcast.
                String data = intent.getExtras().getString("data");
                if (data.contains("charger_SN") && data.contains("Meter_Sel") && data.contains("BLE_Password")) {//获取系统参数指令
                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    // The views are filled only when checkResponseState passes. Otherwise UiUtil
                    // swaps the data view for the error view, which happens only for the full read
                    // and not for set replies.
                    if (checkResponseState(mContext, jsonSystem)) {
                        textSn.setText(jsonSystem.charger_SN);
                        textDeviceSn.setText(jsonSystem.device_SN);
                        // The com-code row sends the key northId but shows the North_Addr field
                        // from the reply.
                        textComCode.setText(jsonSystem.North_Addr);
                        textDevice.setText(jsonSystem.charger_model);
                        textPassword.setText(jsonSystem.BLE_Password);
                        textRegistrationCode.setText(jsonSystem.gwsdkRegCode);
                        textInput.setText(JsonSystem.getInput(context, jsonSystem.Input_Phase));
                        textMeter.setText(JsonSystem.getMeter(context, jsonSystem.Meter_Sel));
                        textSdkModel.setText(JsonSystem.getSdkMode(context, jsonSystem.gwsdkMode));
                        // The registration row is toggled only while the SDK row is visible, so
                        // rows hidden by initView stay hidden.
                        if (sdkModelLl.getVisibility() == View.VISIBLE) {

                            if (jsonSystem.gwsdkMode==0){
                                linearRegistrationCode.setVisibility(View.GONE);
                            }else {
                                linearRegistrationCode.setVisibility(View.VISIBLE);
                            }
                        }
                        textRadio.setText(jsonSystem.Current_Ratio + "A");
                        // Cached as the upper bound for limit input.
                        mRatio = jsonSystem.Current_Ratio;

                        textLimit.setText(getActual(jsonSystem.Current_Limit) + "A");

                        // Parses the one-decimal string back into a float: a raw 320 becomes
                        // "32.0" and then 32.0f, the lower bound for ratio input.
                        mLimit = Float.parseFloat(getActual(jsonSystem.Current_Limit));
                        UiUtil.showData(linearView, viewErrorData);
                    } else {
                        UiUtil.showDataError(linearView, viewErrorData);
                    }

                } else if (data.contains("charger_SN")) {//设置充电机SN指令

                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textSn.setText(jsonSystem.charger_SN);
                    }


                } else if (data.contains("device_SN")) {//设置设备SN指令
                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textDeviceSn.setText(jsonSystem.device_SN);
                    }


                } else if (data.contains("northId")) {//设置充电机通信码指令

                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textComCode.setText(jsonSystem.North_Addr);
                    }


                } else if (data.contains("charger_model")) {//设置充电机型号指令

                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textDevice.setText(jsonSystem.charger_model);
                    }


                } else if (data.contains("BLE_Password")) {//设置蓝牙密码


                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textPassword.setText(jsonSystem.BLE_Password);
                    }

                } else if (data.contains("gwsdkRegCode")) {//设置SDKcode


                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textRegistrationCode.setText(jsonSystem.gwsdkRegCode);
                    }

                } else if (data.contains("Input_Phase")) {//设置输入相指令
                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textInput.setText(JsonSystem.getInput(context, jsonSystem.Input_Phase));
                        textRadio.setText(jsonSystem.Current_Ratio + "A");
                        textLimit.setText(getActual(jsonSystem.Current_Limit) + "A");
                        mRatio = jsonSystem.Current_Ratio;
                        mLimit = Float.parseFloat(getActual(jsonSystem.Current_Limit));
                    }


                } else if (data.contains("Current_Ratio")) {//设置互感器指令
                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textRadio.setText(jsonSystem.Current_Ratio + "A");
                        mRatio = jsonSystem.Current_Ratio;

                    }


                } else if (data.contains("Meter_Sel")) {//设置电表指令
                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);

                        textMeter.setText(JsonSystem.getMeter(context, jsonSystem.Meter_Sel));
                    }


                } else if (data.contains("gwsdkMode")) {//设置SDkmode指令
                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);

                        textSdkModel.setText(JsonSystem.getSdkMode(context, jsonSystem.gwsdkMode));
                        if (sdkModelLl.getVisibility() == View.VISIBLE) {

                            if (jsonSystem.gwsdkMode==0){
                                linearRegistrationCode.setVisibility(View.GONE);
                            }else {
                                linearRegistrationCode.setVisibility(View.VISIBLE);
                            }
                        }
                    }


                } else if (data.contains("Current_Limit")) {//设置限流指令
                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, data);

                    if (checkResponseState(mContext, jsonSystem)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);

                        textLimit.setText(getActual(jsonSystem.Current_Limit) + "A");
                        mLimit = Float.parseFloat(getActual(jsonSystem.Current_Limit));
                    }


                }


            }

        }
    }

    /**
     * Converts a value in tenths to a one-decimal string: 125 gives "12.5" and 0 gives "0.0".
     * Locale.CHINA formats with a '.' decimal separator, so Float.parseFloat can read the result
     * back.
     */
    private String getActual(int sample) {
        return String.format(Locale.CHINA, "%.1f", sample * 0.1F);
    }

    private static String escapeJson(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Undoes both registrations from onCreate before super.onDestroy(), so no broadcast or
     * EventBus event reaches views that are being torn down.
     */
    @Override
    protected void onDestroy() {
        if (chargeDataReceiver != null) {
            mContext.unregisterReceiver(chargeDataReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
