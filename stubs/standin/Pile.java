// Stands in for the charging pile (a device) that the app reaches over BLE. It lives in this
// process behind the FastBle replacement (com.clj.fastble.BleManager). Its parameters come from
// pile_data.json beside this class, grouped by the request that returns them.
//
// Requests are JSON lines ending in CRLF, with "get", "set" or "ctl" naming the request and
// "token" the session. The answer is one JSON line ending in CRLF:
// - get NAME: {"get":NAME, the keys of group NAME, "resp":0}; a group that is a list of records
//   answers the record "num" (1 = first) instead;
// - set GROUP with keys: the keys are merged into the group and echoed, with "resp":0;
//   set KEY with "data": the group holding KEY takes the value, and {KEY:value,"resp":0} is echoed;
// - ctl NAME: {"ctl":NAME, the "reply" keys of its entry under "ctl" in the data file, "resp":0};
//   "para" picks, under "para" of that entry, the group keys the command changes;
// - a "code_num" in a request comes back in its answer;
// - ctl STAKE_REQ logs in with "user" and "password" from the data file's accounts (resp 1 for
//   an unknown name, 2 for a wrong password) and answers a new token and the "login" keys;
//   every other request needs that token, or gets "resp":3.
// The log file requests (get_log_directorys, get_log_files, start_down_file, start_send_package,
// stop_down_file) are handlers added with on(), as later special requests can be; so are the
// firmware update (PileUpdate) and the meter calibration (PileCalibration).
package standin;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

public class Pile {

    /**
     * The link the pile talks over: notifications go out through it, and it learns of a lost link.
     */
    public interface Link {
        void onNotify(byte[] data);

        void onLost();
    }

    /**
     * A special request: gets the parsed request line (token already checked) and returns the
     * answer, or null to answer nothing.
     */
    public interface Request {
        JsonObject answer(JsonObject request);
    }

    /** The login command. */
    public static final String LOGIN = "STAKE_REQ";

    /**
     * First byte of a log file packet, as BleConnectActivity defines it: 0xA5, then the packet
     * index (1..package_number) in two bytes, high byte first, then the packet's data. A reply line
     * starts with '{' and never with this byte.
     */
    public static final byte LOG_PACKET_HEAD = (byte) 0xA5;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static Pile instance;

    private final JsonObject groups;
    private final JsonObject ctls;
    private final JsonArray accounts;
    private final JsonObject loginKeys;
    private final JsonObject gatt;
    private final JsonObject logs;
    private final int mtu;
    private final Map<String, Request> requests = new HashMap<>();
    private final List<String> received = new ArrayList<>();
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final PileUpdate update;

    private Link link;
    private String token;

    // the log file being downloaded: start_down_file picks it, start_send_package sends it
    private byte[] downFile;
    private int packageNumber;
    private int sendRound;

    public static synchronized Pile getInstance() {
        if (instance == null) {
            instance = new Pile();
        }
        return instance;
    }

    /**
     * Starts a new pile from the data file, dropping the old one's link without telling it. Connect
     * again afterwards.
     */
    public static synchronized void reset() {
        if (instance != null) {
            instance.disconnect(instance.link);
        }
        instance = new Pile();
    }

