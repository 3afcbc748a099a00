/*
 * Settings screen for a charge pile connected over Bluetooth LE. It takes the BleDevice from its
 * host ChargePileActivity, hides entries according to the account level and pile type, and on a
 * click either opens a settings activity with the device under "key_data" or asks for confirmation
 * and then writes a start or stop JSON command to a fixed GATT characteristic. While the fragment
 * is visible to the user, a receiver for "chargeData" broadcasts turns command replies into a
 * success toast and records the charger status and TCU version. That recorded status is what
 * decides whether the stop command may be sent.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseFragment;
import com.lanmevia.chargedevops.data.bean.JsonControl;
import com.lanmevia.chargedevops.data.bean.JsonReal;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeBleSetActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeCalibratActitivy;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeControlActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeDefendActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeNetSetActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeSystemActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeWifiSetActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.DialogOption;
import com.lanmevia.chargedevops.feature.operation.deviceSet.DialogTips;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.lanmevia.chargedevops.util.ToastUtil;

import java.io.UnsupportedEncodingException;

/**
 * View fields are filled by ButterKnife in onCreateView and set back to null in onDestroyView, so
 * they are valid only between those two calls.
 */
public class ChargeSetFragment extends BaseFragment {

    @BindView(R.id.linear_calibration)
    LinearLayout linearCalibration;
    @BindView(R.id.linear_base_control)
    LinearLayout linearBaseControl;
    @BindView(R.id.text_base_control)
    TextView textBaseControl;
    @BindView(R.id.linear_view_fill)
    View linearViewFill;
    @BindView(R.id.linear_set_open)
    LinearLayout linearSetOpen;
    @BindView(R.id.linear_set_off)
    LinearLayout linearSetOff;

    /**
     * Kept so onDestroyView can release the view bindings made in onCreateView.
     */
    Unbinder unbinder;

    private View rootView;
    /**
     * Stays null until initData runs; every activity launch and every write below passes it on
     * unchanged.
     */
    private BleDevice bleDevice;
    private IntentFilter intentFilter;
    private MessageChangeReceiver chargeDataReceiver = null;
    /**
     * Last chg_status seen in a TCU_Version broadcast; it starts at 0 and is only updated by the
     * receiver.
     */
    private int chargerStatus;
    /**
     * True only while chargeDataReceiver is registered, so unregistering happens at most once per
     * registration.
     */
    private boolean mReceiverFlag = false;

