/*
 * Answers the app's HTTP calls from one JSON data file read once at construction, keeping every
 * change (new tenants, passwords, bills marked paid, sessions, codes, uploads, orders,
 * suggestions) only in memory, so all of it is lost when the process stops. Verification codes are
 * printed to standard output instead of being texted. An order counts as paid only after
 * markOrderPaid is called, since no payment provider ever reports back.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the rent-payment back end at Api.baseUrl: every path of Api.java answered from a
 * JSON data file, with sessions, SMS codes, uploads and orders kept in memory. It also stands in
 * for the SMS gateway (smsCode) and the payment provider (markOrderPaid).
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SUCCESS = "SUCCESS", FAIL = "E-0001";

    private final JsonObject db;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> loginOf = new HashMap<>(); // mobile -> session of its latest login
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String[]> orders = new HashMap<>(); // outTradeNo -> accountId, payType
    private final Set<String> paidOrders = new HashSet<>();
    private final List<String> suggestions = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    private static class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        String verified, user; // verified mobile, logged-in mobile
        boolean unknown; // came with a cookie this server does not know
    }

    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public BackendServer(Path dataFile) {
        try {
            db = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject seed = db.getAsJsonObject("files");
        if (seed != null)
            for (String k : seed.keySet()) files.put(k, Base64.getDecoder().decode(seed.get(k).getAsString()));
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /**
     * This call takes the place of the payment provider's confirmation. Nothing else adds to
     * paidOrders, so both order queries refuse with E-0003 until a caller marks the order here.
     */
    public synchronized void markOrderPaid(String outTradeNo) {
        paidOrders.add(outTradeNo);
    }

    /** The payment provider's latest order for a bill, null if none; tests use it to mark it paid. */
    public synchronized String orderOf(String accountId) {
        String latest = null;
        for (Map.Entry<String, String[]> e : orders.entrySet())
            if (e.getValue()[0].equals(accountId) && (latest == null || e.getKey().compareTo(latest) > 0)) latest = e.getKey();
        return latest;
    }

    public synchronized List<String> suggestions() {
        return new ArrayList<>(suggestions);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(Paths.get(System.getProperty("backend.data", "stubs/backend/sample-data.json")));
        s.start(Integer.getInteger("backend.port", 8080));
        System.out.println("Back end at " + s.url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (!ex.getRequestMethod().equals("POST")) {
            String page = path.matches("/(problem|aboutus)\\.html") ? page(path.substring(1, path.length() - 5)) : null;
            byte[] out = page != null ? page.getBytes(StandardCharsets.UTF_8) : files.get(path);
            String type = page != null ? "text/html; charset=utf-8" : URLConnection.guessContentTypeFromName(path);
            send(ex, out == null ? 404 : 200, type, out == null ? new byte[0] : out);
            return;
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String id = cookie == null || !cookie.contains("SESSION=") ? null : cookie.replaceAll(".*SESSION=([^;]*).*", "$1");
        Session s = id == null ? null : sessions.get(id);
        if (s == null || path.equals("/userInfo/login.do")) {
            s = new Session();
            s.unknown = id != null && !sessions.containsKey(id);
            sessions.put(s.id, s);
            ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + s.id + "; Path=/; HttpOnly");
        }
        JsonObject reply = new JsonObject();
        try {
            JsonElement data = answer(path, s, body, ex.getRequestHeaders().getFirst("Content-Type"));
            reply.addProperty("errorCode", SUCCESS);
            reply.add("data", data);
        } catch (Refusal r) {
            reply.addProperty("errorCode", r.code);
            reply.addProperty("message", r.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("errorCode", "E-0500");
            reply.addProperty("message", "服务器错误：" + e);
        } finally {
            s.unknown = false;
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String path, Session s, byte[] body, String type) {
        if (path.equals("/userInfo/updateHead.do")) {
            JsonObject me = me(s);
            String[] upload = upload(body, type);
            String ext = upload[0].contains(".") ? upload[0].substring(upload[0].lastIndexOf('.')) : ".jpg";
            String file = "/upload/" + UUID.randomUUID() + ext;
            files.put(file, upload[1].getBytes(StandardCharsets.ISO_8859_1));
            me.addProperty("headUrl", file);
            return new JsonPrimitive(url() + file);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject p = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String mobile = str(p, "mobile");
        switch (path) {
            case "/userInfo/login.do": {
                JsonObject t = tenant(str(p, "loginCode"));
                if (t == null || !str(t, "password").equals(str(p, "loginPwd")))
                    throw new Refusal("E-0002", "账号或密码错误");
                device(t, p);
                s.user = str(t, "mobile");
                loginOf.put(s.user, s.id);
                return user(t);
            }
            case "/userInfo/getSmsCodeForRegist.do":
            case "/userInfo/getSmsCodeForBack.do": {
                if (mobile == null || !mobile.matches("1\\d{10}"))
                    throw fail("手机号码不正确");
                boolean regist = path.contains("Regist");
                if (regist == (tenant(mobile) != null))
                    throw fail(regist ? "该手机号已注册" : "该手机号未注册");
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                // The code is only printed and kept in codes, never sent by SMS. smsCode reads it
                // back for whoever drives the app.
                System.out.println("SMS to " + mobile + ": " + code);
                return null;
            }
            case "/userInfo/checkCode.do":
                if (mobile == null || !codes.containsKey(mobile) || !codes.get(mobile).equals(str(p, "checkCode")))
                    throw fail("验证码错误");
                s.verified = mobile;
                return null;
            case "/userInfo/newUserInfo.do": {
                if (mobile == null || !mobile.equals(s.verified))
                    throw fail("请先验证手机号");
                if (tenant(mobile) != null)
                    throw fail("该手机号已注册");
                JsonObject t = new JsonObject();
                JsonArray tenants = db.getAsJsonArray("tenants");
                int max = 0;
                for (JsonElement e : tenants) max = Math.max(max, e.getAsJsonObject().get("userId").getAsInt());
                t.addProperty("userId", max + 1);
                t.addProperty("mobile", mobile);
                t.addProperty("password", password(p, "loginPwd"));
                t.addProperty("regisDate", LocalDate.now().toString());
                t.addProperty("statusCode", "1");
                device(t, p);
                tenants.add(t);
                return user(t);
            }
            case "/userInfo/updatePwd.do": {
                JsonObject t = s.verified != null ? tenant(s.verified) : me(s);
                if (t == null)
                    throw fail("该手机号未注册");
                t.addProperty("password", password(p, "loginPwd"));
                return null;
            }
            case "/marketHeadSlide/slide.do": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : db.getAsJsonArray("slides")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("picUrl", abs(str(o, "picUrl")));
                    o.addProperty("rul", abs(str(o, "rul")));
                    list.add(o);
                }
                list.sort(Comparator.comparingInt(o -> o.get("showOrder").getAsInt()));
                return GSON.toJsonTree(list);
            }
        }
        JsonObject me = me(s);
        JsonObject lease = me.getAsJsonObject("lease");
        switch (path) {
            case "/userInfo/exit.do":
                loginOf.remove(s.user);
                s.user = null;
                return null;
            case "/userInfo/updateName.do": {
                String name = str(p, "realName");
                if (name == null || name.trim().isEmpty())
                    throw fail("姓名不能为空");
                me.addProperty("realName", name);
                return user(me);
            }
            case "/userInfo/findUserInfo.do":
                return user(me);
            case "/userInfo/checkPassword.do":
                if (!str(me, "password").equals(str(p, "password")))
                    throw fail("密码错误");
                return null;
            case "/userInfo/suggest.do": {
                String content = str(p, "suggestContent");
                if (content == null || content.trim().isEmpty())
                    throw fail("反馈内容不能为空");
                suggestions.add(content);
                return null;
            }
            case "/payRentCtr/getHouseRoomLeaseString.do":
                if (lease == null)
                    throw fail("暂无租约信息");
                return new JsonPrimitive(String.format(Locale.ROOT, "房间：%s\n合同编号：%s\n公司：%s\n租期：%s 至 %s\n租金：%.2f元（%s）\n押金：%.2f元",
                        str(lease, "roomNo"), str(lease, "contractNo"), str(lease, "companyName"),
                        str(lease, "contractDateStart"), str(lease, "contractDateEnd"),
                        lease.get("rent").getAsDouble(), str(lease, "rentMethod"), lease.get("rentalDeposit").getAsDouble()));
            case "/payRentCtr/getHouseRoomAccountList.do": {
                String status = "1".equals(str(p, "payStatus")) ? "1" : "0";
                int row = Math.max(1, num(p, "row", 10)), page = Math.max(1, num(p, "page", 1));
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : db.getAsJsonArray("bills")) {
                    JsonObject b = e.getAsJsonObject();
                    if (str(b, "mobile").equals(s.user) && str(b, "payStatus").equals(status))
                        list.add(b);
                }
                Comparator<JsonObject> byEnd = Comparator.comparing(b -> str(b, "endDate"));
                list.sort(status.equals("1") ? byEnd.reversed() : byEnd);
                JsonArray rows = new JsonArray();
                for (int i = (page - 1) * row; i < Math.min(page * row, list.size()); i++) {
                    JsonObject b = list.get(i).deepCopy();
                    b.remove("mobile");
                    b.addProperty("payerType", "1");
                    if (status.equals("0"))
                        b.addProperty("payStatus", LocalDate.parse(str(b, "endDate").substring(0, 10)).isBefore(LocalDate.now()) ? "3" : "4");
                    rows.add(b);
                }
                JsonObject r = new JsonObject();
                r.addProperty("total", list.size());
                r.addProperty("page", page);
                r.add("data", rows);
                return r;
            }
            case "/payRentCtr/getAccountPayModel.do": {
                JsonObject b = bill(s, str(p, "accountId"));
                JsonObject r = new JsonObject();
                r.addProperty("accountId", str(b, "accountId"));
                r.addProperty("payerName", str(me, "realName") != null ? str(me, "realName") : s.user);
                r.addProperty("sammary", str(b, "sammary"));
                r.addProperty("amount", b.get("amount").getAsDouble());
                if (lease != null)
                    for (String k : new String[]{"roomNo", "companyName", "contractNo"}) r.addProperty(k, str(lease, k));
                return r;
            }
            case "/orderPay/getAlipayPayOrder.do":
            case "/orderPay/getWXPayOrder.do": {
                JsonObject b = bill(s, str(p, "accountId"));
                if (str(b, "payStatus").equals("1"))
                    throw fail("该账单已支付");
                boolean wx = path.contains("WX");
                String no = "T" + System.currentTimeMillis() + String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                String amount = String.format(Locale.ROOT, "%.2f", b.get("amount").getAsDouble());
                orders.put(no, new String[]{str(b, "accountId"), wx ? "微信" : "支付宝"});
                JsonObject r = new JsonObject();
                if (!wx) {
                    // The order string carries only the trade number, subject and amount, with no
                    // app id or signature, unlike a real Alipay order string.
                    r.addProperty("orderInfoStr", "out_trade_no=" + no + "&subject=" + str(b, "sammary") + "&total_amount=" + amount);
                } else {
                    // The app id and partner id are fixed values. The sign below is a plain MD5 of
                    // these fields plus the amount, with no merchant key, unlike WeChat Pay's
                    // signing.
                    r.addProperty("appId", "wx00stand0in0000");
                    r.addProperty("partnerId", "1900000109");
                    r.addProperty("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
                    r.addProperty("nonceStr", new BigInteger(64, random).toString(16));
                    r.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    r.addProperty("packageValue", "Sign=WXPay");
                    StringBuilder sign = new StringBuilder();
                    for (String k : r.keySet()) sign.append(k).append('=').append(str(r, k)).append('&');
                    r.addProperty("sign", md5(sign + "total=" + amount));
                }
                r.addProperty("outTradeNo", no);
                return r;
            }
            case "/orderPay/queryAlipayPayOrderInfo.do":
            case "/orderPay/queryWxPayOrder.do": {
                String no = str(p, "outTradeNo");
                String[] order = orders.get(no);
                if (order == null)
                    throw fail("订单不存在");
                JsonObject b = bill(s, order[0]);
                if (!paidOrders.contains(no))
                    throw new Refusal("E-0003", "订单未支付");
                if (!str(b, "payStatus").equals("1")) {
                    b.addProperty("payStatus", "1");
                    b.addProperty("payDate", OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")));
                    b.addProperty("payType", order[1]);
                    b.addProperty("outTradeNo", no);
                }
                return null;
            }
        }
        throw new Refusal("E-0404", "未知接口：" + path);
    }

    /** The logged-in tenant of the session, or the refusal HttpHelper turns into a new login. */
    private JsonObject me(Session s) {
        if (s.unknown)
            throw new Refusal("W-0010", "登录过期,请重新登录");
        if (s.user == null)
            throw new Refusal("W-0001", "请登录后再操作");
        if (!s.id.equals(loginOf.get(s.user)))
            throw new Refusal("W-0020", "账号在其他设备登录");
        return tenant(s.user);
    }

    private JsonObject tenant(String mobile) {
        for (JsonElement e : db.getAsJsonArray("tenants"))
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile))
                return e.getAsJsonObject();
        return null;
    }

    private JsonObject bill(Session s, String accountId) {
        for (JsonElement e : db.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "accountId").equals(accountId) && str(b, "mobile").equals(s.user))
                return b;
        }
        throw fail("账单不存在");
    }

    /** The tenant as UserInfo's fields, without the password. */
    private JsonObject user(JsonObject t) {
        JsonObject u = t.deepCopy();
        u.remove("password");
        u.remove("lease");
        u.addProperty("loginCode", str(t, "mobile"));
        u.addProperty("headUrl", abs(str(t, "headUrl")));
        return u;
    }

    private static void device(JsonObject t, JsonObject p) {
        for (String k : new String[]{"clientVersion", "equipmentType", "equipmentNumber", "equipmentName"})
            t.addProperty(k, str(p, k));
    }

    private static String password(JsonObject p, String key) {
        String pwd = str(p, key);
        if (pwd == null || !pwd.matches("[A-Za-z0-9]{8,16}"))
            throw fail("密码须为8-16位字母和数字");
        return pwd;
    }

    private String page(String name) {
        JsonObject pg = db.getAsJsonObject("pages").getAsJsonObject(name);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(pg, "title")).append("</title></head><body><h3>").append(str(pg, "title")).append("</h3>");
        for (JsonElement e : pg.getAsJsonArray("text")) html.append("<p>").append(e.getAsString()).append("</p>");
        return html.append("</body></html>").toString();
    }

    /** {file name, content as ISO-8859-1 text} of the multipart part "file". */
    private static String[] upload(byte[] body, String type) {
        if (type == null || !type.contains("boundary="))
            throw fail("请上传文件");
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"file\""))
                continue;
            String head = part.substring(0, end);
            String name = head.contains("filename=\"") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : "";
            return new String[]{name, part.substring(end + 4, part.length() - 2)};
        }
        throw fail("请上传文件");
    }

    private String abs(String u) {
        return u == null || u.startsWith("http") ? u : url() + u;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int dflt) {
        String v = str(o, key);
        return v == null || !v.matches("\\d+") ? dflt : Integer.parseInt(v);
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Refusal fail(String message) {
        return new Refusal(FAIL, message);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null)
            ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
