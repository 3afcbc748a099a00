/*
 * Standalone request body sending its command under "ctl" rather than "get", alongside a token; it
 * does not extend the base request.
 */
package com.lanmevia.chargedevops.data.requestbean;

import com.google.gson.annotations.SerializedName;

public class NetworkVerificationInfo {
    //访问指令
    @SerializedName("ctl")
    public String ctl;
    //令牌
    @SerializedName("token")
    public String token;

    public NetworkVerificationInfo(String ctl, String token) {
        this.ctl = ctl;
        this.token = token;
    }
}
