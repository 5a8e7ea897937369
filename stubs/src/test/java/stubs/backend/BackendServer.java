// Backend replacement for tests and the start (compiled with the tests only): the ride-hailing service
// the app talks to, on this machine. An HTTP server (JDK com.sun.net.httpserver + Gson) on 127.0.0.1
// answers every ApiService path, the heat-map URL and the KYC/OCR/WeChat hosts' paths (all routed by
// path on one origin, which the system property wyc.host points the app at) from BackendState, with
// the {code, msg, data} envelope, code 200 on success, 401 for an unknown token and 500 with a message
// for a refused request. A socket.io server (netty-socketio) on another loopback port (wyc.socket)
// takes the app's connection (?number=<driverId>) and pushes remind_event messages. The passenger and
// platform side (create, offer, dispatch, re-route, cancel and pay orders; approve or reject drivers;
// demand checks; merchant review; the app version) are the public Java methods below.
package stubs.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.function.Function;

import static stubs.backend.BackendState.*;

public class BackendServer {

    /** A refused request: answered with this code and message in the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: parameters merged from the query string, a form, a JSON object and multipart text fields / files. */
    static final class Req {
        final Map<String, Object> p = new LinkedHashMap<>();
        String token = "";
        Driver me;

        String s(String k) {
            Object v = p.get(k);
            if (v == null) {
                return "";
            }
            if (v instanceof Double && (Double) v == Math.rint((Double) v) && !((Double) v).isInfinite()) {
                return String.valueOf(((Double) v).longValue());
            }
            return v instanceof String ? (String) v : v instanceof Map || v instanceof List ? GSON.toJson(v) : v.toString();
        }

        double d(String k) {
            String v = s(k).trim();
            try {
                return v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(500, "参数格式错误：" + k);
            }
        }

        String need(String k, String msg) {
            String v = s(k).trim();
            if (v.isEmpty()) {
                throw new Fail(500, msg);
            }
            return v;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final BackendState state = new BackendState();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Set<String> open = new java.util.HashSet<>();
    private final Map<String, Set<SocketIOClient>> sockets = new ConcurrentHashMap<>();
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> pushed = new ArrayList<>();
    private final Map<String, String> kycTokens = new HashMap<>(), kycSignTickets = new HashMap<>();
    private final Map<String, Map<String, Object>> faceOrders = new HashMap<>();
    private final Set<String> ocrTokens = new java.util.HashSet<>(), wxCodes = new java.util.HashSet<>();
    private HttpServer http;
    private SocketIOServer io;
    private int socketPort;
    private String lastCaptchaKey = "";

    // ---------------------------------------------------------------- start / stop

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            socketPort = s.getLocalPort();
        }
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(socketPort);
        c.setBossThreads(1);
        c.setWorkerThreads(2);
        c.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(c);
        io.addConnectListener(client -> {
            String id = client.getHandshakeData().getSingleUrlParam("number");
            if (id != null) {
                sockets.computeIfAbsent(id, k -> new CopyOnWriteArraySet<>()).add(client);
            }
        });
        io.addDisconnectListener(client -> sockets.values().forEach(set -> set.remove(client)));
        io.start();
        routes();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
        if (io != null) {
            io.stop();
        }
    }

    /** "http://127.0.0.1:PORT": the value for wyc.host. */
    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT" of the socket.io server: the value for wyc.socket. */
    public String socketOrigin() {
        return "http://127.0.0.1:" + socketPort;
    }

    // ---------------------------------------------------------------- what a test reads, as a user would

    /** The SMS code last sent to this phone (what the driver reads on the phone), or null. */
    public String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The digits drawn on the captcha image last handed out (what the driver reads from the picture). */
    public synchronized String lastCaptchaText() {
        Object[] c = state.captchas.get(lastCaptchaKey);
        return c == null ? null : (String) c[0];
    }

    public synchronized Driver driverByPhone(String phone) {
        return state.driverByPhone(phone);
    }

    public synchronized Driver driver(String id) {
        return state.drivers.get(id);
    }

    public synchronized Order order(String id) {
        return state.orders.get(id);
    }

    /** Whether the app holds a socket.io connection for this driver. */
    public boolean isConnected(String driverId) {
        Set<SocketIOClient> set = sockets.get(driverId);
        return set != null && !set.isEmpty();
    }

    /** The remind_event messages pushed so far (each with "to" = the driver id). */
    public synchronized List<Map<String, Object>> pushed() {
        return new ArrayList<>(pushed);
    }

    // ---------------------------------------------------------------- platform and passenger side

    /** A driver as registration makes one (state 4, resting), with a session; returns the token. */
    public synchronized String addDriver(String phone, String driverType, String cityCode) {
        Driver d = new Driver();
        d.id = state.nextId();
        d.phone = phone;
        d.type = driverType;
        d.userName = "司机" + phone.substring(Math.max(0, phone.length() - 4));
        d.driverName = d.userName;
        Map<String, Object> city = state.cities.get(cityCode);
        if (city == null) {
            throw new IllegalArgumentException("unknown city " + cityCode);
        }
        setCity(d, city);
        state.drivers.put(d.id, d);
        return state.newToken(d);
    }

    /** A new order from a passenger; type "1" ride-hailing, "2" taxi (end may be null). Returns its id. */
    public synchronized String createOrder(String type, String cityCode, String passengerPhone, String startPlace,
                                           double startLat, double startLng, String endPlace, double endLat, double endLng) {
        PriceRule rule = state.priceRules.get(cityCode);
        if (rule == null) {
            throw new IllegalArgumentException("unknown city " + cityCode);
        }
        Order o = new Order();
        o.id = state.nextId();
        o.type = type;
        o.cityCode = cityCode;
        o.passengerPhone = passengerPhone;
        o.privacyNumber = "170" + passengerPhone.substring(Math.max(0, passengerPhone.length() - 8));
        o.contactId = state.nextId();
        o.expectStartPlace = startPlace;
        o.expectStartLat = startLat;
        o.expectStartLng = startLng;
        o.expectEndPlace = endPlace == null ? "" : endPlace;
        o.expectEndLat = endLat;
        o.expectEndLng = endLng;
        if (endPlace != null) {
            double m = distance(startLat, startLng, endLat, endLng);
            o.expectMoney = rule.fare(m, m / 500.0, 0);
        }
        o.time2 = System.currentTimeMillis();
        state.orders.put(o.id, o);
        return o.id;
    }

