/*
 * Shows a grid of record numbers for a device, from num down to 1. Tapping a number opens
 * ChargeRecordDetailActivity with that number in "click_num" and the device in "key_data". It uses
 * the same layout as the black-box record grid, so it relies on the same grid_view_record id.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.clj.fastble.data.BleDevice;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 刷卡记录
 */
public class ChargeChrRecordActivity extends BaseActivity {

    GridView gridViewRecord;

    private int num;
    private Context mContext;
    private BleDevice bleDevice;
    private GridAdapter mAdapter;
    private List<String> mStringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initData();
        initToolBar();
        initGridView();
    }

    private void initData() {
        bleDevice = getIntent().getParcelableExtra("key_data");
        // Number of records; it is 0 when the extra is missing, which leaves the grid empty.
        num = getIntent().getIntExtra("log_num", 0);
        if (bleDevice == null) {
            finish();
        }
    }

    private void initGridView() {
        gridViewRecord = findViewById(R.id.grid_view_record);
        mStringList = new ArrayList<>();
        // For num 4 the labels are "4", "3", "2", "1", with the highest number first.
        for (int i = num; i >= 1; i--) {
            mStringList.add(i + "");
        }
        mAdapter = new GridAdapter(mContext,mStringList);
        gridViewRecord.setAdapter(mAdapter);
        gridViewRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ChargeRecordDetailActivity.class);
                intent.putExtra("key_data", bleDevice);
                // Parses the label back to the int the loop produced, then passes it as
                // "click_num".
                intent.putExtra("click_num", Integer.parseInt(mStringList.get(position)));
                startActivity(intent);
            }
        });
    }


    @Override
    public int getContentViewId() {
        // Same layout as ChargeBlackRecordlActivity; initGridView depends on its grid_view_record
        // id.
        return R.layout.activity_black_record;
    }
}
