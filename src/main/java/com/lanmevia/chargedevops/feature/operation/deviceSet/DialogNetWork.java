/*
 * Shows a confirm-and-cancel dialog from the view_net_work layout and forwards each button tap to
 * a listener set through setOnBtnClickListener. Unlike the other dialogs here, it takes no title
 * in its constructor. Instead, setTextTitle writes the title straight to the title view, which
 * exists only after onCreate has run, so setTextTitle must be called after the dialog is shown.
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

public class DialogNetWork extends Dialog {
    private Context mContext;
    private LinearLayout mLayoutOption;
    private TextView mTextConfirm, mTextCancel, mTextTitle;
    private OnBtnClickListener mOnBtnListener;

    public DialogNetWork(@NonNull Context ctx) {
        super(ctx);
        this.mContext = ctx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getWindow() != null) {
            mLayoutOption = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_net_work, null);
            setContentView(mLayoutOption);
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        mTextCancel = mLayoutOption.findViewById(R.id.text_cancel);
        mTextConfirm = mLayoutOption.findViewById(R.id.text_confirm);
        mTextTitle = mLayoutOption.findViewById(R.id.text_title);

        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so the listener must be registered before either
                // button can be tapped.
                mOnBtnListener.clickNegative();
            }
        });
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.clickPositive();
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void clickNegative();

        void clickPositive();
    }

    /**
     * Valid only after the dialog has been shown, because mTextTitle is assigned in onCreate and
     * is null until then.
     */
    public void setTextTitle(String textTitle) {
        this.mTextTitle.setText(textTitle);
    }
}
