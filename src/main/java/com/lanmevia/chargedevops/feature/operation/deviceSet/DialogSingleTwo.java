/*
 * Shows a bottom-anchored, full-width choice dialog with two options and a cancel row; the option
 * labels come from the first two entries of the array. Each option calls its own listener method,
 * so the caller maps clickOne and clickTwo back to array positions 0 and 1. The listener must be
 * set before show, and no tap dismisses the dialog by itself.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;

public class DialogSingleTwo extends Dialog {
    private Context mContext;
    /**
     * Must hold at least two entries, because onCreate reads indexes 0 and 1 and a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] array;
    private LinearLayout mLayoutOption;
    private TextView mTextOne, mTextTwo, mTextCancel;
    private OnBtnClickListener mOnBtnListener;

    public DialogSingleTwo(@NonNull Context ctx, String[] array) {
        super(ctx);
        this.mContext = ctx;
        this.array = array;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.getWindow().setWindowAnimations(R.style.share_dialog);
            this.getWindow().setGravity(Gravity.BOTTOM);
            this.getWindow().setDimAmount(0.5f);
        }
        mLayoutOption = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_single_two, null);
        setContentView(mLayoutOption);
        // MATCH_PARENT makes the sheet span the window width, while its height wraps the three
        // rows.
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextOne = mLayoutOption.findViewById(R.id.text_single_one);
        mTextTwo = mLayoutOption.findViewById(R.id.text_single_two);
        mTextCancel = mLayoutOption.findViewById(R.id.text_update_cancel);
        // Entries beyond index 1 are ignored; with a three-entry array, only the first two appear.
        mTextOne.setText(array[0]);
        mTextTwo.setText(array[1]);

        mTextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.clickOne();
            }
        });
        mTextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.clickTwo();
            }
        });
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so it must be registered first.
                mOnBtnListener.clickCancel();
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void clickCancel();

        void clickOne();

        void clickTwo();
    }
}
