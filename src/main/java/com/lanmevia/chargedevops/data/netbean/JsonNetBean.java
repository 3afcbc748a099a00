/*
 * Gson-mapped reply base carrying the "code" and "msg" fields.
 */
package com.lanmevia.chargedevops.data.netbean;

import com.google.gson.annotations.SerializedName;

public class JsonNetBean {
    //状态值
    @SerializedName("code")
    public int status;
    //提示信息
    @SerializedName("msg")
    public String message;

    /**
     * Gson uses this no-arg constructor before filling fields, so a reply missing "code" or "msg"
     * keeps 0 and "ok".
     */
    public JsonNetBean() {
        status = 0;
        message = "ok";
    }

    public JsonNetBean(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
