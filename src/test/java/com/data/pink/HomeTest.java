package com.data.pink;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.data.pink.Activity.*;
import com.data.pink.utils.SPUtils;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.time.LocalTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {

    private Intent opened(Class<?> c) {
        Intent i = nextStarted();
        assertEquals(c.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    private View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        settle();
        waitFor(() -> { // again while a row above, growing with its arriving pictures, pushes this one out
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static <T extends View> T v(Object a, int id) {
        return (T) (a instanceof View ? ((View) a).findViewById(id) : ((android.app.Activity) a).findViewById(id));
    }

    // HOMEBG icons, homebg stored; pop-ups open their links and close; search, types, red envelope (MainBus 2)
    @Test
    public void homeHeaderPopUpsAndEntries() {
        MainActivity m = start(MainActivity.class);
        for (int id : new int[]{R.id.ivTop, R.id.ivRed, R.id.ivType}) {
            waitFor(() -> ((ImageView) v(m, id)).getDrawable() != null);
        }
        assertTrue(((String) SPUtils.get(m, "homebg", "")).endsWith("/img/homebg.png"));
        click(v(m, R.id.ivAd));
        assertEquals("1", opened(GoodsListActivity.class).getStringExtra("catId"));
        click(v(m, R.id.ivClose));
        assertEquals(View.GONE, v(m, R.id.ivAd).getVisibility());
        click(v(m, R.id.ivAd2));
        assertEquals("5", opened(GoodsDetailActivity.class).getStringExtra("GoodsID"));
        click(v(m, R.id.ivClose2));
        assertNotEquals(View.VISIBLE, v(m, R.id.ivAd2).getVisibility());
        click(v(m, R.id.llSearch));
        opened(SearchActivity.class);
        click(v(m, R.id.ivType));
        opened(TypeActivity.class);
        click(v(m, R.id.ivRed));
        opened(GetCouponActivity.class);
    }

    // orders, coupons and user shortcuts: login screen until signed in, then their screens
    @Test
    public void shortcutsNeedSignIn() {
        MainActivity m = start(MainActivity.class);
        int[] ids = {R.id.ivOrder, R.id.ivCoupon, R.id.ivUser};
        for (int id : ids) {
            click(v(m, id));
            opened(NewLoginActivity.class);
        }
        signIn();
        Class<?>[] to = {MyOrderActivity.class, MyCouponActivity.class, UserActivity.class};
        for (int i = 0; i < 3; i++) {
            click(v(m, ids[i]));
            opened(to[i]);
        }
    }

    /** Seconds left in the running seckill period (periods end at 8, 12, 16, 20 and 24 h). */
    private static int secondsToPeriodEnd() {
        int s = LocalTime.now().toSecondOfDay(), h = s / 3600;
        return (h < 8 ? 8 : (h / 4 + 1) * 4) * 3600 - s;
    }

    /** Waits out the last minute before a seckill period boundary, so that a test sees one period. */
    private static void clearOfPeriodBoundary() throws InterruptedException {
        int left = secondsToPeriodEnd();
        if (left < 60) {
            Thread.sleep((left + 1) * 1000L);
        }
    }

    /** The server's HOME-QUANZI zone at this index. */
    private JsonObject zone(int i) throws Exception {
        Field store = server.getClass().getDeclaredField("store"), pages = store.getType().getDeclaredField("pages");
        store.setAccessible(true);
        pages.setAccessible(true);
        return ((JsonObject) pages.get(store.get(server))).getAsJsonArray("HOME-QUANZI").get(i).getAsJsonObject();
    }

    // each HOME-QUANZI zone binds scrolled into view; a block opens its link; horizontal lists show their pictures
    // (type 19 in their own proportions, 20 filling the row's height); a pull (after a failed one) shows the server's
    // changed zones, ivBg homebg
    @Test
    public void homeZonesRenderOpenLinksAndRefresh() throws Exception {
        MainActivity m = start(MainActivity.class);
        RecyclerView rv = v(m, R.id.rv_List);
        RecyclerView.Adapter<?> a = rv.getAdapter();
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < a.getItemCount(); i++) {
            seen.append(texts(row(rv, i)));
        }
        assertEquals(22, a.getItemCount());
        for (String t : "新人领券满99减10,限时秒杀,今日推荐,大牌直降,粉色西装,樱花粉口红,蜜桃腮红,为你推荐".split(",")) {
            assertTrue(t, seen.indexOf(t) >= 0);
        }
        click(v(row(rv, 2), R.id.ll_icon2));
        assertEquals("2", opened(GoodsListActivity.class).getStringExtra("catId"));
        click(v(row(rv, 19), R.id.ll_icon4));
        assertEquals("44", opened(GoodsDetailActivity.class).getStringExtra("GoodsID"));
        ImageView fit = v(((RecyclerView) v(row(rv, 13), R.id.rv_homeitem)).getChildAt(0), R.id.ivPic);
        ImageView fill = v(((RecyclerView) v(row(rv, 14), R.id.rv_homeitem)).getChildAt(0), R.id.ivPic);
        waitFor(() -> fit.getDrawable() != null && fill.getDrawable() != null && fit.getHeight() > 0);
        assertEquals(fit.getWidth(), fit.getHeight());
        assertEquals(rv.getWidth() * 220 / 720, v(row(rv, 14), R.id.rv_homeitem).getHeight(), 1);
        assertTrue(fill.getHeight() > 0);
        zone(7).getAsJsonArray("blocks").get(0).getAsJsonObject().addProperty("block_title", "明日推荐");
        pullAgainAfterFailedPull(v(m, R.id.refresh));
        assertNotNull(findText(row(rv, 7), "明日推荐"));
        waitFor(() -> ((ImageView) v(m, R.id.ivBg)).getDrawable() != null);
    }

    // type 18: the running period's countdown (HH MM SS) and its goods; a tap opens SpikeActivity
    @Test
    public void seckillRowCountsDownAndOpensSpike() throws Exception {
        clearOfPeriodBoundary();
        MainActivity m = start(MainActivity.class);
        View row = row(v(m, R.id.rv_List), 5);
        int left = secondsToPeriodEnd();
        String[] t = texts(row).split(" \\| ");
        int shown = Integer.parseInt(t[2]) * 3600 + Integer.parseInt(t[4]) * 60 + Integer.parseInt(t[6]);
        assertEquals(left, shown, 3);
        RecyclerView sp = v(row, R.id.rvSp);
        assertEquals(10, sp.getAdapter().getItemCount());
        click(sp.getChildAt(0));
        opened(SpikeActivity.class);
    }

    // type 11: goods of the zone link's category, first page ending there, a tap opens the goods; of all goods, a
    // failed second page is asked again by a tap on the load-more item
    @Test
    public void promotedGoodsListOpensGoods() throws Exception {
        MainActivity m = start(MainActivity.class);
        RecyclerView rv = v(m, R.id.rv_List);
        RecyclerView goods = v(row(rv, rv.getAdapter().getItemCount() - 1), R.id.rv_homeitem);
        assertEquals(10, goods.getAdapter().getItemCount()); // goods 1-9 of category 1 and the end footer
        click(goods.getChildAt(0));
        assertEquals("1", opened(GoodsDetailActivity.class).getStringExtra("GoodsID"));
        zone(21).addProperty("zone_more_link", "pink://open?goodslist=1");
        RecyclerView rv2 = v(start(MainActivity.class), R.id.rv_List);
        RecyclerView all = v(row(rv2, rv2.getAdapter().getItemCount() - 1), R.id.rv_homeitem);
        offline(() -> row(all, 40));
        assertEquals("加载失败，点击重试 | ", texts(row(all, 40)));
        click(row(all, 40));
        assertEquals(51, all.getAdapter().getItemCount()); // goods 1-50 and the end footer
    }

    // a keyword opens the goods list in search mode; an empty one is refused
    @Test
    public void searchNeedsAKeyword() {
        SearchActivity s = start(SearchActivity.class);
        assertNotEquals(EditorInfo.IME_ACTION_SEARCH, this.<EditText>v(s, R.id.etSearch).getImeOptions() & EditorInfo.IME_MASK_ACTION);
        click(v(s, R.id.tvSearch));
        assertEquals("请输入搜索内容", toast());
        assertNull(nextStarted());
        this.<EditText>v(s, R.id.etSearch).setText(" 裙 ");
        click(v(s, R.id.tvSearch));
        Intent i = opened(GoodsListActivity.class);
        assertEquals("裙 1", i.getStringExtra("word") + " " + i.getIntExtra("type", 0));
    }

    // HOMECLASS categories; one opens its goods list
    @Test
    public void categoryOpensItsGoods() {
        TypeActivity t = start(TypeActivity.class);
        click((View) findText(v(t, R.id.rv_List), "包包").getParent());
        assertEquals("5", opened(GoodsListActivity.class).getStringExtra("catId"));
    }

    // periods ended / running / coming by the clock; the chosen period's goods open their detail
    @Test
    public void spikePeriodsAndGoods() throws Exception {
        clearOfPeriodBoundary();
        SpikeActivity s = start(SpikeActivity.class);
        RecyclerView times = v(s, R.id.rvTime), goods = v(s, R.id.rv_List);
        String states = texts(times).replaceAll("\\d\\d:00 \\| ", "");
        assertTrue(states, states.matches("(已结束 \\| )*抢购中 \\| (即将开始 \\| )*"));
        int other = states.startsWith("已结束 | 已结束 | 抢购中") ? 1 : 2;
        click(times.getChildAt(other));
        click(goods.getChildAt(0));
        int id = Integer.parseInt(opened(GoodsDetailActivity.class).getStringExtra("GoodsID"));
        assertEquals(other + 1, id * 3 % 4 + 1);
    }
    private TextView btn(RecyclerView rv, int i) {
        return v(rv.getChildAt(i), R.id.BtnGet);
    }

    // coupon centre: obtaining needs sign-in; obtained, its button goes home (MainBus 0)
    @Test
    public void couponCentreObtainsAndGoesHome() {
        start(MainActivity.class);
        GetCouponActivity g = start(GetCouponActivity.class);
        RecyclerView rv = v(g, R.id.rvCoupon);
        click(btn(rv, 1));
        opened(NewLoginActivity.class);
        signIn();
        click(btn(rv, 1));
        assertEquals("领取成功", toast());
        assertEquals("去使用", "" + btn(rv, 1).getText());
        assertEquals(2, action("getuserbonus").getAsJsonArray("data").size());
        click(btn(rv, 1));
        assertTrue((opened(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    // my coupons: the obtained ones; none: the empty view, whose button goes home
    @Test
    public void myCouponsListObtainedOrEmpty() {
        start(MainActivity.class);
        signIn();
        MyCouponActivity c = start(MyCouponActivity.class);
        assertEquals("¥10 | 新人礼券 | 满99元可用 | 有效期至 2026-12-31 | 去使用 | ", texts(v(c, R.id.rvCoupon)));
        String two = "13900000000";
        action("getsmscaptcha", "mobile", two, "biztype", "REG");
        action("loginbysms", "mobile", two, "captcha", server.smsCode(two));
        c = start(MyCouponActivity.class);
        click(findText(v(c, R.id.rvCoupon), "去逛逛"));
        opened(MainActivity.class);
    }

    // PicActivity: page mCode, pictures sized by zone_column; one opens WebActivity (url, title)
    @Test
    public void picPageOpensWebPage() {
        PicActivity p = start(PicActivity.class, new Intent(RuntimeEnvironment.getApplication(), PicActivity.class).putExtra("mCode", "about"));
        RecyclerView rv = v(p, R.id.rv_List);
        View pic = row(rv, 1);
        assertEquals(rv.getWidth() * 600 / 720, v(pic, R.id.ll_pic).getHeight(), 1);
        click(v(pic, R.id.iv_onePic));
        WebActivity w = start(WebActivity.class, opened(WebActivity.class).putExtra("title", "关于我们"));
        assertNotNull(findText(v(w, R.id.tp_bar), "关于我们"));
        assertTrue(shadowOf(this.<android.webkit.WebView>v(w, R.id.webView)).getLastLoadedUrl().endsWith("/img/about2.png"));
    }
}
