// Stand-in for the shop's server (test code): one POST endpoint /app speaking the app's DES protocol,
// in-memory state loaded from seed.json, plus GET /img/* placeholder pictures. Tests start it on a free
// loopback port; `main` runs it by hand (port from args, default 8088).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

/** The shop server stand-in: HTTP and the DES protocol here, the shop's state and actions in {@link Store}. */
public final class ShopServer {
    private static final byte[] KEY = "pink2026".getBytes(US_ASCII);
    private static final String COOKIE = "PINKSESSION", TEXT = "text/plain; charset=utf-8";
    /** Colours of the placeholder pictures, one picked per picture name so that neighbours differ. */
    private static final int[] COLOURS = {0xFF5C8D, 0x4FC3F7, 0xFFB74D, 0x81C784, 0xBA68C8, 0xE57373, 0x90A4AE};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shop-server");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final String host;

    private ShopServer(HttpServer http) throws IOException {
        this.http = http;
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            store = new Store(new String(in.readAllBytes(), UTF_8).replace("{host}", host));
        } catch (RuntimeException | IOException e) {
            http.stop(0);
            throw e;
        }
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the server by hand: {@code ShopServer [port]} (default 8088). */
    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Shop server stand-in at " + s.baseUrl());
    }

    /** The app's BASE_URL for this server. */
    public String baseUrl() {
        return host + "/app";
    }

    /** The last SMS code sent to this number (null if none). */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.sent.get(mobile);
        }
    }

    /** Marks an order paid: the billing service's answer; nothing else pays an order. */
    public void markPaid(String orderId) {
        synchronized (store) {
            for (JsonObject o : store.orders) {
                if (!Store.s(o, "order_id").equals(orderId)) continue;
                if (Store.s(o, "order_status").equals("2")) throw new IllegalStateException("order " + orderId + " is cancelled");
                o.addProperty("pay_status", "2");
                return;
            }
            throw new IllegalArgumentException("no order " + orderId);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** An 8×8 one-colour picture (a 24-bit BMP, which needs no compression). */
    private static byte[] picture(int rgb) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(54 + 192).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(246).putInt(0).putInt(54).putInt(40).putInt(8).putInt(8)
                .putShort((short) 1).putShort((short) 24).putInt(0).putInt(192).putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int i = 0; i < 64; i++) {
            b.put((byte) rgb).put((byte) (rgb >> 8)).put((byte) (rgb >> 16));
        }
        return b.array();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/img/")) {
                send(ex, 200, "image/bmp", picture(COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)]));
            } else if (method.equals("POST") && (path.equals("/app") || path.equals("/app/"))) {
                String data = form(new String(ex.getRequestBody().readAllBytes(), UTF_8)).get("data");
                JsonObject q;
                try {
                    q = new Gson().fromJson(des(Cipher.DECRYPT_MODE, data), JsonObject.class);
                } catch (Exception e) {
                    send(ex, 400, TEXT, "bad data".getBytes(UTF_8));
                    return;
                }
                String[] token = {cookie(ex)};
                JsonObject reply;
                synchronized (store) {
                    reply = store.act(q == null ? new JsonObject() : q, token);
                }
                if (!Objects.equals(token[0], cookie(ex))) {
                    ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token[0] + "; Path=/");
                }
                send(ex, 200, TEXT, des(Cipher.ENCRYPT_MODE, reply.toString()).getBytes(US_ASCII));
            } else {
                send(ex, 404, TEXT, "not found".getBytes(US_ASCII));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, TEXT, String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static String cookie(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : h.split(";")) {
                c = c.trim();
                if (c.startsWith(COOKIE + "=")) return c.substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(Store.dec(kv.substring(0, i)), Store.dec(kv.substring(i + 1)));
        }
        return m;
    }

    /** DES/CBC/PKCS5Padding with key = IV = "pink2026"; cipher text in standard Base64. */
    static String des(int mode, String text) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(KEY));
        if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(UTF_8)));
        return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), UTF_8);
    }
}

