/*
 * Stand-in for the app's server, https://charge.example (util/AddressUtil), which commands the
 * charging piles and is not rebuilt here. It answers every request the app sends, on 127.0.0.1,
 * from a data file read at start (charge-data.json beside this file, or one a run names): users,
 * piles, orders and the current app version. Each answer is computed from that data and from the
 * request. The app reaches it through the JVM's proxy setting (https.proxyHost=127.0.0.1,
 * https.proxyPort=PORT): each request opens a CONNECT tunnel, in which the server speaks TLS with a
 * certificate for charge.example that the JDK's keytool makes once per run, and request lines may
 * hold a raw '|'. A plain HTTP request is refused with 400, as an HTTPS-only server would.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.ChargeServer -Dexec.args="PORT [DATA_FILE]"
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves each accepted connection on its own thread. A CONNECT request is answered 200, and the
 * socket is then wrapped in a server-side TLS socket from the shared context and served again.
 * Only a request inside that tunnel reaches answer(), which runs under a lock on the data object.
 * Orders and feedback are added to the in-memory data only, so they last until the process ends,
 * and the data file is never written.
 */
public class ChargeServer {

    public static final String DEFAULT_DATA = "stubs/server/charge-data.json";

    /** Key and certificate of charge.example, made at the first use in this JVM; also trusts that certificate. */
    private static SSLContext tls;
    private static Path store;

    private final ServerSocket serverSocket;
    private final JsonObject data;
    private final Thread acceptor;