    private Pile() {
        JsonObject data = load();
        groups = data.getAsJsonObject("groups");
        ctls = data.getAsJsonObject("ctl");
        accounts = data.getAsJsonArray("accounts");
        loginKeys = data.getAsJsonObject("login");
        gatt = data.getAsJsonObject("gatt");
        logs = data.getAsJsonObject("logs");
        mtu = data.get("mtu").getAsInt();

        on("get_log_directorys", request -> {
            JsonObject reply = answer("get", "get_log_directorys", request);
            JsonArray names = new JsonArray();
            for (String name : directories().keySet()) {
                names.add(name);
            }
            reply.add("file_directorys", names);
            return ok(reply);
        });
        on("get_log_files", request -> {
            JsonObject directory = directory(text(request, "file_directory"));
            if (directory == null) {
                return status("get", "get_log_files", request, 17);
            }
            JsonObject reply = answer("get", "get_log_files", request);
            JsonArray names = new JsonArray();
            for (String name : directory.keySet()) {
                names.add(name);
            }
            reply.add("files", names);
            return ok(reply);
        });
        on("start_down_file", request -> {
            JsonObject directory = directory(text(request, "directory_name"));
            String fileName = text(request, "file_name");
            if (directory == null || fileName == null || !directory.has(fileName)) {
                return status("get", "start_down_file", request, 17);
            }
            sendRound++;
            downFile = directory.get(fileName).getAsString().getBytes(StandardCharsets.UTF_8);
            int size = logs.get("package_size").getAsInt();
            packageNumber = (downFile.length + size - 1) / size;
            JsonObject reply = answer("get", "start_down_file", request);
            reply.addProperty("file_name", fileName);
            reply.addProperty("file_size", downFile.length);
            reply.addProperty("package_number", packageNumber);
            return ok(reply);
        });
        on("start_send_package", request -> {
            if (downFile == null) {
                return status("get", "start_send_package", request, 17);
            }
            sendPackage(++sendRound, 1);
            return null;
        });
        on("stop_down_file", request -> {
            sendRound++;
            downFile = null;
            return ok(answer("get", "stop_down_file", request));
        });
        // firmware update and meter calibration
        update = new PileUpdate(this, ctls.getAsJsonObject("update"));
        new PileCalibration(this, ctls.getAsJsonObject("Calibration"), data.getAsJsonObject("calibration"));
        PileNetwork.install(this);
    }