    /** Offers a waiting order to a driver: remind_event type 88 with the straight-line distance from the driver's last position. */
    public synchronized void offerOrder(String orderId, String driverId) {
        Order o = state.orders.get(orderId);
        Driver d = state.drivers.get(driverId);
        double m = d.positionTime == 0 ? 0 : distance(d.lat, d.lng, o.expectStartLat, o.expectStartLng);
        o.offeredTo = driverId;
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "88");
        msg.put("oderId", o.id);
        msg.put("distance", String.valueOf(Math.round(m)));
        msg.put("expectStartPlace", o.expectStartPlace);
        msg.put("phone", o.passengerPhone);
        msg.put("duration", String.valueOf(Math.max(1, Math.round(m / 500.0))));
        push(driverId, msg);
    }

    /** Gives a waiting order to a driver (remind_event type 1): assigned to him (status 2), as an accepted offer. */
    public synchronized void dispatchOrder(String orderId, String driverId) {
        Order o = state.orders.get(orderId);
        Driver d = state.drivers.get(driverId);
        if (o.orderStatus != 1 || !o.driverId.isEmpty()) {
            throw new IllegalStateException("order " + orderId + " is not waiting");
        }
        o.driverId = d.id;
        o.carId = d.carId;
        o.orderStatus = 2;
        d.driverStatus = 3;
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "1");
        msg.put("oderId", o.id);
        push(driverId, msg);
    }

    /** The passenger changes the destination: remind_event type 3 with "lng,lat,address". */
    public synchronized void changeDestination(String orderId, String place, double lat, double lng) {
        Order o = state.orders.get(orderId);
        o.expectEndPlace = place;
        o.expectEndLat = lat;
        o.expectEndLng = lng;
        if (!o.driverId.isEmpty()) {
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("type", "3");
            msg.put("data", lng + "," + lat + "," + place);
            push(o.driverId, msg);
        }
    }

    /** The passenger cancels the order (status 7, operatorType "1"); the driver gets remind_event type 4. */
    public synchronized void cancelOrder(String orderId) {
        Order o = state.orders.get(orderId);
        if (o.orderStatus >= 6) {
            throw new IllegalStateException("order " + orderId + " is finished");
        }
        o.orderStatus = 7;
        o.operatorType = "1";
        if (!o.driverId.isEmpty()) {
            state.drivers.get(o.driverId).driverStatus = 2;
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("type", "4");
            push(o.driverId, msg);
        }
    }

    /** The passenger pays an arrived order online: status 8 and the driver's share credited. */
    public synchronized void payOrder(String orderId) {
        Order o = state.orders.get(orderId);
        if (o.orderStatus != 6) {
            throw new IllegalStateException("order " + orderId + " is not awaiting payment");
        }
        o.payId = "P" + o.id + System.currentTimeMillis();
        o.payType = 2;
        settle(o);
    }

    /** The passenger rates a trip. */
    public synchronized void rateOrder(String orderId, String grade, String quickEvaluate, String evaluate) {
        Order o = state.orders.get(orderId);
        o.grade = grade;
        o.quickEvaluate = quickEvaluate;
        o.evaluate = evaluate;
    }

    /** Review passed: driverState 2; remind_event type 5 refreshes Home. */
    public synchronized void approveDriver(String driverId) {
        Driver d = state.drivers.get(driverId);
        d.driverState = 2;
        d.approvalOpinions = "";
        push(driverId, Map.of("type", "5"));
    }

    /** Review refused: driverState 3 with the reason; remind_event type 5. */
    public synchronized void rejectDriver(String driverId, String reason) {
        Driver d = state.drivers.get(driverId);
        d.driverState = 3;
        d.approvalOpinions = reason;
        push(driverId, Map.of("type", "5"));
    }

    /** Demands checks ("msg1" face, "msg2" vehicle, "msg3" health report): flags set, remind_event type 6. */
    public synchronized void demandCheck(String driverId, String... which) {
        Driver d = state.drivers.get(driverId);
        for (String w : which) {
            switch (w) {
                case "msg1": d.msg1 = 1; break;
                case "msg2": d.msg2 = 1; break;
                case "msg3": d.msg3 = 1; break;
                default: throw new IllegalArgumentException(w);
            }
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "6");
        msg.put("data", checks(d));
        push(driverId, msg);
    }

    /** Merchant review of a submitted onboarding: reason null passes it to signing (QR), else rejects it with the reason. */
    public synchronized void reviewMerchant(String driverId, String reason) {
        Driver d = state.drivers.get(driverId);
        if (!"pending".equals(d.merchantStatus)) {
            throw new IllegalStateException("no pending onboarding for " + driverId);
        }
        d.merchantStatus = reason == null ? "signing" : "rejected";
        d.merchantReason = reason == null ? "" : reason;
    }

    /** The driver signed the merchant contract: onboarding done, subMchid given. */
    public synchronized void merchantSigned(String driverId) {
        Driver d = state.drivers.get(driverId);
        d.merchantStatus = "done";
        d.subMchid = "16" + sha1("mch" + d.id).replaceAll("[^0-9]", "").substring(0, 8);
    }

    public synchronized void setAppVersion(int versionCode, String url, int updateType, String updateContent) {
        state.version.put("versionCode", versionCode);
        state.version.put("url", url);
        state.version.put("updateType", updateType);
        state.version.put("updateContent", updateContent);
    }

    private void push(String driverId, Map<String, Object> msg) {
        Map<String, Object> rec = new LinkedHashMap<>(msg);
        rec.put("to", driverId);
        pushed.add(rec);
        String json = GSON.toJson(msg);
        Set<SocketIOClient> set = sockets.get(driverId);
        if (set != null) {
            for (SocketIOClient c : set) {
                c.sendEvent("remind_event", json);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (this) {
                    f = state.files.get(path.substring(7));
                }
                if (f == null) {
                    status = 404;
                    out = envelope(404, "文件不存在", null);
                } else {
                    out = f;
                    type = path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png"
                            : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                }
            } else {
                String key = path.replaceAll("^/+", "");
                Function<Req, Object> route = routes.get(key);
                if (route == null && key.startsWith("api/")) {
                    key = key.substring(4);
                    route = routes.get(key);
                }
                if (route == null) {
                    status = 404;
                    out = envelope(404, "接口不存在：" + path, null);
                } else {
                    Req r = parse(ex);
                    Object answer;
                    synchronized (this) {
                        String sid = state.sessions.get(r.token);
                        r.me = sid == null ? null : state.drivers.get(sid);
                        if (r.me == null && !open.contains(key)) {
                            throw new Fail(401, "登录已失效，请重新登录");
                        }
                        answer = route.apply(r);
                    }
                    out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(500, "服务器错误：" + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            form(q, r.p);
        }
        String token = ex.getRequestHeaders().getFirst("token");
        r.token = token == null ? "" : token;
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length == 0) {
            return r;
        }
        String boundary = null;
        List<String> types = ex.getRequestHeaders().get("Content-Type");
        for (String t : types == null ? List.<String>of() : types) {
            int i = t.indexOf("boundary=");
            if (t.contains("multipart/") && i >= 0) {
                boundary = t.substring(i + 9).replaceAll("[\";].*$", "").replace("\"", "");
            }
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (boundary != null) {
            multipart(body, boundary, r.p);
        } else if (text.startsWith("{")) {
            Map<?, ?> m = GSON.fromJson(text, Map.class);
            m.forEach((k, v) -> r.p.put((String) k, v));
        } else {
            form(text, r.p);
        }
        return r;
    }

    private static void form(String s, Map<String, Object> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become parameters; file parts are stored and become their /files/ URL. */
    private void multipart(byte[] body, String boundary, Map<String, Object> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    into.put(name, store(filename, content));
                } else {
                    into.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private synchronized String store(String filename, byte[] content) {
        int dot = filename.lastIndexOf('.');
        String name = "u" + state.nextId() + (dot >= 0 ? filename.substring(dot).toLowerCase() : "");
        state.files.put(name, content);
        return origin() + "/files/" + name;
    }

    // ---------------------------------------------------------------- routes

    private void route(boolean isOpen, String path, Function<Req, Object> f) {
        routes.put(path, f);
        if (isOpen) {
            open.add(path);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return ok(data, "操作成功");
    }

    private static Map<String, Object> ok(Object data, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(state.random.nextInt(10));
        }
        return sb.toString();
    }

    private void routes() {
        BackendState st = state;

        // -- login, session, registration lookups
        route(true, "app/login/getCaptcha", r -> {
            String answer = digits(4), key = java.util.UUID.randomUUID().toString();
            st.captchas.put(key, new Object[]{answer, System.currentTimeMillis() + 300_000});
            lastCaptchaKey = key;
            return ok(Map.of("key", key, "image", dataUri(st.digitsPng(answer))));
        });
        route(true, "app/login/sendCode", r -> {
            String phone = r.s("phone").trim(), type = r.s("type");
            if (!phone.matches("1\\d{10}")) {
                throw fail("手机号格式错误");
            }
            Object[] c = st.captchas.remove(r.s("key"));
            if (c == null || (long) c[1] < System.currentTimeMillis()) {
                throw fail("图形验证码已失效，请重新获取");
            }
            if (!c[0].equals(r.s("code").trim())) {
                throw fail("图形验证码错误");
            }
            if ("2".equals(type) && st.driverByPhone(phone) == null) {
                throw fail("该手机号未注册");
            }
            Object[] prev = st.smsCodes.get(phone + "/" + type);
            long now = System.currentTimeMillis();
            if (prev != null && now - (long) prev[2] < 60_000) {
                throw fail("验证码发送过于频繁，请稍后再试");
            }
            String sms = digits(6);
            st.smsCodes.put(phone + "/" + type, new Object[]{sms, now + 300_000, now});
            lastSms.put(phone, sms);
            return ok(null, "验证码已发送");
        });
        route(true, "app/login/register", r -> {
            String phone = r.s("phone").trim(), type = r.s("driverType");
            checkSms(phone, "1", r.s("code"));
            Driver d = st.driverByPhone(phone);
            if (d != null) {
                // The registration screen also logs an existing driver in ("注册、登录").
                if (!d.type.equals(type)) {
                    throw fail("该手机号已注册为" + ("1".equals(d.type) ? "网约车" : "出租车") + "司机");
                }
                return ok(loginData(d));
            }
            d = new Driver();
            d.phone = phone;
            d.type = type;
            if ("1".equals(type)) {
                Map<String, Object> city = st.cities.get(r.s("cityCode"));
                if (city == null) {
                    throw fail("请选择运营城市");
                }
                setCity(d, city);
            } else if ("2".equals(type)) {
                Map<String, Object> company = st.companies.get(r.s("companyId"));
                if (company == null) {
                    throw fail("请选择出租车公司");
                }
                Map<String, Object> car = st.cars.get(r.s("carId"));
                if (car == null || !company.get("id").equals(car.get("companyId"))) {
                    throw fail("请选择车牌号");
                }
                for (Driver o : st.drivers.values()) {
                    if (car.get("id").equals(o.carId)) {
                        throw fail("该车辆已被其他司机绑定");
                    }
                }
                setCity(d, st.cities.get(company.get("cityCode")));
                d.companyId = (String) company.get("id");
                d.companyName = (String) company.get("companyName");
                d.carId = (String) car.get("id");
                d.carPlateNum = (String) car.get("carPlateNum");
            } else {
                throw fail("请选择司机类型");
            }
            String invite = r.s("inviteCode").trim();
            Driver inviter = null;
            if (!invite.isEmpty()) {
                inviter = st.drivers.get(invite) != null ? st.drivers.get(invite) : st.driverByPhone(invite);
                if (inviter == null) {
                    throw fail("邀请码无效");
                }
            }
            d.id = st.nextId();
            d.userName = "司机" + phone.substring(7);
            d.driverName = d.userName;
            st.drivers.put(d.id, d);
            if (inviter != null) {
                d.invitedBy = inviter.id;
                Map<String, Object> inv = new LinkedHashMap<>();
                inv.put("inviterId", inviter.id);
                inv.put("inviteeId", d.id);
                inv.put("quiltInvitePhone", phone);
                inv.put("isOrder", 0);
                inv.put("driverMoney", "0.00");
                inv.put("createTime", format(System.currentTimeMillis()));
                st.invites.add(inv);
            }
            return ok(loginData(d), "注册成功");
        });
        route(true, "app/login/login", r -> {
            String phone = r.s("phone").trim();
            Driver d = st.driverByPhone(phone);
            if (d == null) {
                throw fail("该手机号未注册");
            }
            checkSms(phone, "2", r.s("code"));
            if (!d.type.equals(r.s("driverType"))) {
                throw fail("该账号不是" + ("1".equals(r.s("driverType")) ? "网约车" : "出租车") + "司机");
            }
            return ok(loginData(d), "登录成功");
        });
        route(false, "app/login/logout", r -> {
            st.sessions.remove(r.token);
            goOffline(r.me);
            return ok(null, "已退出登录");
        });
        route(false, "app/driver/updatePhone", r -> {
            String phone = r.s("phone").trim();
            if (st.driverByPhone(phone) != null) {
                throw fail("该手机号已注册");
            }
            checkSms(phone, "3", r.s("code"));
            r.me.phone = phone;
            return ok(null, "手机号修改成功");
        });
        route(true, "app/common/getCityList", r -> ok(new ArrayList<>(st.cities.values())));
        route(true, "app/common/getTaxiCompanyList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            st.companies.values().forEach(c -> list.add(Map.of("id", c.get("id"), "companyName", c.get("companyName"))));
            return ok(list);
        });
        route(true, "app/common/getCarList", r -> {
            String company = r.s("companyId"), plate = r.s("carPlateNum").replace(" ", "").toUpperCase();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : st.cars.values()) {
                boolean bound = st.drivers.values().stream().anyMatch(d -> c.get("id").equals(d.carId));
                if (!"".equals(c.get("companyId")) && !bound && (company.isEmpty() || company.equals(c.get("companyId")))
                        && c.get("carPlateNum").toString().replace(" ", "").contains(plate)) {
                    list.add(c);
                }
            }
            return ok(list);
        });

        // -- version (token-exempt): the fields at the top level, as VersonMessageBean reads them
        route(true, "appVersion/getAppVersion", r -> {
            Map<String, Object> m = ok(new LinkedHashMap<>(st.version));
            m.putAll(st.version);
            return m;
        });

        // -- home, driver status, notices
        route(false, "app/driver/getUserInfo", r -> ok(userInfo(r.me)));
        route(true, "app/order/getWorkBench", r -> {
            if (r.me == null) {
                throw new Fail(401, "登录已失效，请重新登录");
            }
            return ok(userInfo(r.me));
        });
        route(false, "app/driver/updateDriverStatus", r -> {
            Driver d = r.me;
            String status = r.s("status");
            if ("2".equals(status)) {
                if (d.driverState != 2) {
                    throw fail("资料审核通过后才能接单");
                }
                if (d.msg1 + d.msg2 + d.msg3 > 0) {
                    throw fail("请先完成平台抽检");
                }
                if (d.driverStatus == 4) {
                    d.driverStatus = 2;
                    d.onlineSince = System.currentTimeMillis();
                }
                return ok(null, "已出车");
            }
            if ("4".equals(status)) {
                if (d.driverStatus == 3) {
                    throw fail("当前有进行中的订单，无法收车");
                }
                goOffline(d);
                return ok(null, "已收车");
            }
            throw fail("状态错误");
        });
        route(false, "app/driver/getBaoBeiInfo", r -> ok(checks(self(r, r.s("driverId")))));
        route(false, "app/driver/uploadPosition", r -> {
            Driver d = r.me;
            d.lng = r.d("lng");
            d.lat = r.d("lat");
            d.position = r.s("position");
            d.positionTime = System.currentTimeMillis();
            return ok(null);
        });
        route(false, "app/activity/getHdList", r -> {
            String want = r.s("state");
            List<Map<String, Object>> records = new ArrayList<>();
            String banner = "";
            for (Map<String, Object> a : st.activities) {
                if (banner.isEmpty() && Integer.valueOf(1).equals(a.get("state"))) {
                    banner = a.get("title") + "进行中";
                }
                if (want.isEmpty() || want.equals(String.valueOf(a.get("state")))) {
                    Map<String, Object> m = new LinkedHashMap<>(a);
                    m.put("onlineDuration", String.valueOf(onlineMinutes(r.me) * 60));
                    m.put("totalMoney", money(today(r.me, true)));
                    records.add(m);
                }
            }
            return ok(Map.of("content", banner, "pagin", page(records, r)));
        });
        route(false, "app/driver/getYanQian", r -> r.me.yanQianConfirmed ? ok(null)
                : ok(Map.of("content", st.yanQian.get("content"), "url", origin() + "/files/yanqian.html")));
        route(false, "app/driver/confirmYanQian", r -> {
            r.me.yanQianConfirmed = true;
            return ok(null, "已确认");
        });
        route(false, "app/common/uploadLog", r -> ok(Map.of("src", needFile(r))));
        route(false, "app/common/uploadImage", r -> ok(Map.of("src", needFile(r)), "上传成功"));

        // -- documents
        route(false, "app/driver/getDriverInfo", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("wycDriverBaseInfo", r.me.baseInfo.isEmpty() ? null : r.me.baseInfo);
            m.put("carInfo", r.me.carInfo.isEmpty() ? null : r.me.carInfo);
            return ok(m);
        });
        route(false, "app/driver/addIdCardFront", r -> {
            Driver d = self(r, r.s("id"));
            String path = r.need("path", "请上传身份证人像面");
            d.baseInfo.put("mainIdcardLicense", path);
            Map<String, Object> city = st.cities.get(r.s("cityCode"));
            if (city != null) {
                setCity(d, city);
            }
            // Stands in for reading the number off the card: 17 digits from the picture's hash + the check digit.
            long h = Long.parseLong(sha1(path).substring(0, 12), 16);
            d.numberId = idNumber(String.format("42010219%02d%02d%02d%03d", 70 + h % 30, 1 + h / 30 % 12, 1 + h / 360 % 28, h / 10080 % 1000));
            return ok(ensureCar(d), "上传成功");
        });
        route(false, "app/driver/addIdCardBack", r -> {
            self(r, r.s("id")).baseInfo.put("viceIdcardLicense", r.need("path", "请上传身份证国徽面"));
            return ok(null, "上传成功");
        });
        route(false, "app/driver/addDrivingLicense", r -> {
            self(r, r.s("id")).baseInfo.put("mainDrivingLicense", r.need("path", "请上传驾驶证"));
            return ok(null, "上传成功");
        });
        route(false, "app/driver/addVehicleLicense", r -> {
            Driver d = self(r, r.s("id"));
            String path = r.need("path", "请上传行驶证");
            d.carInfo.put("carLicensePhoto", path);
            Map<String, Object> city = st.cities.get(r.s("cityCode"));
            if (city != null) {
                setCity(d, city);
            }
            String carId = ensureCar(d);
            Map<String, Object> car = st.cars.get(carId);
            if (car.get("carPlateNum").toString().isEmpty()) {
                // Stands in for reading the plate off the licence: taken from the picture's hash.
                String h = sha1(path).toUpperCase().replaceAll("[IO]", "1");
                car.put("carPlateNum", ("430100".equals(d.cityCode) ? "湘A " : "鄂A ") + "D" + h.substring(0, 4));
            }
            d.carPlateNum = (String) car.get("carPlateNum");
            return ok(carId, "上传成功");
        });
        route(false, "app/driver/addVehicleLicenseBack", r -> {
            Driver d = self(r, r.s("id"));
            d.carInfo.put("carLicensePhotoBack", r.need("path", "请上传行驶证副页"));
            return ok(ensureCar(d), "上传成功");
        });
        route(false, "app/driver/addCarPhoto", r -> {
            Driver d = self(r, r.s("id"));
            String path = r.need("path", "请上传车辆照片");
            d.carInfo.put("carPhoto", path);
            String carId = ensureCar(d);
            String[] models = {"比亚迪 秦", "大众 朗逸", "丰田 卡罗拉", "日产 轩逸", "吉利 帝豪"};
            String model = models[Math.floorMod(path.hashCode(), models.length)];
            st.cars.get(carId).put("carBrandSeries", model);
            d.carInfo.put("carBrandSeries", model);
            // The app shows msg as the vehicle model.
            return ok(carId, model);
        });
        route(false, "app/driver/editDriverCar", r -> {
            Driver d = self(r, r.s("driverId"));
            if ("1".equals(d.type)) {
                if (!d.baseInfo.containsKey("mainIdcardLicense") || !d.carInfo.containsKey("carLicensePhoto")) {
                    throw fail("请先上传身份证和行驶证照片");
                }
                for (String k : r.p.keySet()) {
                    boolean car = k.startsWith("trans") || k.startsWith("device") || k.startsWith("car")
                            || k.equals("certificate") || k.equals("dateOfProduction") || k.equals("communModule");
                    (car ? d.carInfo : d.baseInfo).put(k, r.s(k));
                }
                d.baseInfo.put("qualificationCertificateImg", r.s("certificateImg"));
                d.baseInfo.put("networkReservationTaxiDriverLicenseNumber", r.s("taxiDriverLicenseNumber"));
            } else {
                d.baseInfo.put("taxiDriverLicenseImg", r.need("taxiDriverLicenseImg", "请上传出租车驾驶员从业资格证"));
            }
            d.driverState = 1;
            d.approvalOpinions = "";
            return ok(null, "提交成功，请等待审核");
        });

        // -- random checks
        route(false, "app/driver/healthReport", r -> {
            double t = r.d("temperature");
            if (t < 35 || t > 42) {
                throw fail("请输入正确的体温");
            }
            if (t > 37.3) {
                throw fail("体温异常，请休息后再报备");
            }
            record(r, "health");
            r.me.msg3 = 0;
            return ok(null, "报备成功");
        });
        route(false, "app/driver/faceRecord", r -> {
            record(r, "face");
            if (!r.s("image").isEmpty() && r.me.image == null) {
                r.me.image = r.s("image");
            }
            r.me.msg1 = 0;
            return ok(null, "人脸核验成功");
        });
        route(false, "app/driver/carCheck", r -> {
            r.need("path", "请拍摄车辆照片");
            record(r, "car");
            r.me.msg2 = 0;
            return ok(null, "车辆核验成功");
        });

        // -- orders and trips
        route(false, "app/wycOrder/getOrderByDriverId", r -> {
            List<Map<String, Object>> active = new ArrayList<>(), rest = new ArrayList<>();
            long day = startOfDay();
            for (Order o : st.orders.values()) {
                if (o.driverId.equals(r.me.id)) {
                    if (o.orderStatus <= 5) {
                        active.add(orderJson(o));
                    } else if (o.time2 >= day) {
                        rest.add(0, orderJson(o));
                    }
                }
            }
            active.addAll(rest);
            return ok(active);
        });
        route(false, "app/wycOrder/getOrderDetail", r -> ok(orderJson(myOrder(r, r.s("orderId")))));
        route(false, "app/wycOrder/assignOrder", r -> {
            Order o = st.orders.get(r.s("orderId"));
            if (o == null) {
                throw fail("订单不存在");
            }
            if (o.orderStatus != 1 || !o.driverId.isEmpty()) {
                throw fail(o.orderStatus == 7 ? "订单已取消" : "订单已被其他司机接单");
            }
            if (r.me.driverStatus == 3) {
                throw fail("您有进行中的订单");
            }
            o.driverId = r.me.id;
            o.carId = r.s("carId").isEmpty() ? r.me.carId : r.s("carId");
            o.orderStatus = 2;
            r.me.driverStatus = 3;
            return ok(null, "接单成功");
        });
        route(false, "app/wycOrder/getOrderList", r -> {
            long from = parseTime(r.s("beginTime")), to = parseTime(r.s("endTime"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : st.orders.values()) {
                if (o.driverId.equals(r.me.id) && (from < 0 || o.time2 >= from) && (to < 0 || o.time2 <= to)) {
                    list.add(0, orderJson(o));
                }
            }
            return ok(page(list, r));
        });
        route(false, "app/wycOrder/cancelOrder", r -> {
            Order o = myOrder(r, r.s("orderId"));
            if (o.orderStatus >= 5) {
                throw fail(o.orderStatus == 7 ? "订单已取消" : "行程已开始，无法取消");
            }
            o.orderStatus = 7;
            o.operatorType = "3";
            r.me.driverStatus = 2;
            return ok(null, "订单已取消");
        });
        route(false, "app/wycOrder/updateOrderStatus", r -> updateStatus(r, false));
        route(false, "app/taxiOrder/updateOrderStatus", r -> updateStatus(r, true));
        route(false, "app/wycOrder/uploadRoutePath", r -> {
            myOrder(r, r.s("orderId")).routes.add(r.p.get("data"));
            return ok(null);
        });
        route(false, "app/wycOrder/uploadTrackPoints", r -> {
            myOrder(r, r.s("orderId")).batches.add(r.p.get("data"));
            return ok(null);
        });
        route(false, "app/wycOrder/uploadLocation", r -> {
            Order o = myOrder(r, r.s("orderId"));
            Map<String, Object> pt = new LinkedHashMap<>();
            for (String k : new String[]{"lat", "lng", "speed", "angle", "realMileage", "remainingTime", "remainingMileage"}) {
                pt.put(k, r.d(k));
            }
            pt.put("time", (long) r.d("time"));
            o.points.add(pt);
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("lat", r.d("lat"));
            vo.put("lng", r.d("lng"));
            vo.put("angle", r.d("angle"));
            vo.put("time", (long) r.d("time"));
            o.trackVo = vo;
            r.me.lat = r.d("lat");
            r.me.lng = r.d("lng");
            r.me.positionTime = System.currentTimeMillis();
            if (o.orderStatus != 5) {
                return ok(null);
            }
            o.realMileage = Math.max(o.realMileage, r.d("realMileage"));
            PriceRule rule = st.priceRules.get(o.cityCode);
            double fare = fare(o, rule, System.currentTimeMillis());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("actualCost", fare);
            m.put("commissionCost", rule.driverShare(fare));
            return ok(m);
        });
        route(false, "app/wycOrder/getEvaluateByOrderId", r -> {
            Order o = myOrder(r, r.s("orderId"));
            if (o.grade == null) {
                return ok(null);
            }
            return ok(Map.of("grade", o.grade, "quickEvaluate", o.quickEvaluate == null ? "" : o.quickEvaluate,
                    "evaluate", o.evaluate == null ? "" : o.evaluate));
        });
        route(false, "app/wycOrder/getOrderTrackList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> pt : myOrder(r, r.s("orderId")).points) {
                list.add(Map.of("lat", String.valueOf(pt.get("lat")), "lng", String.valueOf(pt.get("lng"))));
            }
            return ok(list);
        });
        route(false, "app/wycOrder/queryOrderHeatMap", r -> {
            long since = System.currentTimeMillis() - 30L * 86400_000L;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : st.orders.values()) {
                if (o.time2 >= since && o.cityCode.equals(r.me.cityCode)) {
                    list.add(Map.of("lat", String.valueOf(o.expectStartLat), "lng", String.valueOf(o.expectStartLng)));
                }
            }
            return ok(list);
        });

        // -- wallet and withdrawals
        route(false, "app/wallet/getWalletRecords", r -> {
            long from = parseTime(r.s("beginTime")), to = parseTime(r.s("endTime"));
            String type = r.s("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : st.ledger) {
                long t = (long) e.get("time");
                if (e.get("driverId").equals(r.me.id) && (type.isEmpty() || "0".equals(type) || type.equals(e.get("type")))
                        && (from < 0 || t >= from) && (to < 0 || t <= to)) {
                    list.add(0, ledgerJson(e));
                }
            }
            return ok(Map.of("page", page(list, r)));
        });
        route(false, "app/driver/getBalance", r -> ok(money(self(r, r.s("id")).balance)));
        route(false, "app/wallet/getWithdrawRecordList", r -> ok(page(withdrawals(r.me, "余额提现"), r)));
        route(false, "app/wallet/getFlowList", r -> {
            long from = parseTime(r.s("startTime")), to = parseTime(r.s("endTime"));
            double sum = 0, online = 0, offline = 0, actual = 0, other = 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : st.orders.values()) {
                boolean done = o.orderStatus == 8 || o.orderStatus == 7 && o.isCharge == 1;
                if (done && o.driverId.equals(r.me.id) && (from < 0 || o.time6 >= from) && (to < 0 || o.time6 <= to)) {
                    sum += o.driverMoney;
                    actual += o.realMoney;
                    other += o.otherExpense;
                    if (o.payType == 1) {
                        offline += o.realMoney + o.otherExpense;
                    } else {
                        online += o.realMoney + o.otherExpense;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("orderId", o.id);
                    row.put("actualMoney", money(o.realMoney));
                    row.put("driverMoney", money(o.driverMoney));
                    row.put("payId", o.payId);
                    row.put("isCharge", o.isCharge);
                    row.put("otherExpense", money(o.otherExpense));
                    row.put("createTime", format(o.time6));
                    list.add(0, row);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sumMoney", money(sum));
            m.put("onLine", money(online));
            m.put("offline", money(offline));
            m.put("actualMoney", money(actual));
            m.put("otherExpense", money(other));
            m.put("page", page(list, r));
            return ok(m);
        });
        route(false, "app/driver/withdraw", r -> {
            Driver d = self(r, r.s("id"));
            double amount = amount(r);
            if (amount > d.balance + 1e-9) {
                throw fail("提现金额不能大于账户余额");
            }
            Map<String, Object> card = firstCard(d);
            d.balance = round(d.balance - amount);
            Map<String, Object> w = withdrawal(d, "余额提现", amount, (String) card.get("bankName"), (String) card.get("bankNo"));
            ledger(d, "", "1", -amount, 0, "", 0);
            return ok(w, "提现申请已提交");
        });
        route(false, "app/invite/withdraw", r -> {
            Driver d = r.me;
            double amount = amount(r);
            if (amount > d.withdrawMoney + 1e-9) {
                throw fail("提现金额不能大于可提现奖励");
            }
            Map<String, Object> card = null;
            for (Map<String, Object> c : st.bankCards) {
                if (c.get("driverId").equals(d.id) && c.get("bankNo").equals(r.s("bankId"))) {
                    card = c;
                }
            }
            if (card == null) {
                throw fail("请选择本人的银行卡");
            }
            d.withdrawMoney = round(d.withdrawMoney - amount);
            return ok(withdrawal(d, "推荐奖励提现", amount, (String) card.get("bankName"), (String) card.get("bankNo")), "提现申请已提交");
        });

        // -- bank cards and merchant onboarding
        route(false, "app/bank/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            st.bankCards.stream().filter(c -> c.get("driverId").equals(r.me.id)).forEach(list::add);
            return ok(list);
        });
        route(false, "app/common/getBankNames", r -> ok(st.bankNames));
        route(false, "app/common/getAreaList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : st.areas) {
                if (a.get("level").equals(r.s("areaLevel")) && a.get("parentCode").equals(r.s("parentCode"))) {
                    list.add(Map.of("id", a.get("id"), "name", a.get("name")));
                }
            }
            return ok(list);
        });
        route(false, "app/bank/add", r -> {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", st.nextId());
            c.put("driverId", r.me.id);
            bankCard(r, c);
            st.bankCards.add(c);
            r.me.driverBank = "1";
            return ok(null, "银行卡添加成功");
        });
        route(false, "app/bank/update", r -> {
            bankCard(r, myCard(r));
            return ok(null, "银行卡修改成功");
        });
        route(false, "app/bank/resubmit", r -> {
            bankCard(r, myCard(r));
            if ("rejected".equals(r.me.merchantStatus)) {
                r.me.merchantStatus = "pending";
                r.me.merchantReason = "";
            }
            return ok(null, "银行卡已重新提交");
        });
        route(false, "app/merchant/submitIdCard", r -> {
            Driver d = self(r, r.s("id"));
            if ("0".equals(d.driverBank)) {
                throw fail("请先绑定银行卡");
            }
            // A resubmission that sends no photos keeps the ones on file.
            d.idCard = r.s("idCard").isEmpty() && !d.idCard.isEmpty() ? d.idCard : r.need("idCard", "请上传身份证人像面");
            d.idCardNational = r.s("idCardNational").isEmpty() && !d.idCardNational.isEmpty() ? d.idCardNational
                    : r.need("idCardNational", "请上传身份证国徽面");
            d.merchantStatus = "pending";
            d.merchantReason = "";
            return ok(null, "已提交，请等待审核");
        });
        route(false, "app/merchant/queryStatus", r -> {
            Driver d = self(r, r.s("id"));
            switch (d.merchantStatus) {
                case "pending":
                    return ok("审核中");
                case "rejected":
                    throw fail(d.merchantReason);
                case "signing":
                    return ok(dataUri(patternPng(origin() + "/sign?driverId=" + d.id)), "待签约");
                case "done":
                    return ok("入驻完成");
                default:
                    throw fail("未提交入驻资料，请上传身份证照片");
            }
        });

        // -- referral
        route(false, "app/invite/getInviteRecords", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            st.invites.stream().filter(i -> i.get("inviterId").equals(r.me.id)).forEach(list::add);
            return ok(page(list, r));
        });
        route(false, "app/invite/getWithdrawRecords", r -> {
            List<Map<String, Object>> list = withdrawals(r.me, r.s("type").isEmpty() ? "推荐奖励提现" : r.s("type"));
            for (Map<String, Object> w : list) {
                w.put("bankId", w.get("bankNo"));
            }
            return ok(page(list, r));
        });
        route(false, "app/invite/getDriverMoney", r -> {
            Driver d = self(r, r.s("driverId"));
            return ok(Map.of("inviteMoney", money(d.inviteMoney), "withdrawMoney", money(d.withdrawMoney)));
        });

        // -- rules, articles, pricing
        route(false, "app/article/getCategories", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            st.categories.stream().filter(c -> String.valueOf(c.get("type")).equals(r.s("type"))).forEach(list::add);
            return ok(list);
        });
        route(false, "app/article/getList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            st.articles.stream().filter(a -> a.get("categoryId").equals(r.s("categoryId"))).forEach(list::add);
            return ok(list);
        });
        route(true, "app/article/getByType", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            st.articles.stream().filter(a -> a.get("type").equals(r.s("type"))).forEach(list::add);
            if (list.isEmpty()) {
                throw fail("暂无内容");
            }
            return ok(list);
        });
        route(false, "app/price/getPriceRule", r -> {
            PriceRule p = st.priceRules.get(r.s("cityCode"));
            if (p == null) {
                throw fail("该城市暂未开通");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("startPriceDesc", List.of(nv("起步价（含" + (int) p.startKm + "公里）", money(p.startPrice) + "元")));
            m.put("timeCostDesc", List.of(nv("时长费", money(p.minutePrice) + "元/分钟")));
            m.put("mileagePriceDesc", List.of(nv("里程费（超出起步里程）", money(p.kmPrice) + "元/公里")));
            m.put("waitingTimeCostDesc", List.of(nv("免费等待", (int) p.freeWaitMinutes + "分钟"),
                    nv("超时等待费", money(p.waitMinutePrice) + "元/分钟")));
            m.put("longDistanceCostDesc", List.of(nv("远途费（超出" + (int) p.longKm + "公里）", money(p.longKmPrice) + "元/公里")));
            return ok(m);
        });

        // -- Baidu OCR stand-in
        route(true, "oauth/2.0/token", r -> {
            if (!"client_credentials".equals(r.s("grant_type")) || r.s("client_id").isEmpty()) {
                return Map.of("error", "invalid_client", "error_description", "unknown client id");
            }
            String token = "24." + sha1(r.s("client_id") + ":" + r.s("client_secret") + ":" + System.nanoTime());
            ocrTokens.add(token);
            return Map.of("access_token", token, "expires_in", 2592000, "scope", "brain_ocr_bankcard");
        });
        route(true, "rest/2.0/ocr/v1/bankcard", r -> {
            if (!ocrTokens.contains(r.s("access_token"))) {
                return Map.of("error_code", 110, "error_msg", "Access token invalid or no longer valid");
            }
            String image = r.s("image");
            if (image.isEmpty()) {
                return Map.of("error_code", 216101, "error_msg", "param image not exist");
            }
            // The image field carries the picture's bytes in Base64; anything else is not an image.
            try {
                if (javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(image))) == null) {
                    throw new IllegalArgumentException("not an image");
                }
            } catch (IllegalArgumentException | IOException e) {
                return Map.of("error_code", 216201, "error_msg", "image format error");
            }
            // Plain recognition: the card number is derived from the picture (16 digits from its hash, Luhn check digit).
            String h = sha1(image).replaceAll("[^0-9]", "") + "000000000000000";
            String number = luhn("622202" + h.substring(0, 9));
            String[] banks = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "招商银行"};
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("bank_card_number", number);
            result.put("bank_name", banks[Math.floorMod(image.hashCode(), banks.length)]);
            result.put("bank_card_type", 1);
            result.put("valid_date", "NO VALID");
            return Map.of("log_id", System.nanoTime(), "result", result);
        });

        // -- Tencent KYC stand-in: tokens and tickets derived from the request, signs checked
        route(true, "api/oauth2/access_token", r -> {
            if (r.s("app_id").isEmpty() || !"client_credential".equals(r.s("grant_type"))) {
                return Map.of("code", "15", "msg", "参数错误");
            }
            String token = sha1("at:" + r.s("app_id") + ":" + r.s("secret") + ":" + System.nanoTime()).substring(0, 32);
            kycTokens.put(token, r.s("app_id"));
            return Map.of("code", "0", "msg", "请求成功", "access_token", token, "expire_in", 7200);
        });
        route(true, "api/oauth2/api_ticket", r -> {
            String app = kycTokens.get(r.s("access_token"));
            if (app == null || !app.equals(r.s("app_id"))) {
                return Map.of("code", "400101", "msg", "access_token 无效");
            }
            String type = r.s("type");
            String value = sha1(type + ":" + r.s("access_token") + ("NONCE".equals(type) ? ":" + r.s("user_id") : ""));
            if ("SIGN".equals(type)) {
                kycSignTickets.put(app, value);
            } else if (!"NONCE".equals(type)) {
                return Map.of("code", "15", "msg", "type 错误");
            }
            return Map.of("code", "0", "msg", "请求成功", "tickets", List.of(Map.of("value", value, "expire_in", 3600)));
        });
        route(true, "api/server/getfaceid", r -> {
            String app = r.s("webankAppId"), ticket = kycSignTickets.get(app);
            if (ticket == null || !sign(ticket, app, r.s("userId"), r.s("nonce"), r.s("version")).equals(r.s("sign"))) {
                return Map.of("code", "66660004", "msg", "签名校验失败");
            }
            if (r.s("sourcePhotoStr").isEmpty() && (r.s("name").isEmpty() || !r.s("idNo").matches("\\d{17}[\\dX]"))) {
                return Map.of("code", "66660015", "msg", "姓名或身份证号不合法");
            }
            String orderNo = r.s("orderNo");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("faceId", sha1("face:" + orderNo + ":" + r.s("userId")).substring(0, 32));
            result.put("bizSeqNo", "BS" + sha1("biz:" + orderNo).substring(0, 20));
            result.put("orderNo", orderNo);
            result.put("success", true);
            faceOrders.put(orderNo, new LinkedHashMap<>(r.p));
            return Map.of("code", "0", "msg", "请求成功", "result", result);
        });
        route(true, "api/v2/base/queryfacerecord", r -> {
            String app = r.s("appId"), ticket = kycSignTickets.get(app), orderNo = r.s("orderNo");
            if (ticket == null || !sign(ticket, app, orderNo, r.s("nonce"), r.s("version")).equals(r.s("sign"))) {
                return Map.of("code", "66660004", "msg", "签名校验失败");
            }
            if (!faceOrders.containsKey(orderNo)) {
                return Map.of("code", "66660011", "msg", "无此订单的刷脸记录");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("orderNo", orderNo);
            result.put("photo", "2".equals(r.s("getFile")) || "1".equals(r.s("getFile"))
                    ? Base64.getEncoder().encodeToString(patternPng("photo:" + orderNo)) : "");
            return Map.of("code", "0", "msg", "请求成功", "result", result);
        });

        // -- WeChat code exchange stand-in: the openid is derived from the code (each code once)
        route(true, "sns/oauth2/access_token", r -> {
            String code = r.s("code");
            if (code.isEmpty() || !"authorization_code".equals(r.s("grant_type"))) {
                return Map.of("errcode", 40029, "errmsg", "invalid code");
            }
            if (!wxCodes.add(code)) {
                return Map.of("errcode", 40163, "errmsg", "code been used");
            }
            String openid = "o" + Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(sha1("openid:" + r.s("appid") + ":" + code).getBytes(StandardCharsets.UTF_8)).substring(0, 27);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("access_token", sha1("wxat:" + code));
            m.put("expires_in", 7200);
            m.put("refresh_token", sha1("wxrt:" + code));
            m.put("openid", openid);
            m.put("scope", "snsapi_userinfo");
            return m;
        });
    }

    // ---------------------------------------------------------------- helpers for the routes

    private void checkSms(String phone, String type, String code) {
        Object[] e = state.smsCodes.get(phone + "/" + type);
        if (e == null || (long) e[1] < System.currentTimeMillis()) {
            throw fail("验证码已失效，请重新获取");
        }
        if (!e[0].equals(code.trim())) {
            throw fail("验证码错误");
        }
        state.smsCodes.remove(phone + "/" + type);
    }

    private Map<String, Object> loginData(Driver d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", state.newToken(d));
        m.put("companyName", d.companyName);
        m.put("phone", d.phone);
        m.put("userName", d.userName);
        m.put("id", d.id);
        return m;
    }

    private static void setCity(Driver d, Map<String, Object> city) {
        d.cityId = (String) city.get("cityId");
        d.cityCode = (String) city.get("cityCode");
        d.cityName = (String) city.get("cityName");
    }

    /** The driver named by an id parameter must be the caller. */
    private static Driver self(Req r, String id) {
        if (!id.isEmpty() && !id.equals(r.me.id)) {
            throw fail("无权操作其他司机的数据");
        }
        return r.me;
    }

    private Order myOrder(Req r, String id) {
        Order o = state.orders.get(id);
        if (o == null || !o.driverId.equals(r.me.id) && !(o.orderStatus == 1 && o.offeredTo.equals(r.me.id))) {
            throw fail("订单不存在");
        }
        return o;
    }

    private String needFile(Req r) {
        Object f = r.p.get("file");
        if (f == null || !f.toString().startsWith(origin() + "/files/")) {
            throw fail("请选择要上传的文件");
        }
        return f.toString();
    }

    private String ensureCar(Driver d) {
        if (d.carId.isEmpty() || !state.cars.containsKey(d.carId)) {
            Map<String, Object> car = state.car("", "", "");
            car.put("cityCode", d.cityCode);
            car.put("cityName", d.cityName);
            car.put("cityId", d.cityId);
            d.carId = (String) car.get("id");
        }
        return d.carId;
    }

    private static String idNumber(String first17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    private static String luhn(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            int dgt = body.charAt(body.length() - 1 - i) - '0';
            if (i % 2 == 0) {
                dgt = dgt * 2 > 9 ? dgt * 2 - 9 : dgt * 2;
            }
            sum += dgt;
        }
        return body + (10 - sum % 10) % 10;
    }

    private static String sign(String ticket, String... values) {
        List<String> list = new ArrayList<>(List.of(values));
        list.add(ticket);
        java.util.Collections.sort(list);
        return sha1(String.join("", list)).toUpperCase();
    }

    private static Map<String, Object> checks(Driver d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg1", d.msg1);
        m.put("msg2", d.msg2);
        m.put("msg3", d.msg3);
        return m;
    }

    private static Map<String, Object> nv(String name, String vale) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("vale", vale);
        return m;
    }

    private static void record(Req r, String kind) {
        Map<String, Object> m = new LinkedHashMap<>(r.p);
        m.put("kind", kind);
        m.put("createTime", format(System.currentTimeMillis()));
        r.me.checkRecords.add(m);
    }

    private static void goOffline(Driver d) {
        if (d.driverStatus != 4 && d.onlineSince > 0) {
            d.onlineMillis += System.currentTimeMillis() - d.onlineSince;
        }
        d.driverStatus = 4;
        d.onlineSince = 0;
    }

    private static long onlineMinutes(Driver d) {
        long ms = d.onlineMillis + (d.driverStatus != 4 && d.onlineSince > 0 ? System.currentTimeMillis() - d.onlineSince : 0);
        return ms / 60_000;
    }

    private static long startOfDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Today's finished orders of the driver: the driver's earnings (money) or their count. */
    private double today(Driver d, boolean money) {
        double sum = 0;
        for (Order o : state.orders.values()) {
            if (o.driverId.equals(d.id) && (o.orderStatus == 6 || o.orderStatus == 8) && o.time6 >= startOfDay()) {
                sum += money ? o.driverMoney : 1;
            }
        }
        return sum;
    }

    private Map<String, Object> userInfo(Driver d) {
        Map<String, Object> di = new LinkedHashMap<>();
        di.put("id", d.id);
        di.put("phone", d.phone);
        di.put("type", d.type);
        di.put("driverName", d.driverName);
        di.put("cityCode", d.cityCode);
        di.put("cityId", d.cityId);
        di.put("cityName", d.cityName);
        di.put("carId", d.carId);
        di.put("balance", money(d.balance));
        di.put("image", d.image);
        di.put("driverStatus", d.driverStatus);
        di.put("driverState", d.driverState);
        di.put("approvalOpinions", d.approvalOpinions);
        di.put("subMchid", d.subMchid);
        int done = 0, cancelled = 0;
        for (Order o : state.orders.values()) {
            if (o.driverId.equals(d.id)) {
                done += o.orderStatus == 6 || o.orderStatus == 8 ? 1 : 0;
                cancelled += o.orderStatus == 7 && "3".equals(o.operatorType) ? 1 : 0;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("driverInfo", di);
        m.put("numberId", d.numberId);
        m.put("startTime", format(d.onlineSince));
        m.put("carPlateNum", d.carPlateNum);
        m.put("minutes", String.valueOf(onlineMinutes(d)));
        m.put("sumMoney", money(today(d, true)));
        m.put("orderCount", String.valueOf((int) today(d, false)));
        m.put("completionRate", done + cancelled == 0 ? "100%" : Math.round(100.0 * done / (done + cancelled)) + "%");
        m.put("driverBank", d.driverBank);
        return m;
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, Req r) {
        int size = r.s("size").isEmpty() ? 10 : (int) r.d("size"), current = r.s("page").isEmpty() ? 1 : (int) r.d("page");
        int from = Math.min(all.size(), (current - 1) * size), to = Math.min(all.size(), from + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", from == to && r.me != null && r.me.nullEmptyPages ? null : new ArrayList<>(all.subList(from, to)));
        m.put("total", all.size());
        m.put("current", current);
        m.put("size", size);
        return m;
    }

    private double fare(Order o, PriceRule rule, long end) {
        double wait = o.time4 > 0 && o.time5 > 0 ? (o.time5 - o.time4) / 60_000.0 : 0;
        return rule.fare(o.realMileage, (end - o.time5) / 60_000.0, wait);
    }

    private Map<String, Object> orderJson(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("type", o.type);
        m.put("orderStatus", o.orderStatus);
        m.put("expectStartPlace", o.expectStartPlace);
        m.put("expectEndPlace", o.expectEndPlace);
        m.put("actualEndPlace", o.actualEndPlace);
        m.put("expectStartLat", String.valueOf(o.expectStartLat));
        m.put("expectStartLng", String.valueOf(o.expectStartLng));
        m.put("expectEndLat", o.expectEndPlace.isEmpty() ? "" : String.valueOf(o.expectEndLat));
        m.put("expectEndLng", o.expectEndPlace.isEmpty() ? "" : String.valueOf(o.expectEndLng));
        m.put("expectMoney", money(o.expectMoney));
        boolean priced = o.orderStatus == 6 || o.orderStatus == 8 || o.isCharge == 1;
        m.put("realMoney", priced ? money(o.realMoney) : "");
        m.put("realMoney1", priced ? money(o.realMoney + o.otherExpense) : "");
        m.put("realMileage", o.realMileage > 0 ? String.valueOf(Math.round(o.realMileage)) : "");
        m.put("driverMoney", priced ? money(o.driverMoney) : "");
        m.put("payMoney", o.orderStatus == 8 ? money(o.payMoney) : "");
        m.put("otherExpense", money(o.otherExpense));
        m.put("payId", o.payId);
        m.put("payType", o.payType);
        m.put("isCharge", o.isCharge);
        m.put("operatorType", o.operatorType);
        m.put("privacyNumber", o.privacyNumber);
        m.put("passengerPhone", o.passengerPhone);
        m.put("contactId", o.contactId);
        m.put("carId", o.carId);
        // A stage time the order has not reached is left out (null), as the app reads it.
        m.put("time2", format(o.time2));
        m.put("time5", o.time5 == 0 ? null : format(o.time5));
        m.put("time6", o.time6 == 0 ? null : format(o.time6));
        PriceRule rule = state.priceRules.get(o.cityCode);
        m.put("startTime", o.orderStatus >= 2 && o.orderStatus <= 4 ? String.valueOf(Math.max(0,
                (long) (rule.freeWaitMinutes * 60) - (o.time4 == 0 ? 0 : System.currentTimeMillis() - o.time4) / 1000)) : "");
        m.put("trackVo", o.trackVo);
        if (priced) {
            double commission = round(o.realMoney - o.driverMoney);
            m.put("driverDetails", GSON.toJson(List.of(
                    Map.of("name", "行程费用", "money", money(o.realMoney),
                            "content", "[\"里程;" + money(o.realMileage / 1000) + "公里,起步价;" + money(rule.startPrice) + "\"]"),
                    Map.of("name", "平台服务费", "money", money(-commission), "content", "[\"服务费;" + money(commission) + "\"]"))));
        }
        return m;
    }

    /** updateOrderStatus: start = the next status; 6 prices the trip from the uploaded mileage and the city's rule. */
    private Object updateStatus(Req r, boolean taxi) {
        Order o = myOrder(r, r.s("id"));
        int start = (int) r.d("start");
        if (o.orderStatus == 7) {
            throw fail("订单已取消");
        }
        if (start != o.orderStatus + 1 || start < 2 || start > 6) {
            throw fail("订单状态已变更，请刷新");
        }
        if ("1".equals(o.type) == taxi) {
            throw fail("订单类型不符");
        }
        long now = System.currentTimeMillis();
        if (start == 2) {
            o.driverId = r.me.id;
            o.carId = r.me.carId;
            r.me.driverStatus = 3;
        } else if (start == 3) {
            o.time3 = now;
        } else if (start == 4) {
            o.time4 = now;
        } else if (start == 5) {
            o.time5 = now;
            o.actualStartPlace = r.s("actualPlace");
        } else {
            o.time6 = now;
            o.actualEndPlace = r.s("actualPlace");
            o.realMileage = Math.max(o.realMileage, r.d("actualMileage"));
            o.otherExpense = round(r.d("otherMoney"));
            PriceRule rule = state.priceRules.get(o.cityCode);
            if (taxi) {
                // A taxi's fare is the meter amount the driver typed.
                o.realMoney = round(r.d("actualMoney"));
                if (o.realMoney <= 0) {
                    throw fail("请输入收款金额");
                }
                o.driverMoney = o.realMoney;
                o.payType = (int) r.d("type");
            } else {
                o.realMoney = fare(o, rule, now);
                o.driverMoney = rule.driverShare(o.realMoney);
            }
            r.me.driverStatus = 2;
            o.orderStatus = 6;
            if (taxi && o.payType == 1) {
                // Paid in cash: settled at once, with no payment id.
                settle(o);
            }
            return ok(null, "行程已结束");
        }
        o.orderStatus = start;
        return ok(null);
    }

    /** Payment done: status 8, the driver's share and other expenses on the ledger, the first-order referral reward. */
    private void settle(Order o) {
        o.orderStatus = 8;
        o.payMoney = round(o.realMoney + o.otherExpense);
        Driver d = state.drivers.get(o.driverId);
        double credit = round(o.driverMoney + o.otherExpense);
        if (o.payType != 1) {
            d.balance = round(d.balance + credit);
        }
        ledger(d, o.id, "2", credit, o.realMoney, o.payId, o.isCharge);
        for (Map<String, Object> inv : state.invites) {
            if (inv.get("inviteeId").equals(d.id) && Integer.valueOf(0).equals(inv.get("isOrder"))) {
                Driver inviter = state.drivers.get((String) inv.get("inviterId"));
                inv.put("isOrder", 1);
                inv.put("driverMoney", money(10));
                inviter.inviteMoney = round(inviter.inviteMoney + 10);
                inviter.withdrawMoney = round(inviter.withdrawMoney + 10);
            }
        }
    }

    private void ledger(Driver d, String orderId, String type, double money, double actual, String payId, int isCharge) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", state.nextId());
        e.put("driverId", d.id);
        e.put("orderId", orderId);
        e.put("type", type);
        e.put("money", money);
        e.put("actualMoney", actual);
        e.put("payId", payId);
        e.put("isCharge", isCharge);
        e.put("time", System.currentTimeMillis());
        state.ledger.add(e);
    }

    private static Map<String, Object> ledgerJson(Map<String, Object> e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.get("id"));
        m.put("orderId", e.get("orderId"));
        // The wallet's tabs ask for "2" (待收入: trip income) and "1" (待支付: withdrawals); rows show type as their title.
        m.put("type", "2".equals(e.get("type")) ? "行程收入" : "余额提现");
        m.put("money", money((double) e.get("money")));
        m.put("actualMoney", money((double) e.get("actualMoney")));
        m.put("payId", e.get("payId"));
        m.put("isCharge", e.get("isCharge"));
        m.put("createTime", format((long) e.get("time")));
        return m;
    }

    private static double amount(Req r) {
        double amount = round(r.d("money"));
        if (amount <= 0) {
            throw fail("请输入提现金额");
        }
        return amount;
    }

    private Map<String, Object> firstCard(Driver d) {
        for (Map<String, Object> c : state.bankCards) {
            if (c.get("driverId").equals(d.id)) {
                return c;
            }
        }
        throw fail("请先添加银行卡");
    }

    private Map<String, Object> withdrawal(Driver d, String kind, double amount, String bankName, String bankNo) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("id", state.nextId());
        w.put("driverId", d.id);
        w.put("type", kind);
        w.put("money", money(amount));
        w.put("driverName", d.driverName);
        w.put("bankName", bankName);
        w.put("bankNo", bankNo);
        w.put("status", "审核中");
        w.put("createTime", format(System.currentTimeMillis()));
        state.withdrawals.add(w);
        return new LinkedHashMap<>(w);
    }

    private List<Map<String, Object>> withdrawals(Driver d, String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : state.withdrawals) {
            if (w.get("driverId").equals(d.id) && w.get("type").equals(kind)) {
                list.add(0, new LinkedHashMap<>(w));
            }
        }
        return list;
    }

    private Map<String, Object> myCard(Req r) {
        for (Map<String, Object> c : state.bankCards) {
            if (c.get("id").equals(r.s("id")) && c.get("driverId").equals(r.me.id)) {
                return c;
            }
        }
        throw fail("银行卡不存在");
    }

    private void bankCard(Req r, Map<String, Object> c) {
        String no = r.s("bankNo").replace(" ", "");
        if (r.s("driverName").trim().isEmpty()) {
            throw fail("请输入持卡人姓名");
        }
        if (!no.matches("\\d{12,19}")) {
            throw fail("银行卡号格式错误");
        }
        if (!state.bankNames.contains(r.s("bankName"))) {
            throw fail("请选择开户银行");
        }
        if ("其他银行".equals(r.s("bankName")) && r.s("bankSubBranchName").trim().isEmpty()) {
            throw fail("请输入开户支行");
        }
        if (state.areas.stream().noneMatch(a -> a.get("id").equals(r.s("code")) && "3".equals(a.get("level")))) {
            throw fail("请选择开户城市");
        }
        c.put("driverName", r.s("driverName").trim());
        c.put("bankNo", no);
        c.put("bankName", r.s("bankName"));
        c.put("bankSubBranchName", r.s("bankSubBranchName"));
        c.put("code", r.s("code"));
        c.put("status", "1");
    }
}
