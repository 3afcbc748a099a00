/*
 * Finds charging piles by BLE scan, connects to the one tapped, subscribes to its notify
 * characteristic and sends a login line; when the login reply is accepted it saves the token and
 * pile type and opens ChargePileActivity. Control runs connect, onConnectSuccess, openNotify,
 * onNotifySuccess, login and write, and the reply comes back through onCharacteristicChanged,
 * onNotifyData and onLine. lineBuffer and mLoginDevice are the state shared along that path: both
 * are cleared on disconnect, and lineBuffer again when notify opens, so a partial line never joins
 * the next session's bytes. Log packets leave that path early and go to the static LogPacketCall.
 */
package com.lanmevia.chargedevops.feature.bleconnect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.JsonObject;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonLogin;
import com.lanmevia.chargedevops.feature.operation.ChargePileActivity;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the piles a scan finds. A tap connects, enables notify, logs in to the pile with the
 * signed-in name and password, and opens ChargePileActivity. This screen stays in the back stack
 * while the pile screens are open: it keeps the notify callback, and every reply line it receives
 * goes out as a "chargeData" broadcast.
 * <p>
 * A notification is either part of a reply line (JSON text ending in CRLF) or, when no line is
 * pending, one log file packet: LOG_PACKET_HEAD, the packet index in two bytes (high byte first),
 * then the packet's data.
 */
public class BleConnectActivity extends BaseActivity {

    /** First byte of a log file packet. A reply line starts with '{' and never with it. */
    public static final byte LOG_PACKET_HEAD = (byte) 0xA5;

    /** Login command; the reply (JsonLogin) carries the same ctl. */
    public static final String LOGIN_CTL = "STAKE_REQ";

    /**
     * Static, so a pile screen can register it without a reference to this activity; onNotifyData
     * drops packets while it is null.
     */
    private static LogPacketCall sLogPacketCall;

    private Context mContext;
    private Button buttonScan;
    private BleDeviceAdapter mAdapter;
    private Dialog mDialog;
    /**
     * Set by login and cleared by the first matching reply, a failed write or a disconnect, so one
     * login reply opens the pile screen at most once.
     */
    private BleDevice mLoginDevice;  // the pile whose login reply is awaited
    /**
     * Bytes of a reply line not yet ended by CRLF; kept across notifications because one line can
     * arrive split over several of them.
     */
    private final ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream();

    /**
     * Gets each log file packet, on the main thread.
     */
    public interface LogPacketCall {
        void onPacket(int index, byte[] data);
    }

    /**
     * Replaces any earlier callback; only one receiver is held at a time.
     */
    public static void setLogPacketCall(LogPacketCall call) {
        sLogPacketCall = call;
    }

