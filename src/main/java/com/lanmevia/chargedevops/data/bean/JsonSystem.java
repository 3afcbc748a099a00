/*
 * System information: serial numbers, model, registration code, input phase count, current limit,
 * metering choice and ratio, plus Bluetooth password, north address and interface mode. Three
 * static helpers turn the numeric fields into localized labels through a Context. Each helper
 * returns an empty string for any code it does not list.
 */
package com.lanmevia.chargedevops.data.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.lanmevia.chargedevops.R;

public class JsonSystem extends JsonBase {

    @SerializedName("device_SN")
    public String device_SN;        //设备序列号

    @SerializedName("charger_SN")
    public String charger_SN;       //充电桩编号
    @SerializedName("charger_model")
    public String charger_model;    //充电桩类型

    @SerializedName("gwsdkRegCode")
    public String gwsdkRegCode;     //接口注册

    @SerializedName("Input_Phase")
    public int Input_Phase;        // 输入相数 [SINGLE=1相|THREE=3相]
    @SerializedName("Current_Limit")
    public int Current_Limit;       // 电流上限/电流限制 【默认 80A】

    @SerializedName("Meter_Sel")
    public int Meter_Sel;   //计量类型 [0=内部 1=外部]

    @SerializedName("Current_Ratio")
    public int Current_Ratio;   //计量比例系数



    //广扶独有
    @SerializedName("BLE_Password")
    public String BLE_Password;     // 蓝牙密码
    /**
     * Read from the "northId" key into a field named North_Addr.
     */
    @SerializedName("northId")
    public String North_Addr;     // 北向地址
    @SerializedName("gwsdkMode")
    public int gwsdkMode;     // 接口模式[0 关闭|1 广扶接口]


    /**
     * Only 1 and 3 have labels. Any other value, for example 2 or 0, returns "".
     */
    public static String getInput(Context context, int inputPhase) {
        switch (inputPhase) {
            case 1:
                return context.getString(R.string.charge_single_phase);
            case 3:
                return context.getString(R.string.charge_three_phase);
            default:
                return "";
        }
    }

    /**
     * 0 maps to the stake_mark string and 1 to registration_code. Any other mode value gives an
     * empty string.
     */
    public static String getSdkMode(Context context, int gwsdkMode) {
        switch (gwsdkMode) {
            case 0:
                return context.getString(R.string.stake_mark);
            case 1:
                return context.getString(R.string.registration_code);
            default:
                return "";
        }
    }

    /**
     * 0 gives the internal-meter label and 1 the external one. Anything else returns "" without
     * touching the Context.
     */
    public static String getMeter(Context context, int meterSel) {
        switch (meterSel) {
            case 0:
                return context.getString(R.string.charge_meter_internal);
            case 1:
                return context.getString(R.string.charge_meter_external);
            default:
                return "";
        }
    }

}
