/*
 * Shows a bottom-anchored, full-width choice dialog with three fixed options and a cancel row; the
 * option labels come from the first three entries of the array. Each tap calls its own listener
 * method, so the caller maps clickOne, clickTwo and clickThree back to array positions 0, 1 and 2.
 * The listener must be set before show, and the dialog does not dismiss itself.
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

public class DialogSingleThree extends Dialog {
    private Context mContext;
    /**
     * Must hold at least three entries, because onCreate reads indexes 0 to 2 and a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] array;
    private LinearLayout mLayoutOption;
    private TextView mTextOne, mTextTwo,mTextThree, mTextCancel;
    private OnBtnClickListener mOnBtnListener;

    public DialogSingleThree(@NonNull Context ctx, String[] array) {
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
            // Dims the screen behind the sheet at half strength, the same as the other bottom
            // dialogs.
            this.getWindow().setDimAmount(0.5f);
        }
        mLayoutOption = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_single_three, null);
        setContentView(mLayoutOption);
        // MATCH_PARENT makes the sheet span the window width, while its height wraps the four
        // rows.
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextOne = mLayoutOption.findViewById(R.id.text_single_one);
        mTextTwo = mLayoutOption.findViewById(R.id.text_single_two);
        mTextThree = mLayoutOption.findViewById(R.id.text_single_three);
        mTextCancel = mLayoutOption.findViewById(R.id.text_update_cancel);
        // Entries beyond index 2 are ignored.
        mTextOne.setText(array[0]);
        mTextTwo.setText(array[1]);
        mTextThree.setText(array[2]);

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
        mTextThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.clickThree();
            }
        });
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here or in the three option handlers, so a tap before
                // setOnBtnClickListener has been called fails.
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
        void clickThree();
    }
}
