/*
 * Shows a splash screen, then decides where the user goes next. If there is no stored token, or
 * the account type is 0, it opens LoginActivity. Otherwise it refreshes the token with
 * ChargeAPI.updateToken, fetches the user profile with ChargeAPI.getInfo, and opens
 * BleConnectActivity when both calls succeed. The steps run in a chain: the countdown starts
 * mUpdateToken, and mUpdateToken starts mInfoCallBack. Every way out, whether success, an error, a
 * bad status or a deleted or locked account, finishes this activity so that back does not return
 * to the splash.
 */
package com.lanmevia.chargedevops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.netbean.JsonNetInfo;
import com.lanmevia.chargedevops.data.netbean.JsonNetLogin;
import com.lanmevia.chargedevops.feature.bleconnect.BleConnectActivity;
import com.lanmevia.chargedevops.feature.operation.authorization.LoginActivity;
import com.lanmevia.chargedevops.network.ChargeAPI;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.image_welcome)
    ImageView imageWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        //布局延伸到状态栏和导航栏下方
        int option = getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The layout flags are ORed onto the current visibility so that flags already set stay on.
        getWindow().getDecorView().setSystemUiVisibility(option);

        // A delay of 0 runs the first tick on the next pass of the UI message loop.
        startDelayCountDown(0);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_welcome;
    }

    /**
     * Countdown in milliseconds, reduced by 1000 on each tick. For example, it starts at 2000, the
     * first tick at 0 ms leaves 1000 and schedules another tick, and the second tick, 1000 ms
     * later, reaches 0 and routes the user.
     */
    private int mTime = 2000;

    private void startDelayCountDown(int delay) {
        // Posting on the image view runs the tick on the UI thread, where starting activities is
        // allowed.
        imageWelcome.postDelayed(() -> {
            if (isFinishing()) {
                return; // left with back during the splash
            }
            mTime -= 1000;
            if (mTime <= 0) {
                AppContext appContext = AppContext.getInstance();
                String preToken = appContext.getPreToken();
                // An account type of 0 means saveAccount has never stored a type, so a login is
                // needed even when a token exists.
                if (appContext.getPreToken() == null || appContext.getPreToken().equals("") || appContext.getAccount() == 0) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                } else {
                    // The stored token is put into memory before the refresh request is sent with
                    // it.
                    appContext.setNetToken(preToken);
                    ChargeAPI.updateToken(preToken, mUpdateToken);
                }
            } else {
                startDelayCountDown(1000);
            }
        }, delay);
    }

    private Callback<String> mUpdateToken = new StringCallback() {
        @Override
        public void onResponse(String response, int id) {
            JsonNetLogin jsonNetLogin = GsonUtils.toNetBean(JsonNetLogin.class, response);
            // handleResponseStatus returns false for a null bean or a non-zero status, after
            // showing a toast, and that result sends the user to login.
            if (handleResponseStatus(WelcomeActivity.this, jsonNetLogin)) {
                // outTime is stored as the expiry, and the refreshed token, not the old one, is
                // passed to getInfo.
                AppContext.getInstance().saveNetToken(jsonNetLogin.data.token, jsonNetLogin.data.outTime);
                ChargeAPI.getInfo(jsonNetLogin.data.token, mInfoCallBack);
            } else {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                WelcomeActivity.this.finish();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure shows a toast and falls back to login.
            showToastShort(R.string.common_tip_rusultzero);
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            startActivity(intent);
            WelcomeActivity.this.finish();
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }
    };

    /**
     * 获取个人信息，权限类型为0时按4保存
     */
    private Callback<String> mInfoCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            showToastShort(R.string.common_tip_rusultzero);
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            startActivity(intent);
            WelcomeActivity.this.finish();
        }

        @Override
        public void onResponse(String response, int id) {
            JsonNetInfo jsonNetInfo = GsonUtils.toNetBean(JsonNetInfo.class, response);
            if (handleResponseStatus(WelcomeActivity.this, jsonNetInfo)) {
                /*
                 * JsonInfoData.delFlag 获取账户是否被删除
                 * 1-代表已删除
                 *
                 * JsonInfoData.lockFlag 账户是否锁定
                 * 1-代表已锁定
                 */
                if (jsonNetInfo.data.delFlag == 1 || jsonNetInfo.data.lockFlag == 1) {
                    // logout removes the stored token, so on the next launch getPreToken returns
                    // "" and the splash goes straight to login.
                    AppContext.getInstance().logout();
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                    return;
                }

                // A permission type of 0 is stored as 4 so the saved account type is never 0,
                // because 0 would force login on the next launch.
                if (jsonNetInfo.data.permissionType == 0) {
                    AppContext.getInstance().saveAccount(4);
                } else {
                    AppContext.getInstance().saveAccount(jsonNetInfo.data.permissionType);
                }

                Intent intent = new Intent(WelcomeActivity.this, BleConnectActivity.class);
                startActivity(intent);
                WelcomeActivity.this.finish();
                WelcomeActivity.this.finish();
            } else {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                WelcomeActivity.this.finish();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }
    };
}
