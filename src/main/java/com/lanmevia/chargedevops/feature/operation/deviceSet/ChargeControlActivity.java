/*
 * Drives a charging pile over Bluetooth LE from one screen: it sends one-line JSON control
 * commands and pushes a firmware file in framed chunks. Each command carries the session token and
 * goes out through writeHex to a fixed service and characteristic. Replies arrive as "chargeData"
 * broadcasts, which MessageChangeReceiver sorts by substring. An upgrade runs showUpdateDialog,
 * ChooseFile, showFileChooser, onActivityResult, updateBleModule, the pile's "update" reply,
 * AnalysisData, then SendData repeatedly, and finally ConfirmUpdate. The fields index, sendlength,
 * frameCount, lastlength and cancelupdate carry the transfer state between these asynchronous
 * steps.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonCalibration;
import com.lanmevia.chargedevops.data.bean.JsonControl;
import com.lanmevia.chargedevops.data.bean.JsonUpdate;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.FileUtils;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.lanmevia.chargedevops.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Field views are shown or hidden by account role and pile type in initView; every command waits
 * for user confirmation before it is written.
 */
public class ChargeControlActivity extends BaseActivity {
    private static final String TAG = "ChargeControlActivity";
    private static final int REQUESTCODE_FROM_ACTIVITY = 101;//文件选择


    LinearLayout linearRestore;
    LinearLayout linearRemove;
    LinearLayout linearKey;
    LinearLayout linearBlist;
    LinearLayout linearRcd;
    LinearLayout linearDeal;
    LinearLayout linearFault;
    LinearLayout linearReboot;
    LinearLayout linearCalibration;
    LinearLayout linearGunLock;
    LinearLayout linearControl;
    View viewReboot;
    View viewFault;
    Button buttonUpdate;

    /**
     * Registered in onCreate and unregistered in onDestroy; it only receives intents whose action
     * is "chargeData".
     */
    private MessageChangeReceiver chargeDataReceiver = null;
    private IntentFilter intentFilter;
    //读写权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Request code used when the all-files-access settings screen is opened from filePermission.
     */
    public static final int FILE_PERMISSION = 22;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private BleDevice bleDevice;
    private ProgressDialog mProgressDialog;
    private byte[] sendBytes;
    private String token;
    /**
     * Replaced with the resolved path of the picked file in onActivityResult before the file is
     * opened.
     */
    private String filePath = "1";
    /**
     * Size of the picked file, cast to int; it sizes the read buffer in AnalysisData and is sent
     * as update_len.
     */
    private int FileLength;
    private File file;
    /**
     * Payload bytes per frame, taken from the pile's subpackage value; SendData lowers it to
     * lastlength for the final frame, and it stays lowered until the next "update" reply sets it
     * again.
     */
    private int sendlength = 0;
    private byte[] sendbyte;
    /**
     * Number of frames, ceil(FileLength / sendlength), set in AnalysisData.
     */
    private int frameCount = 0;
    /**
     * Payload size of the final frame, which is between 1 and sendlength bytes.
     */
    private int lastlength = 0;
    /**
     * Running total of payload bytes sent; it is only logged.
     */
    private int sentLength = 0;
    /**
     * Index of the frame being sent; both transfer modes increment it before calling SendData
     * again.
     */
    private int index = 0;
    //传输模式
    private int updateFlag = 0;
    //升级标志
    private Boolean cancelupdate = false;
    private Boolean isupadate = false;
    /**
     * Created in initData on the main thread; the slow path posts its next-frame delays through
     * it.
     */
    private Handler handler;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        chargeDataReceiver = new MessageChangeReceiver();
        //创建intentFilter
        intentFilter = new IntentFilter();
        // The sender of the pile's replies must use this exact action string, or onReceive never
        // runs.
        intentFilter.addAction("chargeData");
        //注册receiver
        ContextCompat.registerReceiver(mContext, chargeDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Needed for onGetMessage to get events; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initData();
        initToolBar();
    }


