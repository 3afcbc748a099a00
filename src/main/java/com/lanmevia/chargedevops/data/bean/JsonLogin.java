package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Login reply. pileType is a string even for numeric platform codes such as "3".
 */
public class JsonLogin extends JsonBase {
    @SerializedName("token")
    public String token;      //需要同步的token

    @SerializedName("pileType")
    public String pileType;          //平台标识STAKE_REQ || 2:AFC_REQ || 3: 广扶B类 || 4: 国网C类 || 5: TLS || 6 ：广扶Y类
    @SerializedName("ctl")
    public String ctl;            // 固定值 STAKE_REQ
}
