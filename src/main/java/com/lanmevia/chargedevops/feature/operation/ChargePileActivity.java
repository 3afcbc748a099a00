/*
 * Drives one charge pile over Bluetooth Low Energy and keeps the signed-in account checked while
 * the screen is open. onCreate builds the toolbar, the account dialog and three tab fragments. All
 * three fragments receive the device from the launching Intent. It then starts a loop thread that
 * posts to the main-thread handler every 15 s. That handler writes a bare CRLF to the pile and
 * asks the server for account info; the reply's callback either stores the permission level or
 * shows a blocking dialog. Between onResume and onPause a timer also polls the pile every 4 s, and
 * onDestroy stops both the loop and the timer.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.netbean.JsonNetInfo;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeSystemActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.DialogNetWork;
import com.lanmevia.chargedevops.network.ChargeAPI;
import com.lanmevia.chargedevops.util.EventBusMsg;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.HexStrUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargePileActivity extends BaseActivity {
    /**
     * Device from the launching Intent under KEY_DATA; it is the write target and is handed to
     * every fragment and to the settings screen.
     */
    private BleDevice bleDevice;
    private String dataAll = "";
    /**
     * Device token from AppContext, embedded in every poll request; the server calls use
     * getNetToken instead.
     */
    private String token;
    private TextView deviceName;
    /**
     * Non-cancelable dialog for a failed account check; its buttons either retry the check or end
     * the application.
     */
    private DialogNetWork mDialog;
    public static final String KEY_DATA = "key_data";
    /**
     * GATT service UUID; writeHex sends every command to WRITE_UUID inside this service.
     */
    public final static String SEVICE_UUID = "a6ed0201-d344-460a-8075-b9e8ec90d71b";
    public static final String NOTIFY_UUID = "a6ed0202-d344-460a-8075-b9e8ec90d71b";
    public static final String WRITE_UUID = "a6ed0203-d344-460a-8075-b9e8ec90d71b";
    private byte[] sendBytes;
    private Context mContext;

    /**
     * Order matters: initView reads the Intent into bleDevice before setupTabs copies it into the
     * fragment arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        this.initView();  //  初始化基本控件

        setupTabs();

        EventBus.getDefault().register(this);     //  标准 EventBus 注册方式

        new Thread(new AccountCheckLoop()).start();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_pile;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets AccountCheckLoop leave its while loop. The flag is checked only after each 15 s
        // sleep, so one more message can still be posted after this point.
        isStopThread = true;
        stopPollTimer();
        EventBus.getDefault().unregister(this);
        // A screen turned (recreated for a new configuration) keeps the link for its new instance.
        if (!isChangingConfigurations()) {
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().clearCharacterCallback(bleDevice);
        }
    }

    /**
     * Delivered on the main thread, so the tip dialog is shown without a thread switch; any other
     * message name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg msg) {
        if ("disconnect".equals(msg.name)) {
            dialogShowTip(mContext, getString(R.string.ble_disconnect_tip));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the screen is in the foreground; each resume creates a fresh
        // Timer, paired with the cancel in onPause.
        startPollTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPollTimer();
    }

    private void initView() {
        initIntentExtraData();
        setToolbar();

        mDialog = new DialogNetWork(this);
        mDialog.setCancelable(false);
        // Positive retries the same account request through mInfoCallBack and closes the dialog;
        // negative calls onTerminate on the application object.
        mDialog.setOnBtnClickListener(new DialogNetWork.OnBtnClickListener() {
            @Override
            public void clickPositive() {
                ChargeAPI.getInfo(AppContext.getInstance().getNetToken(), mInfoCallBack);
                mDialog.dismiss();
            }

            @Override
            public void clickNegative() {
                AppContext.getInstance().onTerminate();
            }
        });
    }

    private void initIntentExtraData() {
        deviceName = findViewById(R.id.device_name);
        bleDevice = getIntent().getParcelableExtra(KEY_DATA);
        token = AppContext.getInstance().getToken();

        // The screen finishes only when both the device and the token are missing.
        if (bleDevice == null && token == null) {
            finish();
        }
    }

    private void setToolbar() {
        String name = bleDevice.getName();

        if (deviceName != null) {
            deviceName.setText(name);
        }

        setToolbarTitle("");
        super.initToolBar();
    }

    private Timer mTimer;
    private boolean isStopThread = false;

    public void startPollTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread. After a 200 ms delay and then every 4 s,
                // this sends one JSON request line with the token, ended by CRLF.
                String order = "{\"get\":\"sys_para3\",\"token\":\"" + token + "\"}\r\n";
                writeHex(order);
            }
        }, 200, 4 * 1000);
    }

    public void stopPollTimer() {
        // The null check makes repeated calls harmless, as when onPause is followed by onDestroy.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    // Synchronized: the poll timer's thread and the main-thread handler both write through sendBytes.
    private synchronized void writeHex(String command) {
        // The command goes to a hex string and back into bytes through HexStrUtil. The false
        // argument asks fastble to send the whole array in one write instead of splitting it into
        // packets.
        sendBytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(command));
        BleManager.getInstance().write(bleDevice, SEVICE_UUID, WRITE_UUID, sendBytes, false, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                // Posted through runOnUiThread so the log runs on the main thread whatever thread
                // the write callback comes on.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // only the size is logged, the written data carries the token
                        Log.e("发送的数据是======", String.valueOf(justWrite == null ? 0 : justWrite.length));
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

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    /**
     * The titles go both to the TabLayout and to the adapter in the same order as getFragmentList,
     * so tab i shows fragment i.
     */
    private void setupTabs() {
        TabLayout mTabLayout = findViewById(R.id.tablayout);
        if (mTabLayout != null) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            String title_overview = getResources().getString(R.string.charge_overview);
            String title_real = getResources().getString(R.string.charge_real);
            String title_set = getResources().getString(R.string.charge_set);
            mTabLayout.addTab(mTabLayout.newTab().setText(title_overview));
            mTabLayout.addTab(mTabLayout.newTab().setText(title_real));
            mTabLayout.addTab(mTabLayout.newTab().setText(title_set));
            // Posted so it runs after the TabLayout has been laid out and its tab views exist for
            // setIndicator to resize.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    setIndicator(mTabLayout, 30, 30);
                }
            });
            CommonTabAdapter adapter = new CommonTabAdapter(getSupportFragmentManager(),
                    new String[]{title_overview, title_real, title_set}, getFragmentList());

            //Fragment父容器
            ViewPager mViewPager = findViewById(R.id.vp_FindFragment_pager);
            if (mViewPager != null) {
                mViewPager.setAdapter(adapter);
                mTabLayout.setupWithViewPager(mViewPager);
                // With three pages, a limit of 2 keeps every fragment alive whichever page is
                // shown, so switching tabs does not recreate them.
                mViewPager.setOffscreenPageLimit(2);
            }
        }
    }


    //反射修改指示器
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private mTabStrip field by reflection: the LinearLayout that holds one
        // view per tab.
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The dip values become pixels with the system display density; 30 dip at density 2.0
        // gives 60 px on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip equally among the tabs. The margins then
            // narrow each tab view by left plus right pixels, 120 px in the example above.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private List<Fragment> getFragmentList() {
        List<Fragment> fragmentList = new ArrayList<>();
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        ChargeOverviewFragment mChargeOverviewFragment;
        ChargeRealFragment mChargeRealFragment;
        ChargeSetFragment mChargeSetFragment;

        mChargeOverviewFragment = new ChargeOverviewFragment();
        mChargeRealFragment = new ChargeRealFragment();
        mChargeSetFragment = new ChargeSetFragment();

        // One Bundle is shared by all three fragments; each reads the device under KEY_DATA.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, bleDevice);

        mChargeOverviewFragment.setArguments(bundle);
        mChargeRealFragment.setArguments(bundle);
        mChargeSetFragment.setArguments(bundle);

        // This order sets the page order and must match the titles array in setupTabs.
        fragmentList.add(mChargeOverviewFragment);
        fragmentList.add(mChargeRealFragment);
        fragmentList.add(mChargeSetFragment);

        mFragmentTransaction.commit();
        return fragmentList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.device_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only handled items return true here; anything else gets the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.device_info) {
            Intent mIntent = new Intent(mContext, ChargeSystemActivity.class);
            mIntent.putExtra(KEY_DATA, bleDevice);
            startActivity(mIntent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Receives the account check started either by the loop handler or by the dialog's retry
     * button.
     */
    private com.zhy.http.okhttp.callback.Callback<String> mInfoCallBack = new StringCallback() {
        @Override
        public void onResponse(String response, int id) {
            JsonNetInfo jsonNetInfo = GsonUtils.toNetBean(JsonNetInfo.class, response);

            // A valid reply with delFlag or lockFlag equal to 1 shows the blocking dialog;
            // otherwise the permission type is stored and the dialog closed.
            if (handleResponseStatus(ChargePileActivity.this, jsonNetInfo)) {
                if (jsonNetInfo.data.delFlag == 1 || jsonNetInfo.data.lockFlag == 1) {
                    // A dialog can't be shown on a destroyed activity's window, so a late reply is
                    // dropped.
                    if (isDestroyed()) {
                        return;
                    }
                    mDialog.show();
                    mDialog.setTextTitle(getString(R.string.common_tip_rusult_data));
                } else {
                    // permissionType 0 is saved as 4; any other value, for example 2, is saved
                    // unchanged.
                    if (jsonNetInfo.data.permissionType == 0) {
                        AppContext.getInstance().saveAccount(4);
                    } else {
                        AppContext.getInstance().saveAccount(jsonNetInfo.data.permissionType);
                    }
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            } else {
                if (isDestroyed()) {
                    return;
                }
                mDialog.show();
                mDialog.setTextTitle(getString(R.string.common_tip_rusult_data));
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            if (isDestroyed()) {
                return;
            }
            mDialog.show();
            // A network failure gets a different title than a rejected or unreadable reply.
            mDialog.setTextTitle(getString(R.string.common_tip_rusultzero));
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }
    };

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there; msg.what is never read.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sends a bare CRLF to the pile before each account request.
            writeHex("\r\n");
            ChargeAPI.getInfo(AppContext.getInstance().getNetToken(), mInfoCallBack);
            super.handleMessage(msg);
        }
    };

    /**
     * An inner class, so it reads this activity's isStopThread and handler. An interrupt is only
     * logged and the loop keeps running.
     */
    public class AccountCheckLoop implements Runnable { // thread
        @Override
        public void run() {
            while (!isStopThread) {
                try {
                    // The sleep comes first, so the first check is posted 15 s after onCreate, not
                    // at once.
                    Thread.sleep(15000);  // sleep 15 秒
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
