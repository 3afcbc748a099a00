/*
 * Reads and changes a charging pile's protection and configuration parameters over a BLE link,
 * using JSON commands that end in CRLF and carry the session token. onCreate registers a
 * non-exported broadcast receiver and EventBus, then initData posts a single sys_para2 query 300
 * ms later. The full reply comes back as a "chargeData" broadcast, and MessageChangeReceiver fills
 * the toggles (switchCheck) and value labels (bindView) from it. User edits go out through toggle
 * listeners, two-choice and list pickers, and the text entry dialog in dialogShow, and every one
 * of them ends in writeHex. Replies are routed by substring match on the reply text, so the order
 * of the else-if chain in onReceive decides which branch claims a reply, and the flag field keeps
 * toggle listeners silent until the first full status has been applied.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonDefend;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.lanmevia.chargedevops.util.ToastUtil;
import com.lanmevia.chargedevops.util.UiUtil;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明:保护参数设定页面
 */
public class ChargeDefendActivity extends BaseActivity {
    /**
     * Row containers for each parameter. initView hides some of them depending on pile type and
     * account. linearUblock is also shown or hidden from the Connection_mode value, both in
     * bindView and in the Connection_mode reply branch. linearView and viewErrorData are handed to
     * UiUtil, which switches between the data view and the error view once the status reply has
     * been checked.
     */
    LinearLayout linearCp;
    LinearLayout linearLow;
    LinearLayout linearHigh1;
    LinearLayout linearHigh2;
    LinearLayout linearWait;
    LinearLayout linearLowTime;
    LinearLayout linearUblock;
    LinearLayout rfidType;
    LinearLayout screenLanguage;
    LinearLayout screenQr;
    LinearLayout linearQrCode;
    LinearLayout linearAuthorizationKey;//授权码
    LinearLayout platformType;
    LinearLayout webType;
    LinearLayout linearS1;
    LinearLayout linearS2;
    LinearLayout linearS4;
    LinearLayout linearS5;
    LinearLayout linearTlsNumber;
    LinearLayout linearView;
    LinearLayout viewErrorData;
    LinearLayout suspendedMaxTime;
    LinearLayout linear4g;
    LinearLayout linearLanguage;
    /**
     * Value labels. bindView fills them from the full status reply, and the matching receiver
     * branch refreshes one of them after a successful set. Each label therefore has two writers
     * that should format the value the same way; textData18, for example, gets getActual plus "kW"
     * in both places.
     */
    TextView textData5;
    TextView qrContent;
    TextView authorizationContent;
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
    TextView textData19;
    TextView textData20;
    TextView textData21;
    TextView textData22;
    TextView textLanguage;
    TextView textQr;
    TextView textRfidType;
    TextView platformTypeTv;
    TextView textWebType;
    TextView textTempDetect;
    TextView textMaxTime;
    TextView textNpeBreak;
    TextView textDataTlc;
    TextView textRunMode;

    LinearLayout linearDisable;
    LinearLayout linearOffline;
    LinearLayout linearFree;
    LinearLayout linearRfid;
    LinearLayout linearAcl;
    LinearLayout linearAch;
    LinearLayout linearConnectMode;
    LinearLayout linearDefendView1;
    LinearLayout linearDefendView2;
    LinearLayout linearDefendView3;
    LinearLayout linearDefendView4;
    LinearLayout linearDefendView5;
    LinearLayout linearDefendView6;
    LinearLayout linearDefendView7;
    LinearLayout linearGuntemp1;//枪温度1告警值
    LinearLayout linearGuntemp2;//枪温度2告警值
    LinearLayout linearGunTempDetect;//枪温检测
    LinearLayout linearEleLock;
    LinearLayout linearMaxPower;
    LinearLayout linearWhitePager;
    LinearLayout linearPlugAndPlay;
    LinearLayout linearEmergency;//急停检测
    LinearLayout linearRelay;//策奈尔管
    LinearLayout linearSpd;//浪涌保护
    LinearLayout linearLeak;//漏电传感器
    LinearLayout linearBps;//4G 串口的波特率
    LinearLayout linearBrightness;
    LinearLayout linearURunMode;//u盘运行模式


    /**
     * Toggles that mirror on/off flags of the device. switchCheck sets them from the status reply.
     * Their listeners, installed in initView, send a set command only while flag is 1.
     */
    Switch switchDisable;
    Switch switchOffline;
    Switch switchFree;
    Switch switchTls;
    Switch switchWhitePage;
    Switch switchPlayAndPlay;
    Switch switchEmergency;
    Switch switchRelay;//策奈尔管
    Switch switchSpd;//浪涌保护
    Switch switchLeak;//漏电传感器
    Switch switchShoutOut;//短路检测
    Switch switchGunTemp;//枪温检测
    Switch switchS1;//S1
    Switch switchS4;//S4
    Switch switchS5;//S5
    Switch switchRfid;
    Switch switch4g;//扩展是否用4g

    private IntentFilter intentFilter;
    /**
     * Created and registered in onCreate and unregistered in onDestroy when non-null. Device
     * replies reach this screen through it; the EventBus subscription only handles the disconnect
     * notice.
     */
    private MessageChangeReceiver chargeDataReceiver = null;
    /**
     * Device read from the launching intent's "key_data" extra; writeHex addresses every write to
     * it.
     */
    private BleDevice bleDevice;
    /**
     * Session token from AppContext. It is spliced into every command string, and maskToken
     * replaces it with *** in logged text.
     */
    private String token;
    //区分优化开关状态在初始化的时候设置值是否提示
    private int flag = 0;
    //语言模式
    private String[] languageMode;
    //二维码功能
    private String[] qrMode;
    /**
     * Display names for uRunMode values, indexed by the number the device reports. uRunMode()
     * sends the picked list position, so the round trip stays consistent: picking position 2 sends
     * data 2, and a reply of 2 shows uRunmode[2], the same entry.
     */
    private String[] uRunmode;
    /**
     * Set to this activity in onCreate and used as the Context for the receiver registration, the
     * dialogs and the toasts.
     */
    private Context mContext;
    /**
     * Cached temperature thresholds from the last status or set reply. dialogShow checks a new
     * temp_high1 against tempHigh2 and a new temp_high2 against tempHigh1. Both start at 0, so
     * until a reply arrives setting 5 rejects any value of 0 or more.
     */
    private int tempHigh1;//温度1
    private int tempHigh2;//温度2
    /**
     * Gun temperature limits, cached the same way and updated by bindView and by the code_num
     * 781/782 reply branches. Setting 11 must stay below gunTempHigh2 and setting 12 above
     * gunTempHigh1; with 60 and 80 cached, an entry of 70 passes for either one.
     */
    private int gunTempHigh1;//枪温1
    private int gunTempHigh2;//枪温2

