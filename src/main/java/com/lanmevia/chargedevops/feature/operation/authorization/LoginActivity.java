/*
 * Runs the login screen. The user accepts the terms, enters a user name and password, then types a
 * captcha read from a server image; the activity logs in, stores the session, loads the account's
 * permissions and opens BleConnectActivity. Control passes from onViewClicked to goLogin,
 * checkInput and getCode, which shows a dialog whose send button calls loginRequest. The login
 * reply in mCallBack starts ChargeAPI.getInfo, and mInfoCallBack handles that reply. mUsername and
 * mPassword are filled by checkInput and read later by mCallBack, so they are always set before a
 * request is sent.
 */
package com.lanmevia.chargedevops.feature.operation.authorization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;
import com.lanmevia.chargedevops.data.netbean.JsonNetInfo;
import com.lanmevia.chargedevops.data.netbean.JsonNetLogin;
import com.lanmevia.chargedevops.feature.bleconnect.BleConnectActivity;
import com.lanmevia.chargedevops.network.ChargeAPI;
import com.lanmevia.chargedevops.network.ChargeUrl;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.lanmevia.chargedevops.util.ToastUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    TextView deviceName;
    EditText username;
    EditText password;
    private String mUsername;
    private String mPassword;
    private String mVcode;
    RelativeLayout login;
    CheckBox checkBox;
    TextView warnTv;
    /**
     * Starts true to match the masked password; onViewClicked flips it together with the
     * transformation and the eye icon.
     */
    private boolean isPasswordHidden = true;
    private Context mContext;
    private EditText editVcode;
    protected RequestCall mRequest;
    ImageView passwordVisible;

    /**
     * Receives clicks on both the login button and the password eye icon from
     * LoginActivity_ViewBinding; any other id falls to the default branch and is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Login stays blocked until the agreement box is ticked; tapping either agreement
                // link ticks it.
                if (checkBox.isChecked()) {
                    goLogin();
                } else {
                    ToastUtil.showToastShort(this,getString(R.string.login_remind));
                }

                break;

            case R.id.password_visible_iv:
                if (isPasswordHidden) {
                    isPasswordHidden = false;
                    // HideReturnsTransformationMethod shows the typed characters as plain text,
                    // while PasswordTransformationMethod masks them.
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible.setImageResource(R.drawable.ic_baseline_visibility_24);
                } else {
                    isPasswordHidden = true;
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible.setImageResource(R.drawable.ic_baseline_visibility_off_24);
                }
                break;
            default:
                break;
        }
    }
    private void goLogin() {
        if (checkInput()) {
            getCode();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the activity itself and is later passed to Picasso and to the dialog
        // builder.
        mContext = this;
        initView();

    }

    //登录后，去获取用户信息，这里的回调函数，第一个参数response是服务器的返回信息;
    private Callback<String> mCallBack = new StringCallback() {
        @Override
        public void onResponse(String response, int id) {
            // The reply is parsed first; the token and credentials are saved only when
            // handleResponseStatus returns true for it.
            JsonNetLogin jsonNetLogin = GsonUtils.toNetBean(JsonNetLogin.class, response);
            // On success, the token and outTime are saved together with the credentials that
            // checkInput captured, and the same token is then used to request the account info.
            if (handleResponseStatus(LoginActivity.this, jsonNetLogin)) {
                // 保存用户信息
                AppContext.getInstance().saveUserInfo(jsonNetLogin.data.token, mUsername, mPassword, jsonNetLogin.data.outTime);
                // 登陆成功，获取用户权限
                ChargeAPI.getInfo(jsonNetLogin.data.token, mInfoCallBack);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure shows a general toast and saves nothing, so the user can start
            // again from the login button.
            showToastShort(R.string.common_tip_rusultzero);
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }
    };
    //获取用户信息回调
    private Callback<String> mInfoCallBack = new StringCallback() {
        @Override
        public void onResponse(String response, int id) {
            JsonNetInfo jsonNetInfo = GsonUtils.toNetBean(JsonNetInfo.class, response);
            if (handleResponseStatus(LoginActivity.this, jsonNetInfo)) {
                // A deleted or locked account, meaning either flag equals 1, is logged out and
                // stays on this screen; no activity is started.
                if (jsonNetInfo.data.delFlag ==1 || jsonNetInfo.data.lockFlag ==1) {
                    AppContext.getInstance().logout();
                } else {
                    // A permissionType of 0 is stored as account type 4, and any other value is
                    // stored unchanged: 2 is saved as 2.
                    if(jsonNetInfo.data.permissionType == 0) {
                        AppContext.getInstance().saveAccount(4);
                    }else {
                        AppContext.getInstance().saveAccount(jsonNetInfo.data.permissionType);
                    }
                    startActivity(new Intent(LoginActivity.this, BleConnectActivity.class));
                    // finish takes the login screen off the back stack, so going back from
                    // BleConnectActivity does not return here.
                    LoginActivity.this.finish();
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            showToastShort(R.string.common_tip_rusultzero);
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }
    };

    /**
     * Handles a token reply like mCallBack, but it stores only the network token and its expiry,
     * not the user name or password, before loading the account info through mInfoCallBack.
     */
    private Callback<String> mUpdateToken = new StringCallback() {
        @Override
        public void onResponse(String response, int id) {
            JsonNetLogin jsonNetLogin = GsonUtils.toNetBean(JsonNetLogin.class, response);
            if (handleResponseStatus(LoginActivity.this, jsonNetLogin)) {
                //保存网络token，作为业务请求的请求头的Authorization
                AppContext.getInstance().saveNetToken(jsonNetLogin.data.token,jsonNetLogin.data.outTime);
                //去获取用户信息
                ChargeAPI.getInfo(jsonNetLogin.data.token,mInfoCallBack);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            showToastShort(R.string.common_tip_rusultzero);
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    //输入检查通过后，请求获取验证码
    private void getCode() {
        // Sends no request itself; the captcha image is fetched when the dialog is shown.
        showVcodeDialog();
    }

    //显示输入验证码气泡
    private void showVcodeDialog() {
        // Inflated with no parent because AlertDialog attaches the view through setView.
        View view = getLayoutInflater().inflate(R.layout.view_getvcode, null);
        editVcode = view.findViewById(R.id.edit_vcode);
        ImageView imageVcode = view.findViewById(R.id.image_vcode);
        // Both caches are turned off so every load reaches the server and gets a new captcha,
        // instead of a stored image for the same randomStr URL.
        Picasso.with(mContext)
                .load(ChargeUrl.getFormatUrl("/code?randomStr=" + ChargeAPI.RANDOM_STR))
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imageVcode);

        // With setCancelable(false), back and outside taps do not close the dialog; only Cancel,
        // whose listener is null so it just dismisses, or the send button closes it.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.charge_get_vcode))
                .setView(view)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.charge_send_vcode, (di, i) -> {
                    // Hides the soft keyboard before the login request is sent.
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    loginRequest();
                })
                .create();
        dialog.show();
        // 点击验证码图片时重新加载
        dialog.getWindow().findViewById(R.id.image_vcode).setOnClickListener(view1 -> {
            // Tapping the image reloads the same URL; with caching off, this fetches a new
            // captcha.
            Picasso.with(mContext)
                    .load(ChargeUrl.getFormatUrl("/code?randomStr=" + ChargeAPI.RANDOM_STR))
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageVcode);
        });
    }
    //根据验证码请求登录
    private void loginRequest() {
        // editVcode belongs to the dialog shown most recently; the code is trimmed, but an empty
        // code is not rejected here.
        mVcode = editVcode.getText().toString().trim();

        // The reply goes to mCallBack, which saves the session and continues to the info request.
        mRequest = ChargeAPI.login(mUsername,mPassword,mVcode,mCallBack);
    }
    //输入检查
    private boolean checkInput() {
        mUsername = username.getText().toString();
        mPassword = password.getText().toString();
        // Both fields must be non-empty and the password must be 6 to 20 characters inclusive: 5
        // characters are rejected and 20 are accepted. Neither value is trimmed, so spaces count.
        if (mUsername.equals("") || mPassword.equals("") ||mPassword.length() < 6 || mPassword.length() > 20) {
            Toast.makeText(this, getResources().getString(R.string.tip_please_input_password), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
// 初始化界面控件
    private void initView() {
        // Fills in the user name saved from the last login, unless it is null or empty.
        String lastUserName = AppContext.getInstance().getLoginUser();
        if (lastUserName != null && !lastUserName.equals("")) {
            username.setText(lastUserName);
        }
        // Swaps the input background between the focused and normal images as focus moves.
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus == true) {
                    username.setBackgroundResource(R.mipmap.ico_login_input_pre);
                } else {
                    username.setBackgroundResource(R.mipmap.ico_login_input);
                }
            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus == true) {
                    password.setBackgroundResource(R.mipmap.ico_login_input_pre);
                } else {
                    password.setBackgroundResource(R.mipmap.ico_login_input);
                }
            }
        });
        initText();
    }

    /**
     * 设置 Text
     */
    private void initText() {

        // The text is built as prefix, agreement, joining word and policy; the prefix and the
        // agreement each end in a space, and that space falls inside the span ranges below.
        String agreePrefix = getString(R.string.agreement_01) + " ";
        String userAgreementText = getString(R.string.agreement_02) + " ";
        String andText = getString(R.string.agreement_03);
        String privacyPolicyText = getString(R.string.agreement_04);
        String text = agreePrefix + userAgreementText + andText + privacyPolicyText;
        SpannableString agreementText = new SpannableString(text);
        // Both links open PrivacyActivity and tick the agreement box, so following either link
        // meets the check in onViewClicked.
        ClickableSpan userAgreementLink = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                LoginActivity.this.startActivity(intent);
                checkBox.setChecked(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //去掉下划线
            }
        };

        ClickableSpan privacyPolicyLink = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                LoginActivity.this.startActivity(intent);
                checkBox.setChecked(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //去掉下划线
            }
        };


        // For example, with a prefix 8 characters long and agreement text of 6 characters, the
        // first link covers [8, 14).
        int start = agreePrefix.length();
        int end = start + userAgreementText.length();
        // SPAN_INCLUSIVE_EXCLUSIVE covers start up to but not including end, so the link and its
        // color cover exactly the same characters.
        agreementText.setSpan(userAgreementLink, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan userAgreementColor = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        agreementText.setSpan(userAgreementColor, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Continuing the example, a joining word of 3 characters puts the policy start at 17; with
        // a policy text of 7 characters, the end is 24.
        start = agreePrefix.length() + userAgreementText.length() + andText.length();
        end = start + privacyPolicyText.length();
        agreementText.setSpan(privacyPolicyLink, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan privacyPolicyColor = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        agreementText.setSpan(privacyPolicyColor, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        warnTv.setHighlightColor(getResources().getColor(R.color.blue_shallow));
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the highlight color
        // marks a link while it is pressed.
        warnTv.setMovementMethod(LinkMovementMethod.getInstance());
        warnTv.setText(agreementText);

        // A click on the text view itself flips the check box between ticked and unticked.
        warnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });


    }

}
