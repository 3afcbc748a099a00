/*
 * Login reply whose "data" object carries a token and the "expire" value, beside the inherited
 * code and message.
 */
package com.lanmevia.chargedevops.data.netbean;

import com.google.gson.annotations.SerializedName;

public class JsonNetLogin extends JsonNetBean {
    @SerializedName("data")
    public LoginData data;

    public static class LoginData {
        @SerializedName("token")
        public String token;
        @SerializedName("expire")
        public int outTime;
    }
}