/** The shop's state and what every action does to it. */
final class Store {
    private static final Set<String> ENCODED = Set.of("keyword", "loginname", "consignee", "address",
            "comment", "commentlabels", "commentlabel", "appname");
    private static final Set<String> NEED_USER = Set.of("getinfo", "updateinfo", "getconsignees",
            "saveconsignee", "dropconsignee", "getfaviouritegoods", "setfaviouritegoods", "unsetfaviouritegoods", "obtainbonus",
            "getuserbonus", "getuserorders", "getorderinfo", "cancelorder", "affirmorder", "deleteorder",
            "getlogisticsinfo", "commentordergoods", "getcart", "addcart", "dropcart", "createorder", "payorder", "bindmobile");

    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final List<JsonObject> comments, users, orders, bonusTypes;
    final JsonObject pages;
    final JsonArray regions, avatars;
    final String labels;
    final Map<String, String> regionNames = new HashMap<>(), regionParent = new HashMap<>(), codes = new HashMap<>(),
            sent = new HashMap<>(), sessions = new HashMap<>();
    final Map<String, Integer> ids = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    /** The running request, its shopper (null without a session) and its session cookie (in and out). */
    private JsonObject q, user;
    private String[] token;

    /** The field as a string, "" if missing (numbers may come as JSON numbers or strings). */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static double d(JsonObject o, String k, double def) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int n(JsonObject o, String k, int def) {
        return (int) d(o, k, def);
    }

