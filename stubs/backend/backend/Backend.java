/*
 * A stand-in for the app's backend (www.app-backend.example), which can't be had.
 * No part of the app: a small in-memory HTTP server for tests and local runs.
 * Answers POST [/]/app.php?c=<C>&a=<A> (form-encoded body) from /backend.json
 * and the request; state (balances, used cards, ended tokens, orders) lives in memory
 * and is reloaded from the data file on each start.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

public class Backend {
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Set<String> usedCards = new HashSet<>();
    private int seq;

    private Backend(int port) throws IOException {
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8)) {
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
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public synchronized String balance(String token) {
        BigDecimal b = balances.get(token);
        return b == null ? null : money(b);
    }

    public String token() { return s(db.getAsJsonArray("users").get(0).getAsJsonObject(), "token"); }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>(), p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), q);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        }
        parse(new String(bo.toByteArray(), StandardCharsets.UTF_8), p);
        Map<String, String> all = new HashMap<>(q);
        all.putAll(p);
        JsonObject res;
        try {
            res = answer(all.getOrDefault("c", "") + "." + all.getOrDefault("a", ""), all, p);
        } catch (RuntimeException e) {
            res = reply(1, "服务器错误: " + e, null);
        }
        byte[] out = res.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject answer(String api, Map<String, String> r, Map<String, String> body) {
        JsonObject d = new JsonObject();
        switch (api) {
            case "Gas.getOilPrice": {
                JsonObject st = station(r.get("gas_id"));
                if (st == null) return reply(1, "加油站不存在", null);
                JsonObject m = new JsonObject();
                m.add("fee_pt", st.get("fee_pt"));
                m.add("fee_user", st.get("fee_user"));
                m.add("oilPriceList", st.get("oils").deepCopy());
                d.add("msg", m);
                return ok(d);
            }
            case "Recharge.getFeeList": {
                JsonArray l = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("fees")) l.add(pick(e.getAsJsonObject(), "id", "title"));
                d.add("list", l);
                return ok(d);
            }
            case "Banner.getBannerList": {
                JsonArray l = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("banners"))
                    if (s(e.getAsJsonObject(), "type").equals(r.get("type"))) l.add(pick(e.getAsJsonObject(), "img"));
                d.add("list", l);
                return ok(d);
            }
            case "Merchant.getGroupList": {
                JsonArray l = new JsonArray(), g = db.getAsJsonArray("groups");
                for (int i = 0; i < g.size(); i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("cat_id", String.valueOf(i + 1));
                    o.add("name", g.get(i));
                    o.addProperty("icon", "http://www.app-backend.example/group/" + (i + 1) + ".png");
                    l.add(o);
                }
                d.add("list", l);
                return ok(d);
            }
            case "Merchant.getMerchantList": {
                String search = r.getOrDefault("search", "").trim();
                int page = Math.max(1, intOr(r.get("page"), 1)), per = intOr(r.get("per"), 10);
                if (per <= 0) per = 10;
                JsonArray l = new JsonArray(), ms = db.getAsJsonArray("merchants");
                String[] keys = {"name", "address", "auth_id", "lat", "lng"};
                int hit = 0;
                for (int i = 0; i < ms.size(); i++) {
                    JsonArray m = ms.get(i).getAsJsonArray();
                    if (!m.get(0).getAsString().contains(search)) continue;
                    if (hit++ / per != page - 1) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("merchant_id", String.valueOf(i + 1));
                    for (int k = 0; k < keys.length; k++) o.add(keys[k], m.get(k));
                    l.add(o);
                }
                d.add("list", l);
                return ok(d);
            }
            case "Merchant.getAuthList":
                d.add("list", db.get("auths").deepCopy());
                return ok(d);
        }
        JsonObject u = users.get(r.getOrDefault("token", ""));
        if (u == null) return api.matches("(Gas\\.createOrder|Recharge\\.pay|Card\\.recharge|User\\.getUserMsg|"
                + "UserBalanceRecord\\.statistics2|User\\.loginout|UserAddress\\.getList)")
                ? reply(1, "请先登录", null) : reply(1, "未知接口: " + api, null);
        String tok = s(u, "token");
        switch (api) {
            case "Gas.createOrder": {
                JsonObject st = station(r.get("gas_id"));
                if (st == null) return reply(1, "加油站不存在", null);
                JsonObject oil = null;
                for (JsonElement e : st.getAsJsonArray("oils"))
                    if (s(e.getAsJsonObject(), "oil_no").replace("#", "").equals(r.getOrDefault("oil_no", "").replace("#", "").trim()))
                        oil = e.getAsJsonObject();
                if (oil == null) return reply(1, "该加油站没有此油号", null);
                if (!oil.getAsJsonArray("gunNos").contains(new JsonPrimitive(r.getOrDefault("gun_no", "").trim())))
                    return reply(1, "该油号没有此油枪", null);
                BigDecimal all = num(r.get("allprice"));
                if (all == null || all.signum() <= 0) return reply(1, "请输入正确的金额", null);
                BigDecimal price = num(r.get("price"));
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
                String sn = "CZ" + s(u, "uid") + String.format("%06d", ++seq);
                JsonElement app = pay(r.get("pay_method"), sn, new BigDecimal(s(fee, "value")), true);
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
                JsonObject det = new JsonObject(), msg = new JsonObject();
                det.add("user_id", u.get("uid"));
                det.add("avatar", u.get("avatar"));
                det.add("nickname", u.get("nickname"));
                for (String k : new String[]{"uid", "group_id", "group_name", "is_forever", "phone", "is_agent",
                        "coupons", "expiration_date", "alipay_account"})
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
                d.add("list", u.has("addresses") ? u.get("addresses").deepCopy() : new JsonArray());
                return ok(d);
        }
        return reply(1, "未知接口: " + api, null);
    }

    /** App payment parameters for an order: wxpay = JSON string (with a leading '"' if quoted), alipay = order string. */
    private JsonElement pay(String method, String sn, BigDecimal amount, boolean quoted) {
        JsonObject cfg = db.getAsJsonObject("pay");
        if ("wxpay".equals(method)) {
            Map<String, String> w = new TreeMap<>();
            w.put("appid", s(cfg, "wx_appid"));
            w.put("noncestr", md5(sn + amount).substring(0, 16));
            w.put("package", "Sign=WXPay");
            w.put("partnerid", s(cfg, "wx_partnerid"));
            w.put("prepayid", "wx" + sn);
            w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> e : w.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : w.entrySet()) o.addProperty(e.getKey(), e.getValue());
            o.addProperty("sign", md5(b + "key=" + s(cfg, "wx_partnerid")).toUpperCase());
            return new JsonPrimitive((quoted ? "\"" : "") + o);
        }
        if ("alipay".equals(method)) {
            String str = "app_id=" + s(cfg, "ali_app_id") + "&out_trade_no=" + sn + "&total_amount=" + money(amount);
            return new JsonPrimitive(str + "&sign=" + md5(str));
        }
        return null;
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

    private static JsonObject ok(JsonObject data) { return reply(0, "成功", data); }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    private static String s(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    private static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static BigDecimal num(String v) {
        try { return new BigDecimal(v.trim()); } catch (RuntimeException e) { return null; }
    }

    private static int intOr(String v, int dflt) {
        try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return dflt; }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
