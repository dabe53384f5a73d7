/*
 * Robolectric tests open MyOrderActivity as a signed-in shopper and exercise the order tabs and
 * the screens they lead to: payment, logistics, comments and order detail. The @Before step
 * collects each TabOrderFragment's RecyclerView in fragment order, so index 0 lists every order
 * and indices 1 to 4 list pending payment, awaiting shipment, awaiting receipt and completed
 * orders. rows() flattens a tab into a compact string of order digit, status and visible buttons,
 * and tests compare it before and after server actions. order() and lastComment() read the
 * server's records directly to confirm that a tap changed them.
 */
package com.data.pink;

import static org.junit.Assert.*;

import android.app.*;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.data.pink.Activity.*;
import com.data.pink.Fragmnet.TabOrderFragment;
import com.data.pink.Model.*;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.*;

/**
 * The tall screen lets all five orders be laid out at once; a RecyclerView keeps only laid-out
 * rows as children, and rows() reads children.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class OrderTest extends AppTest {
    /**
     * Sets the order in which rows() appends visible button labels, so expected strings list them
     * in this order.
     */
    private static final int[] BUTTONS = {R.id.BtnCancel, R.id.BtnBuy, R.id.BtnLogistics, R.id.BtnConfirm, R.id.BtnComment, R.id.BtnDelete};
    private final List<RecyclerView> tabs = new ArrayList<>();

    @Before
    public void openOrders() {
        // Signs in before the list opens, so the first load already returns the shopper's orders.
        signIn();
        for (Fragment f : start(MyOrderActivity.class).getSupportFragmentManager().getFragments())
            if (f instanceof TabOrderFragment) tabs.add(f.getView().findViewById(R.id.rv_List));
    }

    /** The view, or the activity's or dialog's window. */
    private static View root(Object in) {
        // A View is searched directly, while a Dialog or Activity is searched from its window's
        // decor view, so the same helpers read both dialogs and screens.
        return in instanceof View ? (View) in : (in instanceof Dialog ? ((Dialog) in).getWindow() : ((Activity) in).getWindow()).getDecorView();
    }

    private static String text(Object in, int id) {
        return ((TextView) root(in).findViewById(id)).getText().toString();
    }

    private void tap(Object in, String label) {
        click(findText(root(in), label));
    }

    /** Per row: order id (its number's last digit), state, shown buttons. */
    private String rows(int tab) {
        StringBuilder sb = new StringBuilder();
        RecyclerView rv = tabs.get(tab);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            String sn = text(row, R.id.tvSn);
            // Order number PK202506010003 contributes "3", then its status, so that row reads
            // "3待收货 查看物流 确认收货;"; the digit identifies an order only while the numbers end in
            // distinct digits.
            sb.append(sn.charAt(sn.length() - 1)).append(text(row, R.id.tvStatus));
            for (int id : BUTTONS) if (row.findViewById(id).getVisibility() == View.VISIBLE) sb.append(' ').append(text(row, id));
            sb.append(';');
        }
        return sb.toString();
    }

    private View button(int tab, int id) {
        // Always the tab's first laid-out row.
        return tabs.get(tab).getChildAt(0).findViewById(id);
    }

    /** Taps the first row's button, then 确定; returns the dialog's title. */
    private String confirm(int tab, int id) {
        click(button(tab, id));
        // The title is read before 确定 is tapped, while this dialog is still the latest one.
        String title = text(dialog(), R.id.tvDialogTitle);
        tap(dialog(), "确定");
        return title;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private String order(String id, String field) {
        JsonObject reply = action("getorderinfo", "order_id", id);
        // A missing order is answered without "data", so the field is then read from the top
        // level, such as "message" after deletion.
        return (reply.has("data") ? reply.getAsJsonObject("data") : reply).get(field).getAsString();
    }

    private String img(String goods) {
        // Every "app" in the base URL becomes "img/g<id>.png", so goods 27 on a base ending in
        // "/app" gives ".../img/g27.png".
        return server.baseUrl().replace("app", "img/g" + goods + ".png");
    }

    private static Object picture(View view) throws Exception {
        // Glide keeps its request on the view under this tag; its private "model" field holds what
        // the view was asked to load, read here by reflection.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private JsonObject lastComment(String goods) {
        // Takes the first entry of the goods' comment list, which the tests treat as the newest.
        return action("getgoodscomment", "goods_id", goods).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    // each tab lists its status's orders with the buttons their state allows; OrderBus and a pull (after a failed one)
    // reload them
    @Test
    public void tabsListTheirStatusAndReload() {
        assertEquals("1待付款 取消订单 去付款;2待发货;3待收货 查看物流 确认收货;4已完成 查看物流 去评价 删除订单;5已取消 删除订单;", rows(0));
        assertEquals("1待付款 取消订单 去付款;", rows(1));
        assertEquals("2待发货;", rows(2));
        assertEquals("3待收货 查看物流 确认收货;", rows(3));
        assertEquals("4已完成 查看物流 去评价 删除订单;", rows(4));
        // The server cancels order 1 without the list knowing; posting OrderBus makes the tabs
        // reload, after which the order leaves tab 1 and shows 已取消 in tab 0.
        action("cancelorder", "order_id", "1");
        EventBus.getDefault().post(new OrderBus());
        settle();
        assertEquals("", rows(1));
        assertTrue(rows(0).startsWith("1已取消 删除订单;"));
        action("affirmorder", "order_id", "3");
        // Receipt is confirmed on the server, then tab 3 reloads through a pull-to-refresh that
        // follows a failed pull.
        pullAgainAfterFailedPull((SmartRefreshLayout) tabs.get(3).getParent());
        assertEquals("", rows(3));
    }

    // cancel: declining the dialog keeps the order; confirming cancels it on the server and reloads
    @Test
    public void cancelOrder() {
        click(button(1, R.id.BtnCancel));
        // Choosing 取消 in the dialog must leave order_status at "0".
        tap(dialog(), "取消");
        assertEquals("0", order("1", "order_status"));
        assertEquals("确认取消订单？", confirm(1, R.id.BtnCancel));
        assertEquals("取消订单成功", toast());
        assertEquals("2", order("1", "order_status"));
        assertEquals("", rows(1));
    }

    // confirm receipt marks the shipped order received and reloads
    @Test
    public void confirmReceipt() {
        assertEquals("确认确认收货？", confirm(3, R.id.BtnConfirm));
        assertEquals("确认收货成功", toast());
        // shipping_status "2" marks the order received.
        assertEquals("2", order("3", "shipping_status"));
        assertEquals("", rows(3));
    }

    // delete removes the received order from the server and the list
    @Test
    public void deleteOrder() {
        assertEquals("确认删除订单？", confirm(4, R.id.BtnDelete));
        assertEquals("删除订单成功", toast());
        // After deletion getorderinfo answers with a top-level message instead of data.
        assertEquals("订单不存在", order("4", "message"));
        assertEquals("", rows(4));
    }

    // 去付款 opens PayActivity with the order and its amount
    @Test
    public void payOpensPayment() {
        click(button(1, R.id.BtnBuy));
        Intent intent = nextStarted();
        // Class, OrderID and Price are joined into one string so a single assertion reports all
        // three.
        assertEquals(PayActivity.class.getName() + "|1|192.90", intent.getComponent().getClassName() + "|" + intent.getStringExtra("OrderID") + "|" + intent.getStringExtra("Price"));
    }

    // 查看物流: nodes, state, carrier and waybill, 复制, the goods picture; once received it reads 已签收
    @Test
    public void logistics() throws Exception {
        click(button(3, R.id.BtnLogistics));
        Intent intent = nextStarted();
        assertEquals("3|PK202506010003|" + img("27"), intent.getStringExtra("order_id") + "|"
                + intent.getStringExtra("order_sn") + "|" + intent.getStringExtra("imgurl"));
        LogisticsActivity log = start(LogisticsActivity.class, intent);
        assertEquals("运输中|顺丰速运|SF1234567890", text(log, R.id.tvStatus) + "|"
                + text(log, R.id.tvCom) + "|" + text(log, R.id.tvBian));
        RecyclerView nodes = log.findViewById(R.id.ReLog);
        // Three tracking nodes, with the newest first.
        assertEquals("3|快件已到达【广州天河集散中心】", nodes.getChildCount() + "|" + text(nodes.getChildAt(0), R.id.tvContext));
        assertEquals(img("27"), picture(log.findViewById(R.id.ivGoods)));
        click(log.findViewById(R.id.tv_copy));
        assertEquals("复制成功", toast());
        // 复制 puts the waybill number on the system clipboard.
        assertEquals("SF1234567890", log.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        action("affirmorder", "order_id", "3");
        // Starting again with the same intent reloads from the server, which now reports the order
        // as signed for.
        log = start(LogisticsActivity.class, intent);
        assertEquals("已签收", text(log, R.id.tvStatus));
    }

    // 去评价 → the order's goods → 评价 on the second → its picture; chosen labels, stars and text saved
    @Test
    public void commentFromTheList() throws Exception {
        click(button(4, R.id.BtnComment));
        Intent intent = nextStarted();
        // From the list the comment flow starts at position 0; choosing the second goods below
        // passes position 1.
        assertEquals(0, intent.getIntExtra("position", -1));
        RecyclerView goods = start(ComListActivity.class, intent).findViewById(R.id.rv_List);
        assertEquals("粉色碎花连衣裙|樱花粉口红", text(goods.getChildAt(0), R.id.tvName) + "|" + text(goods.getChildAt(1), R.id.tvName));
        click(goods.getChildAt(1).findViewById(R.id.BtnComment));
        intent = nextStarted();
        assertEquals(1, intent.getIntExtra("position", -1));
        ComDetailActivity com = start(ComDetailActivity.class, intent);
        assertEquals(img("43"), picture(com.findViewById(R.id.ivGoods)));
        ViewGroup tags = com.findViewById(R.id.mflowlayout);
        assertEquals("质量好 | 物流快 | 颜色正 | 尺码准 | ", texts(tags));
        // Labels toggle when their views are tapped; children 1 and 3 are 物流快 and 尺码准, saved
        // space-separated in layout order.
        click(tags.getChildAt(1));
        click(tags.getChildAt(3));
        // The star bar's child at index 3 is the fourth star, saved as comment_rank 4.
        click(((ViewGroup) com.findViewById(R.id.sbv_starbar)).getChildAt(3));
        ((EditText) com.findViewById(R.id.etContent)).setText("颜色很好看");
        tap(com, "发布");
        assertEquals("评论成功", toast());
        assertTrue(com.isFinishing());
        JsonObject saved = lastComment("43");
        assertEquals("颜色很好看|物流快 尺码准|4", saved.get("content").getAsString() + "|"
                + saved.get("commentlabels").getAsString() + "|" + saved.get("comment_rank").getAsString());
    }

    // tapping an order opens its detail; a received goods' 评价 opens the comment screen, which guards its input
    @Test
    public void detailAndItsComment() {
        click(tabs.get(4).getChildAt(0));
        Intent intent = nextStarted();
        assertEquals("4", intent.getStringExtra("OrderID"));
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        String shown = texts(root(detail));
        // texts() ends each text with " | ", so adding it to the search matches a whole view text
        // rather than part of one.
        for (String s : "订单号：PK202506010004,已完成,¥332.70,粉粉,13800000000,广东省广州市天河区樱花路88号,粉色碎花连衣裙,樱花粉口红".split(","))
            assertTrue(s, shown.contains(s + " | "));
        tap(((RecyclerView) detail.findViewById(R.id.rv_List)).getChildAt(0), "评价");
        intent = nextStarted();
        ComDetailActivity com = start(ComDetailActivity.class, intent);
        // Tapping the image slot only shows 暂无添加权限.
        click(com.findViewById(R.id.llImg));
        assertEquals("暂无添加权限", toast());
        tap(com, "发布");
        assertEquals("请输入评论", toast());
        // Back asks for confirmation: 继续评价 keeps the screen open, while 退出评价 (also reached through
        // 返回 below) closes it.
        com.onBackPressed();
        assertEquals("确定退出评价吗？", text(dialog(), R.id.tvDialogTitle));
        tap(dialog(), "继续评价");
        assertFalse(com.isFinishing());
        ((EditText) com.findViewById(R.id.etContent)).setText("很好");
        tap(com, "发布");
        // The comment is saved under goods id "1".
        assertEquals("很好", lastComment("1").get("content").getAsString());
        com = start(ComDetailActivity.class, intent);
        tap(com, "返回");
        tap(dialog(), "退出评价");
        assertTrue(com.isFinishing());
        detail = start(OrderDetailActivity.class, new Intent().putExtra("OrderID", "3"));
        // Order 3 is not yet received, so its detail offers no 评价.
        assertNull(findText(root(detail), "评价"));
    }
}
