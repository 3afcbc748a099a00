/*
 * Real-time status message. Gson maps counters, versions, temperature, network state, CC/CP
 * voltages, per-phase currents and voltages, four fault words and an alarm list. getStatus
 * converts the chg_status code into a string resource id rather than text, so callers still
 * resolve that id through a Context.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;
import com.lanmevia.chargedevops.R;

import java.util.List;

public class JsonReal extends JsonBase {
    //3-系统状态相关(DC)

    @SerializedName("chg_status")
    public int chg_status;         // 0:正常状态|1:故障状态|2:禁用状态|4:正在充电...

    @SerializedName("meter_kwh")
    public int meter_kwh;             // 电表电量

    @SerializedName("Chargerlog_num")
    public int Chargerlog_num;         // 充电订单记录

    /**
     * The key is "ErrRecord", while the field is named ErrRecord_num.
     */
    @SerializedName("ErrRecord")
    public int ErrRecord_num;          // 充电错误记录

    @SerializedName("sys_temp")
    public int sys_temp;               // 环境温度

    @SerializedName("chg_kw")
    public int chg_kw;

    @SerializedName("TCU_Version")
    public String TCU_Version;          //TCU版本号

    @SerializedName("CCU_Version")
    public String CCU_Version;         //CC版本号

    @SerializedName("BlackRecord_num")
    public int BlackRecord_num;     // 黑片记录

    @SerializedName("signalStrength")
    public String signalStrength;

    /**
     * The -1 initializer runs through the implicit no-arg constructor, which Gson uses to build
     * the object. So when the key is missing the field stays -1, not 0. networkSel below works the
     * same way.
     */
    @SerializedName("internetStatus")
    public int internetStatus = -1;


    @SerializedName("networkSel")
    public int networkSel = -1;

    @SerializedName("online")
    public int online;

    @SerializedName("CC_Volt")
    public int CC_Volt;//CC电压

    @SerializedName("CP_Volt")
    public int CP_Volt;//CP电压

    @SerializedName("relay_status")
    public int relay_status;//接触器闭合状态[ CLOSE | OFF]

    @SerializedName("IA")
    public int IA;//A相电量

    @SerializedName("IB")
    public int IB;//B相电量

    @SerializedName("IC")
    public int IC;//C相电量

    @SerializedName("VA")
    public int VA;//A相电压

    @SerializedName("VB")
    public int VB;//B相电压

    @SerializedName("VC")
    public int VC;//C相电压

    @SerializedName("VN")
    public int VN;//N相电压

    @SerializedName("YX_Data0")
    public int YX_Data0;//yaoxin故障

    @SerializedName("YX_Data1")
    public int YX_Data1;//yaoxin故障

    @SerializedName("YX_Data2")
    public int YX_Data2;//yaoxin故障

    @SerializedName("YX_Data3")
    public int YX_Data3;//yaoxin故障
    @SerializedName("currentAlarms")
    public List<String> currentAlarms;//yaoxin故障

    /**
     * Returns an int resource id, not a String. Codes 0 to 7, 15 and 16 each map to their own
     * string. Any other code, for example 8 or -1, returns charge_real_num. The case order does
     * not matter, because each case returns at once.
     */
    public static int getStatus(int chg_status) {

        switch (chg_status) {
            case 0:
                return R.string.charge_real_normal;
            case 1:
                return R.string.charge_real_fault;
            case 2:
                return R.string.charge_real_ban;
            case 4:
                return R.string.charge_real_ing;
            case 3:
                return R.string.charge_real_free;
            case 5:
                return R.string.charge_real_complete;
            case 6:
                return R.string.charge_real_order;
            case 7:
                return R.string.charge_real_gun;
            case 15:
                return R.string.suspend_car;
            case 16:
                return R.string.suspend_pile;
            default:
                return R.string.charge_real_num;
        }
    }
}
