/*
 * Lists the coupons that can be claimed and lets the user claim them. init wires pull-to-refresh,
 * the adapter and its empty view, then loads the list; getList posts an encrypted getbonuslist
 * request and replaces the adapter data on error 0. Tapping an item's child view requires login,
 * then either broadcasts MainBus(0) for a coupon already obtained or calls getcoupon, which sends
 * obtainbonus and reloads the list on success so the obtained state refreshes. The top bar's right
 * text opens MyCouponActivity, or the login screen when signed out.
 */
package com.data.pink.Activity;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.pink.Adapter.CouponListAdapter;
import com.data.pink.Model.CouponBean;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.MainBus;
import com.data.pink.R;
import com.data.pink.View.EmptyView;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class GetCouponActivity extends BaseActivity {
    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.rvCoupon)
    RecyclerView rvCoupon;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    Unbinder unbinder;
    private CouponListAdapter couponListAdapter;
    /**
     * Last parsed list reply; only its data is used, handed to the adapter.
     */
    private CouponBean gBean;

    @Override
    protected int getLayout() {
        return R.layout.fragmetn_two;
    }

    @Override
    protected void init() {
        // Login is checked at tap time, so signing in later takes effect without reopening this
        // screen.
        tpBar.setRightTextClick(v -> {
            if (!SPUtils.isLogin(GetCouponActivity.this)) {
                startActivity(NewLoginActivity.class);
                return;
            }
            startActivity(MyCouponActivity.class);
        });
        refresh.setRefreshHeader(new ClassicsHeader(this));
        // Pull-to-refresh reloads the full list; getList ends the refresh in both of its
        // callbacks.
        refresh.setOnRefreshListener(refreshLayout -> {
            getList();
        });
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        couponListAdapter = new CouponListAdapter();
        // Load-more is off because getList returns the whole list in one reply.
        couponListAdapter.setEnableLoadMore(false);
        couponListAdapter.bindToRecyclerView(rvCoupon);
        couponListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        couponListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Login is checked before reading the item, so a signed-out user never triggers a
                // claim request.
                if (!SPUtils.isLogin(GetCouponActivity.this)) {
                    startActivity(NewLoginActivity.class);
                    return;
                }

                // is_obtained is compared as text: "1" means already taken and broadcasts
                // MainBus(0) on the default EventBus, while any other value sends a claim for that
                // coupon's type_id. A null is_obtained would throw here.
                if (couponListAdapter.getData().get(position).getIs_obtained().equals("1")) {
                    EventBus.getDefault().post(new MainBus(0));
                } else {
                    getcoupon(couponListAdapter.getData().get(position).getType_id());
                }
            }
        });
        // Shown when the adapter has no items.
        couponListAdapter.setEmptyView(new EmptyView(GetCouponActivity.this, "优惠券已领完~", "去逛逛", R.mipmap.rvcou, 3));
        getList();
    }


    /**
     * Builds the whole request inside one try, so any failure while encrypting leaves the map
     * empty; it is posted anyway.
     */
    private void getList() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("_action", "getbonuslist");
            jsonObject.addProperty("appcode", Constants.appcode);
            jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(GetCouponActivity.this));
            jsonObject.addProperty("appver", "8.7.3");
            jsonObject.addProperty("manufacturer", android.os.Build.MANUFACTURER);
            jsonObject.addProperty("phonebrand", android.os.Build.BRAND);
            jsonObject.addProperty("phonetype", android.os.Build.MODEL);
            jsonObject.addProperty("phoneos", "ANDROID");
            try {
                jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // finishRefresh is called on failure as well, otherwise the pull header would keep
                // spinning.
                refresh.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refresh.finishRefresh();
                try {
                    String s = DesUtil.decrypt(response);
                    LogUtils.e("getbonuslist" + s);
                    gBean = new Gson().fromJson(s, CouponBean.class);
                    // A non-zero error keeps whatever the adapter already shows; setNewData
                    // replaces rather than appends.
                    if (gBean.getError() == 0) {
                        couponListAdapter.setNewData(gBean.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends obtainbonus with the chosen type_id; on success shows a toast and calls getList so the
     * item's obtained state is reloaded from the server, otherwise shows the server's message.
     */
    private void getcoupon(String id) {
        showDialog();
        Map<String, String> map = new HashMap<>();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("_action", "obtainbonus");
            jsonObject.addProperty("type_id", id);
            jsonObject.addProperty("appcode", Constants.appcode);
            jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(GetCouponActivity.this));
            jsonObject.addProperty("appver", "8.7.3");
            jsonObject.addProperty("manufacturer", android.os.Build.MANUFACTURER);
            jsonObject.addProperty("phonebrand", android.os.Build.BRAND);
            jsonObject.addProperty("phonetype", android.os.Build.MODEL);
            jsonObject.addProperty("phoneos", "ANDROID");
            try {
                jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                // Hidden before parsing so the progress dialog closes even if decryption or
                // parsing throws; getList then shows its own dialog.
                hideDialog();
                try {
                    String s = DesUtil.decrypt(response);
                    LogUtils.e(s);
                    Gbean gbean = new Gson().fromJson(s, Gbean.class);
                    if (gbean.getError() == 0) {
                        ToastUtils.show("领取成功");
                        getList();
                    } else {
                        ToastUtils.show(gbean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
