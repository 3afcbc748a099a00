// Stands in for the charging pile's firmware update (part of the pile stand-in, standin.Pile).
// ctl "update" announces update_len; the answer carries the keys of the "update" entry under "ctl"
// in pile_data.json (subpackage: the frame size). Each frame the app writes, "+bul N:" and N bytes,
// is appended to the image being received. ctl "update_finsh" ends it: resp 0 when the image holds
// update_len bytes and every frame held the count it named (the image is then kept as the
// installed firmware), 11 (upgrade error) otherwise, 13 (not upgrading) when no update was announced.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

public class PileUpdate {

    private final JsonObject entry;
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private final List<Integer> frames = new ArrayList<>();
    private int length = -1;  // the announced update_len, -1 while no update runs
    private boolean broken;
    private byte[] installed;

    PileUpdate(Pile pile, JsonObject entry) {
        this.entry = entry;
        pile.on("update", request -> {
            synchronized (this) {
                length = request.has("update_len") ? request.get("update_len").getAsInt() : -1;
                image.reset();
                frames.clear();
                broken = length < 0;
            }
            JsonObject reply = answer("update", length < 0 ? 8 : 0);
            if (length >= 0 && entry.has("reply")) {
                for (Entry<String, JsonElement> key : entry.getAsJsonObject("reply").entrySet()) {
                    reply.add(key.getKey(), key.getValue().deepCopy());
                }
            }
            return reply;
        });
        pile.on("update_finsh", request -> {
            synchronized (this) {
                if (length < 0) {
                    return answer("update_finsh", 13);
                }
                boolean whole = !broken && image.size() == length;
                if (whole) {
                    installed = image.toByteArray();
                }
                length = -1;
                return answer("update_finsh", whole ? 0 : 11);
            }
        });
    }

    /** A frame written by the app: "+bul N:" then N bytes. Dropped when no update runs. */
    synchronized void frame(byte[] data) {
        if (length < 0) {
            return;
        }
        int colon = new String(data, StandardCharsets.ISO_8859_1).indexOf(':');
        int count;
        try {
            count = Integer.parseInt(new String(data, 5, Math.max(colon - 5, 0), StandardCharsets.ISO_8859_1));
        } catch (NumberFormatException e) {
            broken = true;
            return;
        }
        int size = data.length - colon - 1;
        frames.add(size);
        broken |= size != count;
        image.write(data, colon + 1, size);
    }

    private static JsonObject answer(String ctl, int resp) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ctl", ctl);
        reply.addProperty("resp", resp);
        return reply;
    }

    /** The firmware of the last update that ended whole, or null. */
    public synchronized byte[] getInstalled() {
        return installed;
    }

    /** The data sizes of the frames of the last update, in order. */
    public synchronized List<Integer> getFrames() {
        return new ArrayList<>(frames);
    }
}
