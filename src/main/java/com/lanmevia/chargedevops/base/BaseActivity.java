/*
 * Base for activities. onCreate inflates the layout from getContentViewId, registers the activity
 * with AppContext and binds views with ButterKnife, and onDestroy removes the registration.
 * Subclasses supply only the layout id. initToolBar sets up a toolbar with an up arrow, which
 * onOptionsItemSelected handles. Two result checkers are provided: one reads JsonBase.resp and the
 * other reads JsonNetBean.status. Toasts and navigation helpers complete the class.
 */
package com.lanmevia.chargedevops.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.data.bean.JsonBase;
import com.lanmevia.chargedevops.data.netbean.JsonNetBean;
import com.lanmevia.chargedevops.feature.operation.deviceSet.DialogTips;
import com.lanmevia.chargedevops.util.ToastUtil;

/**
 * @Description : MainActivity改为从BaseActivity继承；onCreate 不要再设置内容
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolbar;
    protected String mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before ButterKnife.bind, because binding looks views up in the layout inflated
        // here.
        setContentView(getContentViewId());

        AppContext.getInstance().addActivity(this);

        ButterKnife.bind(this);
    }

    public abstract int getContentViewId();
    /**
     * 设置 titleBar
     */
    protected void initToolBar() {
        // The layout must contain R.id.toolbar; otherwise findViewById returns null and setTitle
        // throws.
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getToolBarTitle());//toolBar 的名称,未设置时使用 Activity 的标题
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setToolbarTitle(String title) {
        mToolbarTitle = title;
    }

    /**
     * On first use it falls back to the activity title and caches it. A setToolbarTitle call after
     * initToolBar does not change the toolbar already shown.
     */
    protected String getToolBarTitle() {
        if (mToolbarTitle == null) {
            mToolbarTitle = getTitle().toString();
        }
        return mToolbarTitle;
    }

    /**
     * Returns true only when resp is 0. A null result shows charge_json_fail, and any other code
     * shows the text JsonBase.respString gives for it.
     */
    protected boolean checkResponseState(Context ctx, JsonBase result) {
        if (result == null) {
            showToastLong(R.string.charge_json_fail);
        }else if (result.resp == 0) {
            return true;
        } else {
            showToastLong(JsonBase.respString(ctx, result.resp));
        }
        return false;
    }

    /**
     * Static so that network callbacks can use it with any Activity. Status 0 succeeds, each
     * listed status shows its own string resource, and any other status shows the server's
     * message. These toasts are not skipped while the activity is finishing.
     */
    public static boolean handleResponseStatus(Activity ctx, JsonNetBean jsonNetBean) {
        if (jsonNetBean == null) {
            Toast.makeText(ctx, R.string.common_tip_null, Toast.LENGTH_SHORT).show();
            return false;
        } else if (jsonNetBean.status == 0) {
            return true;
        } else if (jsonNetBean.status == 1005) {
            Toast.makeText(ctx, R.string.login_code_invalid, Toast.LENGTH_SHORT).show();
            return false;
        } else if (jsonNetBean.status == 2034) {
            Toast.makeText(ctx, R.string.login_expiration_of_account,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (jsonNetBean.status == 2006) {
            Toast.makeText(ctx, R.string.login_user_is_lock,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (jsonNetBean.status == 2005) {
            Toast.makeText(ctx, R.string.login_name_password_error,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (jsonNetBean.status == 2017) {
            Toast.makeText(ctx, R.string.user_status_exception,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Toast.makeText(ctx, jsonNetBean.message, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void showToastLong(int res) {
        // Drops the toast when the activity is finishing, for example when a late callback arrives
        // after finish.
        if (isFinishing()) {
            return;
        }
        ToastUtil.showToastLong(this, res);
    }

    public void showToastLong(String msg) {
        if (isFinishing()) {
            return;
        }
        ToastUtil.showToastLong(this, msg);
    }

    public void showToastShort(int res) {
        if (isFinishing()) {
            return;
        }
        ToastUtil.showToastShort(this, res);
    }

    protected void jumpActivity(Class<?> cls, boolean finish) {
        Intent mIntent = new Intent(this, cls);
        // When finish is true, this activity closes as well as starting the new one.
        if(finish){
            finish();
        }
        startActivity(mIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that initToolBar enables; it finishes this activity
        // instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void dialogShowTip(Context mContext, String msg) {
        DialogTips mDialog = new DialogTips(mContext, msg);
        mDialog.show();

        // The positive button both dismisses the dialog and closes the activity that showed it.
        mDialog.setOnBtnClickListener(new DialogTips.OnBtnClickListener() {
            @Override
            public void clickPositive() {
                mDialog.dismiss();
                BaseActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with addActivity in onCreate, keeping AppContext's list limited to live
        // activities.
        AppContext.getInstance().removeActivity(this);
    }
}
