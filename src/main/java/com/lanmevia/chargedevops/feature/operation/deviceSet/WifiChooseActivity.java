/*
 * Builds its list once in onCreate from the Wi-Fi manager's last scan results, without starting a
 * new scan, then returns the tapped SSID through setResult and finishes. The caller tells this
 * result apart by the code 30001 and reads the name from the "wifi" extra.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Wi-Fi networks of the phone's last scan. A tap returns the chosen SSID under "wifi"
 * with result code 30001.
 */
public class WifiChooseActivity extends BaseActivity {
    /**
     * Filled once, in scan order, and shared by the adapter and the click handler, so row n of the
     * list is entry n here.
     */
    private List<String> mWifiList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.wifi_choose_title));
        initToolBar();
        initListView();
    }

    private void initListView() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Hidden networks have no name, and a network heard on several channels is listed once.
        for (ScanResult result : wifiManager.getScanResults()) {
            if (!TextUtils.isEmpty(result.SSID) && !mWifiList.contains(result.SSID)) {
                mWifiList.add(result.SSID);
            }
        }
        ListView listView = findViewById(R.id.wifi_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mWifiList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("wifi", mWifiList.get(position));
                // The result code is a plain number, not RESULT_OK, so the caller has to check for
                // 30001.
                setResult(30001, intent);
                finish();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wifi_choose;
    }
}
