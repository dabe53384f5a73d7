package com.data.pink;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.pink.Activity.*;
import com.data.pink.Model.*;
import com.google.gson.Gson;
import java.util.List;
import java.util.stream.Collectors;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class GoodsCartTest extends AppTest {
    private int orderBus;

    @Subscribe
    public void on(OrderBus bus) {
        orderBus++;
    }

    private static List<?> data(Activity a, int id) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData();
    }

    private static int n(Activity a) {
        return data(a, R.id.rv_List).size();
    }

    private static String ids(Activity a) {
        return data(a, R.id.rv_List).stream().map(g -> ((GoodsList.DataBean) g).getId()).collect(Collectors.joining(","));
    }

    private static String shown(Activity a, int... ids) {
        String s = "";
        for (int id : ids) s += a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        return s;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a sort tab: the ids listed and its arrow (v jian, ^ zeng). */
    private String tab(Activity a, int tab, int arrow) {
        click(a.findViewById(tab));
        return ids(a) + (arrow == 0 ? "" : shadowOf(a.findViewById(arrow).getBackground()).getCreatedFromResId() == R.mipmap.jian ? " v" : " ^");
    }

    private Intent started(Class<?> cls) {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Scrolls the row into view (binding it, as scrolling does) and returns it. */
    private View row(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        rv.scrollToPosition(position);
        int exactly = View.MeasureSpec.EXACTLY;
        rv.measure(exactly | rv.getWidth(), exactly | rv.getHeight());
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent detail(String id) {
        return new Intent(app(), GoodsDetailActivity.class).putExtra("GoodsID", id);
    }

    // Search mode: the word shown; each sort tab reloads still filtered by it, 销量/价格 toggling with their arrows;
    // the cart icon asks to sign in first; the word goes back.
    @Test
    public void searchModeSortsKeepTheKeyword() {
        SearchActivity s = start(SearchActivity.class);
        ((EditText) s.findViewById(R.id.etSearch)).setText("粉色");
        click(s.findViewById(R.id.tvSearch));
        Activity a = start(GoodsListActivity.class, nextStarted());
        assertEquals("10", shown(a, R.id.ll_head, R.id.tp_bar));
        assertEquals("粉色", text(a, R.id.search_content_et));
        assertEquals("1,9,10,12,16,20,27,31,35,41,45", ids(a));
        assertEquals("10,20,35,45,12,27,9,1,16,31,41 v", tab(a, R.id.llType2, R.id.ivXiao));
        assertEquals("41,31,16,1,9,27,12,45,35,20,10 ^", tab(a, R.id.llType2, R.id.ivXiao));
        assertEquals("9,41,20,27,10,35,1,16,31,12,45 v", tab(a, R.id.llType3, R.id.ivPrice));
        assertEquals("0010", shown(a, R.id.view1, R.id.view2, R.id.view3, R.id.view4));
        assertEquals("45,12,31,16,1,35,10,27,20,41,9 ^", tab(a, R.id.llType3, R.id.ivPrice));
        assertEquals("41,35,20,31,16,10,1,45,27,12,9", tab(a, R.id.llType4, 0));
        click(a.findViewById(R.id.tv_cancel));
        started(NewLoginActivity.class);
        signIn();
        click(a.findViewById(R.id.tv_cancel));
        started(ShopCartActivity.class);
        click(a.findViewById(R.id.search_content_et));
        assertTrue(a.isFinishing());
    }

    // Title mode from a link: the title shown; a sold-out goods shows 商品已售罄 instead of opening; another opens its detail.
    @Test
    public void titleModeAndSoldOutGoods() {
        Activity a = link("pink://open?goodslist=1&typethree=1&keyword=连衣裙");
        assertEquals("01", shown(a, R.id.ll_head, R.id.tp_bar));
        assertNotNull(findText(a.findViewById(R.id.tp_bar), "连衣裙"));
        assertEquals("1,2,3,4,5,6,7,8,9", ids(a));
        click(row(a, R.id.rv_List, 6));
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(findText(d.getWindow().getDecorView(), "商品已售罄"));
        assertNull(nextStarted());
        click(findText(d.getWindow().getDecorView(), "知道了"));
        assertFalse(d.isShowing());
        click(row(a, R.id.rv_List, 0));
        assertEquals("1", started(GoodsDetailActivity.class).getStringExtra("GoodsID"));
    }

    // Paging: a failed pull ends; a failed load-more offers a retry of the same page; load more to the end, then the
    // end footer; a sort tab reloads page 1; a second end adds no second footer.
    @Test
    public void pagingToTheEndAddsTheFooterOnce() {
        Activity a = link("pink://open?goodslist=1");
        pullAgainAfterFailedPull(a.findViewById(R.id.refresh));
        assertEquals(20, n(a));
        offline(() -> row(a, R.id.rv_List, 20));
        assertEquals("加载失败，点击重试 | ", texts(row(a, R.id.rv_List, 20)));
        click(row(a, R.id.rv_List, 20));
        assertEquals(40, n(a));
        row(a, R.id.rv_List, 40);
        assertEquals(50, n(a));
        assertEquals("没有更多了 | ", texts(row(a, R.id.rv_List, 50)));
        assertTrue(tab(a, R.id.llType2, 0).startsWith("5,10,"));
        assertEquals(20, n(a));
        row(a, R.id.rv_List, 21);
        row(a, R.id.rv_List, 41);
        assertEquals(50, n(a));
        assertEquals("没有更多了 | ", texts(row(a, R.id.rv_List, 50)));
    }

    // Goods detail: the goods and its comment summary; the comments row → CommentListActivity (mgoodsDetail, GoodsID).
    @Test
    public void goodsDetailShowsTheGoodsAndOpensComments() {
        Activity d = start(GoodsDetailActivity.class, detail("1"));
        assertEquals("粉色碎花连衣裙|¥170.90|库存 18", text(d, R.id.tvName) + "|" + text(d, R.id.tvPrice) + "|" + text(d, R.id.tvStock));
        assertTrue(text(d, R.id.tvComment), text(d, R.id.tvComment).matches("评价\\(22\\).*颜色正\\(15\\).*"));
        click(d.findViewById(R.id.llComment));
        Intent i = started(CommentListActivity.class);
        assertEquals("1", i.getStringExtra("GoodsID"));
        assertEquals("粉色碎花连衣裙", ((GoodsDetail) i.getSerializableExtra("mgoodsDetail")).getData().getGoods_name());
    }

    // Comments: two pages, the second after a failed try; a label tag filters, 全部 clears it; a pull reloads (a new
    // comment shows) after a failed one.
    @Test
    public void commentsPageFilterAndRefresh() {
        GoodsDetail g = new Gson().fromJson(action("getgoodsinfo", "goods_id", "1"), GoodsDetail.class);
        Activity c = start(CommentListActivity.class, new Intent(app(), CommentListActivity.class).putExtra("GoodsID", "1").putExtra("mgoodsDetail", g));
        assertEquals(20, n(c));
        offline(() -> row(c, R.id.rv_List, 20));
        click(row(c, R.id.rv_List, 20));
        assertEquals(22, n(c));
        ViewGroup tags = c.findViewById(R.id.mflowlayout);
        click(tags.getChildAt(tags.getChildCount() - 1));
        click(findText(tags, "颜色正(15)"));
        assertEquals(15, n(c));
        for (int i = 0; i < tags.getChildCount(); i++) {
            assertEquals(((TextView) tags.getChildAt(i)).getText().equals("颜色正(15)"), tags.getChildAt(i).isSelected());
        }
        signIn();
        action("commentordergoods", "order_id", "4", "rec_id", "4", "comment", "ok", "commentlabels", "颜色正");
        pullAgainAfterFailedPull(c.findViewById(R.id.refresh));
        assertEquals(16, n(c));
        click(findText(c.findViewById(R.id.mflowlayout), "全部"));
        assertEquals(20, n(c));
    }

    // Cart: 加入购物车 asks to sign in first, sold out refused, again raises the row's number; select all and the total;
    // one row's check; edit mode swaps buttons; delete drops the checked rows on the server.
    @Test
    public void cartSelectsTotalsAndDeletes() {
        Activity d = start(GoodsDetailActivity.class, detail("7"));
        click(d.findViewById(R.id.BtnCart));
        started(NewLoginActivity.class);
        signIn();
        click(d.findViewById(R.id.BtnCart));
        assertEquals("商品已售罄", toast());
        addFromList(R.id.BtnCart, 0, 1, 0);
        assertEquals("已加入购物车", toast());
        Activity a = start(ShopCartActivity.class);
        assertEquals(2, data(a, R.id.rvShop).size());
        assertEquals("0.00", text(a, R.id.tvTotalPrice));
        click(a.findViewById(R.id.cb_store));
        assertEquals("523.70", text(a, R.id.tvTotalPrice));
        click(row(a, R.id.rvShop, 1).findViewById(R.id.cbGoods));
        assertEquals("341.80", text(a, R.id.tvTotalPrice));
        assertFalse(((CheckBox) a.findViewById(R.id.cb_store)).isChecked());
        click(a.findViewById(R.id.tvEdit));
        assertEquals("100", shown(a, R.id.BtnDelete, R.id.BtnShop, R.id.llPrice));
        click(a.findViewById(R.id.BtnDelete));
        assertTrue(action("getcart").get("data").toString().matches("\\[\\{\"rec_id\":\"2\"[^}]*}]"));
        assertEquals(1, data(a, R.id.rvShop).size());
        click(a.findViewById(R.id.tvEdit));
        assertEquals("011", shown(a, R.id.BtnDelete, R.id.BtnShop, R.id.llPrice));
    }

    // Ordering: nothing checked refused; the checked rows become an order → PayActivity and leave the cart; a guess opens its detail.
    @Test
    public void cartOrdersTheCheckedRows() {
        signIn();
        addFromList(R.id.BtnCart, 0, 1);
        Activity a = start(ShopCartActivity.class);
        click(a.findViewById(R.id.BtnShop));
        assertEquals("请选择商品", toast());
        assertNull(nextStarted());
        click(a.findViewById(R.id.cb_store));
        click(a.findViewById(R.id.BtnShop));
        Intent pay = started(PayActivity.class);
        assertEquals("6 352.80", pay.getStringExtra("OrderID") + " " + pay.getStringExtra("Price"));
        assertEquals(0, data(a, R.id.rvShop).size());
        assertEquals(0, action("getcart").getAsJsonArray("data").size());
        click(row(a, R.id.rvGuess, 0));
        assertEquals("1", started(GoodsDetailActivity.class).getStringExtra("GoodsID"));
    }

    // Paying: the amount; the stand-in answers unpaid (message shown, OrderBus posted); once marked paid, success closes.
    @Test
    public void payShowsUnpaidThenSuccess() {
        signIn();
        Activity p = start(PayActivity.class, new Intent(app(), PayActivity.class).putExtra("OrderID", "1").putExtra("Price", "192.90"));
        assertEquals("¥192.90", text(p, R.id.tvPrice));
        EventBus.getDefault().register(this);
        click(p.findViewById(R.id.BtnPay));
        assertEquals("支付服务暂不可用，订单未支付", toast());
        assertFalse(orderBus != 1 || p.isFinishing());
        server.markPaid("1");
        click(p.findViewById(R.id.BtnPay));
        EventBus.getDefault().unregister(this);
        assertEquals("支付成功 2", toast() + " " + orderBus);
        assertTrue(p.isFinishing());
    }
}