    public ChargeServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::acceptLoop, "charge-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException, InterruptedException {
        serverSocket.close();
        acceptor.join();
    }

    /** Points this JVM's https proxy setting at this server and trusts its certificate, as a phone set up for it would. */
    public void setAsProxy() throws Exception {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(getPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            store = Files.createTempDirectory("charge-server").resolve("charge.p12");
            char[] password = "stand-in".toCharArray();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "charge", "-keyalg", "EC", "-dname", "CN=charge.example",
                    "-ext", "SAN=dns:charge.example", "-validity", "2", "-storetype", "PKCS12",
                    "-keystore", store.toString(), "-storepass", new String(password)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        }
        return tls;
    }

    public static void main(String[] args) throws Exception {
        ChargeServer server = new ChargeServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_DATA);
        tls();
        System.out.println("charge server stand-in on 127.0.0.1:" + server.getPort() + ", its certificate in " + store
                + " (PKCS12, password stand-in)");
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket), "charge-request").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            String[] requestLine = readLine(in).split(" ");
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] body = in.readNBytes(length);
            if (requestLine[0].equals("CONNECT")) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket tunnel = (SSLSocket) tls().getSocketFactory().createSocket(s, "charge.example", s.getPort(), true);
                tunnel.setUseClientMode(false);
                serve(tunnel);
                return;
            }
            boolean plain = !(s instanceof SSLSocket);
            // absolute form (through the proxy setting) or origin form
            String target = requestLine[1].replaceFirst("^[a-z]+://[^/]*", "");
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
            JsonObject request = length > 0 ? new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class) : new JsonObject();
            JsonObject answer;
            synchronized (data) {
                answer = plain ? null : answer(requestLine[0], path, query, request);
            }
            byte[] bytes = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            String status = plain ? "400 Bad Request" : answer == null ? "404 Not Found" : "200 OK";
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JsonObject answer(String method, String path, Map<String, String> query, JsonObject request) {
        switch (method + " " + path) {
            case "GET /app_version/query":
                return ok(data.getAsJsonObject("version"));
            case "POST /app_login": {
                JsonObject user = find("users", "username", str(request, "username"));
                if (user == null || !str(user, "password").equals(str(request, "password"))) {
                    return code(401);
                }
                JsonObject answer = ok(user);
                answer.remove("password");
                return answer;
            }
            case "GET /app_pile/scanQr": {
                JsonObject pile = find("piles", "snon", query.get("snon"));
                return pile == null ? code(404) : ok(pile);
            }
            case "GET /app_pile/query": {
                JsonObject pile = pile(query.get("sys_no"), query.get("org_id"));
                return pile == null ? code(404) : code(gunsFree(pile, query.get("gun_type")) ? 200 : 409);
            }
            case "POST /app_order/add":
                return addOrder(request);
            case "GET /app_order/query":
                return orderList(query);
            case "GET /app_order/detail":
                return orderDetail(query.get("id"));
            case "POST /app_feedback/addSys": {
                if (find("users", "u_id", str(request, "u_id")) == null) {
                    return code(404);
                }
                if (!data.has("feedback")) {
                    data.add("feedback", new JsonArray());
                }
                data.getAsJsonArray("feedback").add(request);
                return code(200);
            }
            default:
                return null;
        }
    }

    private JsonObject addOrder(JsonObject request) {
        JsonObject pile = pile(str(request, "sys_no"), str(request, "org_id"));
        String gun = str(request, "gun");
        if (pile == null || find("users", "u_id", str(request, "u_id")) == null || gun.isEmpty() || !gunsFree(pile, gun)) {
            return code(400);
        }
        JsonArray orders = data.getAsJsonArray("orders");
        int id = 1;
        for (JsonElement order : orders) {
            id = Math.max(id, order.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("u_id", request.get("u_id").getAsInt());
        order.addProperty("sys_no", str(pile, "sys_no"));
        order.addProperty("state", "0");
        order.addProperty("con_no", gun);
        order.addProperty("charge_total", str(request, "charge_total"));
        order.addProperty("pay_method", str(request, "pay_method"));
        order.addProperty("start_time", System.currentTimeMillis() / 1000);
        order.addProperty("money", "0");
        order.addProperty("time", "0分钟");
        order.addProperty("kwh", "0");
        order.addProperty("service_costs", "0");
        orders.add(order);
        JsonObject answer = code(200);
        answer.addProperty("id", id);
        answer.addProperty("pay_paramenter", "order_id=" + id + "&pay_method=" + str(request, "pay_method")
                + "&total=" + str(request, "charge_total"));
        return answer;
    }

    private JsonObject orderList(Map<String, String> query) {
        int page = Integer.parseInt(query.get("page"));
        int limit = Integer.parseInt(query.get("limit"));
        JsonArray list = new JsonArray();
        int skip = (page - 1) * limit;
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (str(order, "u_id").equals(query.get("u_id")) && str(order, "state").equals(query.get("order_state"))
                    && skip-- <= 0 && list.size() < limit) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "state", "charge_total", "money", "time", "start_time"}) {
                    row.add(field, order.get(field));
                }
                row.addProperty("dev_no", str(find("piles", "sys_no", str(order, "sys_no")), "dev_no"));
                list.add(row);
            }
        }
        JsonObject answer = code(200);
        answer.add("list", list);
        return answer;
    }

    private JsonObject orderDetail(String id) {
        JsonObject order = find("orders", "id", id);
        if (order == null) {
            return code(404);
        }
        JsonObject pile = find("piles", "sys_no", str(order, "sys_no"));
        JsonObject answer = code(200);
        for (String field : new String[]{"address", "dev_no", "power", "type", "price"}) {
            answer.add(field, pile.get(field));
        }
        for (String field : new String[]{"con_no", "service_costs", "kwh"}) {
            answer.add(field, order.get(field));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String field : new String[]{"start_time", "stop_time"}) {
            if (order.has(field)) {
                answer.addProperty(field, format.format(new Date(order.get(field).getAsLong() * 1000)));
            }
        }
        return answer;
    }

    private boolean gunsFree(JsonObject pile, String guns) {
        for (String gun : guns.split("\\|")) {
            if (!"0".equals(str(pile, "gun_type" + gun))) {
                return false;
            }
        }
        return true;
    }

    private JsonObject pile(String sysNo, String orgId) {
        JsonObject pile = find("piles", "sys_no", sysNo);
        return pile != null && str(pile, "org_id").equals(orgId) ? pile : null;
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (str(element.getAsJsonObject(), field).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static JsonObject code(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    private static JsonObject ok(JsonObject fields) {
        JsonObject answer = fields.deepCopy();
        answer.addProperty("code", 200);
        return answer;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
