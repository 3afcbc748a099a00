/*
 * Turns JSON from a stream, byte array or string into an object of the given class with Gson,
 * reading dates in the yyyy-MM-dd HH:mm:ss pattern. The byte-array form logs the decoded text and
 * delegates to the stream form. The string forms accept only JsonBase or JsonNetBean subclasses.
 * All of them return null instead of throwing when parsing fails, so callers must check the
 * result.
 */
package com.lanmevia.chargedevops.util;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.data.bean.JsonBase;
import com.lanmevia.chargedevops.data.netbean.JsonNetBean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GsonUtils {
    private static final String TAG = "GsonUtils";

    public static <T> T toBean(Class<T> clas, InputStream is) {
        Object bean = null;
        InputStreamReader isr = null;

        try {
            Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            // No charset is given, so the platform default decodes the stream; closing the reader
            // in finally also closes the caller's stream.
            isr = new InputStreamReader(is);
            bean = gson.fromJson(isr, clas);
        } catch (Exception parseError) {
            Log.e(TAG, "解析GSON错误", parseError);
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception closeError) {
                    Log.e(TAG, "关闭流错误", closeError);
                }
            }
        }
        return (T) bean;
    }

    public static <T> T toBean(Class<T> clas, byte[] buf) {
        // A null array returns null at once; the UTF-8 decode that follows serves only the debug
        // log.
        if (buf == null) {
            return null;
        } else {
            try {
                String text = new String(buf, "UTF-8");
                Log.d(TAG, "返回的字符：" + text);
            } catch (Exception decodeError) {
                Log.e(TAG, "转换字节数组到字符串失败", decodeError);
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(buf);
            return toBean(clas, bais);
        }
    }

    public static <T extends JsonBase> T toBean(Class<T> clas, String s) {

        JsonBase bean = null;
        try {
            Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            bean = gson.fromJson(s, clas);
        } catch (Exception parseError) {
            Log.e(TAG, "解析GSON错误", parseError);
            // On a parse failure the message is also shown as a long Toast through the application
            // context, and then null is returned.
            Toast.makeText(AppContext.getInstance().getApplicationContext(), parseError.getMessage(), Toast.LENGTH_LONG).show();
        }
        return (T) bean;
    }


    public static <T extends JsonNetBean> T toNetBean(Class<T> clas, String s) {

        JsonNetBean bean = null;
        try {
            Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            bean = gson.fromJson(s, clas);
        } catch (Exception parseError) {
            Log.e(TAG, "解析GSON错误", parseError);
            // Failures are handled as in toBean(String): logged, shown as a Toast, and returned as
            // null.
            Toast.makeText(AppContext.getInstance().getApplicationContext(), parseError.getMessage(), Toast.LENGTH_LONG).show();
        }
        return (T) bean;
    }



}
