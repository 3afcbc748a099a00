/*
 * Blacklist detail message: a card number and a record total, on top of the inherited status
 * codes.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

public class JsonBlackDetail extends JsonBase {
    @SerializedName("card_id")
    public String card_id;          // 卡号
    @SerializedName("BlackRecord_num")
    public int BlackRecord_num;     // 记录总数
}
