/*
 * Wi-Fi settings message: network name and password as plain strings, plus the base codes.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

public class JsonWifi extends JsonBase {
    @SerializedName("WIFI_Name")
    public String WIFI_Name;
    @SerializedName("WIFI_Password")
    public String WIFI_Password;
}
