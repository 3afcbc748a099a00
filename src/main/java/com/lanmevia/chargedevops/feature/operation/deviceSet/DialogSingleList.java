/*
 * Shows a bottom-anchored list dialog that fills the window width. It lists the given strings
 * through SingleListAdapter and reports either the tapped row's position or a cancel to the
 * listener. The array is kept from construction and handed to the adapter in onCreate. The
 * listener must be set before show, since both the item handler and the cancel handler call it
 * without checks. The dialog does not dismiss itself on either tap.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.authorization.SingleListAdapter;

public class DialogSingleList extends Dialog {
    private Context mContext;
    private LinearLayout mLayoutOption;
    private TextView mTextCancel;
    private OnBtnClickListener mOnBtnListener;
    private RecyclerView recyclerView;
    private String[] array;

    public DialogSingleList(@NonNull Context ctx,String[] array) {
        super(ctx);
        this.mContext = ctx;
        this.array=array;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.getWindow().setWindowAnimations(R.style.share_dialog);
            this.getWindow().setGravity(Gravity.BOTTOM);
            // Window styling is applied before content is set; the 0.5 dim value half-darkens the
            // screen behind the dialog.
            this.getWindow().setDimAmount(0.5f);
        }
        mLayoutOption = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_single_list, null);
        setContentView(mLayoutOption);
        // Stretches the sheet to the full window width, while its height follows its content.
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView=mLayoutOption.findViewById(R.id.text_rv);
        mTextCancel = mLayoutOption.findViewById(R.id.text_update_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SingleListAdapter singleListAdapter=new SingleListAdapter(mContext, new SingleListAdapter.ItemOnClick() {
            @Override
            public void itemOnClick(int position) {
                // Forwards the position as the adapter reports it; mapping that position back to
                // an entry in array is the listener's job.
                mOnBtnListener.clickPosition(position);
            }
        });
        recyclerView.setAdapter(singleListAdapter);
        singleListAdapter.setList(array);
        // Refreshes the list after the array has been handed over, so the rows appear on first
        // display.
        singleListAdapter.notifyDataSetChanged();

        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.clickCancel();
            }
        });

    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void clickCancel();

        void clickPosition(int position);
    }
}
