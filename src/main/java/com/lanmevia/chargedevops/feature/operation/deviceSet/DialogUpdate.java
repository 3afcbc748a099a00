/*
 * Shows a borderless three-choice dialog and reports the tap to one listener. The layout is
 * inflated in onCreate with the window background made transparent, so only the layout's own shape
 * shows, and each text view forwards its click to clickFast, clickSlow or clickCancel. A tap never
 * closes the dialog here; what follows, closing included, is left to the listener.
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

/**
 * Lets the user pick a fast or a slow firmware upgrade, or cancel.
 */
public class DialogUpdate extends Dialog {
    /**
     * Used only to inflate the layout.
     */
    private Context mContext;
    private LinearLayout mLayoutUpdate;
    private TextView mTextFast, mTextSlow, mTextCancel;
    private OnBtnClickListener mOnBtnListener;

    public DialogUpdate(@NonNull Context ctx) {
        super(ctx);
        this.mContext = ctx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView, because feature requests are rejected once content is
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow can be null, so the layout is set and the background cleared only when a
        // window exists.
        if (this.getWindow() != null) {
            mLayoutUpdate = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_update, null);
            setContentView(mLayoutUpdate);
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        mTextFast = mLayoutUpdate.findViewById(R.id.text_fast);
        mTextSlow = mLayoutUpdate.findViewById(R.id.text_slow);
        mTextCancel = mLayoutUpdate.findViewById(R.id.text_cancel);

        // The listener is called without a null check, so it must be set before a button is
        // tapped.
        mTextFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.clickFast();
            }
        });
        mTextSlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.clickSlow();
            }
        });
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.clickCancel();
            }
        });
    }

    /**
     * Can be called before or after show, because the click handlers read the field only when
     * tapped.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void clickFast();

        void clickSlow();

        void clickCancel();
    }
}
