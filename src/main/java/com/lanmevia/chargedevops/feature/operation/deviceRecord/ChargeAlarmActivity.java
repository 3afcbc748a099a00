/*
 * Shows a device's current alarm list and refreshes it over Bluetooth LE. onCreate registers a
 * "chargeData" broadcast receiver and an EventBus subscriber, then fills mAlarmData from the
 * intent and binds it to a pull-to-refresh list. A pull writes a "sys_para3" request through
 * writeHex, and the reply is expected back as a "chargeData" broadcast. MessageChangeReceiver then
 * refills the same list and redraws it. onDestroy undoes both registrations, so the activity gets
 * neither kind of message once it is gone.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonReal;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe 故障列表
 */
public class ChargeAlarmActivity extends BaseActivity {

    /**
     * Looked up in initListView; MessageChangeReceiver and the write-failure callback both stop
     * its refresh spinner.
     */
    PullToRefreshListView listviewAlarm;

    private BleDevice bleDevice;
    private String token;
    /**
     * Payload of the most recent writeHex call; each write overwrites it.
     */
    private byte[] bytes;
    private Context mContext;
    private IntentFilter intentFilter;
    private MessageChangeReceiver chargeDataReceiver = null;
    private ChargeAlarmAdapter mAdapter;
    /**
     * Alarm text lines shown by the adapter. The receiver clears and refills this object in place
     * rather than assigning a new list, because it is the object the adapter was built with.
     */
    private ArrayList<String> mAlarmData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        chargeDataReceiver = new MessageChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        // The receiver is not exported, so broadcasts from other apps do not reach it. The
        // "chargeData" action carries the JSON handled in MessageChangeReceiver.
        ContextCompat.registerReceiver(mContext, chargeDataReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Needs the @Subscribe method below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // initData must run before initListView, which hands mAlarmData to the adapter.
        initData();
        initToolBar();
        initListView();
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg eventBusMsg) {
        // Only a "disconnect" event is acted on; any other name is ignored.
        if ("disconnect".equals(eventBusMsg.name)) {
            dialogShowTip(mContext,getString(R.string.ble_disconnect_tip));
        }
    }

    /**
     * mAlarmData is replaced by the "alarm_list" extra; without that extra it stays empty until a
     * refresh fills it. The activity closes only when both the device and the token are missing.
     */
    private void initData() {
        mAlarmData = new ArrayList<>();
        bleDevice = getIntent().getParcelableExtra("key_data");
        token = AppContext.getInstance().getToken();
        if (getIntent().hasExtra("alarm_list")) {
            mAlarmData = getIntent().getStringArrayListExtra("alarm_list");
        }
        if (bleDevice == null && token == null) {
            finish();
        }
    }

    private void initListView() {
        listviewAlarm = findViewById(R.id.list_alarm);
        mAdapter = new ChargeAlarmAdapter(mContext, mAlarmData);
        // Only pulling down starts a refresh.
        listviewAlarm.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        listviewAlarm.setAdapter(mAdapter);
        listviewAlarm.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Newline-terminated JSON command that carries the token.
                String cmd = "{\"get\":\"sys_para3\",\"token\":\"" + token + "\"}\r\n";
                writeHex(cmd);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends the same request as a pull-down.
                String cmd = "{\"get\":\"sys_para3\",\"token\":\"" + token + "\"}\r\n";
                writeHex(cmd);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; without it EventBus would keep a reference to this
        // activity after it closes.
        EventBus.getDefault().unregister(this);
        if (chargeDataReceiver != null) {
            // Undoes the registration in onCreate; otherwise Android reports the receiver as
            // leaked when the activity is destroyed.
            mContext.unregisterReceiver(chargeDataReceiver);
        }
        super.onDestroy();
    }

    /**
     * Runs for every "chargeData" broadcast, but only JSON containing "TCU_Version" is treated as
     * the reply to the sys_para3 request; other payloads pass through untouched.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("chargeData")) {
                String dataJson = intent.getExtras().getString("data");
                if (dataJson.contains("TCU_Version")) {
                    // Stops the spinner as soon as a matching reply arrives, even if the check
                    // below rejects it.
                    listviewAlarm.onRefreshComplete();
                    JsonReal jsonData = GsonUtils.toBean(JsonReal.class, dataJson);
                    // When the response is rejected, the list keeps its old rows.
                    if (checkResponseState(mContext,jsonData)) {
                        mAlarmData.clear();
                        // A reply without currentAlarms leaves the list empty, so earlier alarms
                        // disappear from the screen.
                        if (jsonData.currentAlarms != null) {
                            mAlarmData.addAll(jsonData.currentAlarms);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * HexStrUtil turns the command string into hex text and then into bytes, which FastBle writes
     * to the given service UUID (first) and characteristic UUID (second). The false flag tells the
     * library not to split the payload. Results only arrive through the broadcast receiver, not
     * through this callback.
     */
    private void writeHex(String s) {
        String data = HexStrUtil.str2HexStr(s);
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
                        // Posts an empty task, so a successful write changes nothing on screen.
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
                                // no reply will come: stop the spinner and say so
                                listviewAlarm.onRefreshComplete();
                                showToastShort(R.string.charge_send_fail);
                            }
                        });
                    }
                });
    }

    /**
     * Layout id for this screen; it must contain R.id.list_alarm, which initListView looks up.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_alarm_list;
    }

}
