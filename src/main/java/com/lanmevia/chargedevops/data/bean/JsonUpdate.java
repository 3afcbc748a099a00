/*
 * Upgrade command message: a ctl string and an int subpackage size, plus the inherited status
 * codes.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

public class JsonUpdate extends JsonBase {
    @SerializedName("ctl")
    public String ctl;                      //控制命令  ：
                                            // 系统升级 [sys_update]

    @SerializedName("subpackage")
    public int subpackage;  //分包大小 [128, 256, 512, 1000等]
}
