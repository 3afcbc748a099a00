/*
 * Reply adding a "data" object of three integer fields to the inherited code and message.
 */
package com.lanmevia.chargedevops.data.netbean;

import com.google.gson.annotations.SerializedName;

public class JsonNetInfo extends JsonNetBean {
    /**
     * Stays null when the reply has no "data" key.
     */
    @SerializedName("data")
    public InfoData data;

    public static class InfoData {
        @SerializedName("delFlag")
        public int delFlag;
        @SerializedName("lockFlag")
        public int lockFlag;
        @SerializedName("permissionType")
        public int permissionType;
    }
}
