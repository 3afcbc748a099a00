/*
 * Protection and feature settings in one flat bean that Gson maps from the device's parameter
 * keys. It covers display, card reader, offline and free-use modes, temperature thresholds,
 * voltage and current check switches, 4G module choice, QR code, run mode, gun lock and TLS
 * options. Every switch and mode is an int, so a missing key leaves 0, which looks the same as an
 * explicit 0. Several fields are named differently from their keys. When renaming a field, keep
 * the @SerializedName value, because that value is what must match the device.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

public class JsonDefend extends JsonBase {
    @SerializedName("S1")
    public int S1;                          //充电桩编码变化
    @SerializedName("S4")
    public int S4;                          //充电枪编码变化
    @SerializedName("S5")
    public int S5;

    @SerializedName("brightness")
    public int brightness;                  //亮度值
    @SerializedName("Free_Mode")
    public int Free_Mode;                   //免密功能
    @SerializedName("AuthorizationKey")
    public String AuthorizationKey;         //密码
    @SerializedName("DGUS_RFID_Type")
    public int DGUS_RFID_Type;              //[读卡器型号]Normal:市面普通读卡器|other:其他读卡器
    @SerializedName("Offline_Mode")
    public int Offline_Mode;                //脱网（做白名单时，白名单授权）
    /**
     * Read from the "RFID_Mode" key, even though the field is named RFID_Enable.
     */
    @SerializedName("RFID_Mode")
    public int RFID_Enable;                 //APP远程启停
    @SerializedName("maxPower")
    public int maxPower;                    //maxPower
    @SerializedName("guntemp_high1")
    public int guntemp_high1;               //guntemp_high1
    @SerializedName("guntemp_high2")
    public int guntemp_high2;               //guntemp_high2
    /**
     * The key is "Guntemp_Check", while the field uses snake case as gun_temp_check.
     */
    @SerializedName("Guntemp_Check")
    public int gun_temp_check;              //Guntemp_Check
    @SerializedName("gunTempDetect")
    public int gunTempDetect;               //gunTempDetect
    @SerializedName("temp_high1")
    public int temp_high1;                  //temp_high1
    @SerializedName("temp_high2")
    public int temp_high2;                  //temp_high2

    @SerializedName("Platform_Type")
    public int Platform_Type;           // 平台类型[ 0-广扶, 1-国网, 2-TLS]

    @SerializedName("White_Interface_Mode")
    public int White_Interface_Mode;    // 白名单接口 [0 授权,1运营商上传订单,2电桩申请单]
    @SerializedName("Free_Interface_Mode")
    public int Free_Interface_Mode;     // 免密接口   [ 0运营商上传授权订单,1电桩上传检查码申请单]

    @SerializedName("Disable_Mode")
    public int Disable_Mode;            // 使用模式[ 0.正常使用模式,1.脱网序列号模式]
    /**
     * Nothing in this class applies the listed default or range. The value is exactly what Gson
     * reads from the key.
     */
    @SerializedName("s2_waitingtime")
    public int s2_waitingtime;          // 等待s2超时开启      默认10 范围5-200
    @SerializedName("suspendedMaxTime")
    public int suspendedMaxTime;        // 暂停最长时间

    /**
     * The field name differs from its "NPE_Break_Volt" key, as do AC_Low_volt, short_out_check and
     * AC_High_volt below.
     */
    @SerializedName("NPE_Break_Volt")
    public int npe_break_volt;          //  NPE_Break_Volt开关
    @SerializedName("AC_Low_Volt")
    public int AC_Low_volt;             //  AC_Low_Volt开关
    @SerializedName("Low_current")
    public int Low_current;             //  Low_current开关
    @SerializedName("low_current_time")
    public int low_current_time;        //  low_current_time
    @SerializedName("Shortout_Check")
    public int short_out_check;         //  Shortout_Check开关
    @SerializedName("AC_High_Volt")
    public int AC_High_volt;            //  AC_High_Volt开关
    @SerializedName("CP_Filter_cnt")
    public int CP_Filter_cnt;           //  CP_Filter_cnt开关
    @SerializedName("SPD_check")
    public int SPD_check;               // 浪涌保护开启[true开启|false不开启]
    @SerializedName("leak_sensor_check")
    public int leak_sensor_check;       // 漏电输出开启[true开启|false不开启]
    @SerializedName("Relay_check")
    public int Relay_check;             // 电子锁检测开启[true开启|false不开启]
    @SerializedName("Emergency_check")
    public int Emergency_check;          // 急停检测开启[true开启|false不开启]

    // 4G ----------------------------------------------------------------------------

    @SerializedName("BPS_4G")
    public int BPS_4g;              // 主板序列号模式[ 0.无4G模块,1.https单台,2.http单台,3.http多台(默认)]
    /**
     * The wire key begins with a digit, which a Java identifier cannot do. So the field is named
     * optional_4g, and the annotation keeps the original key.
     */
    @SerializedName("4G_optional")
    public int optional_4g;         // 设备选型-可选参数
    // 0成都汉枫1.4模块, 1广州SIM800模块,2锐明RM240模块,3锐明RM150模块,4鹏鼎(中兴)ML302模块)


    @SerializedName("DGUS_QrCodeType")
    public int DGUS_QrCodeType;         //二维码类型. 0表示扫码协议; 1表示静态二维码; 3表示扫码协议散点式
    @SerializedName("DGUS_QrCodePrefix")
    public String DGUS_QrCodePrefix;          //二维码前缀
    @SerializedName("DGUS_LangType")
    public int DGUS_LangType;            //屏幕语言

    @SerializedName("uRunMode")
    public int uRunMode;      // 运行模式[0=HTTP, 1=MQTT, 2=socket],

    /**
     * gunLockEnable and gunLockLogic are separate ints. The code here imposes no rule between
     * them.
     */
    @SerializedName("gunLockEnable")
    public int gunLockEnable;   //枪锁使能[0 普通枪，无急停 | 1 电子枪检测（急停）]
    @SerializedName("gunLockLogic")
    public int gunLockLogic;    //枪锁检测[0 拔枪闭合 | 1 拔枪断开]

    @SerializedName("webEnable")
    public int webEnable;
    @SerializedName("wait_s2_hour")
    public int wait_s2_hour;

    @SerializedName("TLS_Enable")
    public int TLS_Enable;        // TLS安全传输是否开启[false 关闭|true 开启]
    @SerializedName("TLS_Type")
    public int TLS_Type;          // TLS传输方式 [0，否|1，单双向认证]
    @SerializedName("Connection_mode")
    public int Connection_mode;  // 电表通讯模式[1-485,2-TLS]
}
