/*
 * Charge-record message for one gun. Gson maps the device's mixed-case keys onto order numbers,
 * meter readings, start and stop details, and money amounts. Energy and money stay plain ints with
 * no unit conversion here. Times stay raw 14-digit strings, so any formatting or arithmetic is
 * left to whoever reads these fields.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

public class JsonChargeDetail extends JsonBase {
    @SerializedName("Chargelog_num")
    public int Chargelog_num;            // 记录总数
    @SerializedName("GunNo")
    public int GunNo;                    // 充电枪号
    @SerializedName("busy_sn")
    public String busy_sn;               // 后台订单号
    @SerializedName("chg_mode")
    public String chg_mode;              // 充电模式[order充电模式]
    /**
     * Start, stop and actual energy are stored as three separate values. Nothing here derives
     * meter_kwh from the other two.
     */
    @SerializedName("meter_start_kwh")
    public int meter_start_kwh;          // 起充电量
    @SerializedName("meter_stop_kwh")
    public int meter_stop_kwh;           // 结束电量
    @SerializedName("meter_kwh")
    public int meter_kwh;                // 实际充电电量
    @SerializedName("chg_kwh")
    public int chg_kwh;                  // 充电电量-参数未定义
    @SerializedName("record_flag")
    public String record_flag;           // 标记 record_[start=记录起订单|stop=记录订单结束]|recover恢复
    @SerializedName("chg_user")
    public String chg_user;              // 本条记录充电用户
    @SerializedName("chg_start_by")
    public String chg_start_by;          // 启动方式  wx_start_app  client_order
    @SerializedName("StartTime")
    public String StartTime;             // 开始时间 20170101010101
    /**
     * This field is filled from whatever the device sends. No check ties it to record_flag in this
     * class.
     */
    @SerializedName("StopTime")
    public String StopTime;              // 结束时间 20170101010101:record_flag为stop时生效)
    @SerializedName("StopInfo")
    public String StopInfo;              // 结束原因 time_over||power_over||vol_over||guochuan...()
    @SerializedName("local_busy_sn")
    public String local_busy_sn;         // 本地订单号
    @SerializedName("chg_money")
    public int chg_money;                // 本次充电额度
    @SerializedName("chg_service_money")
    public int chg_service_money;       // 本次充电服务费
}
