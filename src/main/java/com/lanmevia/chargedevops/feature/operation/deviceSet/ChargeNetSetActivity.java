/*
 * Shows a charging pile's network and server settings and lets the user change them over a BLE
 * connection. On start the activity registers a receiver for "chargeData" broadcasts and an
 * EventBus subscriber, then writes a "get server" request with code_num 350 to the device. Each
 * row tap, chooser or picker builds a one-line JSON "set server" command that carries the login
 * token and its own code_num, and writeHex sends it. Replies come back as broadcasts.
 * MessageChangeReceiver picks a reply by its code_num, parses it into JsonServer and refreshes one
 * row, or all rows for 350. The user's account level and the pile type decide which rows are shown
 * or enabled. ipMode is kept between replies so the manual-IP switch can be put back or restored.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonServer;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.lanmevia.chargedevops.util.TimeUtils;
import com.lanmevia.chargedevops.util.ToastUtil;
import com.lanmevia.chargedevops.util.UiUtil;

import java.util.Calendar;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class ChargeNetSetActivity extends BaseActivity {
    @BindView(R.id.linear_mqtt)
    LinearLayout linearMqtt;
    @BindView(R.id.linear_server)
    LinearLayout linearServer;
    @BindView(R.id.text_server_address)
    TextView textServerAddress;
    @BindView(R.id.linear_server_address)
    LinearLayout linearServerAddress;
    @BindView(R.id.text_server_port)
    TextView textServerPort;
    @BindView(R.id.linear_server_port)
    LinearLayout linearServerPort;
    @BindView(R.id.text_user_name)
    TextView textUserName;
    @BindView(R.id.linear_user_name)
    LinearLayout linearUserName;
    @BindView(R.id.text_user_password)
    TextView textUserPassword;
    @BindView(R.id.linear_user_password)
    LinearLayout linearUserPassword;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.linear_network)
    LinearLayout linearNetwork;
    @BindView(R.id.switch_manual)
    Switch switchManual;
    @BindView(R.id.linear_manual)
    LinearLayout linearManual;
    @BindView(R.id.text_gateway_data)
    TextView textGatewayData;
    @BindView(R.id.linear_gateway)
    LinearLayout linearGateway;
    @BindView(R.id.chg_mac_addr_data)
    TextView chgMacAddrData;
    @BindView(R.id.text_ip_data)
    TextView textIpData;
    @BindView(R.id.linear_ip_address)
    LinearLayout linearIpAddress;
    @BindView(R.id.text_mask_data)
    TextView textMaskData;
    @BindView(R.id.linear_mask)
    LinearLayout linearMask;
    @BindView(R.id.linear_view)
    LinearLayout linearView;
    @BindView(R.id.view_error_data)
    LinearLayout viewErrorData;

    @BindView(R.id.text_mqtt_address)
    TextView textMqttAddress;
    @BindView(R.id.linear_mqtt_address)
    LinearLayout linearMqttAddress;
    @BindView(R.id.text_mqtt_port)
    TextView textMqttPort;
    @BindView(R.id.linear_mqtt_port)
    LinearLayout linearMqttPort;
    @BindView(R.id.text_mqtt_name)
    TextView textMqttName;
    @BindView(R.id.linear_mqtt_name)
    LinearLayout linearMqttName;
    @BindView(R.id.text_mqtt_password)
    TextView textMqttPassword;
    @BindView(R.id.linear_mqtt_password)
    LinearLayout linearMqttPassword;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.text_pile_gateway)
    TextView textPileGateway;
    @BindView(R.id.image_right1)
    ImageView imageRight1;
    @BindView(R.id.text_pile_ip)
    TextView textPileIp;
    @BindView(R.id.image_right2)
    ImageView imageRight2;
    @BindView(R.id.text_pile_mask)
    TextView textPileMask;
    @BindView(R.id.text_vpn_ctl)
    TextView textVpnCtl;
    @BindView(R.id.linear_vpn_ctl)
    LinearLayout linearVpnCtl;
    @BindView(R.id.text_vpn_sn)
    TextView textVpnSn;
    @BindView(R.id.text_server_time)
    TextView textServerTime;
    @BindView(R.id.linear_system_time)
    LinearLayout linearSystemTime;
    @BindView(R.id.text_server_choose)
    TextView textServerChoose;
    @BindView(R.id.linear_change)
    LinearLayout linearChange;
    @BindView(R.id.linear_server_choose)
    LinearLayout linearServerChoose;
    @BindView(R.id.linear_vpn_view)
    LinearLayout linearVpnView;
    @BindView(R.id.text_system_time_zone)
    TextView textSystemTimeZone;
    @BindView(R.id.linear_system_time_zone)
    LinearLayout linearSystemTimeZone;

    /**
     * Set to this activity in onCreate before anything else, because the receiver registration,
     * dialogs and toasts all use it.
     */
    private Context mContext;
    /**
     * The BLE device passed in under the "key_data" extra; every command is written to it.
     */
    private BleDevice bleDevice;
    /**
     * Holds the bytes of the most recent command, overwritten on each writeHex call.
     */
    private byte[] sendBytes;
    /**
     * Set by the date picker as year-MM-dd and read by the time picker. Only the date picker opens
     * the time picker, so it is always set before it is used.
     */
    private String date;
    private String time;
    /**
     * Login token from AppContext, copied into every command unchanged.
     */
    private String token;
    /**
     * The pile's last reported IP_mode (1 means manual). It is taken from the 350 and 359 replies
     * and read when a 359 reply is refused and when a 360 reply redraws the switch.
     */
    private int ipMode;
    /**
     * Starts at 0 and becomes 1 once a full 350 settings reply has been shown.
     */
    private int flag = 0;
    /**
     * Created and registered in onCreate; onDestroy unregisters it only when it is not null.
     */
    private MessageChangeReceiver chargeDataReceiver = null;
    private IntentFilter intentFilter;

    /**
     * Registers the receiver before initData schedules the first request, so the 350 reply can be
     * caught. Then it sets up the toolbar and applies the account and pile-type rules to the rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 注册广播
        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        // The receiver reacts only to the "chargeData" action; its onReceive checks the action
        // again before reading the payload.
        intentFilter.addAction("chargeData"); // 只有持有相同的action的接受者才能接收此广播
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
        ContextCompat.registerReceiver(mContext, chargeDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        //注册eventBus监听
        EventBus.getDefault().register(this);
        // initData may call finish() but onCreate still goes on to initToolBar and initView.
        initData();
        initToolBar();
        initView();

    }

    /**
     * Runs on the main thread for EventBus messages. Only a message named "disconnect" has an
     * effect: it shows the BLE-disconnected tip dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg bean) {
        if ("disconnect".equals(bean.name)) {
            dialogShowTip(mContext, getString(R.string.ble_disconnect_tip));
        }
    }

    /**
     * Reads the device and token, then schedules the first settings read. The activity finishes
     * only when both the device and the token are null; one of them missing is not enough.
     */
    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        token = AppContext.getInstance().getToken();
        if (bleDevice == null && token == null) {
            finish();
        }
        // Read request for the full settings set, tagged code_num 350, which MessageChangeReceiver
        // uses to fill every row. Like every command here, it ends with \r\n.
        String string = "{\"get\":\"server\",\"token\":\"" + token + "\",\"code_num\":350}" + "\r\n";
        // A Handler made on the main thread posts the write 300 ms after onCreate instead of
        // sending it at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                writeHex(string);
            }
        }, 300);

    }

    /**
     * Hides or disables rows by pile type and then by account level. Both checks run, so their
     * effects add up. For example, pileType 2 with account 3 hides the user name, password, VPN
     * control, MQTT and VPN rows. Any values other than those tested leave every row as laid out.
     */
    private void initView() {
        int account = AppContext.getInstance().getAccount();//权限账号;
        int pileType = AppContext.getInstance().getPileType();//直流1 交流 2
        // Pile type 1 hides the VPN block and the time-zone row. Type 2 hides the server user
        // name, server password and VPN control rows.
        if (pileType == 1) {
            linearVpnView.setVisibility(View.GONE);
            linearSystemTimeZone.setVisibility(View.GONE);
        } else if (pileType == 2) {
            linearUserName.setVisibility(View.GONE);
            linearUserPassword.setVisibility(View.GONE);
            linearVpnCtl.setVisibility(View.GONE);
        }
        // Account 4 hides the server, MQTT, VPN and time-zone sections. Account 3 hides MQTT and
        // VPN. Account 2 keeps MQTT visible but disables its four rows so they can't be tapped.
        if (account == 4) {
            linearServer.setVisibility(View.GONE);
            linearMqtt.setVisibility(View.GONE);
            linearVpnView.setVisibility(View.GONE);
            linearSystemTimeZone.setVisibility(View.GONE);
        } else if (account == 3) {
            linearMqtt.setVisibility(View.GONE);
            linearVpnView.setVisibility(View.GONE);
        } else if (account == 2) {
            linearMqttAddress.setEnabled(false);
            linearMqttName.setEnabled(false);
            linearMqttPassword.setEnabled(false);
            linearMqttPort.setEnabled(false);
        }
        // A click listener runs after the switch has already toggled, so isChecked gives the new
        // state. Checked sends IP_mode 1 and unchecked sends IP_mode 0, both with code_num 359.
        // The switch shows the new state before the pile answers. A refused 359 reply sets it back
        // to ipMode.
        switchManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchManual.isChecked()) {
                    String string = "{\"set\":\"server\",\"IP_mode\":1,\"token\":\"" + token + "\",\"code_num\":359}" + "\r\n";
                    writeHex(string);

                } else {
                    String string = "{\"set\":\"server\",\"IP_mode\":0,\"token\":\"" + token + "\",\"code_num\":359}" + "\r\n";
                    writeHex(string);
                }
            }
        });
    }

    /**
     * Turns the command text into bytes through HexStrUtil and writes them as one packet to a
     * fixed service and characteristic on bleDevice. It returns at once; the device's answer
     * arrives later as a "chargeData" broadcast, not through this method.
     */
    private void writeHex(String string) {
        // Logs only the length of the command, not its contents.
        Log.e("发送的string数据=====", "length=" + string.length());
        // Text is turned into hex and back into bytes through HexStrUtil. sendBytes keeps the last
        // frame sent.
        sendBytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(string));
        // In this FastBle write call the first UUID names the service and the second names the
        // characteristic written to. The false flag sends the data without splitting it into
        // packets.
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                sendBytes,
                false,                //是否开启分包发送
                new BleWriteCallback() {
                    // Both callbacks post empty runnables, so a write's success or failure never
                    // changes the screen; only the device's reply does.
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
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
     * Turns the manual-IP rows on or off together. The gateway, IP and mask rows become enabled or
     * disabled, their labels and values take the text_content_3 or text_content_9 colour, and
     * their arrows switch between ico_right and ico_right_c. The MAC address row is never changed
     * here.
     */
    private void showChange(Boolean isEnable) {
        if (isEnable) {
            linearGateway.setEnabled(true);
            linearIpAddress.setEnabled(true);
            linearMask.setEnabled(true);
            //设置字体颜色
            textGatewayData.setTextColor(getResources().getColor(R.color.text_content_3));
            textMaskData.setTextColor(getResources().getColor(R.color.text_content_3));
            textIpData.setTextColor(getResources().getColor(R.color.text_content_3));
            textPileGateway.setTextColor(getResources().getColor(R.color.text_content_3));
            textPileIp.setTextColor(getResources().getColor(R.color.text_content_3));
            textPileMask.setTextColor(getResources().getColor(R.color.text_content_3));
            //设置右边箭头颜色
            imageRight.setImageResource(R.mipmap.ico_right);
            imageRight1.setImageResource(R.mipmap.ico_right);
            imageRight2.setImageResource(R.mipmap.ico_right);
        } else {
            linearGateway.setEnabled(false);
            linearIpAddress.setEnabled(false);
            linearMask.setEnabled(false);
            textGatewayData.setTextColor(getResources().getColor(R.color.text_content_9));
            textMaskData.setTextColor(getResources().getColor(R.color.text_content_9));
            textIpData.setTextColor(getResources().getColor(R.color.text_content_9));
            textPileGateway.setTextColor(getResources().getColor(R.color.text_content_9));
            textPileIp.setTextColor(getResources().getColor(R.color.text_content_9));
            textPileMask.setTextColor(getResources().getColor(R.color.text_content_9));
            imageRight.setImageResource(R.mipmap.ico_right_c);
            imageRight1.setImageResource(R.mipmap.ico_right_c);
            imageRight2.setImageResource(R.mipmap.ico_right_c);
        }

    }


    /**
     * Routes each tapped row either to dialogShow, with a field number that picks the JSON key and
     * code_num, or to a chooser or picker. dialogShow's javadoc lists what each field number
     * means.
     */
    @OnClick({R.id.linear_server_address, R.id.linear_server_port, R.id.linear_user_name, R.id.linear_user_password, R.id.linear_network,
            R.id.linear_gateway, R.id.linear_ip_address, R.id.linear_mask, R.id.linear_vpn_ctl, R.id.linear_vpn_sn,
            R.id.linear_system_time, R.id.linear_server_choose, R.id.linear_mqtt_address, R.id.linear_mqtt_port, R.id.linear_mqtt_name, R.id.linear_mqtt_password, R.id.linear_system_time_zone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_server_address:
                // The third argument goes to DialogLogin as its input type. Only the two port rows
                // pass 1 and only the time-zone row passes 5; every other field passes 0.
                dialogShow(getString(R.string.charge_server_address), 1, 0);
                break;
            case R.id.linear_server_port:
                dialogShow(getString(R.string.charge_server_port), 2, 1);
                break;
            case R.id.linear_user_name:
                dialogShow(getString(R.string.charge_input_name), 6, 0);
                break;
            case R.id.linear_user_password:
                dialogShow(getString(R.string.charge_input_password), 7, 0);
                break;
            case R.id.linear_network:
                networkSel();
                break;
            case R.id.linear_gateway:
                dialogShow(getString(R.string.charge_input_gateway), 5, 0);
                break;
            case R.id.linear_ip_address:
                dialogShow(getString(R.string.charge_input_id_address), 3, 0);
                break;
            case R.id.linear_mask:
                dialogShow(getString(R.string.charge_input_mask), 4, 0);
                break;
            case R.id.linear_vpn_ctl:
                vpnControl();
                break;
            case R.id.linear_vpn_sn:
                dialogShow(getString(R.string.charge_input_vpn_sn), 12, 0);
                break;
            case R.id.linear_system_time:
                dateSetShow();
                break;
            case R.id.linear_server_choose:
                serverChoose();
                break;
            case R.id.linear_mqtt_address:
                dialogShow(getString(R.string.charge_mqtt_address), 8, 0);
                break;
            case R.id.linear_mqtt_port:
                dialogShow(getString(R.string.charge_mqtt_port), 9, 1);
                break;
            case R.id.linear_mqtt_name:
                dialogShow(getString(R.string.charge_input_name), 10, 0);
                break;
            case R.id.linear_mqtt_password:
                dialogShow(getString(R.string.charge_input_password), 11, 0);
                break;
            case R.id.linear_system_time_zone:
                // Field 13 parses the typed value as a decimal number of hours and sends it
                // multiplied by 100.
                dialogShow(getString(R.string.charge_set_system_time_zone), 13, 5);
                break;
        }
    }

    /**
     * Shows a two-choice dialog built from the vpn_control array. The first button sends vpn_ctl 1
     * and the second sends vpn_ctl 0, both as code_num 311. Cancel only closes the dialog. Each
     * choice closes the dialog before writing.
     */
    private void vpnControl() {
        String[] strings = getResources().getStringArray(R.array.vpn_control);
        DialogSingleTwo mDialog = new DialogSingleTwo(mContext, strings);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String string = "{\"set\":\"server\",\"vpn_ctl\":1,\"token\":\"" + token + "\",\"code_num\":311}" + "\r\n";
                writeHex(string);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String string = "{\"set\":\"server\",\"vpn_ctl\":0,\"token\":\"" + token + "\",\"code_num\":311}" + "\r\n";
                writeHex(string);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Shows a three-choice server dialog. The first two choices each send a full preset of
     * address, port, user and password in one command, with code_num 309 and 310. The third choice
     * sends nothing: it labels the server as custom and shows the linearChange rows so each field
     * can be set one by one.
     */
    private void serverChoose() {
        String[] strings = getResources().getStringArray(R.array.server_choose);
        DialogSingleThree mDialog = new DialogSingleThree(mContext, strings);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleThree.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String string = "{\"set\":\"server\",\"Server_Addr\":\"203.0.113.10\",\"Server_Port\":1883, \"Server_user\":\"admin\", \"Server_pwd\":\"FACTORY_SERVER_PASSWORD\",\"token\":\"" + token + "\",\"code_num\":309}" + "\r\n";
                writeHex(string);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String string = "{\"set\":\"server\",\"Server_Addr\":\"203.0.113.20\",\"Server_Port\":1883, \"Server_user\":\"admin\", \"Server_pwd\":\"PRESET_SERVER_PASSWORD\",\"token\":\"" + token + "\",\"code_num\":310}" + "\r\n";
                writeHex(string);
            }

            // Choosing custom changes only the screen. The pile keeps its current server until a
            // field is edited and sent.
            @Override
            public void clickThree() {
                mDialog.dismiss();
                textServerChoose.setText(getString(R.string.charge_server_custom));
                linearChange.setVisibility(View.VISIBLE);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Sends the chosen network as Network_Sel 0, 1 or 2 for the three buttons, all with code_num
     * 360. The 360 reply handler locks the manual-IP switch when the pile reports 2.
     */
    private void networkSel() {
        String[] strings = getResources().getStringArray(R.array.network_sel);
        DialogSingleThree mDialog = new DialogSingleThree(mContext, strings);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleThree.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String string = "{\"set\":\"server\",\"Network_Sel\":0,\"token\":\"" + token + "\",\"code_num\":360}" + "\r\n";
                writeHex(string);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String string = "{\"set\":\"server\",\"Network_Sel\":1,\"token\":\"" + token + "\",\"code_num\":360}" + "\r\n";
                writeHex(string);
            }

            @Override
            public void clickThree() {
                mDialog.dismiss();
                String string = "{\"set\":\"server\",\"Network_Sel\":2,\"token\":\"" + token + "\",\"code_num\":360}" + "\r\n";
                writeHex(string);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Opens a date picker set to today. Picking a date stores it in date and then opens the time
     * picker, so the system-time command is sent only after both a date and a time are chosen.
     * Cancelling either picker sends nothing.
     */
    private void dateSetShow() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);        //获取年月日
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The picker's year, month and dayOfMonth parameters hide the outer locals of the same
        // names, so only the picked values are used here.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String mMonth;
                String mDay;
                // DatePicker months start at 0, so 1 is added. Single digits get a leading zero,
                // so picked month 2 becomes "03" and day 5 becomes "05".
                month++;
                if (month >= 10) {
                    mMonth = "" + month;
                } else {
                    mMonth = "0" + month;
                }
                if (dayOfMonth >= 10) {
                    mDay = "" + dayOfMonth;
                } else {
                    mDay = "0" + dayOfMonth;
                }
                // Gives a year-MM-dd string. timeSetShow later joins it with the time.
                date = (year + "-" + mMonth + "-" + mDay);
                timeSetShow();
            }
        }, year, month, day);
        datePickerDialog.show();

    }

    /**
     * Opens a 24-hour time picker set to the current time. Picking a time builds the HH:mm:ss
     * string and sends the combined system time with code_num 358.
     */
    private void timeSetShow() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);        //获取时分
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String mHour;
                String mMin;
                if (hourOfDay >= 10) {
                    mHour = "" + hourOfDay;
                } else {
                    mHour = "0" + hourOfDay;
                }
                if (minute >= 10) {
                    mMin = "" + minute;
                } else {
                    mMin = "0" + minute;
                }
                // Seconds are always 00; picking hour 7 and minute 5 gives "07:05:00".
                time = (mHour + ":" + mMin + ":" + "00");
                // The local "date time" string passes through TimeUtils.currentToZeroTime before
                // sending. The 350 and 358 replies are shown through the matching
                // zeroToCurrentTime.
                String string = "{\"set\":\"server\",\"Sys_time\":\"" + TimeUtils.currentToZeroTime(date + " " + time) + "\",\"token\":\"" + token + "\",\"code_num\":358}" + "\r\n";
                writeHex(string);
            }
        }, hour, minute, true);
        timePickerDialog.show();
    }

    // 转义JSON字符串中的反斜杠和双引号
    private String escapeJson(String value) {
        // Backslashes must be doubled before quotes are escaped. Otherwise the backslash added in
        // front of each quote would be doubled too. With that order, a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Opens the input dialog for one field. setting selects the field and its command code: 1 server
     * address/351, 2 server port/352, 3 IP/353, 4 mask/354, 5 gateway/355, 6 user/356, 7
     * password/357, 8 MQTT address/400, 9 MQTT port/401, 10 MQTT user/402, 11 MQTT password/403,
     * 12 VPN SN/312, 13 time zone/404. inputType is handed to DialogLogin unchanged.
     */
    private void dialogShow(String title, int setting, int inputType) {
        // The dialog is shown before its listener is set; the listener runs only when a button is
        // pressed.
        DialogLogin mDialog = new DialogLogin(mContext, title, inputType, 0);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogLogin.OnBtnClickListener() {
            @Override
            public void clickPositive(String msg) {
                // msgStr starts as the raw input and differs from it only where the address fields
                // strip a scheme prefix.
                String msgStr = msg;
                // inputBytes is the input as bytes produced by HexStrUtil. The 16- and 63-byte limits
                // below count these bytes, not characters.
                byte[] inputBytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(msg));
                // Non-empty input goes through separate if checks, one per field number. Only the
                // block for the current field number matches, so at most one command is sent.
                // Empty input goes to the else branch below.
                if (!msg.equals("")) {
                    if (setting == 1) {
                        if(msg.length() > 8) {
                            String headTitle = msg.substring(0, 7);
                            String headTitleHttps = msg.substring(0, 8);
                            if (headTitle.equals("http://") || headTitle.equals("Http://")) {
                                msgStr = msg.substring(7);
                            }
                            if (headTitleHttps.equals("https://") || headTitleHttps.equals("Https://")) {
                                msgStr = msgStr.substring(8);
                            }
                        }
                        String string = "{\"set\":\"server\",\"Server_Addr\":\"" + escapeJson(msgStr) + "\",\"token\":\"" + token + "\",\"code_num\":351}" + "\r\n";
                        writeHex(string);
                    }
                    // Fields 3, 4 and 5 (IP, mask, gateway) are sent only when ipRegex accepts the
                    // text. Otherwise a toast asks for a correct value and nothing is written. The
                    // value goes into the JSON without escapeJson.
                    if (setting == 3) {
                        if (ipRegex(msg)) {
                            String string = "{\"set\":\"server\",\"chg_ip_addr\":\"" + msg + "\",\"token\":\"" + token + "\",\"code_num\":353}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }

                    }
                    if (setting == 4) {
                        if (ipRegex(msg)) {
                            String string = "{\"set\":\"server\",\"chg_subnet_mask\":\"" + msg + "\",\"token\":\"" + token + "\",\"code_num\":354}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    }
                    if (setting == 5) {
                        if (ipRegex(msg)) {
                            String string = "{\"set\":\"server\",\"chg_gate_way\":\"" + msg + "\",\"token\":\"" + token + "\",\"code_num\":355}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }

                    }
                    // The MQTT address uses the same http/https stripping as field 1 and then
                    // escapes the value before sending it with code_num 400.
                    if (setting == 8) {
                        if(msg.length() > 8) {
                            String headTitle = msg.substring(0, 7);
                            String headTitleHttps = msg.substring(0, 8);
                            if (headTitle.equals("http://") || headTitle.equals("Http://")) {
                                msgStr = msg.substring(7);
                            }
                            if (headTitleHttps.equals("https://") || headTitleHttps.equals("Https://")) {
                                msgStr = msgStr.substring(8);
                            }
                        }
                        String string = "{\"set\":\"server\",\"mqtt2Addr\":\"" + escapeJson(msgStr) + "\",\"token\":\"" + token + "\",\"code_num\":400}" + "\r\n";
                        writeHex(string);
                    }

                    // The VPN serial is limited to 16 bytes from the HexStrUtil conversion,
                    // counted as bytes, not characters. Longer input gets the too-many-bytes toast
                    // and is not sent.
                    if (setting == 12) {
                        if (inputBytes.length <= 16) {
                            String string = "{\"set\":\"server\",\"vpn_SN\":\"" + escapeJson(msg) + "\",\"token\":\"" + token + "\",\"code_num\":312}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    }
                    // Ports are sent as JSON numbers, not strings. Integer.parseInt throws on text
                    // such as "80a" or on values beyond int range, and the catch turns that into a
                    // toast with no write. The inner empty check can't match here because this
                    // branch only runs for non-empty input.
                    if (setting == 9) {
                        try {
                            String string;
                            if (msg.equals("")) {
                                string = "{\"set\":\"server\",\"mqtt2Port\":" + 0 + ",\"token\":\"" + token + "\",\"code_num\":401}" + "\r\n";
                            } else {
                                string = "{\"set\":\"server\",\"mqtt2Port\":" + Integer.parseInt(msg) + ",\"token\":\"" + token + "\",\"code_num\":401}" + "\r\n";
                            }
                            writeHex(string);
                        } catch (Exception e) {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);

                        }

                    }
                    // Same handling as the MQTT port, using the Server_Port key and code_num 352.
                    if (setting == 2) {
                        try {
                            String string;
                            if (msg.equals("")) {
                                string = "{\"set\":\"server\",\"Server_Port\":" + 0 + ",\"token\":\"" + token + "\",\"code_num\":352}" + "\r\n";
                            } else {
                                string = "{\"set\":\"server\",\"Server_Port\":" + Integer.parseInt(msg) + ",\"token\":\"" + token + "\",\"code_num\":352}" + "\r\n";
                            }
                            writeHex(string);
                        } catch (Exception e) {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);

                        }
                    }
                    // Server user (6), MQTT user (10), server password (7) and MQTT password (11)
                    // each allow at most 63 bytes. They are escaped and sent with code_num 356,
                    // 402, 357 and 403.
                    if (setting == 6) {
                        if (inputBytes.length <= 63) {
                            String string = "{\"set\":\"server\",\"Server_user\":\"" + escapeJson(msg) + "\",\"token\":\"" + token + "\",\"code_num\":356}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    }

                    if (setting == 10) {
                        if (inputBytes.length <= 63) {
                            String string = "{\"set\":\"server\",\"mqtt2User\":\"" + escapeJson(msg) + "\",\"token\":\"" + token + "\",\"code_num\":402}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    }
                    if (setting == 7) {
                        if (inputBytes.length <= 63) {
                            String string = "{\"set\":\"server\",\"Server_pwd\":\"" + escapeJson(msg) + "\",\"token\":\"" + token + "\",\"code_num\":357}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    }
                    if (setting == 11) {
                        if (inputBytes.length <= 63) {
                            String string = "{\"set\":\"server\",\"mqtt2Pwd\":\"" + escapeJson(msg) + "\",\"token\":\"" + token + "\",\"code_num\":403}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    }
                    // The typed hours are scaled by 100 and cut to an int. "8" gives 800, "5.5"
                    // gives 550 and "-3.5" gives -350. The 350 and 404 replies divide by 100.0 to
                    // show the value again. Input that is not a number is caught and only a toast
                    // is shown.
                    if (setting == 13) {
                        try {
                            double doubleNum = Double.parseDouble(msg);
                            int integerNum = (int) (doubleNum * 100);
                            String string = "{\"set\":\"server\",\"timeZone\":" + integerNum + ",\"token\":\"" + token + "\",\"code_num\":404}" + "\r\n";
                            writeHex(string);
                        } catch (Exception e) {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    }

                } else {
                    // For empty input, only ports and user or password fields are sent. Either
                    // port sends 0, and the four user and password fields send an empty value.
                    // These values are not passed through escapeJson.
                    if (setting == 9) {
                        try {
                            String string;
                            if (msg.equals("")) {
                                string = "{\"set\":\"server\",\"mqtt2Port\":" + 0 + ",\"token\":\"" + token + "\",\"code_num\":401}" + "\r\n";
                            } else {
                                string = "{\"set\":\"server\",\"mqtt2Port\":" + Integer.parseInt(msg) + ",\"token\":\"" + token + "\",\"code_num\":401}" + "\r\n";
                            }
                            writeHex(string);
                        } catch (Exception e) {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 2) {
                        try {
                            String string;
                            if (msg.equals("")) {
                                string = "{\"set\":\"server\",\"Server_Port\":" + 0 + ",\"token\":\"" + token + "\",\"code_num\":352}" + "\r\n";
                            } else {
                                string = "{\"set\":\"server\",\"Server_Port\":" + Integer.parseInt(msg) + ",\"token\":\"" + token + "\",\"code_num\":352}" + "\r\n";
                            }
                            writeHex(string);
                        } catch (Exception e) {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);

                        }
                    } else if (setting == 6) {
                        if (inputBytes.length <= 63) {
                            String string = "{\"set\":\"server\",\"Server_user\":\"" + msg + "\",\"token\":\"" + token + "\",\"code_num\":356}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    } else if (setting == 10) {
                        if (inputBytes.length <= 63) {
                            String string = "{\"set\":\"server\",\"mqtt2User\":\"" + msg + "\",\"token\":\"" + token + "\",\"code_num\":402}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    } else if (setting == 7) {
                        if (inputBytes.length <= 63) {
                            String string = "{\"set\":\"server\",\"Server_pwd\":\"" + msg + "\",\"token\":\"" + token + "\",\"code_num\":357}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    } else if (setting == 11) {
                        if (inputBytes.length <= 63) {
                            String string = "{\"set\":\"server\",\"mqtt2Pwd\":\"" + msg + "\",\"token\":\"" + token + "\",\"code_num\":403}" + "\r\n";
                            writeHex(string);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_beyong_byte);
                        }
                    } else {
                        // Any other field, such as an address, IP, mask, gateway, VPN serial or
                        // time zone, refuses empty input with a toast.
                        ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                    }
                }
                // The dialog closes after every outcome, including a rejected value, so a
                // correction means tapping the row again.
                mDialog.dismiss();
            }

            @Override
            public void clickNegative() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Matches exactly four dot-separated parts, each a decimal 0 to 255 with no leading zero. A
     * part of 256, 01 or an empty part makes the whole value fail. Pattern.matches needs the whole
     * string to match.
     */
    private boolean ipRegex(String ip) {
        // 判断IP是否合法
        String pattern = "^(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}$";
        return Pattern.matches(pattern, ip);
    }
    /**
     * Matches the whole string against Android's Patterns.WEB_URL.
     */
    private boolean addressRegex(String address) {
        // 判断URL是否合法
        return Patterns.WEB_URL.matcher(address).matches();
    }
    //编写自己的BroadCastReceiver
    public class MessageChangeReceiver extends BroadcastReceiver {

        /**
         * Handles one reply from the device. The JSON text comes from the "data" extra. The first
         * code_num marker in the if chain that the text contains picks the branch, so each reply
         * updates the screen for at most one command. A branch changes the screen only when
         * checkResponseState accepts the parsed JsonServer.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("chargeData")) {
                String msg = intent.getExtras().getString("data");
                // The markers are plain substring tests on the raw text, with no space after the
                // colon. A reply that writes the code as "code_num": 350 would match no branch.
                if (msg.contains("\"code_num\":350")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    // A refused full read switches the page to its error view through
                    // UiUtil.showDataError instead of showing the settings.
                    if (checkResponseState(mContext, jsonServer)) {
                        textMqttAddress.setText(jsonServer.mqtt2Addr);
                        textMqttPort.setText(jsonServer.mqtt2Port);
                        textMqttName.setText(jsonServer.mqtt2User);
                        textMqttPassword.setText(jsonServer.mqtt2Pwd);

                        textServerAddress.setText(jsonServer.Server_Addr);
                        textServerPort.setText(jsonServer.Server_Port);
                        textServerTime.setText(TimeUtils.zeroToCurrentTime(jsonServer.Sys_time));
                        // timeZone is stored times 100, so 800 shows as "8.0" and -350 as "-3.5".
                        textSystemTimeZone.setText( jsonServer.timeZone/100.0+"");
                        textGatewayData.setText(jsonServer.chg_gate_way);
                        chgMacAddrData.setText(jsonServer.chg_mac_addr);
                        textIpData.setText(jsonServer.chg_ip_addr);
                        textMaskData.setText(jsonServer.chg_subnet_mask);
                        textUserName.setText(jsonServer.Server_user);
                        textUserPassword.setText(jsonServer.Server_pwd);
                        // vpn_ctl 0 shows closed and 1 shows open; any other value leaves the text
                        // as it was.
                        if (jsonServer.vpn_ctl == 0) {
                            textVpnCtl.setText(getString(R.string.charge_set_have_close));
                        } else if (jsonServer.vpn_ctl == 1) {
                            textVpnCtl.setText(getString(R.string.charge_set_have_open));
                        }
                        textVpnSn.setText(jsonServer.vpn_SN);
                        // A server counts as one of the two presets only when all four fields
                        // (address, port, user, password) equal that preset exactly. Any
                        // difference marks it as custom and shows the per-field edit rows.
                        if (jsonServer.Server_Addr.equals("203.0.113.20") && jsonServer.Server_Port.equals("1883") && jsonServer.Server_user.equals("admin") && jsonServer.Server_pwd.equals("PRESET_SERVER_PASSWORD")) {
                            linearChange.setVisibility(View.GONE);
                            textServerChoose.setText(getString(R.string.charge_server_east));
                        } else if (jsonServer.Server_Addr.equals("203.0.113.10") && jsonServer.Server_Port.equals("1883") && jsonServer.Server_user.equals("admin") && jsonServer.Server_pwd.equals("FACTORY_SERVER_PASSWORD")) {
                            linearChange.setVisibility(View.GONE);
                            textServerChoose.setText(getString(R.string.charge_server_factory));
                        } else {
                            linearChange.setVisibility(View.VISIBLE);
                            textServerChoose.setText(getString(R.string.charge_server_custom));
                        }
                        // The first if/else sets the switch from IP_mode. The Network_Sel block
                        // after it then decides the final state. With Network_Sel 2 the switch is
                        // locked off and the rows disabled even when IP_mode is 1.
                        ipMode = jsonServer.IP_mode;
                        if (jsonServer.IP_mode == 1) {
                            switchManual.setChecked(true);
                            showChange(true);
                        } else {
                            switchManual.setChecked(false);
                            showChange(false);
                        }
                        if(jsonServer.Network_Sel == 2) {
                            switchManual.setClickable(false);
                            switchManual.setChecked(false);
                            showChange(false);
                        } else if (ipMode == 1) {
                            switchManual.setClickable(true);
                            switchManual.setChecked(true);
                            showChange(true);
                        } else {
                            switchManual.setClickable(true);
                            switchManual.setChecked(false);
                            showChange(false);
                        }
                        textNetwork.setText(JsonServer.getNetwork(jsonServer.Network_Sel));
                        // Set only after every row has been filled, just before the page switches
                        // from the error view to the data view.
                        flag  = 1;
                        UiUtil.showData(linearView,viewErrorData);
                    } else {
                        UiUtil.showDataError(linearView,viewErrorData);
                    }
                } else if (msg.contains("\"code_num\":310")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        linearChange.setVisibility(View.GONE);
                        textServerChoose.setText(getString(R.string.charge_server_east));
                        textServerAddress.setText(jsonServer.Server_Addr);
                        textServerPort.setText(jsonServer.Server_Port);
                        textUserName.setText(jsonServer.Server_user);
                        textUserPassword.setText(jsonServer.Server_pwd);
                    }

                } else if (msg.contains("\"code_num\":309")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        linearChange.setVisibility(View.GONE);
                        textServerChoose.setText(getString(R.string.charge_server_factory));
                        textServerAddress.setText(jsonServer.Server_Addr);
                        textServerPort.setText(jsonServer.Server_Port);
                        textUserName.setText(jsonServer.Server_user);
                        textUserPassword.setText(jsonServer.Server_pwd);
                    }

                } else if (msg.contains("\"code_num\":351")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textServerAddress.setText(jsonServer.Server_Addr);
                    }
                } else if (msg.contains("\"code_num\":352")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textServerPort.setText(jsonServer.Server_Port);
                    }
                } else if (msg.contains("\"code_num\":358")) {
                    // The echoed system time is converted with zeroToCurrentTime, the reverse of
                    // the conversion used when sending.
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textServerTime.setText(TimeUtils.zeroToCurrentTime(jsonServer.Sys_time));
                    }
                }else if (msg.contains("\"code_num\":404")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textSystemTimeZone.setText(jsonServer.timeZone/100.0+"");
                    }
                } else if (msg.contains("\"code_num\":356")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textUserName.setText(jsonServer.Server_user);
                    }
                } else if (msg.contains("\"code_num\":357")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textUserPassword.setText(jsonServer.Server_pwd);
                    }
                } else if (msg.contains("\"code_num\":353")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textIpData.setText(jsonServer.chg_ip_addr);
                    }
                } else if (msg.contains("\"code_num\":354")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textMaskData.setText(jsonServer.chg_subnet_mask);
                    }
                } else if (msg.contains("\"code_num\":355")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textGatewayData.setText(jsonServer.chg_gate_way);
                    }
                } else if (msg.contains("\"code_num\":359")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        ipMode = jsonServer.IP_mode;
                        if (jsonServer.IP_mode == 1) {
                            showChange(true);

                        } else {
                            showChange(false);
                        }

                    } else {
                        switchManual.setChecked(ipMode == 1); // refused: back to the mode the pile has
                    }
                } else if (msg.contains("\"code_num\":360")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        if(jsonServer.Network_Sel == 2) {
                            switchManual.setClickable(false);
                            switchManual.setChecked(false);
                            showChange(false);
                        } else if (ipMode == 1) {
                            switchManual.setClickable(true);
                            switchManual.setChecked(true);
                            showChange(true);
                        } else {
                            switchManual.setClickable(true);
                            switchManual.setChecked(false);
                            showChange(false);
                        }
                        textNetwork.setText(JsonServer.getNetwork(jsonServer.Network_Sel));
                    }
                } else if (msg.contains("\"code_num\":400")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textMqttAddress.setText(jsonServer.mqtt2Addr);
                    }
                } else if (msg.contains("\"code_num\":401")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textMqttPort.setText(jsonServer.mqtt2Port);
                    }
                } else if (msg.contains("\"code_num\":402")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textMqttName.setText(jsonServer.mqtt2User);
                    }
                } else if (msg.contains("\"code_num\":403")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textMqttPassword.setText(jsonServer.mqtt2Pwd);
                    }
                } else if (msg.contains("\"code_num\":311")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        if (jsonServer.vpn_ctl == 0) {
                            textVpnCtl.setText(getString(R.string.charge_set_have_close));
                        } else if (jsonServer.vpn_ctl == 1) {
                            textVpnCtl.setText(getString(R.string.charge_set_have_open));
                        }

                    }
                } else if (msg.contains("\"code_num\":312")) {
                    JsonServer jsonServer = GsonUtils.toBean(JsonServer.class, msg);
                    if (checkResponseState(mContext, jsonServer)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textVpnSn.setText(jsonServer.vpn_SN);
                    }
                }
            }
        }
    }


    /**
     * Unregisters the broadcast receiver and the EventBus subscriber before super.onDestroy, so no
     * reply or disconnect event reaches the closed screen.
     */
    @Override
    protected void onDestroy() {
        if (chargeDataReceiver != null) {
            mContext.unregisterReceiver(chargeDataReceiver); // 退出界面把广播解除
        }
        //反注册eventbus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Gives BaseActivity the layout to inflate. The fields bound with BindView come from this
     * layout.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_set_net;
    }

}
