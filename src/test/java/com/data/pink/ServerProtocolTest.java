package com.data.pink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.data.pink.cook.PersistentCookieStore;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/** The app's network layer (DesUtil, OkhttpUtil, PersistentCookieStore) against the shop server stand-in. */
public class ServerProtocolTest extends AppTest {

    /** The reply's data rows' values of key, in order. */
    private static List<String> ids(JsonObject reply, String key) {
        assertEquals(reply.toString(), 0, reply.get("error").getAsInt());
        List<String> ids = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("data")) ids.add(e.getAsJsonObject().get(key).getAsString());
        return ids;
    }

    private List<String> goods(String... fields) {
        return ids(action("getgoods", fields), "id");
    }

    private void assertRefused(String message, JsonObject reply) {
        assertEquals(reply.toString(), message, reply.get("message").getAsString());
        assertTrue(reply.toString(), reply.get("error").getAsInt() != 0);
    }

    // A DES-encoded request is understood (Chinese reply decodes); a garbled body is refused.
    @Test
    public void desRoundTripAndGarbledBodyRefused() {
        assertEquals("粉色碎花连衣裙", action("getgoods", "page_size", "1").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("goods_name").getAsString());
        String[] got = new String[1];
        OkhttpUtil.okHttpPost(Constants.BASE_URL, Map.of("data", "garbled=="), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                got[0] = "refused: " + e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                got[0] = response;
            }
        });
        waitFor(() -> got[0] != null);
        assertEquals("refused: HTTP 400", got[0]);
    }

    // No session → 100 请先登录; signing in stores the session cookie; removeAll logs out.
    @Test
    public void sessionCookieGatesShopperActions() {
        assertRefused("请先登录", action("getuserorders", "status", ""));
        assertEquals(100, action("getinfo").get("error").getAsInt());
        signIn();
        PersistentCookieStore store = new PersistentCookieStore(RuntimeEnvironment.getApplication());
        assertEquals("PINKSESSION", store.get(HttpUrl.get(Constants.BASE_URL)).get(0).name());
        assertEquals("粉粉", action("getinfo").getAsJsonObject("data").get("nickname").getAsString());
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), ids(action("getuserorders", "status", ""), "order_id"));
        store.removeAll();
        assertRefused("请先登录", action("getinfo"));
    }

    // getgoods filters: cat, URL-encoded keyword, gid, brand, min/max (0 = no bound), combined.
    @Test
    public void getgoodsFilters() throws Exception {
        assertEquals(Arrays.asList("1", "2", "3"), goods("cat", "1", "min", "50", "max", "200"));
        assertEquals(Arrays.asList("43", "44", "45", "46", "47", "48", "49", "50"),
                goods("cat", "6", "min", "0", "max", "0"));
        assertEquals(Arrays.asList("50"), goods("cat", "6", "min", "150"));
        assertEquals(Arrays.asList("43"), goods("cat", "6", "max", "90"));
        assertEquals(Arrays.asList("3", "14", "33", "43", "47"), goods("keyword", URLEncoder.encode("樱花", "utf-8")));
        assertEquals(Arrays.asList("45"), goods("keyword", URLEncoder.encode("bb霜", "utf-8")));
        assertEquals(Arrays.asList("19", "23"), goods("cat", "3", "gid", "2"));
        assertEquals(Arrays.asList("22", "26"), goods("cat", "3", "brand", "2"));
        assertEquals(Arrays.asList(), goods("gid", "2", "brand", "2"));
    }

    // order_type 1–5 sort, ties and 0 by id; page_index/page_size pages, the last one shorter, then empty.
    @Test
    public void getgoodsSortAndPaging() {
        assertEquals(Arrays.asList("43", "44", "11"), goods("order_type", "1", "page_size", "3"));
        assertEquals(Arrays.asList("9", "41", "8"), goods("order_type", "2", "page_size", "3"));
        assertEquals(Arrays.asList("48", "43", "38"), goods("order_type", "3", "page_size", "3"));
        assertEquals(Arrays.asList("5", "10", "15"), goods("order_type", "4", "page_size", "3"));
        assertEquals(Arrays.asList("47", "44", "41"), goods("order_type", "5", "page_size", "3"));
        assertEquals(Arrays.asList("42", "16", "33", "50"), goods("min", "140", "max", "165", "order_type", "1",
                "page_index", "2", "page_size", "4"));
        assertEquals(Arrays.asList("26", "17", "34"), goods("min", "140", "max", "165", "order_type", "1",
                "page_index", "3", "page_size", "4"));
        List<String> first = goods("page_index", "1", "page_size", "20");
        assertEquals(20, first.size());
        assertEquals("1", first.get(0));
        assertEquals("21", goods("page_index", "2", "page_size", "20").get(0));
        List<String> last = goods("page_index", "3", "page_size", "20");
        assertEquals(Arrays.asList("41", "42", "43", "44", "45", "46", "47", "48", "49", "50"), last);
        assertEquals(10, goods("page_index", "2", "page_size", "40").size());
        assertTrue(goods("page_index", "4", "page_size", "20").isEmpty());
    }

    // SMS codes: a wrong code, another number's code and a used code are refused with 验证码错误.
    @Test
    public void smsCodeRules() {
        action("getsmscaptcha", "mobile", SHOPPER, "biztype", "REG");
        action("getsmscaptcha", "mobile", "13900000000", "biztype", "REG");
        String code = server.smsCode(SHOPPER), other = server.smsCode("13900000000");
        assertRefused("验证码错误", action("loginbysms", "mobile", SHOPPER, "captcha", code.equals("000000") ? "111111" : "000000"));
        if (!other.equals(code)) assertRefused("验证码错误", action("loginbysms", "mobile", SHOPPER, "captcha", other));
        assertRefused("请先登录", action("getinfo"));
        assertEquals("登录成功", action("loginbysms", "mobile", SHOPPER, "captcha", code).get("message").getAsString());
        assertEquals(SHOPPER, action("getinfo").getAsJsonObject("data").get("mobile_phone").getAsString());
        new PersistentCookieStore(RuntimeEnvironment.getApplication()).removeAll();
        assertRefused("验证码错误", action("loginbysms", "mobile", SHOPPER, "captcha", code));
        assertRefused("请先登录", action("getinfo"));
    }

    // cancel only unpaid, confirm only shipped, delete only cancelled/received; the change shows in getuserorders.
    @Test
    public void orderStateChanges() {
        signIn();
        for (String id : new String[]{"2", "3", "4", "5"}) assertRefused("只有待付款的订单可以取消", action("cancelorder", "order_id", id));
        for (String id : new String[]{"1", "2", "4", "5"}) assertRefused("只有已发货的订单可以确认收货", action("affirmorder", "order_id", id));
        for (String id : new String[]{"1", "2", "3"}) assertRefused("只有已取消或已收货的订单可以删除", action("deleteorder", "order_id", id));
        assertEquals(0, action("cancelorder", "order_id", "1").get("error").getAsInt());
        assertEquals(Arrays.asList("1", "5"), ids(action("getuserorders", "status", "2"), "order_id"));
        assertEquals(Arrays.asList(), ids(action("getuserorders", "status", "", "payingstatus", "0"), "order_id"));
        assertEquals(0, action("affirmorder", "order_id", "3").get("error").getAsInt());
        assertEquals(Arrays.asList("3", "4"), ids(action("getuserorders", "status", "", "payingstatus", "2",
                "shippingstatus", "2"), "order_id"));
        for (String id : new String[]{"1", "3", "5"}) assertEquals(0, action("deleteorder", "order_id", id).get("error").getAsInt());
        assertEquals(Arrays.asList("2", "4"), ids(action("getuserorders", "status", ""), "order_id"));
    }
}