    static String dec(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    /** Sets string fields of o: set(o, key1, value1, key2, value2, ...). */
    static JsonObject set(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject obj(String... kv) {
        return set(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, String k, JsonElement v) {
        o.add(k, v);
        return o;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(o, k));
        return r;
    }

    /** The objects of a JSON array (none if it is missing). */
    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    static List<JsonObject> objs(JsonObject o, String k) {
        return objs(o.getAsJsonArray(k));
    }

    /** A refused action: the reply is {error: 1, message}. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** Refuses the action with this message when the condition holds. */
    static void fail(boolean condition, String message) {
        if (condition) throw new Fail(message);
    }

    Store(String seedText) {
        JsonObject seed = new Gson().fromJson(seedText, JsonObject.class);
        labels = s(seed, "commentlabels");
        for (JsonObject g : table(seed, "goods_cols", "goods")) goods.put(s(g, "id"), g);
        comments = table(seed, "comment_cols", "comments");
        for (JsonObject c : comments) if (s(c, "comment_id").isEmpty()) c.addProperty("comment_id", next("comment"));
        pages = seed.getAsJsonObject("pages");
        int zoneId = 0;
        for (String code : pages.keySet()) {
            for (JsonObject z : objs(pages, code)) {
                if (!z.has("zone_id")) z.addProperty("zone_id", String.valueOf(++zoneId));
                fill(z, "", "zone_code", "zone_name", "zone_icon", "zone_more_link");
                fill(z, "0", "zone_column");
                if (!z.has("zone_type")) z.addProperty("zone_type", 3);
                if (!z.has("blocks")) z.add("blocks", new JsonArray());
                for (JsonObject b : objs(z, "blocks")) fill(b, "", "block_pic", "block_link", "block_title", "block_title2");
            }
        }
        regions = seed.getAsJsonArray("regions");
        indexRegions(objs(regions), "");
        avatars = seed.getAsJsonArray("avatars");
        bonusTypes = objs(seed, "bonus_types");
        users = objs(seed, "users");
        for (JsonObject u : users) {
            seen("user", u, "user_id");
            for (JsonObject a : objs(u, "addresses")) seen("address", a, "address_id");
        }
        orders = objs(seed, "orders");
        for (JsonObject o : orders) {
            seen("order", o, "order_id");
            double sum = 0;
            for (JsonObject og : objs(o, "order_goods")) {
                seen("order_goods", og, "rec_id");
                JsonObject g = goods.get(s(og, "goods_id"));
                fill(og, s(g, "goods_name"), "goods_name");
                fill(og, s(g, "goods_thumb"), "goods_img");
                fill(og, s(g, "shop_price"), "goods_price");
                fill(og, labels, "commentlabels");
                fill(og, "0", "is_comment");
                sum += d(og, "goods_price", 0) * n(og, "goods_number", 1);
            }
            fill(o, money(sum), "order_amount");
        }
    }

    private static List<JsonObject> table(JsonObject seed, String colsKey, String rowsKey) {
        JsonArray cols = seed.getAsJsonArray(colsKey);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement r : seed.getAsJsonArray(rowsKey)) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < cols.size(); i++) o.add(cols.get(i).getAsString(), r.getAsJsonArray().get(i));
            list.add(o);
        }
        return list;
    }

    private void indexRegions(List<JsonObject> list, String parent) {
        for (JsonObject r : list) {
            String id = s(r, "region_id");
            regionNames.put(id, s(r, "region_name"));
            regionParent.put(id, parent);
            indexRegions(objs(r, "regions"), id);
        }
    }

    /** Gives the empty fields of o this value. */
    private static void fill(JsonObject o, String v, String... keys) {
        for (String k : keys) if (s(o, k).isEmpty()) o.addProperty(k, v);
    }

    private void seen(String kind, JsonObject o, String k) {
        ids.merge(kind, n(o, k, 0), Math::max);
    }

    private String next(String kind) {
        return String.valueOf(ids.merge(kind, 1, Integer::sum));
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject reply(int error, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("error", error);
        return set(r, "message", message);
    }

    private static JsonObject ok(String message) {
        return reply(0, message);
    }

    private static JsonObject ok(String message, JsonElement data) {
        return put(ok(message), "data", data);
    }

    private JsonArray page(List<JsonObject> all) {
        long size = Math.max(1, n(q, "page_size", 20)), from = (Math.max(1, n(q, "page_index", 1)) - 1) * size;
        JsonArray a = new JsonArray();
        all.stream().skip(from).limit(size).forEach(a::add);
        return a;
    }

    private static JsonArray arr(JsonObject o, String k) {
        return o.getAsJsonArray(k);
    }

    /** Runs one request; token[0] is the session cookie in and out (changed on login). */
    JsonObject act(JsonObject request, String[] token) {
        q = request;
        this.token = token;
        for (String k : ENCODED) if (q.has(k) && q.get(k).isJsonPrimitive()) q.addProperty(k, dec(s(q, k)));
        String action = s(q, "_action");
        user = userBy("user_id", sessions.get(token[0]));
        if (user == null && NEED_USER.contains(action)) return reply(100, "请先登录");
        try {
            return switch (action) {
                case "getgoods" -> ok("", getGoods());
                case "getgoodsinfo" -> ok("", goodsInfo());
                case "getgoodscomment" -> ok("", goodsComments());
                case "getpagedata" -> ok("", pageData());
                case "getsmscaptcha" -> sendCode();
                case "loginbysms" -> login(smsLogin(), "登录成功");
                case "loginbythirdpart" -> login(thirdLogin(), "登录成功");
                case "bindmobile" -> login(bind(), "绑定成功");
                case "flashlogin" -> throw new Fail("无法验证一键登录令牌，请使用验证码登录");
                case "getinfo" -> ok("", put(profile(user), "headicons", avatars.deepCopy()));
                case "updateinfo" -> updateInfo();
                case "getregions" -> ok("", put(new JsonObject(), "regions", regions));
                case "getconsignees" -> ok("", addresses());
                case "saveconsignee" -> saveAddress();
                case "dropconsignee" -> dropAddress();
                case "getfaviouritegoods" -> ok("", favourites());
                case "setfaviouritegoods" -> setFavourite();
                case "unsetfaviouritegoods" -> unsetFavourite();
                case "getbonuslist" -> ok("", bonusList(false));
                case "getuserbonus" -> ok("", bonusList(true));
                case "obtainbonus" -> obtainBonus();
                case "getuserorders" -> ok("", userOrders());
                case "getorderinfo" -> orderInfo();
                case "cancelorder", "affirmorder", "deleteorder" -> changeOrder(action);
                case "getlogisticsinfo" -> logistics();
                case "commentordergoods" -> comment();
                case "getcart" -> ok("", cart());
                case "addcart" -> addCart();
                case "dropcart" -> dropCart();
                case "createorder" -> createOrder();
                case "payorder" -> pay();
                default -> throw new Fail("未知的操作：" + action);
            };
        } catch (Fail f) {
            return reply(1, f.getMessage());
        }
    }

    private JsonObject goodsOf() {
        JsonObject g = goods.get(s(q, "goods_id"));
        fail(g == null, "商品不存在");
        return g;
    }

    /** A filter value (empty = none) that the value does not meet. */
    private static boolean off(String want, String have) {
        return !want.isEmpty() && !want.equals(have);
    }

    /** A goods filter of the request: "0" means none, as empty does. */
    private String filter(String k) {
        return s(q, k).equals("0") ? "" : s(q, k);
    }

    private JsonArray getGoods() {
        String cat = filter("cat"), kw = s(q, "keyword").toLowerCase(), gid = filter("gid"), brand = filter("brand");
        double min = d(q, "min", 0), max = d(q, "max", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            double price = d(g, "shop_price", 0);
            if (off(cat, s(g, "cat_id")) || off(gid, s(g, "gid")) || off(brand, s(g, "brand_id"))
                    || !s(g, "goods_name").toLowerCase().contains(kw) || (min > 0 && price < min) || (max > 0 && price > max)) continue;
            list.add(g);
        }
        int t = n(q, "order_type", 0);
        Comparator<JsonObject> c = t == 1 || t == 2 ? Comparator.comparingDouble(g -> d(g, "shop_price", 0))
                : t == 3 || t == 4 ? Comparator.comparingInt(g -> n(g, "sales_volume", 0))
                : t == 5 ? Comparator.comparing(g -> s(g, "add_time")) : (a, b) -> 0;
        list.sort((t == 2 || t == 3 || t == 5 ? c.reversed() : c).thenComparingInt(g -> n(g, "id", 0)));
        return page(list);
    }

    private List<JsonObject> commentsOf(JsonObject g) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) if (s(c, "goods_id").equals(s(g, "id"))) list.add(c);
        return list;
    }

    private JsonObject goodsInfo() {
        JsonObject g = goodsOf().deepCopy();
        List<JsonObject> list = commentsOf(g);
        Map<String, Integer> count = new LinkedHashMap<>();
        for (String l : labels.split(" ")) count.put(l, 0);
        for (JsonObject c : list) for (String l : s(c, "commentlabels").split("\\s+")) if (!l.isEmpty()) count.merge(l, 1, Integer::sum);
        JsonArray summary = new JsonArray();
        count.forEach((l, k) -> {
            if (k > 0) summary.add(obj("commentlabel", l, "commentcount", String.valueOf(k)));
        });
        return put(set(g, "comment_count", String.valueOf(list.size())), "comment_summary", summary);
    }

    private JsonArray goodsComments() {
        String label = s(q, "commentlabel");
        List<JsonObject> list = commentsOf(goodsOf());
        list.removeIf(c -> !label.isEmpty() && !List.of(s(c, "commentlabels").split("\\s+")).contains(label));
        list.sort(Comparator.<JsonObject, String>comparing(c -> s(c, "add_time"))
                .thenComparingInt(c -> n(c, "comment_id", 0)).reversed());
        return page(list);
    }

    private JsonObject pageData() {
        JsonArray zones = pages.getAsJsonArray(s(q, "pagecode"));
        fail(zones == null, "页面不存在");
        return put(new JsonObject(), "zones", zones.deepCopy());
    }

    private JsonObject userBy(String key, String value) {
        for (JsonObject u : users) {
            if (key.equals("third") ? arr(u, "third").contains(new JsonPrimitive(value)) : s(u, key).equals(value)) return u;
        }
        return null;
    }

    private JsonObject newUser(String nickname, String mobile) {
        JsonObject u = obj("user_id", next("user"), "nickname", nickname,
                "user_head", avatars.get(0).getAsString(), "mobile_phone", mobile, "default_address_id", "");
        for (String k : new String[]{"third", "addresses", "favourites", "bonus", "cart"}) u.add(k, new JsonArray());
        users.add(u);
        return u;
    }

    private static JsonObject profile(JsonObject u) {
        return pick(u, "user_id", "nickname", "user_head", "mobile_phone");
    }

    private void checkCode(String mobile, String code) {
        fail(mobile.isEmpty() || code.isEmpty() || !code.equals(codes.get(mobile)), "验证码错误");
        codes.remove(mobile);
    }

    /** Signs this shopper in: the reply gets a new session cookie. */
    private JsonObject login(JsonObject u, String message) {
        sessions.remove(token[0]);
        token[0] = UUID.randomUUID().toString();
        sessions.put(token[0], s(u, "user_id"));
        return ok(message, profile(u));
    }

    private JsonObject sendCode() {
        String mobile = s(q, "mobile");
        fail(!mobile.matches("1\\d{10}"), "请输入正确的手机号码");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        sent.put(mobile, code);
        System.out.println("[SMS] " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    private JsonObject smsLogin() {
        String mobile = s(q, "mobile");
        checkCode(mobile, s(q, "captcha"));
        JsonObject u = userBy("mobile_phone", mobile);
        return u != null ? u : newUser("粉友" + mobile.substring(mobile.length() - 4), mobile);
    }

    private JsonObject thirdLogin() {
        String id = s(q, "loginid"), code = s(q, "thirdpartcode");
        fail(id.isEmpty() || code.isEmpty(), "第三方登录信息不完整");
        id = code + ":" + id;
        JsonObject u = userBy("third", id);
        if (u == null) {
            u = newUser(s(q, "loginname").isEmpty() ? "粉友" : s(q, "loginname"), "");
            arr(u, "third").add(id);
        }
        return u;
    }

    /** Binds the number to the signed-in shopper; if another shopper has it, merges into that one. */
    private JsonObject bind() {
        String mobile = s(q, "mobile"), uid = s(user, "user_id");
        checkCode(mobile, s(q, "smscode"));
        JsonObject other = userBy("mobile_phone", mobile);
        if (other == null || other == user) return set(user, "mobile_phone", mobile);
        arr(other, "third").addAll(arr(user, "third"));
        for (JsonObject o : orders) if (s(o, "user_id").equals(uid)) o.addProperty("user_id", s(other, "user_id"));
        sessions.values().removeIf(uid::equals);
        users.remove(user);
        return other;
    }

    private JsonObject updateInfo() {
        fail(s(q, "nickname").isEmpty() && s(q, "user_head").isEmpty(), "没有要修改的资料");
        for (String k : new String[]{"nickname", "user_head"}) if (!s(q, k).isEmpty()) user.addProperty(k, s(q, k));
        return ok("修改成功");
    }

    private JsonArray addresses() {
        JsonArray list = new JsonArray();
        for (JsonObject a : objs(user, "addresses")) {
            list.add(set(a.deepCopy(), "default_address_id", s(user, "default_address_id"), "province_name", region(a, "province"),
                    "city_name", region(a, "city"), "district_name", region(a, "district")));
        }
        return list;
    }

    private String region(JsonObject a, String k) {
        return regionNames.getOrDefault(s(a, k), "");
    }

    private JsonObject addressOf(String id) {
        for (JsonObject a : objs(user, "addresses")) if (s(a, "address_id").equals(id)) return a;
        throw new Fail("地址不存在");
    }

    private JsonObject saveAddress() {
        JsonObject c = q.get("consignee") instanceof JsonObject o ? o : new JsonObject();
        String name = dec(s(c, "consignee")), address = dec(s(c, "address")), mobile = s(c, "mobile");
        String province = s(c, "province"), city = s(c, "city"), district = s(c, "district"), id = s(c, "address_id");
        fail(name.isEmpty(), "请填写收货人姓名");
        fail(mobile.isEmpty(), "请填写手机号码");
        fail(address.isEmpty(), "请填写详细地址");
        fail(!regionNames.containsKey(district) || !city.equals(regionParent.get(district))
                || !province.equals(regionParent.get(city)), "请选择正确的地区");
        JsonObject a;
        if (id.isEmpty() || id.equals("0")) {
            id = next("address");
            arr(user, "addresses").add(a = obj("address_id", id));
            fill(user, id, "default_address_id");
        } else {
            a = addressOf(id);
        }
        set(a, "consignee", name, "mobile", mobile, "address", address, "province", province, "city", city, "district", district);
        if (n(q, "is_default", 0) == 1) user.addProperty("default_address_id", id);
        else if (s(user, "default_address_id").equals(id) && arr(user, "addresses").size() > 1) user.addProperty("default_address_id", "");
        return ok("保存成功", obj("address_id", id));
    }

    private JsonObject dropAddress() {
        String id = s(q, "address_id");
        JsonArray list = arr(user, "addresses");
        list.remove(addressOf(id));
        if (s(user, "default_address_id").equals(id)) user.addProperty("default_address_id", list.isEmpty() ? "" : s(list.get(0).getAsJsonObject(), "address_id"));
        return ok("删除成功");
    }

    private JsonArray favourites() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(user, "favourites")) {
            JsonObject g = goods.get(e.getAsString());
            if (g != null) list.add(set(pick(g, "goods_name", "shop_price", "market_price", "goods_thumb", "goods_number"), "goods_id", s(g, "id")));
        }
        return page(list);
    }

    private JsonObject setFavourite() {
        JsonPrimitive id = new JsonPrimitive(s(goodsOf(), "id"));
        fail(arr(user, "favourites").contains(id), "该商品已收藏");
        arr(user, "favourites").add(id);
        return ok("收藏成功");
    }

    private JsonObject unsetFavourite() {
        fail(!arr(user, "favourites").remove(new JsonPrimitive(s(q, "goods_id"))), "该商品未收藏");
        return ok("已取消收藏");
    }

    private JsonArray bonusList(boolean onlyObtained) {
        JsonArray list = new JsonArray();
        for (JsonObject t : bonusTypes) {
            boolean got = user != null && arr(user, "bonus").contains(new JsonPrimitive(s(t, "type_id")));
            if (got || !onlyObtained) list.add(set(t.deepCopy(), "is_obtained", got ? "1" : "0"));
        }
        return list;
    }

    private JsonObject obtainBonus() {
        String id = s(q, "type_id");
        fail(bonusTypes.stream().noneMatch(t -> s(t, "type_id").equals(id)), "优惠券不存在");
        fail(arr(user, "bonus").contains(new JsonPrimitive(id)), "已领取");
        arr(user, "bonus").add(id);
        return ok("领取成功");
    }

    private JsonObject orderOf() {
        for (JsonObject o : orders) if (s(o, "order_id").equals(s(q, "order_id")) && s(o, "user_id").equals(s(user, "user_id"))) return o;
        throw new Fail("订单不存在");
    }

    private static JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        for (String k : new String[]{"user_id", "logistics", "shipping_name", "invoice_no"}) v.remove(k);
        return v;
    }

    private JsonArray userOrders() {
        String status = s(q, "status"), paying = s(q, "payingstatus"), shipping = s(q, "shippingstatus");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (!s(o, "user_id").equals(s(user, "user_id")) || off(status, s(o, "order_status")) || off(paying, s(o, "pay_status"))
                    || off(shipping, s(o, "shipping_status"))) continue;
            if ((!paying.isEmpty() || !shipping.isEmpty()) && s(o, "order_status").equals("2")) continue;
            list.add(orderView(o));
        }
        list.sort(Comparator.<JsonObject, String>comparing(o -> s(o, "add_time"))
                .thenComparingInt(o -> n(o, "order_id", 0)).reversed());
        return page(list);
    }

    private JsonObject orderInfo() {
        JsonObject data = orderView(orderOf());
        JsonArray goodsList = new JsonArray();
        for (JsonObject g : objs(data, "order_goods")) goodsList.add(set(g, "goods_thumb", s(g, "goods_img")));
        data.remove("order_goods");
        return put(ok("", data), "goods_list", goodsList);
    }

    private void restock(JsonObject o, int sign) {
        for (JsonObject og : objs(o, "order_goods")) {
            JsonObject g = goods.get(s(og, "goods_id"));
            if (g == null) continue;
            int k = n(og, "goods_number", 1) * sign;
            set(g, "goods_number", String.valueOf(n(g, "goods_number", 0) + k),
                    "sales_volume", String.valueOf(Math.max(0, n(g, "sales_volume", 0) - k)));
        }
    }

    private JsonObject changeOrder(String action) {
        JsonObject o = orderOf();
        boolean cancelled = s(o, "order_status").equals("2");
        String ship = s(o, "shipping_status");
        if (action.equals("cancelorder")) {
            fail(cancelled || !s(o, "pay_status").equals("0"), "只有待付款的订单可以取消");
            restock(set(o, "order_status", "2"), 1);
            return ok("订单已取消");
        }
        if (action.equals("affirmorder")) {
            fail(cancelled || !ship.equals("1"), "只有已发货的订单可以确认收货");
            JsonArray nodes = new JsonArray();
            nodes.add(obj("time", now(), "context", "您的快件已签收，感谢使用" + s(o, "shipping_name")));
            if (o.has("logistics")) nodes.addAll(arr(o, "logistics"));
            put(set(o, "shipping_status", "2"), "logistics", nodes);
            return ok("已确认收货");
        }
        fail(!cancelled && !ship.equals("2"), "只有已取消或已收货的订单可以删除");
        orders.remove(o);
        return ok("订单已删除");
    }

    private JsonObject logistics() {
        JsonObject o = orderOf();
        String ship = s(o, "shipping_status");
        fail(s(o, "order_status").equals("2") || !(ship.equals("1") || ship.equals("2")) || !o.has("logistics"), "暂无物流信息");
        JsonArray nodes = new JsonArray();
        for (JsonObject node : objs(o, "logistics")) {
            node = node.deepCopy();
            node.addProperty("isreceived", ship.equals("2") ? 1 : 0);
            nodes.add(node);
        }
        return put(set(ok(""), "shipping_name", s(o, "shipping_name"), "invoice_no", s(o, "invoice_no")), "data", nodes);
    }

    private JsonObject comment() {
        JsonObject o = orderOf(), og = null;
        for (JsonObject g : objs(o, "order_goods")) if (s(g, "rec_id").equals(s(q, "rec_id"))) og = g;
        fail(og == null, "订单中没有该商品");
        fail(s(o, "order_status").equals("2") || !s(o, "shipping_status").equals("2"), "确认收货后才能评价");
        fail(s(og, "is_comment").equals("1"), "该商品已评价");
        String content = s(q, "comment");
        fail(content.isEmpty(), "请填写评价内容");
        comments.add(obj("comment_id", next("comment"), "goods_id", s(og, "goods_id"),
                "user_name", s(user, "nickname"), "content", content,
                "comment_rank", String.valueOf(Math.max(1, Math.min(5, n(q, "comment_rank", 5)))),
                "add_time", now(), "commentlabels", String.join(" ", new LinkedHashSet<>(List.of(s(q, "commentlabels").split("\\s+"))))));
        og.addProperty("is_comment", "1");
        return ok("评价成功");
    }

    private JsonArray cart() {
        JsonArray list = new JsonArray();
        for (JsonObject row : objs(user, "cart")) {
            JsonObject g = goods.get(s(row, "goods_id"));
            if (g != null) list.add(obj("rec_id", s(row, "rec_id"), "goods_id", s(g, "id"), "goods_name", s(g, "goods_name"),
                    "goods_price", s(g, "shop_price"), "goods_number", s(row, "goods_number"), "goods_thumb", s(g, "goods_thumb")));
        }
        return list;
    }

    /** One more of the goods: its row's number raised, or a new row. */
    private JsonObject addCart() {
        JsonObject g = goodsOf();
        fail(n(g, "goods_number", 0) < 1, "商品已售罄");
        JsonObject row = null;
        for (JsonObject r : objs(user, "cart")) if (s(r, "goods_id").equals(s(g, "id"))) row = r;
        if (row == null) arr(user, "cart").add(obj("rec_id", next("cart"), "goods_id", s(g, "id"), "goods_number", "1"));
        else row.addProperty("goods_number", String.valueOf(n(row, "goods_number", 0) + 1));
        return ok("已加入购物车");
    }

    private List<JsonObject> chosenRows() {
        Set<String> recs = new LinkedHashSet<>(List.of(s(q, "rec_id").split("\\s*,\\s*")));
        List<JsonObject> rows = objs(user, "cart");
        rows.removeIf(r -> !recs.contains(s(r, "rec_id")));
        fail(rows.isEmpty(), "请选择商品");
        return rows;
    }

    private JsonObject dropCart() {
        chosenRows().forEach(arr(user, "cart")::remove);
        return ok("已删除");
    }

    private JsonObject createOrder() {
        List<JsonObject> rows = chosenRows(), list = objs(user, "addresses");
        fail(list.isEmpty(), "请先添加收货地址");
        JsonObject a = list.get(0);
        for (JsonObject e : list) if (s(e, "address_id").equals(s(user, "default_address_id"))) a = e;
        JsonArray items = new JsonArray();
        double sum = 0;
        for (JsonObject row : rows) {
            JsonObject g = goods.get(s(row, "goods_id"));
            int k = n(row, "goods_number", 1);
            fail(g == null || n(g, "goods_number", 0) < k, (g == null ? "商品" : s(g, "goods_name")) + "库存不足");
            items.add(obj("rec_id", next("order_goods"), "goods_id", s(g, "id"),
                    "goods_name", s(g, "goods_name"), "goods_img", s(g, "goods_thumb"), "goods_price", s(g, "shop_price"),
                    "goods_number", String.valueOf(k), "commentlabels", labels, "is_comment", "0"));
            sum += d(g, "shop_price", 0) * k;
        }
        String id = next("order");
        JsonObject o = obj("order_id", id,
                "order_sn", "PK" + now().substring(0, 10).replace("-", "") + String.format(Locale.ROOT, "%04d", Integer.parseInt(id)),
                "order_amount", money(sum), "order_status", "0", "pay_status", "0", "shipping_status", "0",
                "add_time", now(), "user_id", s(user, "user_id"), "consignee", s(a, "consignee"), "mobile", s(a, "mobile"),
                "address", region(a, "province") + region(a, "city") + region(a, "district") + s(a, "address"));
        restock(put(o, "order_goods", items), -1);
        orders.add(o);
        rows.forEach(arr(user, "cart")::remove);
        return ok("下单成功", pick(o, "order_id", "order_sn", "order_amount"));
    }

    private JsonObject pay() {
        JsonObject o = orderOf();
        fail(s(o, "order_status").equals("2"), "订单已取消");
        fail(!s(o, "pay_status").equals("2"), "支付服务暂不可用，订单未支付");
        return ok("订单已支付");
    }
}
