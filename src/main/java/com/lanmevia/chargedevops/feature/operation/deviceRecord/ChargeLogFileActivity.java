/*
 * Lists the log files a charging device holds, downloads chosen ones over BLE into the app's
 * external files directory, and lets the user delete, upload or share what has been downloaded.
 * Each command to the device is a JSON object plus CRLF written with BleSendCommandUtil, and each
 * reply arrives as a "chargeData" broadcast that MessageChangeReceiver dispatches by command name.
 * A download runs in order: downFile sends start_down_file, the reply opens the target file and
 * sends start_send_package, then the packet callback registered in initData appends data until the
 * last packet. isDowning, fos, file and allNumber carry that download's state between these steps.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.bean.JsonDownFile;
import com.lanmevia.chargedevops.data.bean.JsonLogFile;
import com.lanmevia.chargedevops.data.opebean.FileDownInfo;
import com.lanmevia.chargedevops.data.requestbean.BaseRequestInfo;
import com.lanmevia.chargedevops.data.requestbean.GetFileListInfo;
import com.lanmevia.chargedevops.data.requestbean.StartDownFileInfo;
import com.lanmevia.chargedevops.feature.bleconnect.BleConnectActivity;
import com.lanmevia.chargedevops.util.BleSendCommandUtil;
import com.lanmevia.chargedevops.util.DownloadUtil;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.FileUtils;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeLogFileActivity extends BaseActivity implements

        LogDownFileAdapter.OnLogClickListener,
        LogNoDownFileAdapter.OnDeviceClickListener {
    
    private Context mContext;
    private Dialog dialog;
    
    @BindView(R.id.no_down_log_list)
    ListView noDownLogList;
    
    @BindView(R.id.down_log_list)
    ListView downLogList;
    
    @BindView(R.id.no_down_error_data)
    View noDownErrorData;
    @BindView(R.id.down_error_data)
    View downErrorData;
    @BindView(R.id.error_data_id)
    TextView errorDataText;
    /**
     * Not bound by ButterKnife; initView looks it up inside downErrorData, so it is the message
     * text of the downloaded-files placeholder, while errorDataText is used for the device-files
     * placeholder.
     */
    TextView downErrorDataText;
    private LogNoDownFileAdapter noDownFileAdapter;
    private LogDownFileAdapter downAdapter;
    private BleDevice bleDevice;
    private ProgressDialog mProgressDialog;
    /**
     * Packet count from the start_down_file reply; the packet whose index equals it is treated as
     * the last.
     */
    private int allNumber; //总包数
    /**
     * Open only between a successful start_down_file reply and the last packet or a stop reply;
     * the packet callback drops data while it is null.
     */
    private FileOutputStream fos;
    private String dirName;
    private MessageChangeReceiver chargeDataReceiver = null;
    /**
     * True from sending start_send_package until the last packet or a stop_down_file reply; it
     * decides what downFile and the cancel button do.
     */
    private boolean isDowning = false;
    private String device_sn;
    /**
     * File being written by the current download, deleted when the download is stopped or the
     * activity is destroyed mid-download.
     */
    private File file;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        EventBus.getDefault().register(this);
        initData();
        initToolBar();
        initView();
    }
    
    
    /**
     * Reads the device and directory from the intent, registers the reply receiver before asking
     * for the file list so the reply is not missed, then installs the packet callback.
     */
    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        dirName = getIntent().getStringExtra("file_dir");
        device_sn = getIntent().getStringExtra("device_sn");
        chargeDataReceiver = new MessageChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chargeData");
        ContextCompat.registerReceiver(this, chargeDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        if (bleDevice == null) {
            finish();
        }
        GetFileListInfo fileListInfo = new GetFileListInfo("get_log_files", AppContext.getInstance().getToken(), dirName);
        Gson GsonObject = new Gson();
        String postParams = GsonObject.toJson(fileListInfo);
        // Every command sent from this class ends with CRLF after the JSON.
        postParams += "\r\n";
        BleSendCommandUtil.bleWrite(bleDevice, postParams);
        
        // Appends each packet to fos and advances the progress bar; on the last packet it closes
        // the stream, hides the dialog and refreshes the downloaded list so the new file appears.
        BleConnectActivity.setLogPacketCall((index, data) -> {
            if (fos == null) return;
            try {
                fos.write(data);
                fos.flush();
            } catch (FileNotFoundException e) {
                Log.d("ChargeLogFileActivity", e.getMessage());
            } catch (IOException e) {
                Log.d("ChargeLogFileActivity", e.getMessage());
            }
            // Guards against dividing by a zero packet count.
            if (allNumber == 0) {
                mProgressDialog.setProgress(0);
            } else {
                // Multiplying before dividing keeps integer precision: index 10 of 40 gives 1000 /
                // 40 = 25, whereas 10 / 40 * 100 would give 0.
                mProgressDialog.setProgress(index * 100 / allNumber);
            }
            if (index == allNumber) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.d("ChargeLogFileActivity", e.getMessage());
                    }
                }
                isDowning = false;
                mProgressDialog.setProgress(0);
                mProgressDialog.dismiss();
                getDownFile();
        
            }
    
        });
    }
    
    
    @Override
    public void downFile(String fileName) {
        // While a download is running, a tap on another file only brings the progress dialog back
        // and sends nothing.
        if (isDowning) { //有文件正在下载
            mProgressDialog.show();
            return;
        }
        mProgressDialog.setTitle(getResources().getString(R.string.file_downing, fileName));
        mProgressDialog.show();
        mProgressDialog.setProgress(0);
        StartDownFileInfo startDownFileInfo = new StartDownFileInfo("start_down_file", AppContext.getInstance().getToken(), fileName, dirName);
        Gson GsonObject = new Gson();
        String postParams = GsonObject.toJson(startDownFileInfo);
        postParams += "\r\n";
        BleSendCommandUtil.bleWrite(bleDevice, postParams);
        
    }
    
    /**
     * The progress dialog cannot be dismissed by touch or back, so its negative button is the only
     * way to stop a download from the UI.
     */
    private void initView() {
        dialog = ToastUtil.createLoadingDialog(this, getString(R.string.file_upload));
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The button only sends stop_down_file; closing the stream and deleting the
                // partial file wait for the stop reply in the receiver.
                if (isDowning) { //取消下载
                    BaseRequestInfo baseRequestInfo = new BaseRequestInfo("stop_down_file", AppContext.getInstance().getToken());
                    Gson GsonObject = new Gson();
                    String postParams = GsonObject.toJson(baseRequestInfo);
                    postParams += "\r\n";
                    BleSendCommandUtil.bleWrite(bleDevice, postParams);
                    Log.d("TAG", "取消下载");
                } else {
                    ToastUtil.showToastLong(ChargeLogFileActivity.this, getString(R.string.download_cancel_failed));
                }
                
            }
        });
        mProgressDialog.setProgress(0);
        
        // Both lists start hidden behind their placeholders until data arrives.
        downLogList.setVisibility(View.GONE);
        noDownLogList.setVisibility(View.GONE);
        noDownErrorData.setVisibility(View.VISIBLE);
        downErrorData.setVisibility(View.VISIBLE);
        noDownFileAdapter = new LogNoDownFileAdapter(mContext);
        noDownFileAdapter.setOnDeviceClickListener(this);
        noDownLogList.setAdapter(noDownFileAdapter);
        
        downAdapter = new LogDownFileAdapter(mContext);
        downAdapter.setOnLogClickListener(this);
        downLogList.setAdapter(downAdapter);
        // Must be set before getDownFile, which writes to it when no files are found.
        downErrorDataText = downErrorData.findViewById(R.id.error_data_id);
        getDownFile();
    }
    
    
    @Override
    public void onShareLog(File file) {
        shareFile(file);
    }
    
    
    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_log_file;
    }
    
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg msg) {
        if ("disconnect".equals(msg.name)) {
            dialogShowTip(mContext, getString(R.string.ble_disconnect_tip));
        }
    }
    
    @OnClick({R.id.no_down_error_data, R.id.down_error_data, R.id.button_delete, R.id.button_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the device-files placeholder sends the file-list request again.
            case R.id.no_down_error_data:
                //获取log信息
                GetFileListInfo fileListInfo = new GetFileListInfo("get_log_files", AppContext.getInstance().getToken(), dirName);
                Gson GsonObject = new Gson();
                String postParams = GsonObject.toJson(fileListInfo);
                postParams += "\r\n";
                BleSendCommandUtil.bleWrite(bleDevice, postParams);
                break;
            case R.id.down_error_data:
                getDownFile();
                break;
            case R.id.button_delete:
                boolean delete = false;
                // Walks backwards so that removing an item does not shift the indices still to be
                // visited.
                for (int i = (downAdapter.getCount() - 1); i >= 0; i--) { //判断下载列表是否有选中要删除的文件
                    if (downAdapter.getItem(i).isCheck()) {
                        delete = true;
                        // An item leaves the list only if the file was deleted; a failed delete
                        // keeps it in the list but still counts as selected, so no toast is shown.
                        if (downAdapter.getItem(i).getFile().delete()) {
                            downAdapter.removeFile(downAdapter.getItem(i));
                        }
                    }
                }
                if (!delete) {
                    ToastUtil.showToastLong(this, getString(R.string.no_selecte_file));
                }
                downAdapter.notifyDataSetChanged();
                if (downAdapter.getCount() <= 0) { //显示下载列表无数据的页面
                    downErrorData.setVisibility(View.VISIBLE);
                    downLogList.setVisibility(View.GONE);
                    downErrorDataText.setText(getString(R.string.charge_record_null));
                }
                break;
            case R.id.button_upload:
                // Collects the absolute paths of the checked files; uploads need between one and
                // five of them.
                List<String> UpFileList = new ArrayList<>();
                for (int i = (downAdapter.getCount() - 1); i >= 0; i--) { //判断下载列表是否有选中要上传的文件
                    if (downAdapter.getItem(i).isCheck()) {
                        UpFileList.add(downAdapter.getItem(i).getFile().getAbsolutePath());
                    }
                }
                if (UpFileList.size() < 1) {
                    ToastUtil.showToastLong(this, getString(R.string.no_selecte_file));
                    return;
                }
                if (UpFileList.size() > 5) {
                    ToastUtil.showToastLong(this, getString(R.string.max_file_number));
                    return;
                }
                dialog.show();
                // Both callbacks dismiss the loading dialog and show the message through
                // runOnUiThread.
                DownloadUtil.get().uploadFile(UpFileList, new DownloadUtil.OnUpListener() {
                    @Override
                    public void onUploadSuccess(String msg) {
                        runOnUiThread(() -> {
                            dialog.dismiss();
                            ToastUtil.showToastLong(ChargeLogFileActivity.this, msg);
                        });;
                    }
    
    
                    @Override
                    public void onUploadFailed(String msg) {
                        runOnUiThread(() -> {
                            dialog.dismiss();
                            ToastUtil.showToastLong(ChargeLogFileActivity.this, msg);
                        });
                    }
                }, device_sn);


                break;
            default:
                break;
        }
        
        
    }
    
    
    /**
     * Shares the file through a FileProvider content URI with temporary read permission; the
     * authority is the package name plus ".fileprovider", and any exception, including one from
     * getUriForFile, is shown as a toast.
     */
    private void shareFile(File file) {
        try {
            Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The MIME type is always zip, whatever the file is.
            shareIntent.setType("application/zip");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_files)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    
    
    /**
     * Rebuilds the downloaded list from the files FileUtils.getDirectFiles returns for the
     * external files directory; clearing first resets all checkboxes and avoids duplicates, and an
     * empty or null result shows the placeholder.
     */
    public void getDownFile() {
        File externalFilesDir = mContext.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            ToastUtil.showToastLong(mContext, getString(R.string.app_private_space_unavailable));
            return;
        }
        List<File> files = FileUtils.getDirectFiles(externalFilesDir);
        if (files == null || files.isEmpty()) {
            downErrorData.setVisibility(View.VISIBLE);
            downLogList.setVisibility(View.GONE);
            downErrorDataText.setText(getString(R.string.charge_record_null));
            return;
        }
        downErrorData.setVisibility(View.GONE);
        downLogList.setVisibility(View.VISIBLE);
        downAdapter.clearnFile();
        for (int i = 0; i < files.size(); i++) {
            FileDownInfo downListInfo = new FileDownInfo();
            downListInfo.setCheck(false);
            downListInfo.setFile(files.get(i));
            downAdapter.addFile(downListInfo);
        }
        downAdapter.notifyDataSetChanged();
    }
    
    /**
     * Handles "chargeData" broadcasts whose "data" extra holds the device's JSON reply, and picks
     * the handler by which command name the raw text contains.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("chargeData")) {
                String resultData = intent.getExtras().getString("data");
                // A successful reply with files adds each name to the device list; an empty list
                // shows the "no records" placeholder, and a failed reply shows its resp value in
                // the placeholder.
                if (resultData.contains("get_log_files")) {
                    JsonLogFile logFileInfo = GsonUtils.toBean(JsonLogFile.class, resultData);
                    if (checkResponseState(mContext, logFileInfo)) {
                        List<String> fileList = logFileInfo.files;
                        if (fileList == null || fileList.isEmpty()) {
                            noDownLogList.setVisibility(View.GONE);
                            noDownErrorData.setVisibility(View.VISIBLE);
                            errorDataText.setText(getString(R.string.charge_record_null));
                            return;
                        }
                        noDownErrorData.setVisibility(View.GONE);
                        noDownLogList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < fileList.size(); i++) {
                            noDownFileAdapter.addFile(fileList.get(i));
                        }
                    } else {
                        noDownLogList.setVisibility(View.GONE);
                        noDownErrorData.setVisibility(View.VISIBLE);
                        errorDataText.setText(getString(R.string.result_not_success, logFileInfo.resp));
                    }
                } else if (resultData.contains("start_down_file")) {
                    JsonDownFile jsonDownFile = GsonUtils.toBean(JsonDownFile.class, resultData);
                    if (checkResponseState(mContext, jsonDownFile)) {
                        // Stored before any packet is requested so the callback can compute
                        // progress and spot the last packet.
                        allNumber = jsonDownFile.packageNumber;
                        File externalFilesDir = mContext.getExternalFilesDir(null);
                        if (externalFilesDir == null) {
                            ToastUtil.showToastLong(mContext, getString(R.string.app_private_space_unavailable));
                            return;
                        }
                        // Files are named serial, dash, device file name; a device file "a.zip"
                        // for serial "S1" becomes "S1-a.zip".
                        File target = new File(externalFilesDir, device_sn + "-" + jsonDownFile.fileName);
                        // Rejects a name whose canonical path lands outside the directory, such as
                        // one holding "../".
                        if (!isInsideDir(externalFilesDir, target)) {
                            Log.d("ChargeLogFileActivity", "invalid file name: " + jsonDownFile.fileName);
                            return;
                        }
                        file = target;
                        try {
                            // Opens (and truncates) the file before asking for packets, so the
                            // first packet already has a stream to write to.
                            fos = new FileOutputStream(file);
        
                            BaseRequestInfo baseRequestInfo = new BaseRequestInfo("start_send_package", AppContext.getInstance().getToken());
                            Gson GsonObject = new Gson();
                            String postParams = GsonObject.toJson(baseRequestInfo);
                            postParams += "\r\n";
                            BleSendCommandUtil.bleWrite(bleDevice, postParams);
                            isDowning = true;
                        } catch (FileNotFoundException e) {
                            FileUtils.deleteFileIfExists(file);
                            Log.d("ChargeLogFileActivity", e.getMessage());
                        }
                    }
                } else if (resultData.contains("stop_down_file")) {
                    // Reply to the cancel button: resets progress, deletes the partial file and
                    // nulls fos so late packets are dropped.
                    isDowning = false;
                    mProgressDialog.setProgress(0);
                    FileUtils.deleteFileIfExists(file);
                    if (fos != null) {
                        try {
                            fos.close();
                            fos = null;
                        } catch (IOException e) {
                            Log.d("ChargeLogFileActivity", e.getMessage());
                        }
                    }
                    
                }
            }
        }
    }
    
    /**
     * True only if the child's canonical path starts with the directory's canonical path plus a
     * separator; the separator stops "/x/files2/a" from matching "/x/files", and any IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File dir, File child) {
        try {
            String dirPath = dir.getCanonicalPath();
            String childPath = child.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return childPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chargeDataReceiver != null) {
            mContext.unregisterReceiver(chargeDataReceiver);
            EventBus.getDefault().unregister(this);
        }
        // Detaches the packet callback so packets arriving after destruction no longer reach this
        // activity's stream.
        BleConnectActivity.removeLogPacketCall();
        // A download still running leaves only part of the file: close it and remove it.
        if (isDowning && fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                Log.d("ChargeLogFileActivity", e.getMessage());
            }
            FileUtils.deleteFileIfExists(file);
        }
    }
}
