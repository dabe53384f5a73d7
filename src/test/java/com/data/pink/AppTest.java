package com.data.pink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.data.pink.Activity.GoodsDetailActivity;
import com.data.pink.Activity.GoodsListActivity;
import com.data.pink.Activity.SearchActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.SPUtils;
import com.data.pink.utils.Tools;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;

/**
 * Base of the app's tests: a fresh shop server stand-in per test, the app pointed at it, and
 * helpers that wait for the replies the way the app receives them (on the main looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String SHOPPER = "13800000000";
    protected ShopServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        server = ShopServer.start(0);
        Constants.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        // destroyed screens leave EventBus, whose default instance outlives the test
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        server.stop();
    }

    /** Idles the main looper until no request is in flight and nothing is left to run. */
    protected void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = client().dispatcher().runningCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            assertTrue("requests did not settle", System.currentTimeMillis() < end);
            pause();
        }
    }

    /** Idles until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            pause();
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        settle();
        return controller.get();
    }

    /** Clicks as a person taps, then lets the tap's consequences run. */
    protected void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        settle();
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** The shown view under root whose text is exactly the given one. */
    protected static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every shown text under the view, joined with " | ". */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Sends one request through the app's network layer and returns the decoded reply. */
    protected JsonObject call(JsonObject request) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("data", DesUtil.encrypt(request.toString()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        String[] reply = new String[1];
        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                reply[0] = "failed: " + e;
            }

            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        try {
            return JsonParser.parseString(DesUtil.decrypt(reply[0])).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(reply[0], e);
        }
    }

    protected JsonObject action(String action, String... fields) {
        JsonObject request = new JsonObject();
        request.addProperty("_action", action);
        request.addProperty("appcode", Constants.appcode);
        for (int i = 0; i < fields.length; i += 2) {
            request.addProperty(fields[i], fields[i + 1]);
        }
        return call(request);
    }

    /** Runs the step with the shop server out of reach, as when the network drops, and lets its requests fail. */
    protected void offline(Runnable step) {
        String url = Constants.BASE_URL;
        Constants.BASE_URL = "http://127.0.0.1:1/app";
        try {
            step.run();
            settle();
        } finally {
            Constants.BASE_URL = url;
        }
    }

    /** Pulls with the server out of reach; the failed pull must have ended, so a second pull runs and reloads. */
    protected void pullAgainAfterFailedPull(SmartRefreshLayout refresh) {
        offline(refresh::autoRefresh);
        assertTrue("the failed pull has ended", refresh.autoRefresh());
        settle();
    }

    /** Opens the link from a screen, as a tapped block does, and starts the goods list it names. */
    protected Activity link(String link) {
        Tools.Open2(link, start(SearchActivity.class));
        return start(GoodsListActivity.class, nextStarted());
    }

    /** Opens these goods of category 1's list one after another and taps the button of each one's detail screen. */
    protected void addFromList(int button, int... positions) {
        RecyclerView rv = link("pink://open?goodslist=1&typethree=1").findViewById(R.id.rv_List);
        for (int position : positions) {
            click(rv.findViewHolderForAdapterPosition(position).itemView);
            click(start(GoodsDetailActivity.class, nextStarted()).findViewById(button));
        }
    }

    /** Signs the demo shopper in with an SMS code, as the login screens do. */
    protected void signIn() {
        action("getsmscaptcha", "mobile", SHOPPER, "biztype", "REG");
        action("loginbysms", "mobile", SHOPPER, "captcha", server.smsCode(SHOPPER));
        SPUtils.put(RuntimeEnvironment.getApplication(), "user", true);
    }

    private static OkHttpClient client() {
        try {
            for (Field f : OkhttpUtil.class.getDeclaredFields()) {
                if (f.getType() == OkHttpClient.class) {
                    f.setAccessible(true);
                    return (OkHttpClient) f.get(null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no client");
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
