// Stands in for FastBle's com.clj.fastble.callback.BleGattCallback: the outcome of a connect and
// the end of the link, delivered on the main thread. isActiveDisConnected is true when the app
// itself disconnected and false when the link was lost.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback {

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    /**
     * FastBle passes the BluetoothGatt and a status here too; this stub passes neither.
     */
    public abstract void onConnectSuccess(BleDevice bleDevice);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device);
}
