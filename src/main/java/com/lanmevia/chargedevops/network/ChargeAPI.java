/*
 * Builds and sends the app's JSON POST calls to the mobile API. Each method resolves its path
 * through ChargeUrl, serializes a Gson JsonObject, takes the shared headers from AppContext and
 * starts the request asynchronously with OkHttpUtils. login encrypts the password with the AES
 * singleton and sends the process-wide RANDOM_STR with the entered code. getInfo and updateToken
 * send an empty JSON object and carry the token in a header. Each method returns the RequestCall
 * it has already started, and results arrive only through the given callback.
 */
package com.lanmevia.chargedevops.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.util.AES;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;

public class ChargeAPI {

    /** This app's key of the code picture and the login that uses it. */
    public static final String RANDOM_STR = String.valueOf(1000000 + new Random().nextInt(9000000));

    public static RequestCall login(String account, String pw, String vc, Callback callback) {

        String url = ChargeUrl.getFormatUrl("/app/mobile/login");
        // If encryption fails, AES.encrypt(String) returns null, and addProperty then stores the
        // password as JSON null.
        String encryptedPw = AES.getInstance().encrypt(pw);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", account);
        jsonObject.addProperty("password", encryptedPw);
        jsonObject.addProperty("code", vc);
        jsonObject.addProperty("randomStr", RANDOM_STR);

        String str = new Gson().toJson(jsonObject);
        Map<String, String> headers = AppContext.getInstance().getHeaders();

        RequestCall requestCall = OkHttpUtils.postString().url(url).content(str).mediaType(MediaType.parse("application/json; charset=utf-8")).headers(headers)
                .build();
        requestCall.execute(callback);

        return requestCall;
    }

    public static RequestCall getInfo(String token, Callback callback) {

        String url = ChargeUrl.getFormatUrl("/app/mobile/info");
        JsonObject jsonObject = new JsonObject();

        String str = new Gson().toJson(jsonObject);
        Map<String, String> headers = AppContext.getInstance().getHeaders();
        // With no token nothing is sent and the method returns null, so the callback never fires
        // and callers must check the result.
        if (token!=null) {
            headers.put("token", token);

            RequestCall requestCall = OkHttpUtils.postString().url(url).content(str).mediaType(MediaType.parse("application/json; charset=utf-8")).headers(headers)
                    .build();
            requestCall.execute(callback);

            return requestCall;
        }
        return null;
    }

    public static RequestCall updateToken(String oldToken, Callback callback) {

        String url = ChargeUrl.getFormatUrl("/app/mobile/refreshToken");
        JsonObject jsonObject = new JsonObject();

        String str = new Gson().toJson(jsonObject);
        Map<String, String> headers = AppContext.getInstance().getHeaders();
        headers.put("token", oldToken);

        RequestCall requestCall = OkHttpUtils.postString().url(url).content(str).mediaType(MediaType.parse("application/json; charset=utf-8")).headers(headers)
                .build();
        requestCall.execute(callback);

        return requestCall;
    }


}
