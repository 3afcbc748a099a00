/*
 * Callback contract with one method, disConnected, which receives a BleDevice.
 */
package com.lanmevia.chargedevops.feature.common;

import com.clj.fastble.data.BleDevice;

public interface Observer {
    public void disConnected(BleDevice bleDevice);
}
