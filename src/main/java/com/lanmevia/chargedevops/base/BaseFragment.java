/*
 * Base for fragments. onAttach keeps the context, and onCreateView inflates getContentViewId,
 * binds views with ButterKnife (keeping the Unbinder), then calls initView. onActivityCreated
 * calls the optional initData hook, and onDestroyView releases the bindings. This order means
 * initView already sees bound views, and initData runs only after the host activity has been
 * created.
 */
package com.lanmevia.chargedevops.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.data.bean.JsonBase;
import com.lanmevia.chargedevops.util.ToastUtil;

/**
 * @Description : 从此BaseFragment 继承
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View mView;

    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getContentViewId(), container, false);

        mUnbinder = ButterKnife.bind(this, mView);

        // The savedInstanceState passed to initView is null on the first creation.
        initView(savedInstanceState);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * mobile - 返回码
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

    public abstract int getContentViewId();

    public abstract void initView(Bundle savedInstanceState);

    protected void initData() {

    }

    public void showToastLong(int res) {
        // getView is null before onCreateView returns and after onDestroyView, so toasts in those
        // periods are dropped.
        if (this.getView() == null) {
            return;
        }
        ToastUtil.showToastLong(getActivity(), res);
    }

    public void showToastLong(String msg) {
        if (this.getView() == null) {
            return;
        }
        ToastUtil.showToastLong(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set in onCreateView, so this relies on a view having been created;
        // unbinding sets the bound fields to null.
        mUnbinder.unbind();
    }
}