    /**
     * eventbus订阅方法
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg msg) {
        // A "disconnect" event shows a tip dialog; since the subscription uses ThreadMode.MAIN, it
        // can touch the UI directly.
        if ("disconnect".equals(msg.name)) {
            dialogShowTip(mContext, getString(R.string.ble_disconnect_tip));
        }
    }


    private void initData() {
        // The connected device is passed in under "key_data"; every write in this screen targets
        // it.
        bleDevice = getIntent().getParcelableExtra("key_data");
        token = AppContext.getInstance().getToken();
        // The screen closes only when both the device and the token are missing; if either one is
        // present it stays open.
        if (bleDevice == null && token == null) {
            finish();
        }

        // A placeholder dialog, so SendData always has an instance to use; initProgress replaces
        // it for each transfer.
        mProgressDialog = new ProgressDialog(mContext);
        handler = new Handler();
    }

    private void initView() {
        // Account code 4 and code 3 each hide a different set of entries; any other value leaves
        // every entry visible.
        int account = AppContext.getInstance().getAccount();
        if (account == 4) { //运维
            linearGunLock.setVisibility(View.GONE);
            viewFault.setVisibility(View.GONE);
            viewReboot.setVisibility(View.GONE);
            buttonUpdate.setVisibility(View.GONE);
            linearRestore.setVisibility(View.GONE);
            linearRcd.setVisibility(View.GONE);
            linearControl.setVisibility(View.GONE);
            linearRemove.setVisibility(View.GONE);
        } else if (account == 3) { //运营
            linearGunLock.setVisibility(View.GONE);
            viewFault.setVisibility(View.GONE);
            viewReboot.setVisibility(View.GONE);
            buttonUpdate.setVisibility(View.GONE);
            linearRestore.setVisibility(View.GONE);
            linearRcd.setVisibility(View.GONE);
            linearBlist.setVisibility(View.GONE);
            linearRemove.setVisibility(View.GONE);
            linearCalibration.setVisibility(View.GONE);
        }

        // Pile type 1 shows the key entry and type 2 hides five entries; linearRemove can end up
        // hidden by either the role or the pile type.
        int pileType = AppContext.getInstance().getPileType();
        if (pileType == 1) { //直流桩
            linearKey.setVisibility(View.VISIBLE);
        } else if (pileType == 2) {    //交流桩
            linearRemove.setVisibility(View.GONE);
            linearBlist.setVisibility(View.GONE);
            linearKey.setVisibility(View.GONE);
            linearCalibration.setVisibility(View.GONE);
            linearRcd.setVisibility(View.GONE);
        }

    }

    /**
     * 日志中隐藏token
     */
    private String maskToken(String text) {
        // With no token set, the text is returned as it is; otherwise every occurrence is
        // replaced, for example the token "t1" inside "\"token\":\"t1\"" becomes
        // "\"token\":\"***\"".
        if (text == null || TextUtils.isEmpty(token)) {
            return text;
        }
        return text.replace(token, "***");
    }

    private void writeHex(String data) {

        Log.e("发送的string数据=====", maskToken(data));
        // The text is converted to a hex string and then back into the bytes that are written; the
        // bytes are kept in sendBytes.
        sendBytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(data));

