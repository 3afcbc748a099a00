/*
 * Shows the log directories of a charger connected over Bluetooth LE and opens
 * ChargeLogFileActivity for the one tapped. initData sends a get_log_directorys request and
 * registers a receiver for app-local "chargeData" broadcasts. 300 ms later it requests the system
 * parameters to learn the device serial number. MessageChangeReceiver fills the list from the
 * directory reply and stores device_sn from the parameter reply. A tap opens the next screen only
 * once device_sn is known. EventBus delivers disconnect notices on the main thread, and the error
 * view doubles as a retry button.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonLogDir;
import com.lanmevia.chargedevops.data.bean.JsonSystem;
import com.lanmevia.chargedevops.data.requestbean.BaseRequestInfo;
import com.lanmevia.chargedevops.util.BleSendCommandUtil;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日志目录
 */

public class ChargeLogDirActivity extends BaseActivity {
    @BindView(R.id.log_list)
    ListView mListview;
    @BindView(R.id.view_error_data)
    LinearLayout errorDataLl;
    @BindView(R.id.error_data_id)
    TextView errorDataTv;

    private MessageChangeReceiver chargeDataReceiver = null;
    private BleDevice bleDevice;
    private Context mContext;
    /**
     * Directory names shown by the adapter. The field is null until a successful reply replaces
     * it, and the click handler indexes this same list.
     */
    private List<String> mStringList;
    private LogDirAdapter mLogDirAdapter;

    /**
     * Serial number from the sys_para reply; null until that reply arrives, and needed before any
     * directory can be opened.
     */
    private String device_sn;

    /**
     * Extra key under which the chosen directory name is passed to ChargeLogFileActivity.
     */
    public static final String FILE_DIR = "file_dir";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered here so that onGetMessage receives disconnect events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        initData();
        initToolBar();
        initListView();
    }

    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        if (bleDevice == null) {
            finish();
        }

        // The request is a BaseRequestInfo serialized by Gson, with the same CRLF terminator as
        // the other commands.
        BaseRequestInfo requestInfo = new BaseRequestInfo("get_log_directorys", AppContext.getInstance().getToken());
        BleSendCommandUtil.bleWrite(bleDevice, new Gson().toJson(requestInfo)+"\r\n");

        chargeDataReceiver = new MessageChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        ContextCompat.registerReceiver(this, chargeDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //请求设备编号
        String deviceData = "{\"get\":\"sys_para\",\"token\":\"" + AppContext.getInstance().getToken() + "\"}" + "\r\n";
        // Sent 300 ms after the directory request, on a Handler bound to the main thread's looper.
        new Handler().postDelayed(() -> BleSendCommandUtil.bleWrite(bleDevice, deviceData), 300);
    }

    private void initListView() {
        // The screen starts on the error view with a tap-to-retry prompt; the receiver swaps to
        // the list once a directory reply succeeds.
        mListview.setVisibility(View.GONE);
        errorDataLl.setVisibility(View.VISIBLE);
        errorDataTv.setText("暂无数据，点击重试");

        mLogDirAdapter = new LogDirAdapter(this);
        mListview.setAdapter(mLogDirAdapter);
        mLogDirAdapter.setLogDirData(mStringList);

        mListview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ChargeLogFileActivity.class);
            intent.putExtra("key_data", bleDevice);
            intent.putExtra(FILE_DIR, mStringList.get(position));
            // Without a serial number, a tap re-sends the sys_para request and shows a retry toast
            // instead of navigating, so the user has to tap again after the reply arrives.
            if (device_sn != null && !device_sn.isEmpty()){
                intent.putExtra("device_sn", device_sn);
                startActivity(intent);
            } else {
                String deviceData = "{\"get\":\"sys_para\",\"token\":\"" + AppContext.getInstance().getToken() + "\"}" + "\r\n";
                BleSendCommandUtil.bleWrite(bleDevice, deviceData);
                ToastUtil.showToastLong(this, R.string.charge_option_retry);
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the dialog can be shown directly;
     * events with other names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg msg) {
        if ("disconnect".equals(msg.name)) {
            dialogShowTip(mContext, getString(R.string.ble_disconnect_tip));
        }
    }

    /**
     * Tapping the error view re-sends the directory request; the receiver updates the screen when
     * the reply arrives.
     */
    @OnClick(R.id.view_error_data)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_error_data:
                BaseRequestInfo requestInfo = new BaseRequestInfo("get_log_directorys", AppContext.getInstance().getToken());
                BleSendCommandUtil.bleWrite(bleDevice, new Gson().toJson(requestInfo)+"\r\n");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chargeDataReceiver != null) {
            mContext.unregisterReceiver(chargeDataReceiver);
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_log_dir;
    }


    /**
     * Sees every "chargeData" broadcast and tells replies apart by their text:
     * "get_log_directorys" marks a directory reply, and a system-parameter reply is recognised
     * only when charger_SN, Meter_Sel and BLE_Password all appear.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("chargeData")) {
                String chargeData = intent.getExtras().getString("data");
                if (chargeData.contains("get_log_directorys")) {
                    JsonLogDir jsonLogDir = GsonUtils.toBean(JsonLogDir.class, chargeData);
                    if (checkResponseState(mContext, jsonLogDir)) {
                        errorDataLl.setVisibility(View.GONE);
                        mListview.setVisibility(View.VISIBLE);
                        // The list field is replaced rather than copied into, so the adapter and
                        // the click handler work from the same list.
                        mStringList = jsonLogDir.fileDirectorys;
                        mLogDirAdapter.setLogDirData(mStringList);
                        mLogDirAdapter.notifyDataSetChanged();
                    } else {
                        errorDataLl.setVisibility(View.VISIBLE);
                        mListview.setVisibility(View.GONE);
                        // A refused reply puts its resp value into the error text, and the error
                        // view stays tappable for a retry.
                        errorDataTv.setText(getString(R.string.result_not_success, jsonLogDir.resp));
                    }
                } else if(chargeData.contains("charger_SN") && chargeData.contains("Meter_Sel") && chargeData.contains("BLE_Password")){
                    JsonSystem jsonSystem = GsonUtils.toBean(JsonSystem.class, chargeData);
                    if (checkResponseState(mContext, jsonSystem)) {
                        device_sn = jsonSystem.device_SN;
                    }
                }
            }
        }
    }
}