    /**
     * Registers the receiver and EventBus before initData, so the reply to the delayed status
     * query has a listener when it arrives. The three string arrays are loaded before any reply
     * can reach bindView, which indexes into them. initView runs after initData, but initData only
     * posts the query, so the toggle listeners are installed before the query is actually written.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        //状态数据改变广播
        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app, so
        // only those reach chargeDataReceiver.
        ContextCompat.registerReceiver(mContext, chargeDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Needed for onGetMessage to be called, and balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this); // 注册EventBus

        languageMode = getResources().getStringArray(R.array.language_mode);
        qrMode = getResources().getStringArray(R.array.qr_mode);
        uRunmode = getResources().getStringArray(R.array.u_run_mode);
        initData();
        initToolBar();
        initView();
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can show a dialog directly. Only
     * the "disconnect" message is acted on; any other name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg eventBusMsg) {
        if ("disconnect".equals(eventBusMsg.name)) {
            dialogShowTip(mContext, getString(R.string.ble_disconnect_tip));
        }
    }


    /**
     * Reads the target device and the token, then queues the sys_para2 query. The Handler is
     * created on the main thread during onCreate, so its Runnable runs there 300 ms later, after
     * onCreate has returned.
     */
    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        token = AppContext.getInstance().getToken();
        // The activity is finished only when both values are missing; when just one of them is
        // null it stays open.
        if (bleDevice == null && token == null) {
            finish();
        }
        //延时0.3s查询他的数据
        String queryCmd = "{\"get\":\"sys_para2\",\"token\":\"" + token + "\"}\r\n";
        //蓝牙发送延时
        new Handler().postDelayed(new Runnable() {
            // queryCmd is never reassigned, so the anonymous Runnable can capture it. The reply to
            // this query is recognised in the receiver by containing Disable_Mode, Offline_Mode
            // and Free_Mode together.
            public void run() {
                writeHex(queryCmd);
            }
        }, 300);
    }

    /**
     * Holds the bytes of the most recent command. Each writeHex call replaces it before starting
     * the write.
     */
    private byte[] sendBytes;

    /**
     * 日志中隐藏token
     */
    private String maskToken(String text) {
        // Returns the text unchanged when it is null or there is no token to hide. Otherwise every
        // occurrence of the token becomes ***; with token abc, {"get":"sys_para2","token":"abc"}
        // is logged as {"get":"sys_para2","token":"***"}.
        if (text == null || token == null || token.isEmpty()) {
            return text;
        }
        return text.replace(token, "***");
    }

    /**
     * 发送数据
     */
    private void writeHex(final String data) {
        // Every command sent from this screen passes through here. The write is reported through
        // the callback rather than returned, so this method comes back at once. Nothing here links
        // a write to its answer; device replies arrive separately through the chargeData broadcast
        // and are matched by their text.
        Log.e("发送的数据是======", maskToken(data));
        // The command string is converted to a hex string and then to bytes. The result is kept in
        // sendBytes and written as one payload.
        sendBytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(data));
        // The two UUID strings name the GATT service and the characteristic written to. Passing
        // false for split writes sendBytes in a single operation instead of cutting it into packets.
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                sendBytes,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        // The success work is posted with runOnUiThread, and its only job is to
                        // decode justWrite as UTF-8 for the log.
                        ChargeDefendActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String mResultStr = null;
                                try {
                                    // UTF-8 is a charset every Java platform must support, so the
                                    // catch branch below is not expected to run.
                                    mResultStr = new String(justWrite, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Log.e("发送成功回调的数据是======", maskToken(mResultStr));
                            }
                        });
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // Failures are only logged. No retry is made, and the toggle or label
                        // stays as the user left it.
                        Log.e("发送失败======", exception.getDescription());
                    }
                });
    }

    /**
     * Hides rows by pile type first and by account second, then installs the toggle listeners.
     * Because the account block runs after the pile block, their effects combine: with pileType 2
     * and account 4, linearCp is hidden by the first block, linearRfid by the second, and
     * linearDefendView6 is made visible by the second. Rows that neither matching block names keep
     * the visibility from the layout.
     */
    private void initView() {
        int account = AppContext.getInstance().getAccount();
        int pileType = AppContext.getInstance().getPileType();

        // pileType values other than 1 and 2 leave every row as laid out.
        if (pileType == 1) {
            linearS2.setVisibility(View.GONE);
            suspendedMaxTime.setVisibility(View.GONE);
            linearDefendView7.setVisibility(View.GONE);
            linearDefendView5.setVisibility(View.GONE);
            linearDefendView6.setVisibility(View.VISIBLE);
            linearGunTempDetect.setVisibility(View.GONE);
            webType.setVisibility(View.GONE);
        } else if (pileType == 2) {
            linearOffline.setVisibility(View.GONE);//离线模式
            linearDisable.setVisibility(View.GONE);//禁用模式
            linearDefendView4.setVisibility(View.GONE);
            linearCp.setVisibility(View.GONE);//CP检测次数
            linearBps.setVisibility(View.GONE);//通讯波特率
            linearWait.setVisibility(View.GONE);//S2断开后的等待时间
            linearLowTime.setVisibility(View.GONE);//断枪限电计时时长
            linearDefendView3.setVisibility(View.GONE);
        }
        // account values other than 3 and 4 change nothing here. Account 4 hides a superset of
        // what account 3 hides, plus linearRfid and suspendedMaxTime.
        if (account == 4) {
            linearRfid.setVisibility(View.GONE);//rfid刷卡
            linearDisable.setVisibility(View.GONE);//禁用模式
            linearOffline.setVisibility(View.GONE);//离线模式
            suspendedMaxTime.setVisibility(View.GONE);//挂起后计费的最大分钟数
            linearDefendView2.setVisibility(View.GONE);
            linearDefendView3.setVisibility(View.GONE);
            linearDefendView4.setVisibility(View.GONE);
            linearDefendView5.setVisibility(View.GONE);
            linearDefendView6.setVisibility(View.VISIBLE);
            linearDefendView7.setVisibility(View.GONE);
            linearGunTempDetect.setVisibility(View.GONE);//枪温检测
            linearWhitePager.setVisibility(View.GONE);//白页面
            screenLanguage.setVisibility(View.GONE);//DGUS语言
            screenQr.setVisibility(View.GONE);//DGUS二维码功能
            linearURunMode.setVisibility(View.GONE);//u盘运行模式
            rfidType.setVisibility(View.GONE);//rfid显示类型
            linearQrCode.setVisibility(View.GONE);//二维码前缀
            linearAuthorizationKey.setVisibility(View.GONE);//授权码
            linearPlugAndPlay.setVisibility(View.GONE);//即插即充

            webType.setVisibility(View.GONE);//webType的开关状态

        } else if (account == 3) {
            linearDisable.setVisibility(View.GONE);//禁用模式
            linearOffline.setVisibility(View.GONE);//离线模式
            linearDefendView2.setVisibility(View.GONE);
            linearDefendView3.setVisibility(View.GONE);
            linearDefendView4.setVisibility(View.GONE);
            linearDefendView5.setVisibility(View.GONE);
            linearGunTempDetect.setVisibility(View.GONE);//枪温检测
            linearWhitePager.setVisibility(View.GONE);//白页面
            linearPlugAndPlay.setVisibility(View.GONE);//即插即充


            screenLanguage.setVisibility(View.GONE);//DGUS语言
            screenQr.setVisibility(View.GONE);//DGUS二维码功能
            linearURunMode.setVisibility(View.GONE);//u盘运行模式
            rfidType.setVisibility(View.GONE);//rfid显示类型
            linearQrCode.setVisibility(View.GONE);//二维码前缀
            linearAuthorizationKey.setVisibility(View.GONE);//授权码
            webType.setVisibility(View.GONE);//webType的开关状态
        }


        // Every toggle listener follows the same pattern: it ignores the change unless flag is 1,
        // then sends the key with data 1 for checked and 0 for unchecked. While flag is 0, the
        // setChecked calls in switchCheck produce no writes.
        switchDisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"Disable_Mode\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"Disable_Mode\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });
        switchOffline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"Offline_Mode\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"Offline_Mode\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });
        switchFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"Free_Mode\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"Free_Mode\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });
        // Writes go out under the key RFID_Mode, while switchCheck reads the reported state from
        // RFID_Enable. The receiver recognises the reply by the text RFID_Mode.
        switchRfid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"RFID_Mode\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"RFID_Mode\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }

            }
        });

        // Unlike most toggles, this one is flipped back by the receiver when the TLS_Enable reply
        // is rejected. The White_Interface_Mode and Free_Interface_Mode toggles below get the same
        // treatment.
        switchTls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"TLS_Enable\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"TLS_Enable\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });

        switchWhitePage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"White_Interface_Mode\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"White_Interface_Mode\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });

        switchPlayAndPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"Free_Interface_Mode\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"Free_Interface_Mode\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });


        switchEmergency.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"Emergency_check\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"Emergency_check\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });

        //策奈尔管
        switchRelay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"Relay_check\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"Relay_check\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });
        //浪涌保护
        switchSpd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"SPD_check\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"SPD_check\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });
        //漏电传感器
        switchLeak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"leak_sensor_check\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"leak_sensor_check\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });

        //短路检测
        switchShoutOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The key sent is Shortout_Check, while switchCheck reads short_out_check from the
            // status reply.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"Shortout_Check\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"Shortout_Check\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });


        //枪温检测
        switchGunTemp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"Guntemp_Check\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"Guntemp_Check\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });
        //S1
        switchS1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // S1, S4, S5 and 4G add a code_num, 777 to 780, to the command. The receiver matches
            // the replies to these four by that number rather than by the key name.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"S1\",\"data\":1,\"token\":" + "\"" + token + "\",\"code_num\":777" + "}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"S1\",\"data\":0,\"token\":" + "\"" + token + "\",\"code_num\":777" + "}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });
        //S4
        switchS4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"S4\",\"data\":1,\"token\":" + "\"" + token + "\",\"code_num\":778" + "}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"S4\",\"data\":0,\"token\":" + "\"" + token + "\",\"code_num\":778" + "}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });
        //S5
        switchS5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"S5\",\"data\":1,\"token\":" + "\"" + token + "\",\"code_num\":779" + "}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"S5\",\"data\":0,\"token\":" + "\"" + token + "\",\"code_num\":779" + "}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });

        //4G
        switch4g.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The key sent is 4G_optional, while the status value is read from optional_4g in
            // switchCheck.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag == 1) {//开关设置值的时候
                    String sendCmd;
                    if (isChecked) {
                        sendCmd = "{\"set\":\"4G_optional\",\"data\":1,\"token\":" + "\"" + token + "\",\"code_num\":780" + "}\r\n";
                        writeHex(sendCmd);
                    } else {
                        sendCmd = "{\"set\":\"4G_optional\",\"data\":0,\"token\":" + "\"" + token + "\",\"code_num\":780" + "}\r\n";
                        writeHex(sendCmd);
                    }
                }
            }
        });

    }

    /**
     * Maps a tapped row's id to the dialog that edits it; ids not listed do nothing. For
     * dialogShow, the second argument is the setting code that clickPositive switches on, and the
     * last two are passed to DialogLogin unchanged. The accepted value range is enforced in
     * clickPositive, not here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_cp://CP检测
                dialogShow(getString(R.string.charge_input_cp), 3, 6, 200);
                break;
            case R.id.linear_low://低电流恢复值
                dialogShow(getString(R.string.charge_input_low_current), 4, 6, 32);
                break;
            case R.id.linear_high1://温度告警值
                dialogShow(getString(R.string.charge_input_temp_high1), 5, 6, 120);
                break;
            case R.id.linear_high2://温度异常值
                dialogShow(getString(R.string.charge_input_temp_high2), 6, 6, 120);
                break;
            case R.id.linear_low_time://断枪限电计时时长
                dialogShow(getString(R.string.charge_input_low_time), 7, 6, 1440);
                break;
            case R.id.linear_wait://S2断开后的等待时间
                // linear_wait uses setting 8, wait_s2_hour, entered in hours with one decimal.
                // linear_S2 at the end uses setting 10, s2_waitingtime, in whole minutes.
                dialogShow(getString(R.string.charge_input_wait_time), 8, 2, 0);
                break;
            case R.id.linear_ublock://机械锁状态
                setUnLock();
                break;
            case R.id.linear_qr_code://二维码前缀
                // Settings 15 and 16 are free text. clickPositive escapes them with escapeJson and
                // sends them as JSON strings instead of numbers.
                dialogShow(getString(R.string.qr_code), 15, 7, 78);
                break;
            case R.id.linear_authorization_key: //授权码
                dialogShow(getString(R.string.authorization_key), 16, 7, 128);
                break;
            case R.id.linear_rfid_type://显示类型选择
                rfidTypeMode();
                break;
            case R.id.linear_screen_language_type://语言模式
                languageMode();
                break;
            case R.id.linear_screen_qr_type://二维码功能
                qrMode();
                break;
            case R.id.linear_platform_type://平台类型
                platformTypeSet();
                break;
            case R.id.linear_web_type://web开关状态
                platWebTypeSet();
                break;
            case R.id.linear_gun_tempDetect://枪温检测
                tempDetect();
                break;
            case R.id.linear_guntemp2://枪温度2
                dialogShow(getString(R.string.charge_input_temp2), 12, 1, 0);
                break;
            case R.id.linear_guntemp1://枪温度1
                dialogShow(getString(R.string.charge_input_temp1), 11, 1, 0);
                break;
            case R.id.linear_EleLock: //电子锁逻辑
                checkLogic();
                break;
            case R.id.linear_max_power://限制功率
                // maxPower is typed in kW and sent multiplied by 10; see setting 9 in dialogShow.
                dialogShow(getString(R.string.charge_input_max_power), 9, 4, 0);
                break;
            case R.id.linear_brightness://底板亮度调节
                dialogShow(getString(R.string.charge_input_bright), 13, 6, 512);
                break;
            case R.id.suspendedMaxTime://最大挂起时间
                dialogShow(getString(R.string.charge_max_time), 14, 6, 1440);
                break;
            case R.id.linear_connection_mode://连接方式设置
                connectMode();
                break;
            case R.id.linear_bps://4g串口波特率
                inputBPS();
                break;
            case R.id.linear_acl://ac_low_volt
                // Setting 1 accepts at most 220, and setting 2 requires more than 220 and at most
                // 300, so the two limits cannot overlap.
                dialogShow(getString(R.string.charge_input_ac_lv), 1, 6, 220);
                break;
            case R.id.linear_u_run_mode://u盘的运行模式
                uRunMode();
                break;
            case R.id.linear_npe_break://npe断开电压
                dialogShow(getString(R.string.pe_disconnection_threshold), 17, 6, 100);
                break;
            case R.id.linear_tls_number://tls 模式
                tlsMode();
                break;
            case R.id.linear_ach://ac_high_volt
                dialogShow(getString(R.string.charge_input_ac_hv), 2, 6, 300);
                break;
            case R.id.linear_S2:// S2插枪等待时间(分钟)
                dialogShow(getString(R.string.charge_input_s2), 10, 6, 1440);
                break;
        }
    }

    //通讯波特率
    private void inputBPS() {
        // The first button sends BPS_4G 0 and the second sends 1. bindView and the BPS_4G reply
        // branch show 0 as 115200 and 1 as 57600, so choosing the first button ends with 115200 on
        // screen.
        String[] mData = getResources().getStringArray(R.array.BPS);
        final DialogSingleTwo mDialog = new DialogSingleTwo(mContext, mData);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"BPS_4G\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"BPS_4G\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //连接方式设置
    private void connectMode() {
        // Sends 1 or 2, not 0 or 1. A value of 1 shows the gun-seat label and reveals
        // linearUblock; 2 shows the gun-line label and hides it.
        String[] mData = getResources().getStringArray(R.array.connect_mode);
        final DialogSingleTwo mDialog = new DialogSingleTwo(mContext, mData);
        mDialog.show();

        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"Connection_mode\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"Connection_mode\",\"data\":2,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //TLS 模式
    private void tlsMode() {
        // The first button sends TLS_Type 0, which bindView and the TLS_Type reply branch show
        // with the single label. Any other value gets the double label.
        String[] mData = getResources().getStringArray(R.array.tls_mode);
        final DialogSingleTwo mDialog = new DialogSingleTwo(mContext, mData);
        mDialog.show();

        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"TLS_Type\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"TLS_Type\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //rfid 是否显示【卡号】
    private void rfidTypeMode() {
        // 0 maps to the display_rfid label and any other value to not_display_rfid, both in
        // bindView and in the reply branch.
        String[] mData = getResources().getStringArray(R.array.rfid_type_mode);
        final DialogSingleTwo mDialog = new DialogSingleTwo(mContext, mData);
        mDialog.show();

        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"DGUS_RFID_Type\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"DGUS_RFID_Type\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //语言模式
    private void languageMode() {
        // The picked list position is sent as DGUS_LangType, and replies are shown by indexing
        // languageMode with the same number. Picking position 1 sends data 1, and a reply of 1
        // shows languageMode[1]. This method loads the array again from resources instead of using
        // the field, but both come from R.array.language_mode.
        String[] mData = getResources().getStringArray(R.array.language_mode);
        final DialogSingleList mDialog = new DialogSingleList(mContext, mData);
        mDialog.show();

        mDialog.setOnBtnClickListener(new DialogSingleList.OnBtnClickListener() {
            @Override
            public void clickPosition(int id) {
                mDialog.dismiss();
                // The id is inserted as a bare number, so the JSON carries an integer, for example
                // "data":1.
                String sendCmd = "{\"set\":\"DGUS_LangType\",\"data\":" + id + ",\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //二维码功能
    private void qrMode() {
        // Uses the qrMode field loaded in onCreate, and sends the chosen position as
        // DGUS_QrCodeType.
        final DialogSingleList mDialog = new DialogSingleList(mContext, qrMode);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleList.OnBtnClickListener() {
            @Override
            public void clickPosition(int id) {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"DGUS_QrCodeType\",\"data\":" + id + ",\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //u 盘的 运行模式
    private void uRunMode() {
        // Sends the chosen position of uRunmode as uRunMode; the reply branch and bindView map the
        // number back through the same array.
        final DialogSingleList mDialog = new DialogSingleList(mContext, uRunmode);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleList.OnBtnClickListener() {
            @Override
            public void clickPosition(int id) {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"uRunMode\",\"data\":" + id + ",\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //平台类型
    private void platformTypeSet() {
        // 0 and 1 select between the two platform labels used by bindView and the Platform_Type
        // reply branch, where 0 gets the first label and any other value the second.
        String[] mData = getResources().getStringArray(R.array.platform_type);
        final DialogSingleTwo mDialog = new DialogSingleTwo(mContext, mData);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"Platform_Type\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"Platform_Type\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //平台WEB开关状态
    private void platWebTypeSet() {
        // Here the first button sends 1 and the second sends 0, the reverse of inputBPS, tlsMode
        // and platformTypeSet. A reply of 0 shows the web-closed label, and anything else shows
        // the web-started label.
        String[] mData = getResources().getStringArray(R.array.web_type);
        final DialogSingleTwo mDialog = new DialogSingleTwo(mContext, mData);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"webEnable\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"webEnable\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //检测逻辑
    private void checkLogic() {
        // The first button sends gunLockLogic 1, shown as the reverse label, and the second sends
        // 0, shown as the no-reverse label. Any other reported value leaves the label unchanged.
        String[] mData = getResources().getStringArray(R.array.EleLock_CheckLogic);
        final DialogSingleTwo mDialog = new DialogSingleTwo(mContext, mData);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"gunLockLogic\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"gunLockLogic\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //枪温检测
    private void tempDetect() {
        // The first button sends gunTempDetect 1 and the second sends 0. This edits gunTempDetect,
        // a key separate from the Guntemp_Check toggle, and has its own reply branch.
        String[] mData = getResources().getStringArray(R.array.Gun_Temp_Detect);
        final DialogSingleTwo mDialog = new DialogSingleTwo(mContext, mData);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"gunTempDetect\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"gunTempDetect\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    //枪锁状态是否有机械锁
    private void setUnLock() {
        // Sends gunLockEnable 1 or 0. Its row, linearUblock, is made visible for Connection_mode 1
        // and hidden for 2.
        String[] mData = getResources().getStringArray(R.array.Gun_ublock);
        final DialogSingleTwo mDialog = new DialogSingleTwo(mContext, mData);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"gunLockEnable\",\"data\":1,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickTwo() {
                mDialog.dismiss();
                String sendCmd = "{\"set\":\"gunLockEnable\",\"data\":0,\"token\":" + "\"" + token + "\"}\r\n";
                writeHex(sendCmd);
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 转义JSON字符串中的反斜杠和引号
     */
    private static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped; the reverse order would double the
        // backslashes just added for the quotes. Trace for the characters a " b \: the first
        // replace gives a " b \ \, the second gives a \ " b \ \, which stays one JSON string.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * setting picks which setting the entered text is sent as, using the numbers passed from
     * onViewClicked.
     */
    private void dialogShow(String title, final int setting, int inputType, int maxLength) {
        // Shows DialogLogin and, on confirm, validates the text according to setting and builds at
        // most one set command. The dialog is dismissed after confirm whether or not a command was
        // sent; a rejected value only produces a toast. Numbers are parsed with Integer.parseInt,
        // except settings 8 and 9, which use Float.parseFloat so that one decimal place can be
        // entered.
        final DialogLogin mDialog = new DialogLogin(mContext, title, inputType, maxLength);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogLogin.OnBtnClickListener() {
            @Override
            public void clickPositive(String name) {
                String sendCmd;
                // Numeric settings run only for non-empty text, so an empty entry closes the
                // dialog without sending anything for them.
                if (!name.equals("")) {
                    if (setting == 1) {//AC_Low_Volt
                        // Only the upper bound of 220 is checked for AC_Low_Volt. The typed text
                        // itself, not the parsed int, is spliced into the JSON.
                        if (Integer.parseInt(name) <= 220) {
                            sendCmd = "{\"set\":\"AC_Low_Volt\",\"data\":" + name + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 2) {//AC_High_Volt
                        // Example: 230 is sent, while 220 and 310 are rejected with a toast.
                        if (Integer.parseInt(name) > 220 && Integer.parseInt(name) <= 300) {
                            sendCmd = "{\"set\":\"AC_High_Volt\",\"data\":" + name + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 3) {//CP_Filter_cnt
                        if (Integer.parseInt(name) >= 1 && Integer.parseInt(name) <= 200) {
                            sendCmd = "{\"set\":\"CP_Filter_cnt\",\"data\":" + name + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }

                    } else if (setting == 4) {//Low_current
                        if (Integer.parseInt(name) >= 1 && Integer.parseInt(name) <= 32) {
                            sendCmd = "{\"set\":\"Low_current\",\"data\":" + name + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 5) {//temp_high1
                        // Compared with the cached tempHigh2, so temp_high1 must stay below the
                        // current temp_high2. With temp_high2 at 90, 85 is sent and 95 is refused
                        // with the temp1-specific toast.
                        if (Integer.parseInt(name) <= 120 && Integer.parseInt(name) < tempHigh2) {
                            sendCmd = "{\"set\":\"temp_high1\",\"data\":" + name + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct_temp1);
                        }
                    } else if (setting == 6) {//temp_high2
                        // Mirror of setting 5: with temp_high1 at 60, 70 is sent and 55 is refused
                        // with the temp2-specific toast.
                        if (Integer.parseInt(name) <= 120 && Integer.parseInt(name) > tempHigh1) {
                            sendCmd = "{\"set\":\"temp_high2\",\"data\":" + name + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct_temp2);
                        }
                    } else if (setting == 7) {//low_current_time
                        // low_current_time accepts 5 to 1440, so 4 is rejected.
                        if (Integer.parseInt(name) >= 5 && Integer.parseInt(name) <= 1440) {
                            sendCmd = "{\"set\":\"low_current_time\",\"data\":" + name + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 8) {//wait_s2_hour

                        // Entered in hours between 0 and 24 and sent in tenths. 1.25 becomes
                        // Math.round(12.5) = 13, which bindView later shows through getActual as
                        // 1.3hour.
                        if (Float.parseFloat(name) >= 0 && Float.parseFloat(name) <= 24) {
                            sendCmd = "{\"set\":\"wait_s2_hour\",\"data\":" + Math.round(Float.parseFloat(name) * 10) + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 9) {//maxPower
                        // maxPower has no range check. 7.4 kW goes out as 74, and getActual(74)
                        // shows it back as 7.4kW.
                        sendCmd = "{\"set\":\"maxPower\",\"data\":" + Math.round(Float.parseFloat(name) * 10) + ",\"token\":" + "\"" + token + "\"}\r\n";
                        writeHex(sendCmd);
                    } else if (setting == 10) {// s2_waitingtime 插枪等待时间
                        // Settings 10 and 14 splice the parsed int, so an entry of 015 is sent as
                        // 15. The other numeric settings send the text as typed.
                        if (Integer.parseInt(name) >= 0 && Integer.parseInt(name) <= 1440) {
                            sendCmd = "{\"set\":\"s2_waitingtime\",\"data\":" + Integer.parseInt(name) + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 14) {//suspendedMaxTime
                        if (Integer.parseInt(name) >= 0 && Integer.parseInt(name) <= 1440) {
                            sendCmd = "{\"set\":\"suspendedMaxTime\",\"data\":" + Integer.parseInt(name) + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 11) {// guntemp_high1 枪温1告警时的值
                        // code_num 781 and 782 tag the gun-temperature commands, and the receiver
                        // looks for the same code_num in the reply to tell them apart from
                        // temp_high1 and temp_high2.
                        if (Integer.parseInt(name) <= 200 && Integer.parseInt(name) < gunTempHigh2) {
                            sendCmd = "{\"set\":\"guntemp_high1\",\"data\":" + name + ",\"token\":" + "\"" + token + "\",\"code_num\":781}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 12) {// guntemp_high2 枪温2停机时的值
                        // The toast here is the generic one, while settings 5 and 6 use their own
                        // temperature-specific toasts.
                        if (Integer.parseInt(name) <= 200 && Integer.parseInt(name) > gunTempHigh1) {
                            sendCmd = "{\"set\":\"guntemp_high2\",\"data\":" + name + ",\"token\":" + "\"" + token + "\",\"code_num\":782}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 13) {// brightness 底板亮度
                        // Brightness accepts 0 to 512.
                        if (Integer.parseInt(name) >= 0 && Integer.parseInt(name) <= 512) {
                            sendCmd = "{\"set\":\"brightness\",\"data\":" + name + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    } else if (setting == 17) {// npe_break_volt  npe断开电压
                        // Accepts 0 to 100 and sends the value under NPE_Break_Volt.
                        if (Integer.parseInt(name) >= 0 && Integer.parseInt(name) <= 100) {
                            sendCmd = "{\"set\":\"NPE_Break_Volt\",\"data\":" + name + ",\"token\":" + "\"" + token + "\"}\r\n";
                            writeHex(sendCmd);
                        } else {
                            ToastUtil.showToastShort(mContext, R.string.charge_input_sys_correct);
                        }
                    }
                }
                // Settings 15 and 16 sit outside the non-empty check, so an empty entry is sent as
                // an empty JSON string. The text is escaped so that a quote or backslash in it
                // cannot end the JSON string early.
                if (setting == 15) {// 二维码前缀
                    sendCmd = "{\"set\":\"DGUS_QrCodePrefix\",\"data\":\"" + escapeJson(name) + "\",\"token\":" + "\"" + token + "\"}\r\n";
                    writeHex(sendCmd);

                } else if (setting == 16) {//授权码
                    sendCmd = "{\"set\":\"AuthorizationKey\",\"data\":\"" + escapeJson(name) + "\",\"token\":" + "\"" + token + "\"}\r\n";
                    writeHex(sendCmd);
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
     * float型转化
     */
    private String getActual(int data) {
        // Turns a value in tenths into text with one decimal: 74 becomes 7.4 and 13 becomes 1.3.
        // Locale.CHINA fixes the decimal separator as a point regardless of the device locale.
        float d = data * (float) 0.1;
        return String.format(Locale.CHINA, "%.1f", d);
    }

    /**
     * Fills every label from the full status reply and refreshes the cached limits that dialogShow
     * validates against. BPS_4g, Connection_mode, gunLockLogic, gunTempDetect and gunLockEnable
     * change their label only for the listed numbers and leave it as it was otherwise. TLS_Type,
     * DGUS_RFID_Type, Platform_Type and webEnable treat any non-zero value as the second choice.
     * The array-indexed values show the tcu_return_exception text when the index is past the end
     * of the array.
     */
    private void bindView(JsonDefend data) {
        textData5.setText(data.AC_Low_volt + "V");
        // Appending "" turns a null prefix or key into the text null instead of passing null to
        // setText.
        qrContent.setText(data.DGUS_QrCodePrefix + "");
        authorizationContent.setText(data.AuthorizationKey + "");
        textData6.setText(data.AC_High_volt + "V");
        textData7.setText(data.CP_Filter_cnt + "");
        textData8.setText(data.Low_current + "A");
        textData9.setText(data.temp_high1 + "℃");
        textData10.setText(data.temp_high2 + "℃");

        // maxPower is reported in tenths of a kW, so it goes through getActual, while the other
        // numeric fields are shown as reported.
        textData18.setText(getActual(data.maxPower) + "kW");

        textData21.setText(data.guntemp_high1 + "℃");
        textData22.setText(data.guntemp_high2 + "℃");

        textData16.setText(data.brightness + "");
        // These four caches are what dialogShow compares new thresholds against. The
        // single-setting reply branches in the receiver update them too.
        tempHigh1 = data.temp_high1;
        tempHigh2 = data.temp_high2;

        gunTempHigh1 = data.guntemp_high1;
        gunTempHigh2 = data.guntemp_high2;

        textData13.setText(data.low_current_time + "min");

        textData20.setText(data.s2_waitingtime + "min");
        textMaxTime.setText(data.suspendedMaxTime + "min");


        textNpeBreak.setText(data.npe_break_volt + "V");


        // Values other than 0 and 1 leave textData11 as it was.
        if (data.BPS_4g == 0) {
            textData11.setText("115200");
        } else if (data.BPS_4g == 1) {
            textData11.setText("57600");
        }

        //tls的模式
        if (data.TLS_Type == 0) {
            textDataTlc.setText(R.string.charge_set_defend_tls_single);
        } else {
            textDataTlc.setText(R.string.charge_set_defend_tls_double);
        }

        //rfid类型
        if (data.DGUS_RFID_Type == 0) {
            textRfidType.setText(R.string.display_rfid);
        } else {
            textRfidType.setText(R.string.not_display_rfid);
        }
        //语言
        if (data.DGUS_LangType < languageMode.length) {
            // The index check keeps a reported value beyond the local list from being used as an
            // index; for example, a reported 5 with a three-entry array shows the exception text.
            textLanguage.setText(languageMode[data.DGUS_LangType]);
        } else {
            textLanguage.setText(getString(R.string.tcu_return_exception));
        }
        //二维码

        if (data.DGUS_QrCodeType < qrMode.length) {
            textQr.setText(qrMode[data.DGUS_QrCodeType]);
        } else {
            textQr.setText(getString(R.string.tcu_return_exception));
        }

        //u盘运行模式
        if (data.uRunMode < uRunmode.length) {
            textRunMode.setText(uRunmode[data.uRunMode]);
        } else {
            textRunMode.setText(getString(R.string.tcu_return_exception));
        }

        //平台类型
        if (data.Platform_Type == 0) {
            platformTypeTv.setText(R.string.charge_set_platform_evcharging);
        } else {
            platformTypeTv.setText(R.string.charge_set_platform_weev);
        }
        //Web开关状态
        if (data.webEnable == 0) {
            textWebType.setText(R.string.charge_set_web_close);
        } else {
            textWebType.setText(R.string.charge_set_web_start);
        }

        // The same mapping is repeated in the Connection_mode reply branch, so both places must
        // change together.
        if (data.Connection_mode == 1) {
            linearUblock.setVisibility(View.VISIBLE);
            textData14.setText(getString(R.string.charge_set_gun_seat));
        } else if (data.Connection_mode == 2) {
            linearUblock.setVisibility(View.GONE);
            textData14.setText(getString(R.string.charge_set_gun_line));
        }
        if (data.gunLockLogic == 1) {
            //电子锁逻辑
            textData19.setText(getString(R.string.charge_set_reverse));
        } else if (data.gunLockLogic == 0) {
            textData19.setText(getString(R.string.charge_set_no_reverse));
        }

        //枪温检测

        if (data.gunTempDetect == 1) {
            textTempDetect.setText(getString(R.string.charge_temp_detect_enable));
        } else if (data.gunTempDetect == 0) {
            textTempDetect.setText(getString(R.string.charge_temp_detect_no_enable));
        }
        if (data.gunLockEnable == 1) {
            //锁的状态
            textData17.setText(getString(R.string.charge_set_lock));
        } else if (data.gunLockEnable == 0) {
            textData17.setText(getString(R.string.charge_set_unlock));
        }
        // wait_s2_hour 0 is shown as 1min. Any other value is in tenths of an hour, so 25 is shown
        // as 2.5hour.
        if (data.wait_s2_hour == 0) {
            textData12.setText("1min");
        } else {
            textData12.setText(getActual(data.wait_s2_hour) + "hour");
        }
    }

    //设置开关的状态
    private void switchCheck(JsonDefend data) {
        // Sets each toggle from the status while flag is still 0, so none of the listeners sends a
        // write. Any value other than 1 counts as off.
        if (data.Disable_Mode == 1) {
            switchDisable.setChecked(true);
        } else {
            switchDisable.setChecked(false);
        }
        //4G
        if (data.optional_4g == 1) {
            switch4g.setChecked(true);
        } else {
            switch4g.setChecked(false);
        }

        if (data.Free_Mode == 1) {
            switchFree.setChecked(true);
        } else {
            switchFree.setChecked(false);
        }
        if (data.Offline_Mode == 1) {
            switchOffline.setChecked(true);
        } else {
            switchOffline.setChecked(false);
        }
        if (data.TLS_Enable == 1) {
            switchTls.setChecked(true);
        } else {
            switchTls.setChecked(false);
        }

        if (data.White_Interface_Mode == 1) {
            switchWhitePage.setChecked(true);
        } else {
            switchWhitePage.setChecked(false);
        }
        if (data.Free_Interface_Mode == 1) {
            switchPlayAndPlay.setChecked(true);
        } else {
            switchPlayAndPlay.setChecked(false);
        }
        // The RFID state is read from RFID_Enable, although the toggle writes RFID_Mode.
        if (data.RFID_Enable == 1) {
            switchRfid.setChecked(true);
        } else {
            switchRfid.setChecked(false);
        }

        if (data.Emergency_check == 1) {
            switchEmergency.setChecked(true);
        } else {
            switchEmergency.setChecked(false);
        }
        if (data.Relay_check == 1) {
            switchRelay.setChecked(true);
        } else {
            switchRelay.setChecked(false);
        }
        if (data.SPD_check == 1) {
            switchSpd.setChecked(true);
        } else {
            switchSpd.setChecked(false);
        }
        if (data.leak_sensor_check == 1) {
            switchLeak.setChecked(true);
        } else {
            switchLeak.setChecked(false);
        }
        if (data.short_out_check == 1) {
            switchShoutOut.setChecked(true);
        } else {
            switchShoutOut.setChecked(false);
        }
        if (data.gun_temp_check == 1) {
            switchGunTemp.setChecked(true);
        } else {
            switchGunTemp.setChecked(false);
        }
        if (data.S1 == 1) {
            switchS1.setChecked(true);
        } else {
            switchS1.setChecked(false);
        }
        if (data.S4 == 1) {
            switchS4.setChecked(true);
        } else {
            switchS4.setChecked(false);
        }
        if (data.S5 == 1) {
            switchS5.setChecked(true);
        } else {
            switchS5.setChecked(false);
        }
        // This line has to come after every setChecked call. Placed earlier, each toggle whose
        // state changes during the initial load would send its value back to the device as a set
        // command.
        flag = 1;
    }

    @Override
    protected void onDestroy() {
        // Releases both registrations made in onCreate, so no reply broadcast or disconnect event
        // reaches a destroyed activity.
        if (chargeDataReceiver != null) {
            mContext.unregisterReceiver(chargeDataReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        // Layout resource for this screen, handed to the base activity.
        return R.layout.activity_charge_set_defend;
    }

    //接收广播
    public class MessageChangeReceiver extends BroadcastReceiver {
        /**
         * A non-static inner class, so it can reach the activity's views, caches and flag.
         * onReceive runs on the main thread, which lets it update views directly. Each reply is
         * JSON text in the "data" extra. The else-if chain picks the first branch whose marker
         * text appears in it, parses the text into JsonDefend, and acts only when
         * checkResponseState accepts it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compared with the only action added to intentFilter in onCreate.
            if (intent.getAction().equals("chargeData")) {
                String result = intent.getExtras().getString("data");
                Log.d("11111111111111111", result);

                // The full status is recognised by the three keys together. A reply holding just
                // one of them drops through to its own branch further down.
                if (result.contains("Disable_Mode") && result.contains("Offline_Mode")
                        && result.contains("Free_Mode")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    // On success the toggles are set before bindView and the data view is shown;
                    // otherwise UiUtil switches to the error view.
                    if (checkResponseState(mContext, convertedObject)) {
                        switchCheck(convertedObject);
                        bindView(convertedObject);
                        UiUtil.showData(linearView, viewErrorData);
                    } else {
                        UiUtil.showDataError(linearView, viewErrorData);
                    }
                } else if (result.contains("BPS_4G")) {
                    // Same 0 to 115200 and 1 to 57600 mapping as bindView; other values only give
                    // the success toast.
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        if (convertedObject.BPS_4g == 0) {
                            textData11.setText("115200");
                        } else if (convertedObject.BPS_4g == 1) {
                            textData11.setText("57600");
                        }
                    }
                } else if (result.contains("NPE_Break_Volt")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        // Shown without a unit here, while bindView appends V.
                        textNpeBreak.setText(convertedObject.npe_break_volt + "");
                    }
                } else if (result.contains("Connection_mode")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        //连接方式
                        if (convertedObject.Connection_mode == 1) {
                            linearUblock.setVisibility(View.VISIBLE);
                            textData14.setText(getString(R.string.charge_set_gun_seat));
                        } else if (convertedObject.Connection_mode == 2) {
                            linearUblock.setVisibility(View.GONE);
                            textData14.setText(getString(R.string.charge_set_gun_line));
                        }
                    }
                } else if (result.contains("low_current_time")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textData13.setText(convertedObject.low_current_time + "min");
                    }
                } else if (result.contains("wait_s2_hour")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        if (convertedObject.wait_s2_hour == 0) {
                            textData12.setText("1min");
                        } else {
                            textData12.setText(getActual(convertedObject.wait_s2_hour) + "hour");
                        }
                    }
                } else if (result.contains("maxPower")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textData18.setText(getActual(convertedObject.maxPower) + "kW");
                    }
                } else if (result.contains("Disable_Mode")) {
                    // Replies to plain toggles only confirm with a toast. The toggle keeps the
                    // user's position whether or not the device accepted the change.
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("Offline_Mode")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("Free_Mode")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("RFID_Mode")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }

                } else if (result.contains("AC_Low_Volt")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        // The command key is AC_Low_Volt, while the value is read from the
                        // AC_Low_volt field of JsonDefend.
                        textData5.setText(convertedObject.AC_Low_volt + "V");
                    }
                } else if (result.contains("DGUS_QrCodePrefix")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        qrContent.setText(convertedObject.DGUS_QrCodePrefix + "");
                    }
                } else if (result.contains("AuthorizationKey")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        authorizationContent.setText(convertedObject.AuthorizationKey + "");
                    }
                } else if (result.contains("AC_High_Volt")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textData6.setText(convertedObject.AC_High_volt + "V");
                    }

                } else if (result.contains("CP_Filter_cnt")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textData7.setText(convertedObject.CP_Filter_cnt + "");
                    }
                } else if (result.contains("Low_current")) {
                    // contains is case-sensitive, so this Low_current marker does not match the
                    // text low_current_time, which has its own branch above.
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        textData8.setText(convertedObject.Low_current + "A");
                    }
                } else if (result.contains("\"code_num\":781")) {
                    //枪温1
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    // The code_num 781/782 tests come before temp_high1 and temp_high2 because a
                    // gun reply containing guntemp_high1 also contains the text temp_high1. In the
                    // other order it would update tempHigh1 and textData9 instead of the gun
                    // values.
                    if (checkResponseState(mContext, convertedObject)) {
                        gunTempHigh1 = convertedObject.guntemp_high1;
                        textData21.setText(convertedObject.guntemp_high1 + "℃");
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("\"code_num\":782")) {
                    //枪温2
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        gunTempHigh2 = convertedObject.guntemp_high2;
                        textData22.setText(convertedObject.guntemp_high2 + "℃");
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("temp_high1")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        // Keeps the cache in step with the device, so the next setting 6 entry is
                        // checked against the value just accepted.
                        tempHigh1 = convertedObject.temp_high1;
                        textData9.setText(convertedObject.temp_high1 + "℃");
                    }
                } else if (result.contains("temp_high2")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        tempHigh2 = convertedObject.temp_high2;
                        textData10.setText(convertedObject.temp_high2 + "℃");
                    }
                } else if (result.contains("Emergency_check")) {
                    //急停检测
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("Relay_check")) {
                    //策奈尔管
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("SPD_check")) {
                    //浪涌保护
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }

                } else if (result.contains("leak_sensor_check")) {
                    //漏电传感器
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("Shortout_Check")) {
                    //短路检测
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("Guntemp_Check")) {
                    //枪温检测
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("suspendedMaxTime")) {
                    //最大挂起时间
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        textMaxTime.setText(convertedObject.suspendedMaxTime + "min");
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("s2_waitingtime")) {
                    //插枪等待时间
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        textData20.setText(convertedObject.s2_waitingtime + "min");
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("brightness")) {
                    //底板亮度
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        textData16.setText(convertedObject.brightness + "");
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("TLS_Enable")) {
                    //TLS开关
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        // On success the toggle is set to its current state, which leaves it
                        // unchanged and fires no listener.
                        if (switchTls.isChecked()) {
                            switchTls.setChecked(true);
                        } else {
                            switchTls.setChecked(false);
                        }
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    } else {
                        // On rejection the toggle is flipped back with flag set to 0 around the
                        // change, so the revert does not send a new TLS_Enable command. flag is
                        // restored to 1 afterwards.
                        flag = 0;
                        if (switchTls.isChecked()) {
                            switchTls.setChecked(false);
                        } else {
                            switchTls.setChecked(true);
                        }
                        flag = 1;
                    }
                } else if (result.contains("White_Interface_Mode")) {
                    // Same success and rollback handling as TLS_Enable.
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        if (switchWhitePage.isChecked()) {
                            switchWhitePage.setChecked(true);
                        } else {
                            switchWhitePage.setChecked(false);
                        }
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    } else {
                        flag = 0;
                        if (switchWhitePage.isChecked()) {
                            switchWhitePage.setChecked(false);
                        } else {
                            switchWhitePage.setChecked(true);
                        }
                        flag = 1;
                    }
                } else if (result.contains("Free_Interface_Mode")) {
                    // The text Free_Interface_Mode does not contain Free_Mode, so the earlier
                    // Free_Mode branch does not take this reply.
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        if (switchPlayAndPlay.isChecked()) {
                            switchPlayAndPlay.setChecked(true);
                        } else {
                            switchPlayAndPlay.setChecked(false);
                        }
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    } else {
                        flag = 0;
                        if (switchPlayAndPlay.isChecked()) {
                            switchPlayAndPlay.setChecked(false);
                        } else {
                            switchPlayAndPlay.setChecked(true);
                        }
                        flag = 1;
                    }
                } else if (result.contains("TLS_Type")) { //tls的模式
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        if (convertedObject.TLS_Type == 0) {
                            textDataTlc.setText(R.string.charge_set_defend_tls_single);
                        } else {
                            textDataTlc.setText(R.string.charge_set_defend_tls_double);
                        }
                    }
                } else if (result.contains("DGUS_RFID_Type")) { //rfid的类型
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        if (convertedObject.DGUS_RFID_Type == 0) {
                            textRfidType.setText(R.string.display_rfid);
                        } else {
                            textRfidType.setText(R.string.not_display_rfid);
                        }
                    }
                } else if (result.contains("DGUS_LangType")) {//语言类型
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);

                        // The success toast is shown first. An out-of-range language index then
                        // adds an exception toast and leaves the label unchanged.
                        if (convertedObject.DGUS_LangType < languageMode.length) {
                            textLanguage.setText(languageMode[convertedObject.DGUS_LangType]);
                        } else {
                            Toast.makeText(ChargeDefendActivity.this, getString(R.string.tcu_return_exception),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (result.contains("DGUS_QrCodeType")) {
                    // 二维码功能
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {


                        // Unlike the language branch, the success toast here appears only when the
                        // index is within qrMode.
                        if (convertedObject.DGUS_QrCodeType < qrMode.length) {
                            ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                            textQr.setText(qrMode[convertedObject.DGUS_QrCodeType]);
                        } else {
                            Toast.makeText(ChargeDefendActivity.this, getString(R.string.tcu_return_exception),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (result.contains("uRunMode")) {
                    // u盘运行模式
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {


                        // Same handling as DGUS_QrCodeType, against the uRunmode array.
                        if (convertedObject.uRunMode < uRunmode.length) {
                            ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                            textRunMode.setText(uRunmode[convertedObject.uRunMode]);
                        } else {
                            Toast.makeText(ChargeDefendActivity.this, getString(R.string.tcu_return_exception),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (result.contains("Platform_Type")) {
                    //平台类型
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        if (convertedObject.Platform_Type == 0) {
                            platformTypeTv.setText(R.string.charge_set_platform_evcharging);
                        } else {
                            platformTypeTv.setText(R.string.charge_set_platform_weev);
                        }
                    }
                } else if (result.contains("webEnable")) {
                    //web的开关状态
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                        if (convertedObject.webEnable == 0) {
                            textWebType.setText(R.string.charge_set_web_close);
                        } else {
                            textWebType.setText(R.string.charge_set_web_start);
                        }
                    }
                } else if (result.contains("gunLockLogic")) {
                    //电子锁逻辑
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {

                        // Values other than 0 and 1 leave textData19 unchanged but still give the
                        // success toast.
                        if (convertedObject.gunLockLogic == 1) {
                            //电子锁逻辑
                            textData19.setText(getString(R.string.charge_set_reverse));
                        } else if (convertedObject.gunLockLogic == 0) {
                            textData19.setText(getString(R.string.charge_set_no_reverse));
                        }
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("gunTempDetect")) {
                    //枪温检测
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {

                        if (convertedObject.gunTempDetect == 1) {
                            textTempDetect.setText(getString(R.string.charge_temp_detect_enable));
                        } else if (convertedObject.gunTempDetect == 0) {
                            textTempDetect.setText(getString(R.string.charge_temp_detect_no_enable));
                        }
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("gunLockEnable")) {
                    //锁的状态
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        if (convertedObject.gunLockEnable == 1) {
                            textData17.setText(getString(R.string.charge_set_lock));
                        } else if (convertedObject.gunLockEnable == 0) {
                            textData17.setText(getString(R.string.charge_set_unlock));
                        }
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("\"code_num\":777")) {
                    // Replies for S1, S4, S5 and 4G are matched only by their code_num and only
                    // confirm with a toast.
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("\"code_num\":778")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("\"code_num\":779")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.contains("\"code_num\":780")) {
                    JsonDefend convertedObject = GsonUtils.toBean(JsonDefend.class, result);
                    if (checkResponseState(mContext, convertedObject)) {
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (result.equals("{\"resp\":0}\r\n")) {
                    // A bare {"resp":0} reply, compared exactly including the CRLF, shows the
                    // instruction-issued toast. It reaches this test only when no earlier marker
                    // matched.
                    ToastUtil.showToastShort(mContext, R.string.instruction_been_issued);
                }


            }

        }
    }


}
