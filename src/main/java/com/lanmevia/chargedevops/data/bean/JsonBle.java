/*
 * Bluetooth message giving the module's MAC address and name, plus the base codes.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

public class JsonBle extends JsonBase {
    @SerializedName("BLE_MAC")
    public String BLE_MAC;
    @SerializedName("BLEName")
    public String BLEName;
}