    public static void removeLogPacketCall() {
        sLogPacketCall = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setToolbarTitle(getString(R.string.ble_connect_title));
        initToolBar();

        // Created once and reused for every connect: shown in connect, dismissed on a failure, a
        // disconnect or the login reply.
        mDialog = ToastUtil.createLoadingDialog(this, getString(R.string.ble_connecting));
        mAdapter = new BleDeviceAdapter();
        ListView deviceList = findViewById(R.id.ble_device_list);
        deviceList.setAdapter(mAdapter);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connect(mAdapter.getItem(position));
            }
        });
        buttonScan = findViewById(R.id.button_ble_scan);
        buttonScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

        // The list starts filling as soon as the screen opens, without a tap.
        startScan();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_ble_connect;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a dialog still showing does not outlive the activity's window.
        mDialog.dismiss();
    }

    private void startScan() {
        // Each scan starts from an empty list, and the button stays disabled until onScanFinished,
        // so two scans never run from this screen at once.
        mAdapter.clear();
        buttonScan.setEnabled(false);
        buttonScan.setText(R.string.ble_scanning);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanning(BleDevice bleDevice) {
                // Rows appear as devices are found, before the scan ends.
                mAdapter.addDevice(bleDevice);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                buttonScan.setEnabled(true);
                buttonScan.setText(R.string.ble_scan);
            }
        });
    }

    private void connect(BleDevice bleDevice) {
        mDialog.show();
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                mDialog.dismiss();
                showToastLong(R.string.ble_connect_fail);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice) {
                // Login is not sent yet; it waits until notify is on, so the reply has somewhere
                // to arrive.
                openNotify(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device) {
                // Drops any half line and the pending login so the next connection starts from
                // nothing.
                lineBuffer.reset();
                mLoginDevice = null;
                mDialog.dismiss();
                // only a lost link is reported; the pile screens close the link themselves
                if (!isActiveDisConnected) {
                    EventBus.getDefault().post(new EventBusMsg("disconnect"));
                }
            }
        });
    }

    private void openNotify(final BleDevice bleDevice) {
        BleManager.getInstance().notify(bleDevice, ChargePileActivity.SEVICE_UUID, ChargePileActivity.NOTIFY_UUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // Emptied so the first reply of this connection is parsed from its first
                        // byte.
                        lineBuffer.reset();
                        login(bleDevice);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        mDialog.dismiss();
                        showToastLong(R.string.ble_connect_fail);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        onNotifyData(data);
                    }
                });
    }

    /**
     * Sends {"ctl":"STAKE_REQ","user":...,"password":...,"token":...} with the signed-in name and
     * password. The line is not logged, as it carries the password.
     */
    private void login(BleDevice bleDevice) {
        mLoginDevice = bleDevice;
        JsonObject request = new JsonObject();
        request.addProperty("ctl", LOGIN_CTL);
        request.addProperty("user", AppContext.getInstance().getLoginUser());
        request.addProperty("password", AppContext.getInstance().getLoginPassword());
        request.addProperty("token", AppContext.getInstance().getToken());
        // The closing CRLF is what onNotifyData splits replies on, and the pile's lines follow the
        // same form.
        byte[] bytes = (request.toString() + "\r\n").getBytes(StandardCharsets.UTF_8);
        BleManager.getInstance().write(bleDevice, ChargePileActivity.SEVICE_UUID, ChargePileActivity.WRITE_UUID,
                bytes, false, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // Cleared so no later line is taken as this login's reply.
                        mLoginDevice = null;
                        mDialog.dismiss();
                        showToastLong(R.string.ble_connect_fail);
                    }
                });
    }

    /**
     * Hands a log packet to the log packet callback, or collects reply bytes and sends out each
     * complete line, CRLF kept.
     */
    private void onNotifyData(byte[] data) {
        // A packet is recognised only at a line boundary: while lineBuffer holds part of a line, a
        // notification starting with LOG_PACKET_HEAD is taken as more line bytes. Three bytes is
        // the minimum, head plus the two index bytes.
        if (lineBuffer.size() == 0 && data.length >= 3 && data[0] == LOG_PACKET_HEAD) {
            // Each byte is masked before shifting so it does not sign-extend: 0x01 0x02 gives 258,
            // and 0xFF 0xFF gives 65535, not a negative value.
            int index = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
            if (sLogPacketCall != null) {
                // The data is a copy of everything after the three header bytes; a packet of
                // exactly three bytes gives an empty array.
                sLogPacketCall.onPacket(index, Arrays.copyOfRange(data, 3, data.length));
            }
            return;
        }
        lineBuffer.write(data, 0, data.length);
        byte[] all = lineBuffer.toByteArray();
        int start = 0;
        List<String> lines = new ArrayList<>();
        // Looks for CR followed by LF; i stops one short of the end so all[i + 1] stays in range.
        // Example: bytes 'a', CR, LF, 'b' give the line "a" plus CRLF and leave start at 3.
        for (int i = 0; i + 1 < all.length; i++) {
            if (all[i] == '\r' && all[i + 1] == '\n') {
                lines.add(new String(all, start, i + 2 - start, StandardCharsets.UTF_8));
                start = i + 2;
                // Steps past the LF so it is not tested as the start of another CRLF.
                i++;
            }
        }
        // Only the bytes after the last CRLF are kept; a trailing lone CR stays and completes the
        // line when its LF comes in the next notification.
        lineBuffer.reset();
        lineBuffer.write(all, start, all.length - start);
        // Lines are handled in arrival order, after the buffer already holds only the unfinished
        // rest.
        for (String line : lines) {
            onLine(line);
        }
    }

    private void onLine(String line) {
        Context app = getApplicationContext();
        // Every line, the login reply included, is broadcast, and setPackage limits delivery to
        // this app's own package.
        app.sendBroadcast(new Intent("chargeData").putExtra("data", line).setPackage(app.getPackageName()));

        // While a login is awaited, any line containing the text STAKE_REQ is taken as its reply;
        // other lines are only broadcast.
        if (mLoginDevice != null && line.contains(LOGIN_CTL)) {
            BleDevice bleDevice = mLoginDevice;
            mLoginDevice = null;
            mDialog.dismiss();
            JsonLogin jsonLogin = GsonUtils.toBean(JsonLogin.class, line);
            // a refused login shows its reason and stays on the list
            if (checkResponseState(mContext, jsonLogin)) {
                AppContext.getInstance().saveToken(jsonLogin.token);
                // pileType arrives as text and is stored as an int.
                AppContext.getInstance().savePileType(Integer.parseInt(jsonLogin.pileType));
                Intent intent = new Intent(mContext, ChargePileActivity.class);
                // The device goes along so the pile screen talks over the same connection.
                intent.putExtra(ChargePileActivity.KEY_DATA, bleDevice);
                startActivity(intent);
            }
        }
    }

    /**
     * Rows of found piles: name and address.
     */
    private class BleDeviceAdapter extends BaseAdapter {
        /**
         * Kept in scan order; addDevice and clear refresh the list at once.
         */
        private final List<BleDevice> devices = new ArrayList<>();

        void addDevice(BleDevice bleDevice) {
            devices.add(bleDevice);
            notifyDataSetChanged();
        }

        void clear() {
            devices.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public BleDevice getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view handed back by the list is reused, so the row layout is inflated only when
            // there is none.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_ble_device, null);
            }
            BleDevice bleDevice = getItem(position);
            ((TextView) convertView.findViewById(R.id.txt_ble_name)).setText(bleDevice.getName());
            ((TextView) convertView.findViewById(R.id.txt_ble_mac)).setText(bleDevice.getMac());
            return convertView;
        }
    }
}
