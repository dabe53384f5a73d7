/*
 * Lists the coupons the user holds. They are fetched once in init with the "getuserbonus" action,
 * in the same encrypted single-field form used across these screens. A child click on any coupon
 * posts MainBus(0) on the default EventBus and closes this screen. The empty view shows while the
 * list has no items.
 */
package com.data.pink.Activity;

import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Adapter.CouponListAdapter;
import com.data.pink.Model.CouponBean;
import com.data.pink.Model.MainBus;
import com.data.pink.R;
import com.data.pink.View.EmptyView;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的优惠券：已领取的优惠券；“去使用”回到首页。
 */
public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.rvCoupon)
    RecyclerView rvCoupon;
    /**
     * Bound before the request goes out, so the empty view and the click listener are in place
     * when data arrives.
     */
    private CouponListAdapter couponListAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_mycoupon;
    }

    @Override
    protected void init() {
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        couponListAdapter = new CouponListAdapter();
        couponListAdapter.bindToRecyclerView(rvCoupon);
        // The clicked position is not read, so every coupon's button does the same thing.
        // MainBus(0) only carries 0 to its subscribers.
        couponListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new MainBus(0));
            finish();
        });
        couponListAdapter.setEmptyView(new EmptyView(this, "还没有优惠券~", "去逛逛", R.mipmap.rvcou, 3));
        getList();
    }

    /**
     * Shows the progress dialog; both the failure and the response callbacks hide it.
     */
    private void getList() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("_action", "getuserbonus");
            jsonObject.addProperty("appcode", Constants.appcode);
            jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
            jsonObject.addProperty("appver", "8.7.3");
            jsonObject.addProperty("manufacturer", Build.MANUFACTURER);
            jsonObject.addProperty("phonebrand", Build.BRAND);
            jsonObject.addProperty("phonetype", Build.MODEL);
            jsonObject.addProperty("phoneos", "ANDROID");
            try {
                jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Encryption sits in the same try as the JSON building. If it throws, the map has no
            // "data" and the post still goes out.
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
                hideDialog();
                try {
                    String s = DesUtil.decrypt(response);
                    LogUtils.e(s);
                    CouponBean couponBean = new Gson().fromJson(s, CouponBean.class);
                    // Only error 0 replaces the list. Otherwise the earlier data stays, which at
                    // first is none, so the empty view shows.
                    if (couponBean.getError() == 0) {
                        couponListAdapter.setNewData(couponBean.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
