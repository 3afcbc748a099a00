/*
 * Error-record message for one gun. It carries the record count, the gun's error code, a raw
 * 14-digit time string and an info text, on top of the base status codes.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

public class JsonErrDetail extends JsonBase {
    @SerializedName("GunNo")
    public int GunNo;                   // 充电枪号
    @SerializedName("ErrRecord_num")
    public int ErrRecord_num;         // 记录总数[0-0xff]
    @SerializedName("errcode")
    public int errcode;                 //枪错误码
    @SerializedName("errtime")
    public String errtime;              //操作时间 20170101010101
    @SerializedName("errinfo")
    public String errinfo;              //结束原因 time_over||power_over...
}
