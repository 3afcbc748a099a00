/*
 * Network and server settings. It holds MQTT and main-server address, port and credentials, IP
 * mode and addresses, time zone, system time, VPN serial and control, and MAC address, all mapped
 * by Gson from the annotated keys. Ports stay strings exactly as sent. getNetwork is a standalone
 * helper that turns a network code into a display name.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

public class JsonServer extends JsonBase {
    @SerializedName("mqtt2Addr")
    public String mqtt2Addr;        //mqtt服务器2地址URL
    @SerializedName("mqtt2Port")
    public String mqtt2Port;        //mqtt服务器2端口号
    @SerializedName("mqtt2User")
    public String mqtt2User;        //mqtt服务器2用户名
    @SerializedName("mqtt2Pwd")
    public String mqtt2Pwd;        //mqtt服务器2登陆密码

    @SerializedName("IP_mode")
    public int IP_mode;         //DHCP或者static
    @SerializedName("Network_Sel")
    public int Network_Sel;     // 网络选择 1=启动wan口 2=启动4g | 如果是4g大功率，直接设置2，不能设置1
    @SerializedName("chg_ip_addr")
    public String chg_ip_addr;     // 充电主板IP地址
    @SerializedName("chg_subnet_mask")
    public String chg_subnet_mask; //子网掩码
    @SerializedName("chg_gate_way")
    public String chg_gate_way;  //默认网关

    @SerializedName("Server_Addr")
    public String Server_Addr;  //      服务器URL
    @SerializedName("Server_Port")
    public String Server_Port;  //      服务器端口号
    @SerializedName("Server_user")
    public String Server_user;  //      服务器用户名
    @SerializedName("Server_pwd")
    public String Server_pwd;   //       服务器登陆密码
    @SerializedName("timeZone")
    public int timeZone; //      时区

    @SerializedName("Sys_time")
    public String Sys_time;         // 系统时间
    @SerializedName("vpn_SN")
    public String vpn_SN;         // VPN SN

    @SerializedName("chg_mac_addr")
    public String chg_mac_addr;     // 充电主板MAC地址

    @SerializedName("vpn_ctl")
    public int vpn_ctl;         // 控制VPN [0 断开|1 重连|2 重启 ]

    /**
     * Maps 0 to "ETH", 1 to "WIFI" and 2 to "4G". Any other value, such as -1, returns an empty
     * string rather than null, so the result can be shown directly.
     */
    public static String getNetwork(int network) {
        switch (network) {

            case 2:
                return "4G";
            case 1:
                return "WIFI";
            case 0:

                return "ETH";
           default:
                return "";
        }
    }
}
