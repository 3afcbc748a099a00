/*
 * Base message shape that each bean class here extends, giving every one the "resp" and "code_num"
 * integers that Gson maps through @SerializedName. respString is a standalone helper: it turns a
 * numeric code into localized text, using the Context passed in to resolve string resources.
 */
package com.lanmevia.chargedevops.data.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.lanmevia.chargedevops.R;

public class JsonBase {

    @SerializedName("resp")
    public int resp;

    //错误代码[OK=0:接口调用成功|1:用户名错误|2:用户密码错误|3:令牌错误
    // 4:参数格式错误 5:系统盘空间不足 6:接口调用长度错误 7:硬件读写错误 8:缺少某个或多个参数|9:请求时间戳错误|
    // 10:操作系统错误|11:系统升级错误|12:获取黑名单列表为空|13:充值桩不在升级状态|14:系统已经在升级中|
    // 15:MAC地址更新失败|16:系统忙 不能执行该操作|17:文件名不存在|18:该充电枪不在充电状态|19:该充电枪不在下线状态]
    @SerializedName("code_num")
    public int codenum;

    /**
     * Codes 1 to 11 and 13 to 19 each return their own charge_resp string. Any other value,
     * including 0 and 12, falls to the default branch. Every branch calls getString on the
     * Context, so the Context must not be null.
     */
    public static String respString(Context context, final int respcode) {
        switch (respcode) {
            case 1:
                return context.getString(R.string.charge_resp_1);
            case 2:
                return context.getString(R.string.charge_resp_2);
            case 3:
                return context.getString(R.string.charge_resp_3);
            case 4:
                return context.getString(R.string.charge_resp_4);
            case 5:
                return context.getString(R.string.charge_resp_5);
            case 6:
                return context.getString(R.string.charge_resp_6);
            case 7:
                return context.getString(R.string.charge_resp_7);
            case 8:
                return context.getString(R.string.charge_resp_8);
            case 9:
                return context.getString(R.string.charge_resp_9);
            case 10:
                return context.getString(R.string.charge_resp_10);
            case 11:
                return context.getString(R.string.charge_resp_11);
            case 13:
                return context.getString(R.string.charge_resp_13);
            case 14:
                return context.getString(R.string.charge_resp_14);
            case 15:
                return context.getString(R.string.charge_resp_15);
            case 16:
                return context.getString(R.string.charge_resp_16);
            case 17:
                return context.getString(R.string.charge_resp_17);
            case 18:
                return context.getString(R.string.charge_resp_18);
            case 19:
                return context.getString(R.string.charge_resp_19);
            default:
                // No separator is added, so for 12 the result is the un_defined text followed
                // directly by "12".
                return context.getString(R.string.un_defined) + respcode;
        }
    }
}
