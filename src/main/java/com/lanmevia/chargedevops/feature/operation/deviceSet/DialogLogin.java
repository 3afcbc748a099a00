/*
 * Shows a single-field input dialog and reports the entered text, or a cancel, to a listener
 * supplied by the caller. The keyboard type and input filters depend on the type code passed in.
 * The constructor only stores the title, type and number; the views and filters are built in
 * onCreate when the dialog is first shown. setOnBtnClickListener must be called before the user
 * taps either button, because both click handlers call the listener without a null check.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.util.EditInputFilter;

public class DialogLogin extends Dialog {
    private Context mContext;
    /**
     * Selects the input setup in onCreate. Values 1 to 7 are handled, and any other value keeps
     * the field as the layout defines it.
     */
    private int type;
    /**
     * Read only by type 6, where it is the filter's maximum value, and by type 7, where it is the
     * maximum character count.
     */
    private int number;
    private String title;
    private EditText mEditPassword;
    private LinearLayout mLayoutOption;
    private TextView mTextConfirm, mTextCancel, mTextTitle;
    private OnBtnClickListener mOnBtnListener;

    public DialogLogin(@NonNull Context ctx, String title, int type,int number) {
        super(ctx);
        this.mContext = ctx;
        this.title = title;
        this.type = type;
        this .number = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getWindow() != null) {
            mLayoutOption = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_login, null);
            setContentView(mLayoutOption);
            // A transparent window background lets only the inflated layout's own drawing show,
            // instead of the default dialog frame.
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        mTextCancel = mLayoutOption.findViewById(R.id.text_cancel);
        mTextConfirm = mLayoutOption.findViewById(R.id.text_confirm);
        mEditPassword = mLayoutOption.findViewById(R.id.edit_password);
        // Types 2 to 5 allow decimals and attach an EditInputFilter; the limits for each type come
        // only from the calls made in its own branch.
        if (type == 1) {
            mEditPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == 2) {
            mEditPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            EditInputFilter editInputFilter = new EditInputFilter();
            editInputFilter.setDecimalLength(1);
            editInputFilter.setMaxValue(24);
            InputFilter[] filters = {editInputFilter};
            mEditPassword.setFilters(filters);
        } else if (type == 3) {
            mEditPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            EditInputFilter editInputFilter = new EditInputFilter();
            editInputFilter.setDecimalLength(1);
            editInputFilter.setMaxValue(64);
            InputFilter[] filters = {editInputFilter};
            mEditPassword.setFilters(filters);
        } else if (type == 4) {
            // Unlike types 2 and 3, this branch sets no maximum value.
            mEditPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            EditInputFilter editInputFilter = new EditInputFilter();
            editInputFilter.setDecimalLength(1);
            InputFilter[] filters = {editInputFilter};
            mEditPassword.setFilters(filters);
        } else if (type == 5) {
            mEditPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            mEditPassword.setHintTextColor(mContext.getResources().getColor(R.color.text_content_c));
            mEditPassword.setHint("-12~12");
            EditInputFilter editInputFilter = new EditInputFilter();
            // The pattern accepts an optional leading minus, then digits, then an optional point
            // followed by a bounded number of digits. This matches the -12~12 hint set above.
            editInputFilter.setDecimalLength(2, "^[-]?([0-9]\\d*)(\\.\\d{0,%s})?$");
            editInputFilter.setMaxValue(12);
            InputFilter[] filters = {editInputFilter};
            mEditPassword.setFilters(filters);
        } else if (type == 6) {
            mEditPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            EditInputFilter editInputFilter = new EditInputFilter();
            editInputFilter.setDecimalLength(2,"^[-]?([0-9]\\d*)(\\.\\d{0,%s})?$");
            // The bound comes from the constructor's number argument, not from a fixed value as in
            // types 2, 3 and 5.
            editInputFilter.setMaxValue(number);
            InputFilter[] filters = {editInputFilter};
            mEditPassword.setFilters(filters);
        }else if (type == 7) {
            // LengthFilter caps the text length: with number 6, a seventh typed character is
            // rejected.
            InputFilter[] filters = {new InputFilter.LengthFilter(number)};
            mEditPassword.setFilters(filters);
        }

        mTextTitle = mLayoutOption.findViewById(R.id.text_title);
        mTextTitle.setText(title);

        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.clickNegative();
            }
        });
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw text, which may be empty; any parsing or range check beyond the
                // filters is left to the listener.
                mOnBtnListener.clickPositive(mEditPassword.getText().toString());
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void clickNegative();

        void clickPositive(String value);
    }
}