        // Control commands and firmware frames go through the same service and characteristic
        // UUIDs; the false flag is FastBle's split option, so each payload goes as one write.
        BleManager.getInstance().write(bleDevice, "a6ed0201-d344-460a-8075-b9e8ec90d71b", "a6ed0203-d344-460a-8075-b9e8ec90d71b", sendBytes, false, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String s = null;
                        try {
                            // The written bytes are decoded again only to log them, still masked.
                            s = new String(justWrite, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Log.e("发送的数据是======", maskToken(s));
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
     * Handles the pile's JSON replies. The order of the checks matters, because a reply is matched
     * by substring and only the first branch that matches runs.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断广播消息
            if (intent.getAction().equals("chargeData")) {
                // The reply text comes from the "data" extra of the broadcast.
                String data = intent.getExtras().getString("data");

                //控制类json返回
                if (data.contains("Gun_ublock") || data.contains("Reboot") || data.contains("Restore") || data.contains("Remove_RFID_Key")
                        || data.contains("Remove_Deal") || data.contains("Remove_Fault") || data.contains("Remove_Blist") || data.contains("Remove_All")
                        || data.contains("ac_off")
                ) {
                    // Any control reply is parsed as JsonControl, and success is toasted only when
                    // checkResponseState accepts it.
                    JsonControl jsonControl = GsonUtils.toBean(JsonControl.class, data);
                    if (checkResponseState(mContext, jsonControl)){
                        ToastUtil.showToastShort(mContext, R.string.charge_operation_success);
                    }
                } else if (data.contains("Calibration")) {  //表计校准返回
                    // A reply that Gson cannot map yields null here, which shows a parse-failure
                    // toast instead of the step.
                    JsonCalibration jsonCalibration = GsonUtils.toBean(JsonCalibration.class, data);
                    if (jsonCalibration == null){
                        showToastLong(R.string.charge_json_fail);
                    } else {
                        ToastUtil.showToastShort(mContext, jsonCalibration.step);
                    }
                } else if (data.contains("update") && !data.contains("update_finsh")) {  //requst 升级请求
                    JsonUpdate jsonUpdate = GsonUtils.toBean(JsonUpdate.class, data);
                    if (checkResponseState(mContext, jsonUpdate)){
                        ToastUtil.showToastShort(mContext, R.string.charge_start_upgrade);
                        // The pile decides the frame size; it must be stored before AnalysisData,
                        // which divides the file by it.
                        sendlength = jsonUpdate.subpackage;
                        AnalysisData();
                    }

                } else if (data.contains("update_finsh")) {  //requst 升级确认成功
                    JsonControl jsonControl = GsonUtils.toBean(JsonControl.class, data);
                    if (checkResponseState(mContext,jsonControl)){
                        ToastUtil.showToastShort(mContext, R.string.upgrade_is_complete);
                    }
                }

            }
        }
    }


    /**
     * 控件点击
     *
     * @param view
     */
    public void onViewClicked(View view) {
        // Each entry maps to a flag from 1 to 9 that dialogShow turns into a ctl value; reboot
        // uses its own dialog because it needs a gun number.
        switch (view.getId()) {
            case R.id.linear_restore:
                dialogShow(getString(R.string.charge_set_crl_restore), 1);
                break;
            case R.id.linear_remove:        //清除所有数据
                dialogShow(getString(R.string.charge_set_crl_remove), 6);
                break;
            case R.id.linear_key:
                dialogShow(getString(R.string.charge_set_crl_key), 2);
                break;
            case R.id.linear_blist:
                dialogShow(getString(R.string.charge_set_crl_blist), 5);
                break;
            case R.id.linear_rcd:
                dialogShow(getString(R.string.charge_set_crl_rcd_run), 8);
                break;
            case R.id.linear_deal:
                dialogShow(getString(R.string.charge_set_crl_deal), 3);
                break;
            case R.id.linear_fault:
                dialogShow(getString(R.string.charge_set_crl_fault), 4);
                break;
            case R.id.linear_reboot:
                rebootChoose();
                break;
            case R.id.linear_calibration:
                dialogShow(getString(R.string.charge_set_crl_calibration), 7);
                break;
            case R.id.linear_gunlock:       //电子锁解锁
                dialogShow(getString(R.string.charge_set_crl_unlock), 9);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the command only after the positive button is pressed. For example, flag 1 with token
     * "t1" sends {"ctl":"Restore","token":"t1"} followed by \r\n, the line ending every command in
     * this screen uses.
     */
    private void dialogShow(String message, final int flag) {
        final DialogOption mDialog = new DialogOption(mContext, message);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogOption.OnBtnClickListener() {
            @Override
            public void clickPositive() {
                if (flag == 1) {    //恢复出厂设置
                    String data = "{\"ctl\":\"Restore\",\"token\":\"" + token + "\"}\r\n";
                    writeHex(data);
                } else if (flag == 2) { //清除用户信息
                    String data = "{\"ctl\":\"Remove_RFID_Key\",\"token\":\"" + token + "\"}\r\n";
                    writeHex(data);
                } else if (flag == 3) {   //清除计费信息
                    String data = "{\"ctl\":\"Remove_Deal\",\"token\":\"" + token + "\"}\r\n";
                    writeHex(data);
                } else if (flag == 4) {   // 清除故障记录信息
                    String data = "{\"ctl\":\"Remove_Fault\",\"token\":\"" + token + "\"}\r\n";
                    writeHex(data);
                } else if (flag == 5) {   //清除黑名单数据
                    String data = "{\"ctl\":\"Remove_Blist\",\"token\":\"" + token + "\"}\r\n";
                    writeHex(data);
                } else if (flag == 6) {   // 清除所有用户数据
                    String data = "{\"ctl\":\"Remove_All\",\"token\":\"" + token + "\"}\r\n";
                    writeHex(data);
                } else if (flag == 7) {   //  表计校准
                    String data = "{\"ctl\":\"Calibration\",\"token\":\"" + token + "\"}\r\n";
                    writeHex(data);
                } else if (flag == 8) {   //  漏电测试
                    String data = "{\"ctl\":\"rcd_test\",\"token\":\"" + token + "\"}\r\n";
                    writeHex(data);
                } else if (flag == 9) {   //  电子锁解锁
                    String data = "{\"ctl\":\"Gun_ublock\",\"token\":\"" + token + "\"}\r\n";
                    writeHex(data);
                }
                // The dialog is closed after the write is queued, whatever the flag.
                mDialog.dismiss();
            }

            @Override
            public void clickNegative() {
                mDialog.dismiss();
            }
        });

    }


    /**
     * Offers two guns; the chosen gun goes in "para" as "1" or "2".
     */
    private void rebootChoose() {
        // 重启
        String[] stringArray = getResources().getStringArray(R.array.reboot_choose);
        final DialogSingleTwo mDialog = new DialogSingleTwo(mContext, stringArray);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogSingleTwo.OnBtnClickListener() {
            @Override
            public void clickOne() {  //选中 1枪  点击重启
                mDialog.dismiss();
                String data = "{\"ctl\":\"Reboot\",\"para\":\"1\",\"token\":\"" + token + "\"}\r\n";
                writeHex(data);
            }

            @Override
            public void clickTwo() {  //  选中 2枪 点击重启
                mDialog.dismiss();
                String data = "{\"ctl\":\"Reboot\",\"para\":\"2\",\"token\":\"" + token + "\"}\r\n";
                writeHex(data);

            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
    }



    /**
     * A no-argument overload, separate from the view-id dispatcher above, that opens the
     * firmware-upgrade flow.
     */
    public void onViewClicked() { //固件升级
        //升级模块
        showUpdateDialog();
    }

    /**
     * The mode chosen here is stored in updateFlag before the file is picked, and SendData reads
     * it for every frame.
     */
    private void showUpdateDialog() {
        final DialogUpdate mDialog = new DialogUpdate(mContext);
        mDialog.show();
        mDialog.setOnBtnClickListener(new DialogUpdate.OnBtnClickListener() {
            @Override
            public void clickFast() {
                mDialog.dismiss();
                // 1 selects timed frames in SendData.
                updateFlag = 1;
                ChooseFile();
            }

            @Override
            public void clickSlow() {
                mDialog.dismiss();
                // 0 selects frames paced by write completion.
                updateFlag = 0;

                ChooseFile();
            }

            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });

    }

    /**
     * @功能描述 选择文件提示框*/
    private void ChooseFile() {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.choose_file)
                .setNegativeButton(R.string.charge_option_cancel, null)
                .setPositiveButton(R.string.charge_option_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int whichButton) {
                        // Below Android 10, filePermission always returns true, because its check
                        // applies only from Android 11; so the permission request runs and the
                        // chooser then opens at once, without waiting for the user's answer.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            if (filePermission()) {
                                verifyStoragePermissions();
                                showFileChooser();
                            }
                        } else { //安卓 10 不需要再申请权限
                            showFileChooser();
                        }
                    }
                }).create().show();
    }

    /**
     * @功能描述 开启访问文件权限*/
    private boolean filePermission() {
        // From Android 11 on, without all-files access, the settings screen is opened and false is
        // returned, so the caller does not open the chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, FILE_PERMISSION);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Request code that onActivityResult matches to read the picked file.
     */
    private static final int FILE_SELECT_CODE = 0;

    /**
     * @功能描述 打开文件选择器*/
    private void showFileChooser() {
        // Any MIME type is accepted; CATEGORY_OPENABLE limits the list to content that can be
        // opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); // 设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @功能描述:  申请存储读写权限*/
    public void verifyStoragePermissions() {
        try {
            // Only the write permission is checked, but when it is missing both read and write are
            // requested together.
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //没有写的权限,去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file-chooser result is handled, and only when it returned RESULT_OK.
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    Log.e(TAG, "File Uri======" + uri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On Android 10 and later, Uri4kitkat.uriToFileApiQ resolves the URI to a
                        // path; on earlier versions FileUtils.getPath does it.
                        filePath = Uri4kitkat.uriToFileApiQ(mContext, uri);
                    } else {
                        filePath = FileUtils.getPath(mContext, uri);
                    }

                    // An empty path, or a path that is not an existing regular file, stops the
                    // flow with a toast before any upgrade request is sent.
                    if (!TextUtils.isEmpty(filePath)) {
                        file = new File(filePath);
                        if (file.exists() && file.isFile()) {
                            // The length is read here, once, and reused for both the update
                            // request and the read buffer.
                            FileLength = (int) file.length();
                            Log.d(TAG, "文件字节数" + Long.toString(file.length()));
                            Toast.makeText(ChargeControlActivity.this, getResources().getString(R.string.select_the_file) + filePath, Toast.LENGTH_SHORT).show();
                            // The upgrade request is sent only after this confirmation dialog.
                            updateBleModule(R.string.fragment_device_main_setting_update_protocol);
                        } else {
                            Toast.makeText(ChargeControlActivity.this, getResources().getString(R.string.unable_to_read_this_file), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ChargeControlActivity.this, getResources().getString(R.string.unable_to_read_this_file), Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }


    /**
     * 蓝牙模块升级
     */
    private void updateBleModule(int msg) {
        // Sends the upgrade request. For a 20480-byte file with token "t1" it writes
        // {"ctl":"update","update_len":20480,"update_version":1,"token":"t1"} and \r\n. No frame
        // is sent until the pile answers with an "update" reply.
        new AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setNegativeButton(R.string.charge_option_cancel, null)
                .setPositiveButton(R.string.charge_option_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int whichButton) {
                        String data = "{\"ctl\":\"update\",\"update_len\":" + FileLength + ",\"update_version\":" + "1" + ",\"token\":" + "\"" + token + "\"}" + "\r\n";
                        writeHex(data);
                    }
                }).create().show();
    }

    /************************************** 向桩发送文件 *****************************************/

    /**
     * 升级确认*/
    private void ConfirmUpdate() {
        // Sent once after the last frame; its reply is handled by the update_finsh branch of the
        // receiver.
        String data = "{\"ctl\":\"update_finsh\",\"token\":\"" + token + "\"}" + "\r\n";
        writeHex(data);
    }

    /**
     * 文件解析*/
    private void AnalysisData() {
        //文件字节流
        sendbyte = new byte[FileLength];
        // The whole file is loaded into sendbyte so that each frame can be copied out of memory by
        // offset.
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            bis.read(sendbyte, 0, sendbyte.length);
            bis.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            Toast.makeText(mContext, getResources().getString(R.string.unable_to_read_this_file), Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, getResources().getString(R.string.unable_to_read_this_file), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e(TAG, "最大发送的长度为" + sendlength);

        // Example: a 1000-byte file with sendlength 240 gives ceil(4.17) = 5 frames and lastlength
        // = 1000 - 4 * 240 = 40.
        frameCount = (int) Math.ceil(FileLength / (double) sendlength);
        lastlength = FileLength - ((frameCount - 1) * sendlength);
        // The counters and the cancel flag are reset so that a second upgrade starts at frame 0
        // and is not stopped by an earlier cancel.
        index = 0;
        sentLength = 0;
        cancelupdate = false;

        //初始化进度条
        initProgress();

        // Only frame 0 is sent here; each later frame is started by the timer or by the write
        // callback.
        SendData(index);
    }


    /**
     * 发送文件*/
    private void SendData(int i) {
        // The offset is computed before sendlength may shrink, so the final frame still starts at
        // (frameCount - 1) times the full size; in the 1000-byte example, frame 4 starts at 960
        // and copies 40 bytes.
        int startindex = sendlength * i;
        // Percent of frames begun, for example frame 2 of 5 gives 40.
        mProgressDialog.setProgress(i * 100 / frameCount);
        // Checked before each frame, so a cancel takes effect at the next scheduled frame and
        // stops the chain.
        if (cancelupdate == true) {
            Log.e("取消升级：", "用户取消升级");
            Toast.makeText(mContext, getResources().getString(R.string.undo_the_upgrade), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Reaching frameCount means every frame went out; this is where the transfer stops and
            // the pile is asked to confirm.
            if (i > frameCount - 1) { //传送文件结束了
                mProgressDialog.dismiss();
                Toast.makeText(mContext, getResources().getString(R.string.packet_transmission_completed), Toast.LENGTH_SHORT).show();
                ConfirmUpdate();
            } else {
                Log.e("最后一帧长度：", Integer.toString(lastlength));
                if (i == frameCount - 1) { //是最后一次了
                    // When the file is an exact multiple of the frame size, lastlength equals
                    // sendlength and nothing changes.
                    if (lastlength < sendlength) { //长度不够
                        sendlength = lastlength;
                        Log.e("发到最后一帧长度：", "执行最后一帧");
                    }
                }

                sentLength += sendlength;
                Log.e("已经发送长度：", Integer.toString(sentLength));

                // Each frame is the ASCII header "+bul N:" followed by N payload bytes, for
                // example "+bul 240:" and then 240 bytes.
                String sendlen = "+bul " + sendlength + ":";
                byte[] headerBytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(sendlen));
                byte[] bytedata = new byte[sendlength];
                System.arraycopy(sendbyte, startindex, bytedata, 0, sendlength);
                byte[] newdata = byteMerger(headerBytes, bytedata);
                Log.e("数据为", Arrays.toString(newdata));

                // Fast mode schedules the next frame 30 ms later whatever the write result is;
                // slow mode waits for the write callback.
                if (updateFlag == 1) {  //快速传输模式
                    writeUpdateFast(newdata);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //execute the task
                            index++;
                            SendData(index);
                        }
                    }, 30);
                } else {    //慢速传输
                    writeUpdateSlow(newdata);
                }
            }
        }
    }

    /**
     * 合并byte[]数组 (不改变原数组)
     *
     * @return 合并后的数组
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        // Concatenates the two arrays into a new one whose length is the sum of both.
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }


    /**
     * 写入后等待完成再发送下一帧
     */
    private void writeUpdateSlow(byte[] data) {
        // The next frame is scheduled only from this callback, so each frame waits for the one
        // before it to finish.
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                data,
                false,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Log.e("write=======", current + "/" + total);
                                // Only once current reaches total is the write finished; the next
                                // frame follows 90 ms later.
                                if (current == total) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            index++;
                                            SendData(index);
                                        }
                                    }, 90);
                                }
                            }
                        });
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // no next frame follows a failed one: end the upgrade and say so
                                mProgressDialog.dismiss();
                                Toast.makeText(mContext, getResources().getString(R.string.upgrade_send_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }


    /**
     * 只写入，下一帧由定时发送
     */
    private void writeUpdateFast(byte[] data) {
        // The callbacks here only log; the pacing comes from the 30 ms timer in SendData.
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                data,
                false,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("发送返回=====", current + "=====" + total);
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
     * @功能描述:  显示上传进度条*/
    private void initProgress() {
        // A new dialog each transfer, with a maximum of 100 to match the percent that SendData
        // sets.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCanceledOnTouchOutside(false); //设置点击进度对话框外的区域对话框不消失
        //设置进度条风格，水平进度条
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //设置ProgressDialog 的最大进度
        mProgressDialog.setMax(100);
        mProgressDialog.setTitle(getResources().getString(R.string.packet_is_being_sent));
        //设置ProgressDialog 是否可以按退回按键取消
        mProgressDialog.setCancelable(true);
        // The Cancel button only sets the flag; SendData sees it and stops before the next frame.
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelupdate = true;
                isupadate = false;
            }
        });

        //设置ProgressDialog 的取消监听
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelupdate = true;
                isupadate = false;
            }
        });
        mProgressDialog.setProgress(0);
        mProgressDialog.show();
    }


    @Override
    protected void onDestroy() {
        cancelupdate = true; // the frames still posted send nothing more
        // Pairs with the registration in onCreate; after this the activity gets no more replies
        // from the pile.
        if (chargeDataReceiver != null) {
            mContext.unregisterReceiver(chargeDataReceiver);
        }
        //解注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        // Layout that supplies the entry views shown and hidden in initView.
        return R.layout.activity_charge_set_control;
    }



}