    private static JsonObject load() {
        InputStream in = Pile.class.getResourceAsStream("pile_data.json");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("pile_data.json unreadable", e);
        }
    }

    // ------------------------------------------------------------------ what a scan and GATT see

    public synchronized String getName() {
        return groups.getAsJsonObject("BLE").get("BLEName").getAsString();
    }

    public synchronized String getMac() {
        return groups.getAsJsonObject("BLE").get("BLE_MAC").getAsString();
    }

    public boolean hasNotify(String service, String characteristic) {
        return gatt.get("service").getAsString().equalsIgnoreCase(service)
                && gatt.get("notify").getAsString().equalsIgnoreCase(characteristic);
    }

    public boolean hasWrite(String service, String characteristic) {
        return gatt.get("service").getAsString().equalsIgnoreCase(service)
                && gatt.get("write").getAsString().equalsIgnoreCase(characteristic);
    }

    // ------------------------------------------------------------------ the link

    /** A new link replaces the old one; the session starts without a token. */
    public synchronized void connect(Link newLink) {
        link = newLink;
        endSession();
    }

    /** The app closed the link. */
    public synchronized void disconnect(Link closed) {
        if (closed != null && closed == link) {
            link = null;
            endSession();
        }
    }

    /** The link is lost (out of range, pile off): the app hears onDisConnected. */
    public void dropLink() {
        Link lost;
        synchronized (this) {
            lost = link;
            link = null;
            endSession();
        }
        if (lost != null) {
            lost.onLost();
        }
    }

    public synchronized boolean isLinked() {
        return link != null;
    }

    private void endSession() {
        token = null;
        sendRound++;
        downFile = null;
        buffer.reset();
    }

    /**
     * Bytes written by the app. Complete lines are answered; a firmware chunk of the update ctl
     * ("+bul N:" and N bytes) goes to the update (PileUpdate).
     */
    public synchronized void write(Link from, byte[] data) {
        if (from != link || data == null) {
            return;
        }
        if (buffer.size() == 0 && new String(data, StandardCharsets.ISO_8859_1).startsWith("+bul ")) {
            update.frame(data);
            return;
        }
        buffer.write(data, 0, data.length);
        byte[] all = buffer.toByteArray();
        int start = 0;
        for (int i = 0; i + 1 < all.length; i++) {
            if (all[i] == '\r' && all[i + 1] == '\n') {
                String line = new String(all, start, i - start, StandardCharsets.UTF_8);
                start = i + 2;
                i++;
                if (!line.trim().isEmpty()) {
                    onLine(line);
                }
            }
        }
        buffer.reset();
        buffer.write(all, start, all.length - start);
    }

    // ------------------------------------------------------------------ requests

    /** Adds or replaces the handler of a request name (of any get, set or ctl). */
    public synchronized void on(String name, Request request) {
        requests.put(name, request);
    }

    private void onLine(String line) {
        received.add(line);
        JsonObject request;
        try {
            request = JsonParser.parseString(line).getAsJsonObject();
        } catch (RuntimeException e) {
            send(status(null, null, new JsonObject(), 4));
            return;
        }
        String type = request.has("get") ? "get" : request.has("set") ? "set" : request.has("ctl") ? "ctl" : null;
        if (type == null) {
            send(status(null, null, request, 8));
            return;
        }
        String name = text(request, type);
        JsonObject reply;
        if (type.equals("ctl") && LOGIN.equals(name)) {
            reply = login(request);
        } else if (token == null || !token.equals(text(request, "token"))) {
            reply = status(type, name, request, 3);
        } else if (requests.containsKey(name)) {
            reply = requests.get(name).answer(request);
        } else if (type.equals("get")) {
            reply = get(name, request);
        } else if (type.equals("set")) {
            reply = set(name, request);
        } else {
            reply = ctl(name, request);
        }
        if (reply != null) {
            send(reply);
        }
    }

    private JsonObject login(JsonObject request) {
        String user = text(request, "user");
        for (JsonElement element : accounts) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("user").getAsString().equals(user)) {
                if (!account.get("password").getAsString().equals(text(request, "password"))) {
                    return status("ctl", LOGIN, request, 2);
                }
                token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                JsonObject reply = answer("ctl", LOGIN, request);
                reply.addProperty("token", token);
                copy(loginKeys, reply);
                return ok(reply);
            }
        }
        return status("ctl", LOGIN, request, 1);
    }

    private JsonObject get(String name, JsonObject request) {
        JsonElement group = groups.get(name);
        if (group == null) {
            return status("get", name, request, 4);
        }
        JsonObject reply = answer("get", name, request);
        if (group.isJsonArray()) {
            int num;
            try {
                num = Integer.parseInt(text(request, "num"));
            } catch (NumberFormatException e) {
                num = 0;
            }
            JsonArray records = group.getAsJsonArray();
            if (num < 1 || num > records.size()) {
                return status("get", name, request, 4);
            }
            copy(records.get(num - 1).getAsJsonObject(), reply);
        } else {
            copy(group.getAsJsonObject(), reply);
        }
        return ok(reply);
    }

    private JsonObject set(String name, JsonObject request) {
        JsonElement group = groups.get(name);
        JsonObject reply = new JsonObject();
        if (group != null && group.isJsonObject()) {
            for (Entry<String, JsonElement> entry : request.entrySet()) {
                String key = entry.getKey();
                if (!key.equals("set") && !key.equals("token") && !key.equals("code_num")) {
                    reply.add(merge(group.getAsJsonObject(), key, entry.getValue()), entry.getValue());
                }
            }
        } else {
            JsonObject holder = holding(name);
            if (holder == null || !request.has("data")) {
                return status("set", name, request, 4);
            }
            reply.add(merge(holder, name, request.get("data")), request.get("data"));
        }
        copyCodeNum(request, reply);
        return ok(reply);
    }

    private JsonObject ctl(String name, JsonObject request) {
        JsonObject entry = ctls.has(name) ? ctls.getAsJsonObject(name) : new JsonObject();
        if (entry.has("para") && request.has("para")) {
            JsonElement changes = entry.getAsJsonObject("para").get(text(request, "para"));
            if (changes != null) {
                for (Entry<String, JsonElement> change : changes.getAsJsonObject().entrySet()) {
                    JsonObject group = groups.getAsJsonObject(change.getKey());
                    for (Entry<String, JsonElement> value : change.getValue().getAsJsonObject().entrySet()) {
                        merge(group, value.getKey(), value.getValue());
                    }
                }
            }
        }
        JsonObject reply = answer("ctl", name, request);
        if (entry.has("reply")) {
            copy(entry.getAsJsonObject("reply"), reply);
        }
        return ok(reply);
    }

    // ------------------------------------------------------------------ log file packets

    private JsonObject directories() {
        return logs.getAsJsonObject("directories");
    }

    private JsonObject directory(String name) {
        return name == null || !directories().has(name) ? null : directories().getAsJsonObject(name);
    }

    /** Sends packet index of the download, then the next one a moment later, until the last. */
    private synchronized void sendPackage(final int round, final int index) {
        if (round != sendRound || downFile == null) {
            return;
        }
        int size = logs.get("package_size").getAsInt();
        int from = (index - 1) * size;
        int to = Math.min(from + size, downFile.length);
        byte[] packet = new byte[3 + to - from];
        packet[0] = LOG_PACKET_HEAD;
        packet[1] = (byte) (index >> 8);
        packet[2] = (byte) index;
        System.arraycopy(downFile, from, packet, 3, to - from);
        if (link != null) {
            link.onNotify(packet);
        }
        if (index >= packageNumber) {
            downFile = null;
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> sendPackage(round, index + 1),
                logs.get("packet_interval_ms").getAsLong());
    }

    // ------------------------------------------------------------------ answers

    /** Sends one answer line over the link, in notifications of at most mtu bytes. */
    public synchronized void send(JsonObject reply) {
        if (link == null) {
            return;
        }
        byte[] line = (GSON.toJson(reply) + "\r\n").getBytes(StandardCharsets.UTF_8);
        for (int from = 0; from < line.length; from += mtu) {
            byte[] part = new byte[Math.min(mtu, line.length - from)];
            System.arraycopy(line, from, part, 0, part.length);
            link.onNotify(part);
        }
    }

    /** The start of an answer: the request's name, and its code_num if it has one. */
    private static JsonObject answer(String type, String name, JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty(type, name);
        copyCodeNum(request, reply);
        return reply;
    }

    private static JsonObject ok(JsonObject reply) {
        if (!reply.has("resp")) {
            reply.addProperty("resp", 0);
        }
        return reply;
    }

    /** An answer that only tells the request's result. */
    private static JsonObject status(String type, String name, JsonObject request, int resp) {
        JsonObject reply = type == null ? new JsonObject() : answer(type, name, request);
        reply.addProperty("resp", resp);
        return reply;
    }

    private static void copyCodeNum(JsonObject request, JsonObject reply) {
        if (request.has("code_num")) {
            reply.add("code_num", request.get("code_num"));
        }
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (Entry<String, JsonElement> entry : from.entrySet()) {
            to.add(entry.getKey(), entry.getValue().deepCopy());
        }
    }

    /** Stores value under key exactly as sent (keys are case-sensitive, as on the pile); returns it. */
    private static String merge(JsonObject group, String key, JsonElement value) {
        group.add(key, value.deepCopy());
        return key;
    }

    private static String keyOf(JsonObject group, String key) {
        return group.has(key) ? key : null;
    }

    /** The first group (in data file order) holding key. */
    private JsonObject holding(String key) {
        for (Entry<String, JsonElement> group : groups.entrySet()) {
            if (group.getValue().isJsonObject() && keyOf(group.getValue().getAsJsonObject(), key) != null) {
                return group.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ------------------------------------------------------------------ for tests

    /** The live group (an object, or the list of records); changes show in later answers. */
    public synchronized JsonElement getGroup(String name) {
        return groups.get(name);
    }

    /** The live keys the login answer adds (pileType); changes show in later logins. */
    public synchronized JsonObject getLoginKeys() {
        return loginKeys;
    }

    /** The token of the current session, or null before a login. */
    public synchronized String getToken() {
        return token;
    }

    /** The firmware update: the frames received and the firmware installed. */
    public PileUpdate getUpdate() {
        return update;
    }

    /** Every request line received so far, without its CRLF. */
    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }
}
