// Stands in for the operations server the app signs in to (a plain stand-in for a sign-in service): an HTTPS server
// on 127.0.0.1 with the accounts of ops_accounts.json and the key and certificate of ops_server.p12 (password
// "standin"; the test JVM trusts that certificate, see pom.xml). It serves /code, /app/mobile/login, /app/mobile/info,
// /app/mobile/refreshToken and /app/mobile/uploadLog, answering with the keys the data/netbean classes read.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanmevia.chargedevops.network.ChargeUrl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OpsServer {

    /** Seconds a token lives, as the sign-in reply reports it under "expire". */
    private static final int TOKEN_EXPIRE = 7200;

    /** Key and IV of util/AES, which encrypts the password the app sends. */
    private static final String AES_KEY = "AES_KEY_16_BYTES";

    /** Segments a..g of each digit 0..9 in the code picture: bit 0 top, 1 upper right, 2 lower right,
     * 3 bottom, 4 lower left, 5 upper left, 6 middle. */
    private static final int[] DIGIT_SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private static OpsServer instance;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** randomStr -> the code issued for it, until a sign-in uses it. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** token -> account name. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private volatile String lastCode;

    /** An account of ops_accounts.json. The flags may be changed while the server runs. */
    public static class Account {
        public String name;
        public String password;
        public int permissionType;
        public volatile int delFlag;
        public volatile int lockFlag;
        public volatile boolean expired;
    }

    /** One /app/mobile/uploadLog request: who sent it, the pile's code and the files by name. */
    public static class Upload {
        public final String user;
        public final String pileCode;
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Upload(String user, String pileCode) {
            this.user = user;
            this.pileCode = pileCode;
        }
    }

    private static class AccountsFile {
        List<Account> accounts;
    }

    /** Starts the server once, on a free port of 127.0.0.1, and returns it. */
    public static synchronized OpsServer start() {
        if (instance == null) {
            try {
                instance = new OpsServer();
            } catch (IOException e) {
                throw new IllegalStateException("the ops server stand-in did not start", e);
            }
        }
        return instance;
    }

    /** Points the app at the server: the address of system property "ops.server" if set, else this stand-in's. */
    public static void install() {
        String address = System.getProperty("ops.server");
        if (address == null || address.isEmpty()) {
            address = start().address();
        }
        ChargeUrl.URLS[0][0] = address;
    }

    private OpsServer() throws IOException {
        System.setProperty("java.awt.headless", "true");
        InputStream in = OpsServer.class.getResourceAsStream("ops_accounts.json");
        if (in == null) {
            throw new IOException("standin/ops_accounts.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Account account : gson.fromJson(reader, AccountsFile.class).accounts) {
                accounts.put(account.name, account);
            }
        }

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try (InputStream keys = OpsServer.class.getResourceAsStream("ops_server.p12")) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(keys, "standin".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(store, "standin".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException("standin/ops_server.p12 did not load", e);
        }
        server = https;
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ops-server");
            thread.setDaemon(true);
            return thread;
        }));
        handle("/code", this::code);
        handle("/app/mobile/login", this::login);
        handle("/app/mobile/info", this::info);
        handle("/app/mobile/refreshToken", this::refreshToken);
        handle("/app/mobile/uploadLog", this::uploadLog);
        server.start();
        System.out.println("OpsServer: listening on " + address());
    }

    /** "127.0.0.1:PORT" */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The code the last /code request issued, or null. */
    public String lastCode() {
        return lastCode;
    }

    /** The account of that name, whose flags a test may change, or null. */
    public Account account(String name) {
        return accounts.get(name);
    }

    /** Every upload received so far, oldest first. */
    public List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    private void handle(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    // GET /code?randomStr=X: a PNG of a new 4-digit code for X.
    private void code(HttpExchange exchange) throws IOException {
        String randomStr = query(exchange, "randomStr");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(randomStr, code);
        lastCode = code;
        System.out.println("OpsServer: code " + code + " issued for randomStr " + randomStr);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(drawCode(code), "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    // POST /app/mobile/login {name, password (util/AES), code, randomStr}
    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class);
        String issued = codes.remove(String.valueOf(string(body, "randomStr")));
        if (issued == null || !issued.equals(string(body, "code"))) {
            reply(exchange, 1005, "wrong verification code", null);
            return;
        }
        Account account = accounts.get(String.valueOf(string(body, "name")));
        if (account == null || !account.password.equals(decrypt(string(body, "password")))) {
            reply(exchange, 2005, "wrong name or password", null);
            return;
        }
        if (!refused(exchange, account)) {
            reply(exchange, 0, "ok", tokenData(newToken(account)));
        }
    }

    // POST /app/mobile/info, header token
    private void info(HttpExchange exchange) throws IOException {
        Account account = signedIn(exchange);
        if (account != null) {
            JsonObject data = new JsonObject();
            data.addProperty("permissionType", account.permissionType);
            data.addProperty("delFlag", account.delFlag);
            data.addProperty("lockFlag", account.lockFlag);
            reply(exchange, 0, "ok", data);
        }
    }

    // POST /app/mobile/refreshToken, header token: a new token in place of the old one. Only an expired account
    // is refused here; a deleted or locked one gets its token, and /app/mobile/info reports its flags.
    private void refreshToken(HttpExchange exchange) throws IOException {
        Account account = signedIn(exchange);
        if (account != null && account.expired) {
            reply(exchange, 2034, "account expired", null);
        } else if (account != null) {
            tokens.remove(exchange.getRequestHeaders().getFirst("token"));
            reply(exchange, 0, "ok", tokenData(newToken(account)));
        }
    }

    // POST /app/mobile/uploadLog, header token, multipart: "files" (one part per file) and "pileCode"
    private void uploadLog(HttpExchange exchange) throws IOException {
        Account account = signedIn(exchange);
        if (account == null) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundaryMatcher = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(type));
        if (!boundaryMatcher.find()) {
            reply(exchange, 400, "not a multipart request", null);
            return;
        }
        byte[] body = readBody(exchange);
        byte[] delimiter = ("--" + boundaryMatcher.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String pileCode = null;
        Map<String, byte[]> files = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // less the CRLF before the delimiter
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if ("files".equals(name) && fileName != null) {
                files.put(fileName, content);
            } else if ("pileCode".equals(name)) {
                pileCode = new String(content, StandardCharsets.UTF_8);
            }
            pos = next;
        }
        Upload upload = new Upload(account.name, pileCode);
        upload.files.putAll(files);
        uploads.add(upload);
        System.out.println("OpsServer: kept " + files.size() + " file(s) " + files.keySet() + " of pile " + pileCode);
        reply(exchange, 0, "upload succeeded", null);
    }

    /** The account of the request's token; answers an unknown token itself and returns null. */
    private Account signedIn(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        String name = token == null ? null : tokens.get(token);
        if (name == null) {
            reply(exchange, 401, "token invalid", null);
            return null;
        }
        return accounts.get(name);
    }

    /** Answers a deleted, locked or expired account with its status and returns true; false for a usable one. */
    private boolean refused(HttpExchange exchange, Account account) throws IOException {
        if (account.delFlag == 1) {
            reply(exchange, 2017, "user status exception", null);
        } else if (account.lockFlag == 1) {
            reply(exchange, 2006, "account locked", null);
        } else if (account.expired) {
            reply(exchange, 2034, "account expired", null);
        } else {
            return false;
        }
        return true;
    }

    private String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.name);
        return token;
    }

    private static JsonObject tokenData(String token) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("expire", TOKEN_EXPIRE);
        return data;
    }

    /** Undoes util/AES: Base64, AES/CBC/NoPadding, and the zero bytes padding the text to a block. */
    private static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] key = AES_KEY.getBytes(StandardCharsets.US_ASCII);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(text));
            int end = plain.length;
            while (end > 0 && plain[end - 1] == 0) {
                end--;
            }
            return new String(plain, 0, end, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Draws the code as seven-segment digits, dark on light. */
    private static BufferedImage drawCode(String code) {
        int width = 20;
        int height = 36;
        int thick = 4;
        BufferedImage image = new BufferedImage(16 + code.length() * 28, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1A237E));
        for (int i = 0; i < code.length(); i++) {
            int x = 12 + i * 28;
            int y = 6;
            int segments = DIGIT_SEGMENTS[code.charAt(i) - '0'];
            int[][] rects = {
                    {x, y, width, thick},
                    {x + width - thick, y, thick, height / 2},
                    {x + width - thick, y + height / 2, thick, height / 2},
                    {x, y + height - thick, width, thick},
                    {x, y + height / 2, thick, height / 2},
                    {x, y, thick, height / 2},
                    {x, y + (height - thick) / 2, width, thick}};
            for (int s = 0; s < rects.length; s++) {
                if ((segments & (1 << s)) != 0) {
                    g.fillRect(rects[s][0], rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        return image;
    }

    private void reply(HttpExchange exchange, int code, String msg, JsonObject data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (data != null) {
            json.add("data", data);
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(key)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String string(JsonObject json, String key) {
        JsonElement element = json == null ? null : json.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String attribute(String headers, String key) {
        Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
