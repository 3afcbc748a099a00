/*
 * Holds process-wide login state as a static singleton Application and sets up shared services
 * once at start: an OkHttp client with a persistent cookie jar, request logging and timeouts, plus
 * MMKV storage. The user name, password and network token persist in the "ChargeStation"
 * SharedPreferences file, while account type and pile type are kept in the default MMKV instance.
 * Activities register through addActivity and removeActivity so that onTerminate can finish them
 * all. getInstance returns null until onCreate has run.
 */
package com.lanmevia.chargedevops;

import android.app.Activity;
import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppContext extends Application {

    /**
     * Name of the SharedPreferences file that every credential and token read or write below uses.
     */
    public static final String CHARGE_STATION = "ChargeStation";

    /**
     * token用于保存用户是否处于登录状态
     */
    private String token;

    //网络登录token
    private String netToken;

    /**
     * 是否处于登录状态
     */
    private boolean isLogin;

    /**
     * 什么时间点登录的
     */
    private Date loginDatetime;

    /**
     * 失效时长
     */
    private int expires;
    /**
     * 保存所有打开的Activity
     */
    private List<Activity> activities = new ArrayList<Activity>();

    /**
     * Assigned in onCreate, which Android runs before any activity starts, so BaseActivity and
     * WelcomeActivity can call getInstance without a null check.
     */
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        /**
         * 使用Cookie持久化，执行时间一定要在在具体网络请求之前
         * 网络请求工具
         */
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        // Each of the connect, read and write timeouts is 15_000 ms, that is 15 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(new LoggerInterceptor("OKHTTP"))
                .connectTimeout(15_000L, TimeUnit.MILLISECONDS)
                .readTimeout(15_000L, TimeUnit.MILLISECONDS)
                .writeTimeout(15_000L, TimeUnit.MILLISECONDS)
                .build();
        // Registers this client globally, so every request made through OkHttpUtils shares these
        // cookies, logging and timeouts.
        OkHttpUtils.initClient(okHttpClient);

        // Must run before getAccount, saveAccount, getPileType or savePileType call defaultMMKV.
        MMKV.initialize(this);

        isLogin = false;
    }

    /**
     * Only updates the in-memory token, which is separate from netToken; nothing is persisted.
     */
    public void saveToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * 封装一些所有网络操作的公共参数
     *
     * @return 参数
     */
    public Map<String, String> getHeaders() {
        // Builds a new map on each call, so a caller can add entries without changing the headers
        // other callers get.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Stores the token as netToken, marks the user as logged in, records the login time and
     * expiry, and writes user, password and token in one asynchronous apply.
     */
    public void saveUserInfo(String token, String user, String pwd, int expires) {
        this.netToken = token;
        isLogin = true;

        loginDatetime = new Date();

        this.expires = expires;

        getSharedPreferences(CHARGE_STATION, MODE_PRIVATE).edit()
                .putString("loginUser", user)
                .putString("loginPassword", pwd)
                .putString("token", token).apply();
    }

    /**
     * Refreshes only the token and expiry; the stored user and password stay as they are.
     */
    public void saveNetToken(String token, int expires) {
        this.netToken = token;

        this.expires = expires;

        getSharedPreferences(CHARGE_STATION, MODE_PRIVATE).edit()
                .putString("token", token).apply();
    }

    public String getNetToken() {
        return this.netToken;
    }

    public void setNetToken(String token) {
        this.netToken = token;
    }

    /**
     * Returns "" instead of null when no token is stored, and WelcomeActivity treats "" as having
     * no session.
     */
    public String getPreToken() {
        return getSharedPreferences(CHARGE_STATION, MODE_PRIVATE).getString("token", "");
    }

    /**
     * @return 登录用户名
     */
    public String getLoginUser() {
        return getSharedPreferences(CHARGE_STATION, MODE_PRIVATE).getString("loginUser", "");
    }

    /**
     * @return 登录密码
     */
    public String getLoginPassword() {
        return getSharedPreferences(CHARGE_STATION, MODE_PRIVATE).getString("loginPassword", "");
    }


    /**
     * 第一次进入app,账号为0
     *
     * @return 账号类型
     */
    public int getAccount() {
        // decodeInt with no default gives 0 for a missing key, and WelcomeActivity sends the user
        // to login when it reads 0.
        return MMKV.defaultMMKV().decodeInt("accountType");
    }

    public void saveAccount(int account) {
        MMKV.defaultMMKV().encode("accountType", account);
    }

    /**
     * @return 桩类型
     */
    public int getPileType() {
        return MMKV.defaultMMKV().decodeInt("pileType");
    }

    public void savePileType(int pileType) {
        MMKV.defaultMMKV().encode("pileType", pileType);
    }

    /**
     * Removes the stored token and password but keeps loginUser, so getLoginUser still returns the
     * last name.
     */
    public void logout() {
        this.clearLoginState();

        getSharedPreferences(CHARGE_STATION, MODE_PRIVATE).edit()
                .remove("token").remove("loginPassword").apply();
    }

    /**
     * Resets isLogin, token and expires only; netToken and loginDatetime keep their values.
     */
    public void clearLoginState() {
        isLogin = false;
        token = null;
        expires = 0;
    }

    //Activitys 管理
    //------------------------------------------------------------
    public void addActivity(Activity activity) {
        // BaseActivity adds itself in onCreate and removes itself in onDestroy, so the list tracks
        // activities that have been created and not yet destroyed.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity并退出进程
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Finishes every tracked activity, empties the list, then ends the process with
        // System.exit(0).
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            iterator.next().finish();
        }
        activities.clear();
        System.exit(0);
    }
}
