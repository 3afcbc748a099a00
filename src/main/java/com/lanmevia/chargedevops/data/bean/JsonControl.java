package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * ctl carries one command keyword as a string. The numbered list gives the accepted values.
 */
public class JsonControl extends JsonBase {
    @SerializedName("ctl")
    public String ctl;                 //1.远程充电[ai_order_start | ai_order_stop]
    // 2.解绑车联网卡[bind_card ]
    // 3.开关狗[close=关狗|open=开狗]
    // 4.系统复位[sys_reset=系统复位]
    // 6.同步时间[sync_time=同步时间]
    // 7.恢复出厂设置[fnc_setting=恢复出厂设置]
    // 8.软件版本号[get_tcu_ver=软件版本号]
}
