/*
 * Drives the signed-in user's screens (profile, nickname, avatar, settings, messages, favourites
 * and addresses) in Robolectric and checks what each shows and which screen each tap opens. After
 * a screen saves something, the test reads the server's state back through action calls (getinfo,
 * getconsignees, getfaviouritegoods). The opened helpers click a view, take the next started
 * intent and assert its target class. The new activity only runs when a test passes that intent to
 * start, so the same helpers check navigation alone or lead into the next screen.
 */
package com.data.pink;

import static org.junit.Assert.*;
import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.*;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.pink.Activity.*;
import com.data.pink.Model.*;
import com.data.pink.utils.SPUtils;
import com.google.gson.*;
import com.smarttop.library.widget.BottomDialog;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class UserCentreTest extends AppTest {

    @Before
    public void in() {
        // Every test needs a session, since the screens and the getinfo/getconsignees checks act
        // for the signed-in shopper.
        signIn();
    }

    private JsonObject me() {
        // Fetched fresh on each call, so it reflects whatever a screen has just saved rather than
        // a cached copy.
        return action("getinfo").getAsJsonObject("data");
    }

    private JsonObject address(int i) {
        // Index i follows the order getconsignees returns; an index past the end throws rather
        // than giving null.
        return action("getconsignees").getAsJsonArray("data").get(i).getAsJsonObject();
    }

    private static String f(JsonObject o, String... keys) {
        // Overwrites the keys array in place with the values, then joins them: f(o, "a", "b") with
        // a="x" and b=1 gives "x/1". A missing key makes o.get return null, so getAsString throws.
        for (int i = 0; i < keys.length; i++) keys[i] = o.get(keys[i]).getAsString();
        return String.join("/", keys);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent opened(Activity a, int id, Class<?> cls) {
        // Looks the view up by id, so the id must exist in a's layout or click gets null.
        return opened(a.findViewById(id), cls);
    }

    private Intent opened(View v, Class<?> cls) {
        // The click alone starts nothing; the intent it fired is taken and checked, and the caller
        // may pass it to start to run that screen.
        click(v);
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static View row(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so only rows
        // already on screen can be used.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    // UserActivity: getinfo shown; the six rows open their screens
    @Test
    public void userPage() {
        UserActivity u = start(UserActivity.class);
        // Name and phone are joined with "/" so one assertion checks both; SHOPPER is the
        // signed-in account's phone.
        assertEquals("粉粉/" + SHOPPER, text(u, R.id.tvName) + "/" + text(u, R.id.tvPhone));
        opened(u, R.id.llHead, ChoiceHeadActivity.class);
        assertEquals("粉粉", opened(u, R.id.llName, NameActivity.class).getStringExtra("etName"));
        opened(u, R.id.llAddress, MyAddressListActivity.class);
        opened(u, R.id.llCollect, MycollectActivity.class);
        opened(u, R.id.llMsg, MsgActivity.class);
        opened(u, R.id.llSet, SetActivity.class);
    }

    // NameActivity: empty refused; a new name (NameBean 1) closes it, UserActivity saves and shows it
    @Test
    public void nickname() {
        UserActivity u = start(UserActivity.class);
        click(u.findViewById(R.id.llName));
        // Starting from the intent UserActivity fired gives NameActivity its etName extra, which
        // is why the field opens prefilled.
        NameActivity n = start(NameActivity.class, nextStarted());
        EditText et = n.findViewById(R.id.etName);
        assertEquals("粉粉", et.getText().toString());
        View save = findText(n.findViewById(R.id.tp_bar), "保存");
        // Blank spaces count as empty: the save is refused and the screen stays open.
        et.setText("  ");
        click(save);
        assertEquals("请输入昵称", toast());
        assertFalse(n.isFinishing());
        et.setText("小樱");
        click(save);
        assertTrue(n.isFinishing());
        assertEquals("小樱", me().get("nickname").getAsString());
        // Both the server and the still-open UserActivity must show the new name, which proves the
        // save went through UserActivity.
        assertEquals("小樱", text(u, R.id.tvName));
    }

    // ChoiceHeadActivity: headicons in a grid of 3; a tap (NameBean 3) saves it through UserActivity
    @Test
    public void avatar() {
        // Started first because the chosen avatar is saved through UserActivity; without it the
        // tap would close the picker and save nothing.
        start(UserActivity.class);
        ChoiceHeadActivity c = start(ChoiceHeadActivity.class);
        RecyclerView rv = c.findViewById(R.id.rvHead);
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        click(row(rv, 4));
        assertTrue(c.isFinishing());
        JsonObject d = me();
        // Tapping position 4 must store headicons[4] as user_head.
        assertEquals(d.getAsJsonArray("headicons").get(4), d.get("user_head"));
    }

    // SetActivity: version, rows, clear cache; logout drops the session and the "user" flag, home in a new task
    @Test
    public void settings() {
        SetActivity s = start(SetActivity.class);
        assertEquals("8.7.3", text(s, R.id.tvlecel));
        opened(s, R.id.llUser, UserActivity.class);
        click(s.findViewById(R.id.llClear));
        // The toast and the cache size label are joined so that one assertion checks both.
        assertEquals("清除缓存成功/0.00M", toast() + "/" + text(s, R.id.tvClear));
        assertEquals("about", opened(s, R.id.llAbout, PicActivity.class).getStringExtra("mCode"));
        assertEquals("用户协议", opened(s, R.id.llProtocol1, WebActivity.class).getStringExtra("title"));
        assertEquals("隐私政策", opened(s, R.id.llProtocol2, WebActivity.class).getStringExtra("title"));
        click(s.findViewById(R.id.llLoginout));
        // The logout dialog only acts on its 确认 button; that tap must open MainActivity.
        Intent m = opened(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"), MainActivity.class);
        // Compared with equality, so any extra flag on the intent also fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, m.getFlags());
        assertFalse(SPUtils.isLogin(s));
        // After logout getinfo answers with error 100, so the session no longer works.
        assertEquals(100, action("getinfo").get("error").getAsInt());
    }

    // MsgActivity: the xiaoxi blocks; a tap opens its link
    @Test
    public void messages() {
        RecyclerView rv = start(MsgActivity.class).findViewById(R.id.rvMag);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertNotNull(findText(rv, "上新提醒"));
        // Row 1's message links to goods 5, which opens as a GoodsDetailActivity extra.
        assertEquals("5", opened(row(rv, 1), GoodsDetailActivity.class).getStringExtra("GoodsID"));
    }

    // MycollectActivity: goods put there from their detail screens (a repeat refused), the end footer; pull reloads; tap opens; remove drops it
    @Test
    public void favourites() {
        addFromList(R.id.BtnCollect, 2, 0, 2);
        // The last add repeats one already saved, so its toast is the refusal.
        assertEquals("该商品已收藏", toast());
        MycollectActivity c = start(MycollectActivity.class);
        RecyclerView rv = c.findViewById(R.id.rv_List);
        BaseQuickAdapter<CollectLIstBean.DataBean, ?> a = (BaseQuickAdapter) rv.getAdapter();
        assertEquals("3/1", a.getData().get(0).getGoods_id() + "/" + a.getData().get(1).getGoods_id());
        assertNotNull(findText(rv, "没有更多了"));
        // Goods 5 is added on the server behind the open screen, so only the pull to refresh can
        // bring it in.
        action("setfaviouritegoods", "goods_id", "5");
        pullAgainAfterFailedPull(c.findViewById(R.id.refresh));
        assertEquals(3, a.getData().size());
        // Row 3 comes after three data rows, and the adapter puts the footer right after the data.
        assertEquals("没有更多了 | ", texts(row(rv, 3)));
        assertEquals("3", opened(row(rv, 0), GoodsDetailActivity.class).getStringExtra("GoodsID"));
        click(row(rv, 0).findViewById(R.id.BtnUnCollect));
        // Removing row 0 (goods 3) shifts goods 1 to the top; the server is left with two
        // favourites.
        assertEquals("已取消收藏/1", toast() + "/" + a.getData().get(0).getGoods_id());
        assertEquals(2, action("getfaviouritegoods").getAsJsonArray("data").size());
    }

    // MyAddressListActivity: default mark; 新增 and a tap open the editor; reload on return; empty view
    @Test
    public void addressList() {
        // Built through a controller so the test can pause and resume the list around the editor;
        // resuming is what reloads it.
        ActivityController<MyAddressListActivity> ctl = Robolectric.buildActivity(MyAddressListActivity.class).setup();
        settle();
        MyAddressListActivity l = ctl.get();
        RecyclerView rv = l.findViewById(R.id.rv_List);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tvDefault).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tvDefault).getVisibility());
        assertNotNull(findText(rv, "浙江省杭州市西湖区西湖大道1号"));
        assertFalse(opened(findText(l.findViewById(R.id.tp_bar), "新增地址"), EditAddressActivity.class).hasExtra("address"));
        EditAddressActivity e = start(EditAddressActivity.class, opened(row(rv, 1), EditAddressActivity.class));
        assertEquals("粉粉妈妈", text(e, R.id.etName));
        // Pausing mirrors the list going behind the editor, so the later resume triggers a reload.
        ctl.pause();
        click(e.findViewById(R.id.llDelete));
        assertTrue(e.isFinishing());
        // With the editor's delete and this one, no address is left, so after resuming the list
        // shows its empty view.
        action("dropconsignee", "address_id", "1");
        ctl.resume();
        settle();
        opened(findText(rv, "去新建"), EditAddressActivity.class);
        // Tears the activity down, since it was built outside start.
        ctl.pause().stop().destroy();
    }

    // EditAddressActivity new: the four empty checks, the region picker, default on, saved
    @Test
    public void newAddress() {
        EditAddressActivity e = start(EditAddressActivity.class);
        assertEquals(View.GONE, e.findViewById(R.id.llDelete).getVisibility());
        String[] toasts = {"请填写收货人姓名", "请填写手机号码", "请填写详细地址", "请选择地区"};
        int[] fields = {R.id.etName, R.id.etPhone, R.id.etAdd};
        String[] values = {"小樱", "13800000002", "樱花路1号"};
        // Each save shows the toast for the first field still empty, then fills it; the fourth
        // pass fails only on the region.
        for (int i = 0; i < 4; i++) {
            click(e.findViewById(R.id.BtnSave));
            assertEquals(toasts[i], toast());
            if (i < 3) ((EditText) e.findViewById(fields[i])).setText(values[i]);
        }
        assertFalse(e.isFinishing());
        click(e.findViewById(R.id.llChoice));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof BottomDialog && d.isShowing());
        // Province, city and district are clicked in turn; each click replaces the list, and
        // settle lets the dialog move on before the next lookup.
        for (String name : new String[]{"浙江省", "宁波市", "鄞州区"}) {
            View item = findText(d.getWindow().getDecorView(), name);
            ListView lv = (ListView) item.getParent();
            lv.performItemClick(item, lv.getPositionForView(item), 0);
            settle();
        }
        assertFalse(d.isShowing());
        assertEquals("浙江省宁波市鄞州区", text(e, R.id.tvDis));
        ((Switch) e.findViewById(R.id.sw_def)).setChecked(true);
        click(e.findViewById(R.id.BtnSave));
        assertTrue(e.isFinishing());
        // The region ids come from the three picks, and default_address_id becomes 3 because the
        // default switch was turned on.
        assertEquals("小樱/20/22/222/3", f(address(2), "consignee", "province", "city", "district", "default_address_id"));
    }

    // edit button: the default address, saved without re-picking, keeps its district (mended districtid slip)
    @Test
    public void editAddress() {
        RecyclerView rv = start(MyAddressListActivity.class).findViewById(R.id.rv_List);
        // Opens through the row's ivEdit button, not a tap on the row.
        EditAddressActivity e = start(EditAddressActivity.class, opened(row(rv, 0).findViewById(R.id.ivEdit), EditAddressActivity.class));
        assertEquals("广东省广州市天河区", text(e, R.id.tvDis));
        assertTrue(((Switch) e.findViewById(R.id.sw_def)).isChecked());
        ((EditText) e.findViewById(R.id.etAdd)).setText("樱花路99号");
        click(e.findViewById(R.id.BtnSave));
        assertTrue(e.isFinishing());
        // District stays 111 even though the region was not picked again.
        assertEquals("樱花路99号/10/11/111/1", f(address(0), "address", "province", "city", "district", "default_address_id"));
    }
}
