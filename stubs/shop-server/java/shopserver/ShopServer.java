// Stand-in for the shop's server (test code): one POST endpoint /app speaking the app's DES protocol,
// in-memory state loaded from seed.json, plus GET /img/* placeholder pictures. Tests start it on a free
// loopback port; `main` runs it by hand (port from args, default 8088).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

/** The shop server stand-in: HTTP and the DES protocol here, the shop's state and actions in {@link Store}. */
public final class ShopServer {
    private static final byte[] KEY = "pink2026".getBytes(US_ASCII);
    private static final String COOKIE = "PINKSESSION";
    private static final byte[] PNG = png(64, 0xFF5C8D);

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final String host;

    private ShopServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.host = "http://127.0.0.1:" + http.getAddress().getPort();
        this.store = new Store(readSeed().replace("{host}", host));
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            });
            ShopServer s;
            try {
                s = new ShopServer(http, pool);
            } catch (RuntimeException e) {
                http.stop(0);
                throw e;
            }
            http.createContext("/", s::serve);
            http.setExecutor(pool);
            http.start();
            return s;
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
                if (!s(o, "order_id").equals(orderId)) continue;
                if (s(o, "order_status").equals("2")) throw new IllegalStateException("order " + orderId + " is cancelled");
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

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
            } else if (method.equals("POST") && (path.equals("/app") || path.equals("/app/"))) {
                String data = form(new String(ex.getRequestBody().readAllBytes(), UTF_8)).get("data");
                JsonObject q;
                try {
                    q = new Gson().fromJson(des(Cipher.DECRYPT_MODE, data), JsonObject.class);
                } catch (Exception e) {
                    send(ex, 400, "text/plain; charset=utf-8", "bad data".getBytes(UTF_8));
                    return;
                }
                String[] token = {cookie(ex)};
                JsonObject reply;
                synchronized (store) {
                    reply = store.act(q == null ? new JsonObject() : q, token);
                }
                if (token[0] != null && !token[0].equals(cookie(ex))) {
                    ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token[0] + "; Path=/");
                }
                send(ex, 200, "text/plain; charset=utf-8", des(Cipher.ENCRYPT_MODE, reply.toString()).getBytes(US_ASCII));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(US_ASCII));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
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
            if (i > 0) m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return m;
    }

    /** DES/CBC/PKCS5Padding with key = IV = "pink2026"; cipher text in standard Base64. */
    static String des(int mode, String text) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(KEY));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(UTF_8)));
        }
        return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), UTF_8);
    }

    private static String readSeed() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), UTF_8);
            return Files.readString(Path.of("stubs/shop-server/seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A solid square PNG (8-bit RGB) of the given colour. */
    private static byte[] png(int size, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- small JSON helpers (numbers may come as JSON numbers or strings) ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static int n(JsonObject o, String k, int def) {
        try {
            String v = s(o, k);
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A JSON object of string fields: obj(key1, value1, key2, value2, ...). */
    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** The named fields of o, as strings. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(o, k));
        return r;
    }

    static double d(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String dec(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    /** A failed action: the reply is {error: code, message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The shop's state and what every action does to it. */
    static final class Store {
        private static final Set<String> ENCODED = Set.of("keyword", "loginname", "consignee", "address",
                "comment", "commentlabels", "commentlabel", "appname");
        private static final Set<String> NEED_USER = Set.of("getinfo", "updateinfo", "getconsignees",
                "saveconsignee", "dropconsignee", "getfaviouritegoods", "unsetfaviouritegoods", "obtainbonus",
                "getuserbonus", "getuserorders", "getorderinfo", "cancelorder", "affirmorder", "deleteorder",
                "getlogisticsinfo", "commentordergoods", "getcart", "dropcart", "createorder", "payorder", "bindmobile");

        final Map<String, JsonObject> goods = new LinkedHashMap<>();
        final List<JsonObject> comments = new ArrayList<>();
        final List<JsonObject> users = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> bonusTypes = new ArrayList<>();
        final JsonObject pages;
        final JsonArray regions;
        final JsonArray avatars;
        final String labels;
        final Map<String, String> regionNames = new HashMap<>();
        final Map<String, String> regionParent = new HashMap<>();
        final Map<String, String> codes = new HashMap<>();
        final Map<String, String> sent = new HashMap<>();
        final Map<String, String> sessions = new HashMap<>();
        final Map<String, Integer> ids = new HashMap<>();
        final SecureRandom random = new SecureRandom();
        private JsonObject loggedIn;

        Store(String seedText) {
            JsonObject seed = new Gson().fromJson(seedText, JsonObject.class);
            labels = s(seed, "commentlabels");
            for (JsonObject g : table(seed, "goods_cols", "goods")) goods.put(s(g, "id"), g);
            comments.addAll(table(seed, "comment_cols", "comments"));
            for (JsonObject c : comments) if (s(c, "comment_id").isEmpty()) c.addProperty("comment_id", String.valueOf(next("comment")));
            pages = seed.getAsJsonObject("pages");
            int zoneId = 0;
            for (String code : pages.keySet()) {
                for (JsonElement ze : pages.getAsJsonArray(code)) {
                    JsonObject z = ze.getAsJsonObject();
                    if (!z.has("zone_id")) z.addProperty("zone_id", String.valueOf(++zoneId));
                    for (String k : new String[]{"zone_code", "zone_name", "zone_icon", "zone_more_link"}) fill(z, k, "");
                    fill(z, "zone_column", "0");
                    if (!z.has("zone_type")) z.addProperty("zone_type", 3);
                    if (!z.has("blocks")) z.add("blocks", new JsonArray());
                    for (JsonElement b : z.getAsJsonArray("blocks")) {
                        for (String k : new String[]{"block_pic", "block_link", "block_title", "block_title2"}) fill(b.getAsJsonObject(), k, "");
                    }
                }
            }
            regions = seed.getAsJsonArray("regions");
            indexRegions(regions, "");
            avatars = seed.getAsJsonArray("avatars");
            for (JsonElement e : seed.getAsJsonArray("bonus_types")) bonusTypes.add(e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("users")) users.add(e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                double sum = 0;
                for (JsonElement ge : o.getAsJsonArray("order_goods")) {
                    JsonObject og = ge.getAsJsonObject();
                    JsonObject g = goods.get(s(og, "goods_id"));
                    fill(og, "goods_name", s(g, "goods_name"));
                    fill(og, "goods_img", s(g, "goods_thumb"));
                    fill(og, "goods_price", s(g, "shop_price"));
                    fill(og, "commentlabels", labels);
                    fill(og, "is_comment", "0");
                    sum += d(s(og, "goods_price")) * n(og, "goods_number", 1);
                }
                fill(o, "order_amount", money(sum));
                orders.add(o);
            }
            for (JsonObject u : users) {
                seen("user", n(u, "user_id", 0));
                for (JsonElement a : u.getAsJsonArray("addresses")) seen("address", n(a.getAsJsonObject(), "address_id", 0));
                for (JsonElement c : u.getAsJsonArray("cart")) seen("cart", n(c.getAsJsonObject(), "rec_id", 0));
            }
            for (JsonObject o : orders) {
                seen("order", n(o, "order_id", 0));
                for (JsonElement g : o.getAsJsonArray("order_goods")) seen("order_goods", n(g.getAsJsonObject(), "rec_id", 0));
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

        private void indexRegions(JsonArray list, String parent) {
            if (list == null) return;
            for (JsonElement e : list) {
                JsonObject r = e.getAsJsonObject();
                regionNames.put(s(r, "region_id"), s(r, "region_name"));
                regionParent.put(s(r, "region_id"), parent);
                indexRegions(r.getAsJsonArray("regions"), s(r, "region_id"));
            }
        }

        private static void fill(JsonObject o, String k, String v) {
            if (s(o, k).isEmpty()) o.addProperty(k, v);
        }

        private void seen(String kind, int id) {
            ids.merge(kind, id, Math::max);
        }

        private int next(String kind) {
            return ids.merge(kind, 1, Integer::sum);
        }

        private static String money(double v) {
            return String.format(Locale.ROOT, "%.2f", v);
        }

        private static String now() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }

        private static JsonObject ok(String message) {
            return reply(0, message);
        }

        private static JsonObject reply(int error, String message) {
            JsonObject r = new JsonObject();
            r.addProperty("error", error);
            r.addProperty("message", message);
            return r;
        }

        private static JsonObject ok(String message, JsonElement data) {
            JsonObject r = ok(message);
            r.add("data", data);
            return r;
        }

        private static JsonArray page(List<JsonObject> all, JsonObject q) {
            long size = Math.max(1, n(q, "page_size", 20));
            long from = (Math.max(1, n(q, "page_index", 1)) - 1) * size;
            JsonArray a = new JsonArray();
            for (long i = from; i < Math.min(all.size(), from + size); i++) a.add(all.get((int) i));
            return a;
        }

        private static JsonArray arr(JsonObject o, String k) {
            return o.getAsJsonArray(k);
        }

        private static boolean contains(JsonArray a, String v) {
            for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
            return false;
        }

        /** Runs one request; token[0] is the session cookie in and out (changed on login). */
        JsonObject act(JsonObject q, String[] token) {
            for (String k : ENCODED) if (q.has(k) && q.get(k).isJsonPrimitive()) q.addProperty(k, dec(s(q, k)));
            String action = s(q, "_action");
            JsonObject user = null;
            String uid = token[0] == null ? null : sessions.get(token[0]);
            for (JsonObject u : users) if (s(u, "user_id").equals(uid)) user = u;
            try {
                if (user == null && NEED_USER.contains(action)) throw new Fail(100, "请先登录");
                loggedIn = null;
                JsonObject reply = switch (action) {
                    case "getgoods" -> ok("", getGoods(q));
                    case "getgoodsinfo" -> ok("", goodsInfo(q));
                    case "getgoodscomment" -> ok("", goodsComments(q));
                    case "getpagedata" -> pageData(q);
                    case "getsmscaptcha" -> sendCode(q);
                    case "loginbysms" -> login(smsLogin(q), "登录成功");
                    case "loginbythirdpart" -> login(thirdLogin(q), "登录成功");
                    case "bindmobile" -> login(bind(user, q), "绑定成功");
                    case "flashlogin" -> throw new Fail(1, "无法验证一键登录令牌，请使用验证码登录");
                    case "getinfo" -> ok("", info(user));
                    case "updateinfo" -> updateInfo(user, q);
                    case "getregions" -> ok("", regionTree());
                    case "getconsignees" -> ok("", addresses(user));
                    case "saveconsignee" -> saveAddress(user, q);
                    case "dropconsignee" -> dropAddress(user, q);
                    case "getfaviouritegoods" -> ok("", favourites(user, q));
                    case "unsetfaviouritegoods" -> unsetFavourite(user, q);
                    case "getbonuslist" -> ok("", bonusList(user, false));
                    case "getuserbonus" -> ok("", bonusList(user, true));
                    case "obtainbonus" -> obtainBonus(user, q);
                    case "getuserorders" -> ok("", userOrders(user, q));
                    case "getorderinfo" -> orderInfo(user, q);
                    case "cancelorder", "affirmorder", "deleteorder" -> changeOrder(user, q, action);
                    case "getlogisticsinfo" -> logistics(user, q);
                    case "commentordergoods" -> comment(user, q);
                    case "getcart" -> ok("", cart(user));
                    case "dropcart" -> dropCart(user, q);
                    case "createorder" -> createOrder(user, q);
                    case "payorder" -> pay(user, q);
                    default -> throw new Fail(1, "未知的操作：" + action);
                };
                if (loggedIn != null) {
                    if (token[0] != null) sessions.remove(token[0]);
                    byte[] b = new byte[16];
                    random.nextBytes(b);
                    token[0] = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
                    sessions.put(token[0], s(loggedIn, "user_id"));
                }
                return reply;
            } catch (Fail f) {
                return reply(f.code, f.getMessage());
            }
        }

        // ---- goods, comments, pages ----

        private static JsonObject item(JsonObject g) {
            JsonObject c = g.deepCopy();
            c.remove("goods_desc");
            return c;
        }

        private JsonObject goodsOf(JsonObject q) {
            JsonObject g = goods.get(s(q, "goods_id"));
            if (g == null) throw new Fail(1, "商品不存在");
            return g;
        }

        /** A filter value (empty or "0" = none) that the goods' value does not meet. */
        private static boolean off(String want, String have) {
            return !want.isEmpty() && !want.equals("0") && !want.equals(have);
        }

        private JsonArray getGoods(JsonObject q) {
            String cat = s(q, "cat"), kw = s(q, "keyword").toLowerCase(), gid = s(q, "gid"), brand = s(q, "brand");
            double min = d(s(q, "min")), max = d(s(q, "max"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : goods.values()) {
                double price = d(s(g, "shop_price"));
                if (off(cat, s(g, "cat_id")) || off(gid, s(g, "gid")) || off(brand, s(g, "brand_id"))
                        || !s(g, "goods_name").toLowerCase().contains(kw) || (min > 0 && price < min) || (max > 0 && price > max)) continue;
                list.add(item(g));
            }
            int t = n(q, "order_type", 0);
            Comparator<JsonObject> c = t == 1 || t == 2 ? Comparator.comparingDouble(g -> d(s(g, "shop_price")))
                    : t == 3 || t == 4 ? Comparator.comparingInt(g -> n(g, "sales_volume", 0))
                    : t == 5 ? Comparator.comparing(g -> s(g, "add_time")) : (a, b) -> 0;
            list.sort((t == 2 || t == 4 || t == 5 ? c.reversed() : c).thenComparingInt(g -> n(g, "id", 0)));
            return page(list, q);
        }

        private List<JsonObject> commentsOf(String goodsId) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : comments) if (s(c, "goods_id").equals(goodsId)) list.add(c);
            return list;
        }

        private JsonObject goodsInfo(JsonObject q) {
            JsonObject g = goodsOf(q).deepCopy();
            List<JsonObject> list = commentsOf(s(g, "id"));
            Map<String, Integer> count = new LinkedHashMap<>();
            for (String l : labels.split(" ")) count.put(l, 0);
            for (JsonObject c : list) for (String l : s(c, "commentlabels").split("\\s+")) if (!l.isEmpty()) count.merge(l, 1, Integer::sum);
            JsonArray summary = new JsonArray();
            count.forEach((l, k) -> {
                if (k > 0) summary.add(obj("commentlabel", l, "commentcount", String.valueOf(k)));
            });
            g.addProperty("comment_count", String.valueOf(list.size()));
            g.add("comment_summary", summary);
            return g;
        }

        private JsonArray goodsComments(JsonObject q) {
            String label = s(q, "commentlabel");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : commentsOf(s(goodsOf(q), "id"))) {
                if (label.isEmpty() || List.of(s(c, "commentlabels").split("\\s+")).contains(label)) list.add(c);
            }
            list.sort(Comparator.<JsonObject, String>comparing(c -> s(c, "add_time"))
                    .thenComparingInt(c -> n(c, "comment_id", 0)).reversed());
            return page(list, q);
        }

        private JsonObject pageData(JsonObject q) {
            JsonArray zones = pages.getAsJsonArray(s(q, "pagecode"));
            if (zones == null) throw new Fail(1, "页面不存在");
            JsonObject data = new JsonObject();
            data.add("zones", zones.deepCopy());
            return ok("", data);
        }

        // ---- sign-in and the shopper ----

        private JsonObject userBy(String key, String value) {
            for (JsonObject u : users) {
                if (key.equals("third") ? contains(arr(u, "third"), value) : s(u, key).equals(value)) return u;
            }
            return null;
        }

        private JsonObject newUser(String nickname, String mobile) {
            JsonObject u = obj("user_id", String.valueOf(next("user")), "nickname", nickname,
                    "user_head", avatars.get(0).getAsString(), "mobile_phone", mobile, "default_address_id", "");
            for (String k : new String[]{"third", "addresses", "favourites", "bonus", "cart"}) u.add(k, new JsonArray());
            users.add(u);
            return u;
        }

        private static JsonObject profile(JsonObject u) {
            return pick(u, "user_id", "nickname", "user_head", "mobile_phone");
        }

        private void checkCode(String mobile, String code) {
            if (mobile.isEmpty() || code.isEmpty() || !code.equals(codes.get(mobile))) throw new Fail(1, "验证码错误");
            codes.remove(mobile);
        }

        private JsonObject regionTree() {
            JsonObject r = new JsonObject();
            r.add("regions", regions);
            return r;
        }

        /** Signs this shopper in: the reply gets a new session cookie. */
        private JsonObject login(JsonObject u, String message) {
            loggedIn = u;
            return ok(message, profile(u));
        }

        private JsonObject sendCode(JsonObject q) {
            String mobile = s(q, "mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号码");
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
            codes.put(mobile, code);
            sent.put(mobile, code);
            System.out.println("[SMS] " + mobile + ": " + code);
            return ok("验证码已发送");
        }

        private JsonObject smsLogin(JsonObject q) {
            String mobile = s(q, "mobile");
            checkCode(mobile, s(q, "captcha"));
            JsonObject u = userBy("mobile_phone", mobile);
            return u != null ? u : newUser("粉友" + mobile.substring(mobile.length() - 4), mobile);
        }

        private JsonObject thirdLogin(JsonObject q) {
            String id = s(q, "loginid"), code = s(q, "thirdpartcode");
            if (id.isEmpty() || code.isEmpty()) throw new Fail(1, "第三方登录信息不完整");
            JsonObject u = userBy("third", code + ":" + id);
            if (u == null) {
                u = newUser(s(q, "loginname").isEmpty() ? "粉友" : s(q, "loginname"), "");
                arr(u, "third").add(code + ":" + id);
            }
            return u;
        }

        /** Binds the number to the signed-in shopper; if another shopper has it, merges into that one. */
        private JsonObject bind(JsonObject user, JsonObject q) {
            String mobile = s(q, "mobile");
            checkCode(mobile, s(q, "smscode"));
            JsonObject other = userBy("mobile_phone", mobile);
            if (other == null || other == user) {
                user.addProperty("mobile_phone", mobile);
                return user;
            }
            arr(other, "third").addAll(arr(user, "third"));
            for (JsonObject o : orders) if (s(o, "user_id").equals(s(user, "user_id"))) o.addProperty("user_id", s(other, "user_id"));
            sessions.values().removeIf(v -> v.equals(s(user, "user_id")));
            users.remove(user);
            return other;
        }

        private JsonObject info(JsonObject user) {
            JsonObject p = profile(user);
            p.add("headicons", avatars.deepCopy());
            return p;
        }

        private JsonObject updateInfo(JsonObject user, JsonObject q) {
            String nickname = s(q, "nickname"), head = s(q, "user_head");
            if (nickname.isEmpty() && head.isEmpty()) throw new Fail(1, "没有要修改的资料");
            if (!nickname.isEmpty()) user.addProperty("nickname", nickname);
            if (!head.isEmpty()) user.addProperty("user_head", head);
            return ok("修改成功");
        }

        // ---- addresses ----

        private JsonArray addresses(JsonObject user) {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(user, "addresses")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("default_address_id", s(user, "default_address_id"));
                for (String k : new String[]{"province", "city", "district"}) a.addProperty(k + "_name", region(a, k));
                list.add(a);
            }
            return list;
        }

        private String region(JsonObject a, String k) {
            return regionNames.getOrDefault(s(a, k), "");
        }

        private JsonObject addressOf(JsonObject user, String id) {
            for (JsonElement e : arr(user, "addresses")) if (s(e.getAsJsonObject(), "address_id").equals(id)) return e.getAsJsonObject();
            throw new Fail(1, "地址不存在");
        }

        private JsonObject saveAddress(JsonObject user, JsonObject q) {
            JsonObject c = q.get("consignee") instanceof JsonObject ? q.getAsJsonObject("consignee") : new JsonObject();
            String name = dec(s(c, "consignee")), address = dec(s(c, "address")), mobile = s(c, "mobile");
            String province = s(c, "province"), city = s(c, "city"), district = s(c, "district");
            if (name.isEmpty()) throw new Fail(1, "请填写收货人姓名");
            if (mobile.isEmpty()) throw new Fail(1, "请填写手机号码");
            if (address.isEmpty()) throw new Fail(1, "请填写详细地址");
            if (!regionNames.containsKey(district) || !city.equals(regionParent.get(district))
                    || !province.equals(regionParent.get(city))) throw new Fail(1, "请选择正确的地区");
            String id = s(c, "address_id");
            JsonObject a;
            if (id.isEmpty() || id.equals("0")) {
                a = new JsonObject();
                id = String.valueOf(next("address"));
                a.addProperty("address_id", id);
                arr(user, "addresses").add(a);
                if (s(user, "default_address_id").isEmpty()) user.addProperty("default_address_id", id);
            } else {
                a = addressOf(user, id);
            }
            String[] kv = {"consignee", name, "mobile", mobile, "address", address, "province", province, "city", city, "district", district};
            for (int i = 0; i < kv.length; i += 2) a.addProperty(kv[i], kv[i + 1]);
            if (n(q, "is_default", 0) == 1) user.addProperty("default_address_id", id);
            else if (s(user, "default_address_id").equals(id) && arr(user, "addresses").size() > 1) user.addProperty("default_address_id", "");
            return ok("保存成功", obj("address_id", id));
        }

        private JsonObject dropAddress(JsonObject user, JsonObject q) {
            String id = s(q, "address_id");
            JsonArray list = arr(user, "addresses");
            list.remove(addressOf(user, id));
            if (s(user, "default_address_id").equals(id)) {
                user.addProperty("default_address_id", list.size() > 0 ? s(list.get(0).getAsJsonObject(), "address_id") : "");
            }
            return ok("删除成功");
        }

        // ---- favourites and coupons ----

        private JsonArray favourites(JsonObject user, JsonObject q) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : arr(user, "favourites")) {
                JsonObject g = goods.get(e.getAsString());
                if (g == null) continue;
                JsonObject f = pick(g, "goods_name", "shop_price", "market_price", "goods_thumb", "goods_number");
                f.addProperty("goods_id", s(g, "id"));
                list.add(f);
            }
            return page(list, q);
        }

        private JsonObject unsetFavourite(JsonObject user, JsonObject q) {
            JsonArray favs = arr(user, "favourites");
            String id = s(q, "goods_id");
            for (int i = 0; i < favs.size(); i++) {
                if (favs.get(i).getAsString().equals(id)) {
                    favs.remove(i);
                    return ok("已取消收藏");
                }
            }
            throw new Fail(1, "该商品未收藏");
        }

        private JsonArray bonusList(JsonObject user, boolean onlyObtained) {
            JsonArray list = new JsonArray();
            for (JsonObject t : bonusTypes) {
                boolean got = user != null && contains(arr(user, "bonus"), s(t, "type_id"));
                if (onlyObtained && !got) continue;
                JsonObject b = t.deepCopy();
                b.addProperty("is_obtained", got ? "1" : "0");
                list.add(b);
            }
            return list;
        }

        private JsonObject obtainBonus(JsonObject user, JsonObject q) {
            String id = s(q, "type_id");
            if (bonusTypes.stream().noneMatch(t -> s(t, "type_id").equals(id))) throw new Fail(1, "优惠券不存在");
            if (contains(arr(user, "bonus"), id)) throw new Fail(1, "已领取");
            arr(user, "bonus").add(id);
            return ok("领取成功");
        }

        // ---- orders ----

        private JsonObject orderOf(JsonObject user, JsonObject q) {
            String id = s(q, "order_id");
            for (JsonObject o : orders) {
                if (s(o, "order_id").equals(id) && s(o, "user_id").equals(s(user, "user_id"))) return o;
            }
            throw new Fail(1, "订单不存在");
        }

        private static JsonObject orderView(JsonObject o) {
            JsonObject v = o.deepCopy();
            for (String k : new String[]{"user_id", "logistics", "shipping_name", "invoice_no"}) v.remove(k);
            return v;
        }

        private JsonArray userOrders(JsonObject user, JsonObject q) {
            String status = s(q, "status"), paying = s(q, "payingstatus"), shipping = s(q, "shippingstatus");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders) {
                if (!s(o, "user_id").equals(s(user, "user_id"))) continue;
                if (!status.isEmpty() && !status.equals(s(o, "order_status"))) continue;
                if (!paying.isEmpty() && !paying.equals(s(o, "pay_status"))) continue;
                if (!shipping.isEmpty() && !shipping.equals(s(o, "shipping_status"))) continue;
                if ((!paying.isEmpty() || !shipping.isEmpty()) && s(o, "order_status").equals("2")) continue;
                list.add(orderView(o));
            }
            list.sort(Comparator.<JsonObject, String>comparing(o -> s(o, "add_time"))
                    .thenComparingInt(o -> n(o, "order_id", 0)).reversed());
            return page(list, q);
        }

        private JsonObject orderInfo(JsonObject user, JsonObject q) {
            JsonObject data = orderView(orderOf(user, q));
            JsonArray goodsList = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("order_goods")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("goods_thumb", s(g, "goods_img"));
                goodsList.add(g);
            }
            data.remove("order_goods");
            JsonObject r = ok("", data);
            r.add("goods_list", goodsList);
            return r;
        }

        private void restock(JsonObject o, int sign) {
            for (JsonElement e : o.getAsJsonArray("order_goods")) {
                JsonObject og = e.getAsJsonObject();
                JsonObject g = goods.get(s(og, "goods_id"));
                if (g == null) continue;
                int k = n(og, "goods_number", 1) * sign;
                g.addProperty("goods_number", String.valueOf(n(g, "goods_number", 0) + k));
                g.addProperty("sales_volume", String.valueOf(Math.max(0, n(g, "sales_volume", 0) - k)));
            }
        }

        private JsonObject changeOrder(JsonObject user, JsonObject q, String action) {
            JsonObject o = orderOf(user, q);
            boolean cancelled = s(o, "order_status").equals("2");
            String pay = s(o, "pay_status"), ship = s(o, "shipping_status");
            if (action.equals("cancelorder")) {
                if (cancelled || !pay.equals("0")) throw new Fail(1, "只有待付款的订单可以取消");
                o.addProperty("order_status", "2");
                restock(o, 1);
                return ok("订单已取消");
            }
            if (action.equals("affirmorder")) {
                if (cancelled || !ship.equals("1")) throw new Fail(1, "只有已发货的订单可以确认收货");
                o.addProperty("shipping_status", "2");
                JsonArray nodes = new JsonArray();
                nodes.add(obj("time", now(), "context", "您的快件已签收，感谢使用" + s(o, "shipping_name")));
                if (o.has("logistics")) nodes.addAll(arr(o, "logistics"));
                o.add("logistics", nodes);
                return ok("已确认收货");
            }
            if (!cancelled && !ship.equals("2")) throw new Fail(1, "只有已取消或已收货的订单可以删除");
            orders.remove(o);
            return ok("订单已删除");
        }

        private JsonObject logistics(JsonObject user, JsonObject q) {
            JsonObject o = orderOf(user, q);
            String ship = s(o, "shipping_status");
            if (s(o, "order_status").equals("2") || !(ship.equals("1") || ship.equals("2")) || !o.has("logistics")) {
                throw new Fail(1, "暂无物流信息");
            }
            JsonArray nodes = new JsonArray();
            for (JsonElement e : arr(o, "logistics")) {
                JsonObject node = e.getAsJsonObject().deepCopy();
                node.addProperty("isreceived", ship.equals("2") ? 1 : 0);
                nodes.add(node);
            }
            JsonObject r = ok("");
            r.addProperty("shipping_name", s(o, "shipping_name"));
            r.addProperty("invoice_no", s(o, "invoice_no"));
            r.add("data", nodes);
            return r;
        }

        private JsonObject comment(JsonObject user, JsonObject q) {
            JsonObject o = orderOf(user, q);
            JsonObject og = null;
            for (JsonElement e : o.getAsJsonArray("order_goods")) if (s(e.getAsJsonObject(), "rec_id").equals(s(q, "rec_id"))) og = e.getAsJsonObject();
            if (og == null) throw new Fail(1, "订单中没有该商品");
            if (s(o, "order_status").equals("2") || !s(o, "shipping_status").equals("2")) throw new Fail(1, "确认收货后才能评价");
            if (s(og, "is_comment").equals("1")) throw new Fail(1, "该商品已评价");
            String content = s(q, "comment");
            if (content.isEmpty()) throw new Fail(1, "请填写评价内容");
            Set<String> chosen = new LinkedHashSet<>(List.of(s(q, "commentlabels").split("\\s+")));
            chosen.remove("");
            comments.add(obj("comment_id", String.valueOf(next("comment")), "goods_id", s(og, "goods_id"),
                    "user_name", s(user, "nickname"), "content", content,
                    "comment_rank", String.valueOf(Math.max(1, Math.min(5, n(q, "comment_rank", 5)))),
                    "add_time", now(), "commentlabels", String.join(" ", chosen)));
            og.addProperty("is_comment", "1");
            return ok("评价成功");
        }

        // ---- cart, ordering, paying ----

        private JsonArray cart(JsonObject user) {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(user, "cart")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject g = goods.get(s(row, "goods_id"));
                if (g == null) continue;
                list.add(obj("rec_id", s(row, "rec_id"), "goods_id", s(g, "id"), "goods_name", s(g, "goods_name"),
                        "goods_price", s(g, "shop_price"), "goods_number", s(row, "goods_number"), "goods_thumb", s(g, "goods_thumb")));
            }
            return list;
        }

        private List<JsonObject> chosenRows(JsonObject user, JsonObject q) {
            Set<String> recs = new LinkedHashSet<>(List.of(s(q, "rec_id").split("\\s*,\\s*")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : arr(user, "cart")) if (recs.contains(s(e.getAsJsonObject(), "rec_id"))) rows.add(e.getAsJsonObject());
            if (rows.isEmpty()) throw new Fail(1, "请选择商品");
            return rows;
        }

        private JsonObject dropCart(JsonObject user, JsonObject q) {
            for (JsonObject row : chosenRows(user, q)) arr(user, "cart").remove(row);
            return ok("已删除");
        }

        private JsonObject createOrder(JsonObject user, JsonObject q) {
            List<JsonObject> rows = chosenRows(user, q);
            JsonArray list = arr(user, "addresses");
            if (list.size() == 0) throw new Fail(1, "请先添加收货地址");
            String def = s(user, "default_address_id");
            JsonObject a = list.get(0).getAsJsonObject();
            for (JsonElement e : list) if (s(e.getAsJsonObject(), "address_id").equals(def)) a = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            double sum = 0;
            for (JsonObject row : rows) {
                JsonObject g = goods.get(s(row, "goods_id"));
                int k = n(row, "goods_number", 1);
                if (g == null || n(g, "goods_number", 0) < k) throw new Fail(1, (g == null ? "商品" : s(g, "goods_name")) + "库存不足");
                items.add(obj("rec_id", String.valueOf(next("order_goods")), "goods_id", s(g, "id"),
                        "goods_name", s(g, "goods_name"), "goods_img", s(g, "goods_thumb"), "goods_price", s(g, "shop_price"),
                        "goods_number", String.valueOf(k), "commentlabels", labels, "is_comment", "0"));
                sum += d(s(g, "shop_price")) * k;
            }
            int id = next("order");
            JsonObject o = obj("order_id", String.valueOf(id),
                    "order_sn", "PK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format(Locale.ROOT, "%04d", id),
                    "order_amount", money(sum), "order_status", "0", "pay_status", "0", "shipping_status", "0",
                    "add_time", now(), "user_id", s(user, "user_id"), "consignee", s(a, "consignee"), "mobile", s(a, "mobile"),
                    "address", region(a, "province") + region(a, "city") + region(a, "district") + s(a, "address"));
            o.add("order_goods", items);
            restock(o, -1);
            orders.add(o);
            for (JsonObject row : rows) arr(user, "cart").remove(row);
            return ok("下单成功", pick(o, "order_id", "order_sn", "order_amount"));
        }

        private JsonObject pay(JsonObject user, JsonObject q) {
            JsonObject o = orderOf(user, q);
            if (s(o, "order_status").equals("2")) throw new Fail(1, "订单已取消");
            if (s(o, "pay_status").equals("2")) return ok("订单已支付");
            throw new Fail(1, "支付服务暂不可用，订单未支付");
        }
    }
}
