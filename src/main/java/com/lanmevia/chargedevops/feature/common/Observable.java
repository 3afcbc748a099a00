/*
 * Contract for a subject that adds, removes and notifies observers, handing each notification a
 * BleDevice.
 */
package com.lanmevia.chargedevops.feature.common;

import com.clj.fastble.data.BleDevice;

public interface Observable {
    public void addObserver(Observer obj);
    //移除观察者
    public void deleteObserver(Observer obj);
    //通知观察者
    public void notifyObserver(BleDevice data);
}
