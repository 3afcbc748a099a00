/*
 * Lists fault records as numbered grid cells and opens ChargeErrDetailActivity for the one tapped.
 * initData reads the device and the record count from the intent. initGridView fills the grid with
 * the numbers from that count down to 1. A tap passes the device and the cell's number on, under
 * the same extra keys the detail screen reads.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.clj.fastble.data.BleDevice;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障记录
 */

public class ChargeErrRecordActivity extends BaseActivity {
    @BindView(R.id.grid_view_record)
    GridView gridViewRecord;

    private BleDevice bleDevice;
    /**
     * Extra key shared with ChargeErrDetailActivity, which reads the record number under this
     * name.
     */
    public static final String CLICK_NUM = "click_num";

    private Context mContext;
    private List<String> mStringList;
    private GridAdapter mAdapter;

    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initData();
        initToolBar();
        initGridView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        // Record count; 0 when "log_num" is absent, which leaves the grid empty.
        num = getIntent().getIntExtra("log_num", 0);
        if (bleDevice == null) {
            finish();
        }
    }

    private void initGridView() {
        gridViewRecord = findViewById(R.id.grid_view_record);
        mStringList = new ArrayList<>();
        // Counts down, so a count of 3 yields the cells "3", "2", "1" in that order.
        for (int i = num; i >= 1; i--) {
            mStringList.add(i + "");
        }
        mAdapter = new GridAdapter(mContext, mStringList);
        gridViewRecord.setAdapter(mAdapter);
        gridViewRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ChargeErrDetailActivity.class);
                intent.putExtra("key_data", bleDevice);
                // The cell text is parsed back to an int; for example, tapping position 0 with a
                // count of 3 sends 3.
                intent.putExtra(CLICK_NUM, Integer.parseInt(mStringList.get(position)));
                startActivity(intent);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_black_record;
    }
}
