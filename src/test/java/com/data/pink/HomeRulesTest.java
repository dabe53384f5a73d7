/*
 * Checks two home-screen rules: the seckill row's countdown text as it ticks, and how Tools parses
 * link queries and routes them to screens. The countdown test binds a single type-18 zone by hand
 * and drives its ticks by advancing the main looper's clock. The routing test reads each started
 * intent from the application's queue.
 */
package com.data.pink;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import androidx.recyclerview.widget.*;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Activity.SearchActivity;
import com.data.pink.Adapter.HomeAdapter;
import com.data.pink.Model.TabHomeBean.DataBean.ZonesBean;
import com.data.pink.utils.*;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeRulesTest extends AppTest {

    // seckill countdown: seconds left ticking as HH:MM:SS, two digits each, zeros at the end
    @Test
    public void seckillCountdownText() {
        HomeAdapter a = new HomeAdapter(Arrays.asList(new Gson().fromJson("{zone_type:18}", ZonesBean.class)));
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        // 36166 seconds is 10 h 2 min 46 s; once the looper idles the row already shows 10:02:45,
        // one second counted down.
        a.setdata(36166);
        BaseViewHolder h = a.createViewHolder(rv, 18);
        a.onBindViewHolder(h, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(h.itemView).contains("10 | : | 02 | : | 45"));
        // Forty more seconds reach 10:02:05; eleven more hours pass the end, and the display stays
        // at zeros instead of going negative.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(texts(h.itemView).contains("10 | : | 02 | : | 05"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(11));
        assertTrue(texts(h.itemView).contains("00 | : | 00 | : | 00"));
    }

    // URLRequest: decoded query, bare keys ""; Open2: goods list with its typed extras, goods, web page, else nothing
    @Test
    public void linkRouting() {
        assertEquals(Map.of("goodslist", "1", "keyword", "裙", "x", ""), Tools.URLRequest("pink://open?goodslist=1&keyword=%E8%A3%99&x"));
        assertTrue(Tools.URLRequest("pink://open").isEmpty());
        Context c = start(SearchActivity.class);
        Tools.Open2("pink://open?goodslist=1&typethree=3&keyword=裙&gid=2&brand=4&money=50&money2=x&sort=4", c);
        Intent i = nextStarted();
        assertTrue(i.getComponent().getClassName().endsWith(".GoodsListActivity"));
        for (String k : "catId=3,word=裙,gid=2,brandid=4,sort=4".split(",")) {
            assertEquals(k, k.replaceAll("=.*", "=") + i.getStringExtra(k.replaceAll("=.*", "")));
        }
        // money=50 parses to 50 and money2=x falls back to 0, so the sum 50 + 0*100 checks both
        // extras at once.
        assertEquals(50, i.getIntExtra("money", -1) + i.getIntExtra("money2", -1) * 100);
        Tools.Open2("pink://open?goods_id=5", c);
        assertEquals("5", nextStarted().getStringExtra("GoodsID"));
        Tools.Open2("https://shop.test/a.png", c);
        assertEquals("https://shop.test/a.png", nextStarted().getStringExtra("url"));
        // Neither an unrouted pink link nor null starts anything, so the queue stays empty.
        Tools.Open2("pink://open?foo=1", c);
        Tools.Open2(null, c);
        assertNull(nextStarted());
    }
}
