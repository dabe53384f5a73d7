/*
 * Checks the app's network layer against the shop server: requests encoded by the app are decoded
 * and answered, a malformed body fails through OkhttpUtil's error callback, and the session cookie
 * kept by PersistentCookieStore decides which shopper actions are allowed. ids() and
 * assertRefused() read the shared reply shape of an "error" code with "data" or "message".
 */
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
        // A non-zero error fails here, with the whole reply as the message, before data is read.
        assertEquals(reply.toString(), 0, reply.get("error").getAsInt());
        List<String> ids = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("data")) ids.add(e.getAsJsonObject().get(key).getAsString());
        return ids;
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
        // A one-element array lets the anonymous callback hand back its result; waitFor polls
        // until either callback fills it.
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
        // The server's 400 reply reaches onFailure, not onResponse, with the status in the
        // message.
        assertEquals("refused: HTTP 400", got[0]);
    }

    // No session → 100 请先登录; signing in stores the session cookie; removeAll logs out.
    @Test
    public void sessionCookieGatesShopperActions() {
        assertRefused("请先登录", action("getuserorders", "status", ""));
        // Error code 100 marks a request without a session.
        assertEquals(100, action("getinfo").get("error").getAsInt());
        signIn();
        // A newly built store already holds the cookie set by signIn, so the cookie is kept beyond
        // the instance that received it.
        PersistentCookieStore store = new PersistentCookieStore(RuntimeEnvironment.getApplication());
        assertEquals("PINKSESSION", store.get(HttpUrl.get(Constants.BASE_URL)).get(0).name());
        assertEquals("粉粉", action("getinfo").getAsJsonObject("data").get("nickname").getAsString());
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), ids(action("getuserorders", "status", ""), "order_id"));
        // Removing all cookies ends the session, and the next getinfo is refused again.
        store.removeAll();
        assertRefused("请先登录", action("getinfo"));
    }
}
