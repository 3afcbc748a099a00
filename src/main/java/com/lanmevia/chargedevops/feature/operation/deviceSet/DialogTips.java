/*
 * Shows a one-button notice dialog from the view_ble_tip layout, with a title given at
 * construction. Tapping the single button calls clickPositive on the listener. There is no cancel
 * callback, and the button does not dismiss the dialog, so the listener must close it.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;

public class DialogTips extends Dialog {
    private Context mContext;
    private String title;
    private LinearLayout mLayoutOption;
    private TextView mTextDefine, mTextTitle;
    private OnBtnClickListener mOnBtnListener;

    public DialogTips(@NonNull Context ctx, String title) {
        super(ctx);
        this.mContext = ctx;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getWindow() != null) {
            mLayoutOption = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_ble_tip, null);
            setContentView(mLayoutOption);
            // A transparent background leaves only the layout's own drawing visible.
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        mTextDefine = mLayoutOption.findViewById(R.id.text_define);
        mTextTitle = mLayoutOption.findViewById(R.id.text_title);
        mTextTitle.setText(title);

        mTextDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before show, because this handler calls it without a
                // null check.
                mOnBtnListener.clickPositive();
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void clickPositive();
    }
}
