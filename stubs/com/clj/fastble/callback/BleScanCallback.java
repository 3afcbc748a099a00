// Stands in for FastBle's com.clj.fastble.callback.BleScanCallback: each device a scan finds,
// then the whole list when the scan ends, delivered on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
