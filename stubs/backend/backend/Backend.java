/*
 * A stand-in for the app's backend (www.app-backend.example), which can't be had; no part of the app.
 * A small in-memory HTTP server for tests and local runs: answers POST /app.php?c=<C>&a=<A>
 * (form-encoded body) from /backend.json and the request. State (balances, used cards, ended
 * tokens, orders) lives in memory and starts afresh from the data file on each start.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.security.MessageDigest;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    /** Each fuel order / recharge payment: its request parameters plus "kind" = "fuel" or "recharge". */
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, JsonObject> users = new HashMap<>(); // live tokens
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Set<String> usedCards = new HashSet<>();
    private int seq;

    private Backend(int port) throws IOException {
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("/backend.json"), UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(s(u, "token"), u);
            balances.put(s(u, "token"), new BigDecimal(s(u, "balance")));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) {
        try { return new Backend(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** The user's balance formatted "0.00" (null for an unknown token). */
    public synchronized String balance(String token) {
        BigDecimal b = balances.get(token);
        return b == null ? null : money(b);
    }

    /** The token of the first user of the data file. */
    public String token() { return s(db.getAsJsonArray("users").get(0).getAsJsonObject(), "token"); }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) >= 0; out.flush()) out.write(buf, 0, n);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        pipe(ex.getRequestBody(), bo);
        Map<String, String> body = parse(new String(bo.toByteArray(), UTF_8)), all = parse(ex.getRequestURI().getRawQuery());
        all.putAll(body);
        JsonObject res;
        try {
            res = answer(all.get("c") + "." + all.get("a"), all, body);
        } catch (RuntimeException e) {
            res = reply(1, "服务器错误: " + e, null);
        }
        byte[] out = res.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject answer(String api, Map<String, String> r, Map<String, String> body) {
        JsonObject d = new JsonObject();
        JsonArray l = new JsonArray();
        switch (api) {
            case "Gas.getOilPrice": {
                JsonObject st = station(r.get("gas_id"));
                if (st == null) return reply(1, "加油站不存在", null);
                JsonObject m = pick(st, "fee_pt", "fee_user");
                m.add("oilPriceList", st.get("oils").deepCopy());
                d.add("msg", m);
                return ok(d);
            }
            case "Recharge.getFeeList":
                for (JsonElement e : db.getAsJsonArray("fees")) l.add(pick(e.getAsJsonObject(), "id", "title"));
                return list(l);
            case "Banner.getBannerList":
                for (JsonElement e : db.getAsJsonArray("banners"))
                    if (s(e.getAsJsonObject(), "type").equals(r.get("type"))) l.add(pick(e.getAsJsonObject(), "img"));
                return list(l);
            case "Merchant.getGroupList": {
                JsonArray g = db.getAsJsonArray("groups");
                for (int i = 0; i < g.size(); i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("cat_id", String.valueOf(i + 1));
                    o.add("name", g.get(i));
                    o.addProperty("icon", "http://www.app-backend.example/group/" + (i + 1) + ".png");
                    l.add(o);
                }
                return list(l);
            }
            case "Merchant.getAuthList":
                return list(db.getAsJsonArray("auths").deepCopy());
            case "Merchant.getMerchantList": { // merchants: [name, address, auth_id, lat, lng]; id = position
                String search = r.getOrDefault("search", "").trim(), keys[] = {"name", "address", "auth_id", "lat", "lng"};
                int page = Math.max(1, intOr(r.get("page"), 1)), per = intOr(r.get("per"), 10), hit = 0;
                if (per <= 0) per = 10;
                JsonArray ms = db.getAsJsonArray("merchants");
                for (int i = 0; i < ms.size(); i++) {
                    JsonArray m = ms.get(i).getAsJsonArray();
                    if (!m.get(0).getAsString().contains(search) || hit++ / per != page - 1) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("merchant_id", String.valueOf(i + 1));
                    for (int k = 0; k < keys.length; k++) o.add(keys[k], m.get(k));
                    l.add(o);
                }
                return list(l);
            }
        }
        JsonObject u = users.get(r.getOrDefault("token", ""));
        if (u == null) return reply(1, api.matches("Gas.createOrder|Recharge.pay|Card.recharge|User.getUserMsg|"
                + "UserBalanceRecord.statistics2|User.loginout|UserAddress.getList") ? "请先登录" : "未知接口: " + api, null);
        String tok = s(u, "token");
        switch (api) {
            case "Gas.createOrder": {
                JsonObject st = station(r.get("gas_id")), oil = null;
                if (st == null) return reply(1, "加油站不存在", null);
                for (JsonElement e : st.getAsJsonArray("oils"))
                    if (s(e.getAsJsonObject(), "oil_no").replace("#", "").equals(r.getOrDefault("oil_no", "").replace("#", "").trim()))
                        oil = e.getAsJsonObject();
                if (oil == null) return reply(1, "该加油站没有此油号", null);
                if (!oil.getAsJsonArray("gunNos").contains(new JsonPrimitive(r.getOrDefault("gun_no", "").trim())))
                    return reply(1, "该油号没有此油枪", null);
                BigDecimal all = num(r.get("allprice")), price = num(r.get("price"));
                if (all == null || all.signum() <= 0) return reply(1, "请输入正确的金额", null);
                String sn = "JY" + s(u, "uid") + String.format("%06d", ++seq);
                JsonElement app = pay(r.get("pay_method"), sn, price == null || price.signum() <= 0 ? all : price, false);
                if (app == null) return reply(1, "不支持的支付方式", null);
                record(body, "fuel");
                d.addProperty("order_sn", sn);
                d.add("AppParameters", app);
                return ok(d);
            }
            case "Recharge.pay": {
                JsonObject fee = find("fees", "id", r.get("fee_id"));
                if (fee == null) return reply(1, "充值金额不存在", null);
                JsonElement app = pay(r.get("pay_method"), "CZ" + s(u, "uid") + String.format("%06d", ++seq),
                        new BigDecimal(s(fee, "value")), true);
                if (app == null) return reply(1, "不支持的支付方式", null);
                record(body, "recharge");
                d.add("AppParameters", app);
                return ok(d);
            }
            case "Card.recharge": {
                JsonObject c = find("cards", "card_num", r.getOrDefault("card_num", "").trim());
                if (c == null || !s(c, "password").equals(r.get("password"))) return reply(1, "卡号或密码错误", null);
                if (!usedCards.add(s(c, "card_num"))) return reply(1, "该卡已被使用", null);
                balances.put(tok, balances.get(tok).add(new BigDecimal(s(c, "value"))));
                return reply(0, "充值成功", null);
            }
            case "User.getUserMsg": {
                JsonObject det = pick(u, "avatar", "nickname"), msg = new JsonObject();
                det.add("user_id", u.get("uid"));
                for (String k : "uid group_id group_name is_forever phone is_agent coupons expiration_date alipay_account".split(" "))
                    if (u.has(k)) msg.add(k, u.get(k));
                d.add("user_detail", det);
                d.add("user_msg", msg);
                return ok(d);
            }
            case "UserBalanceRecord.statistics2":
                d.addProperty("balance", money(balances.get(tok)));
                return ok(d);
            case "User.loginout":
                users.remove(tok);
                return reply(0, "退出成功", null);
            case "UserAddress.getList":
                return list(u.has("addresses") ? u.getAsJsonArray("addresses").deepCopy() : l);
        }
        return reply(1, "未知接口: " + api, null);
    }

    /** Payment parameters: wxpay = JSON text as a string (after one '"' if quoted), alipay = an order string. */
    private JsonElement pay(String method, String sn, BigDecimal amount, boolean quoted) {
        JsonObject cfg = db.getAsJsonObject("pay"), o = new JsonObject();
        if ("wxpay".equals(method)) {
            o.addProperty("appid", s(cfg, "wx_appid"));
            o.addProperty("noncestr", md5(sn + amount).substring(0, 16));
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("partnerid", s(cfg, "wx_partnerid"));
            o.addProperty("prepayid", "wx" + sn);
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) b.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
            // WeChat Pay signs with MD5 over the parameters sorted by name, followed by &key= and
            // the merchant's API key, then uppercases the result. The pairs here are sorted only
            // because they are added in name order. The key appended is the partner id, unlike
            // WeChat Pay, whose API key is a separate secret.
            o.addProperty("sign", md5(b + "key=" + s(cfg, "wx_partnerid")).toUpperCase());
            return new JsonPrimitive((quoted ? "\"" : "") + o);
        }
        if (!"alipay".equals(method)) return null;
        String str = "app_id=" + s(cfg, "ali_app_id") + "&out_trade_no=" + sn + "&total_amount=" + money(amount);
        return new JsonPrimitive(str + "&sign=" + md5(str));
    }

    private void record(Map<String, String> body, String kind) {
        Map<String, String> m = new LinkedHashMap<>(body);
        m.put("kind", kind);
        orders.add(m);
    }

    private JsonObject station(String id) {
        JsonElement e = db.getAsJsonObject("stations").get(id == null ? "" : id.trim());
        return e == null ? null : e.getAsJsonObject();
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(list))
            if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.get(k));
        return o;
    }

    private static JsonObject list(JsonArray l) {
        JsonObject d = new JsonObject();
        d.add("list", l);
        return ok(d);
    }

    private static JsonObject ok(JsonObject d) { return reply(0, "成功", d); }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    private static String s(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    private static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static BigDecimal num(String v) { try { return new BigDecimal(v.trim()); } catch (RuntimeException e) { return null; } }

    private static int intOr(String v, int d) { try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return d; } }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (!kv.isEmpty()) m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) { }
        }
        return m;
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
