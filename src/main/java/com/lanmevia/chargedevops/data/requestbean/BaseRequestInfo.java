/*
 * Gson-mapped request body pairing a "get" command with a token; subclasses add command-specific
 * keys.
 */
package com.lanmevia.chargedevops.data.requestbean;

import com.google.gson.annotations.SerializedName;

public class BaseRequestInfo {

    //访问指令
    @SerializedName("get")
    public String get;
    //令牌
    @SerializedName("token")
    public String token;

    /**
     * By default Gson leaves a null argument's key out of the output.
     */
    public BaseRequestInfo(String get, String token) {
        this.get = get;
        this.token = token;
    }
}