    public ChargeSetFragment() {
        // Required empty public constructor
    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_charge_set;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout from getContentViewId; binding must follow so the
        // annotated fields point into this rootView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The pile-type check and the account checks are independent: with pile type 2 and account 2,
     * calibration is hidden by both and the fill view is shown. Accounts 3 and 4 lose the
     * base-control entry; any other account value hides nothing here.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        int account = AppContext.getInstance().getAccount();
        if (AppContext.getInstance().getPileType() == 2) {
            linearCalibration.setVisibility(View.GONE);
        }
        if (account == 4) {
            textBaseControl.setVisibility(View.GONE);
            linearBaseControl.setVisibility(View.GONE);
        } else if (account == 3) {
            textBaseControl.setVisibility(View.GONE);
            linearBaseControl.setVisibility(View.GONE);
        } else if (account == 2) {
            linearViewFill.setVisibility(View.VISIBLE);
            linearCalibration.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Casts the host activity, so this fragment only works inside ChargePileActivity; it must
        // run before any click, or the device passed on below would be null.
        bleDevice = ((ChargePileActivity) getActivity()).getBleDevice();
        super.initData();
    }

    @OnClick({R.id.linear_set_ble, R.id.linear_set_net, R.id.linear_set_wifi, R.id.linear_set_defend
            , R.id.linear_set_control, R.id.linear_calibration, R.id.linear_set_open, R.id.linear_set_off})
    public void onViewClicked(View view) {
        // Every settings entry passes the same BleDevice under "key_data"; calibration alone first
        // shows a tip dialog.
        Intent intent;
        switch (view.getId()) {
            case R.id.linear_set_ble:
                intent = new Intent(getActivity(), ChargeBleSetActivity.class);
                intent.putExtra("key_data", bleDevice);
                startActivity(intent);
                break;
            case R.id.linear_set_net:
                intent = new Intent(getActivity(), ChargeNetSetActivity.class);
                intent.putExtra("key_data", bleDevice);
                startActivity(intent);
                break;
            case R.id.linear_set_wifi:
                intent = new Intent(getActivity(), ChargeWifiSetActivity.class);
                intent.putExtra("key_data", bleDevice);
                startActivity(intent);
                break;
            case R.id.linear_set_defend:
                intent = new Intent(getActivity(), ChargeDefendActivity.class);
                intent.putExtra("key_data", bleDevice);
                startActivity(intent);
                break;
            case R.id.linear_calibration:
                dialogShowTip();
                break;
            case R.id.linear_set_control:
                intent = new Intent(getActivity(), ChargeControlActivity.class);
                intent.putExtra("key_data", bleDevice);
                startActivity(intent);
                break;
            case R.id.linear_set_open:
                String strStart = getString(R.string.charge_title_open);
                // para "1" requests start and "0" requests stop; the session token is placed
                // inside the JSON text, and the trailing CRLF ends the message.
                final String jsonStart = "{\"ctl\":\"Charge_Cmd\",\"para\":\"1\",\"token\":\""
                        + AppContext.getInstance().getToken() + "\"}\r\n";
                dialogShow(strStart,jsonStart);
                break;
            case R.id.linear_set_off:
                // Only statuses 4, 15 and 16 let the stop dialog open. Because chargerStatus
                // starts at 0, pressing stop before any TCU_Version broadcast has arrived only
                // shows the toast.
                if (chargerStatus != 4 && chargerStatus != 15 && chargerStatus != 16) {
                    // stopping is only offered while a charge is in progress
                    ToastUtil.showToastShort(mContext,R.string.no_in_charging_process);
                    break;
                }
                String strOff = getString(R.string.charge_title_off);
                final String jsonOff = "{\"ctl\":\"Charge_Cmd\",\"para\":\"0\",\"token\":\""
                        + AppContext.getInstance().getToken() + "\"}\r\n";
                dialogShow(strOff,jsonOff);
                break;
        }
    }

    /**
     * The calibration screen opens only from the positive button; the tip dialog has no negative
     * handler set here.
     */
    private void dialogShowTip() {
        String message = getString(R.string.charge_calibration_tip);
        final DialogTips mDialog = new DialogTips(mContext, message);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogTips.OnBtnClickListener() {
            @Override
            public void clickPositive() {
                Intent intent = new Intent(getActivity(), ChargeCalibratActitivy.class);
                intent.putExtra("key_data", bleDevice);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Nothing is written unless the positive button is pressed. json carries the JSON text built by
     * the caller.
     */
    private void dialogShow(String title, final String json) {
        final DialogOption mDialog = new DialogOption(mContext, title);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogOption.OnBtnClickListener() {
            @Override
            public void clickPositive() {
                ctlSend(json);
                mDialog.dismiss();
            }

            @Override
            public void clickNegative() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * The JSON text becomes bytes by a round trip through HexStrUtil: first to a hex string, then
     * back to a byte array.
     */
    private void ctlSend(String json) {
        byte[] data = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(json));
        // The first UUID names the GATT service and the second the characteristic written to;
        // false turns off the library's splitting of the data into packets, so the whole array
        // goes as one write.
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                data,
                false,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        // Both callbacks go through the local runOnUiThread helper, which drops
                        // the work once the fragment is detached.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String sendData = null;
                                try {
                                    // Decodes the bytes just written only to log them; the result
                                    // is not used for anything else.
                                    sendData = new String(justWrite, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Log.e("发送的数据是======", sendData);
                            }
                        });
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("write======", "发送失败");
                            }
                        });
                    }
                });
    }

    /**
     * Parses the JSON text in the "data" extra and branches on which key name the text contains.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("chargeData")) {
                String data = intent.getExtras().getString("data");
                // Checked before TCU_Version, so a message containing both names is treated as a
                // command reply.
                if (data.contains("Charge_Cmd")) {
                    //控制指令下发
                    JsonControl controlBean = GsonUtils.toBean(JsonControl.class, data);
                    // The toast appears only when checkResponseState accepts the parsed reply; a
                    // rejected reply shows nothing here.
                    if (checkResponseState(mContext, controlBean)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (data.contains("TCU_Version")) {
                    JsonReal realBean = GsonUtils.toBean(JsonReal.class, data);
                    if (realBean != null) {
                        // Writes a static field of ChargeSystemActivity, so the version is shared
                        // with that screen without an intent extra.
                        ChargeSystemActivity.tcuVersion = realBean.TCU_Version;
                        // This value is what the stop button checks in onViewClicked.
                        chargerStatus = realBean.chg_status;
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Registration follows visibility, so "chargeData" updates are handled only while the
        // screen is shown, and each show creates a new receiver.
        if (getUserVisibleHint()) {
            //创建广播接收者对象
            Log.e("广播注册======", "33333333");
            chargeDataReceiver = new MessageChangeReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction("chargeData");
            // Not exported on every API level, so broadcasts from other apps are kept out.
            ContextCompat.registerReceiver(getActivity(), chargeDataReceiver, intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            mReceiverFlag = true;
        } else {
            // The flag check keeps unregisterReceiver from running on a receiver that was never
            // registered or is already removed, which would throw.
            if (chargeDataReceiver != null && mReceiverFlag ) {
                Log.e("广播注销======", "11111111");
                getActivity().unregisterReceiver(chargeDataReceiver);
                mReceiverFlag = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Covers a fragment destroyed while still visible, when the hidden branch of
        // setUserVisibleHint never ran.
        if (chargeDataReceiver != null && mReceiverFlag ) {
            getActivity().unregisterReceiver(chargeDataReceiver);
            mReceiverFlag = false;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields; they are null afterwards until onCreateView binds a new view.
        unbinder.unbind();
    }

    private void runOnUiThread(Runnable runnable) {
        // BLE callbacks can arrive after the fragment has left its activity; skipping them then
        // avoids calling into a null activity.
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }
}
