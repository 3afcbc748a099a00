// Stands in for the charging pile's meter calibration (part of the pile stand-in, standin.Pile).
// ctl "Calibration" is answered at once with the keys of the "Calibration" entry under "ctl" in
// pile_data.json and resp 0 (calibrating). After "calibration".result_ms the pile judges its own
// sys_para3 and sends the result, with the "calibration".result keys: resp 13 (stopped abnormally)
// when chg_status is no longer charging_status, 12 (calibration data abnormal) when chg_kw is below
// min_kw, 14 (calibrated) otherwise. A result whose session has ended is not sent.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map.Entry;

public class PileCalibration {

    PileCalibration(final Pile pile, final JsonObject entry, final JsonObject data) {
        pile.on("Calibration", request -> {
            final String session = pile.getToken();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (session.equals(pile.getToken())) {
                    pile.send(answer(data.getAsJsonObject("result"), result(pile, data)));
                }
            }, data.get("result_ms").getAsLong());
            return answer(entry.getAsJsonObject("reply"), 0);
        });
    }

    private static int result(Pile pile, JsonObject data) {
        JsonObject status = pile.getGroup("sys_para3").getAsJsonObject();
        if (status.get("chg_status").getAsInt() != data.get("charging_status").getAsInt()) {
            return 13;
        }
        return status.get("chg_kw").getAsInt() < data.get("min_kw").getAsInt() ? 12 : 14;
    }

    private static JsonObject answer(JsonObject keys, int resp) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ctl", "Calibration");
        if (keys != null) {
            for (Entry<String, JsonElement> key : keys.entrySet()) {
                reply.add(key.getKey(), key.getValue().deepCopy());
            }
        }
        reply.addProperty("resp", resp);
        return reply;
    }
}
