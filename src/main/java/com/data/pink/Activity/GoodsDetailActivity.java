/*
 * Loads one product by the "GoodsID" extra and fills in its image, name, price, stock and review
 * summary, and lets the user add it to the cart or to favourites. Every request goes through
 * request(action). It builds the shared JSON of action, app and device fields plus goods_id,
 * encrypts it with DesUtil into the single "data" form field and posts it to Constants.BASE_URL.
 * Replies are decrypted with DesUtil and parsed with Gson. mgoodsDetail stays null until
 * getgoodsinfo returns error 0, and the review row does nothing until then.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.GoodsDetail;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.GlideUtils;
import com.data.pink.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 商品详情（extra "GoodsID"）：图片、名称、价格、库存与评价概况；点评价行进入评价列表；
 * 加入购物车、收藏（未登录先去登录）。
 */
public class GoodsDetailActivity extends BaseActivity {
    @BindView(R.id.ivGoods)
    ImageView ivGoods;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvStock)
    TextView tvStock;
    @BindView(R.id.tvComment)
    TextView tvComment;
    /**
     * Read once in init; every request built by request() sends it as goods_id.
     */
    private String GoodsID;
    /**
     * Set only on a successful detail reply, and handed whole to CommentListActivity.
     */
    private GoodsDetail mgoodsDetail;

    @Override
    protected int getLayout() {
        return R.layout.activity_goodsdetail;
    }

    @Override
    protected void init() {
        GoodsID = getIntent().getStringExtra("GoodsID");
        getDetail();
    }

    @OnClick(R.id.llComment)
    public void onViewClicked() {
        // Ignores taps before the detail has loaded or after a failed load, because the comment
        // list is opened with the loaded detail.
        if (mgoodsDetail == null) {
            return;
        }
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("mgoodsDetail", mgoodsDetail);
        intent.putExtra("GoodsID", GoodsID);
        startActivity(intent);
    }

    @OnClick({R.id.BtnCart, R.id.BtnCollect})
    public void onAddClicked(View view) {
        // A user who is not logged in is sent to the login screen, and nothing is posted.
        if (!SPUtils.isLogin(this)) {
            startActivity(NewLoginActivity.class);
            return;
        }
        showDialog();
        // The clicked button's id picks the action: BtnCart sends "addcart" and BtnCollect sends
        // "setfaviouritegoods". Both carry the same goods_id.
        OkhttpUtil.okHttpPost(Constants.BASE_URL, request(view.getId() == R.id.BtnCart ? "addcart" : "setfaviouritegoods"), new CallBackUtil.CallBackString() {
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
                    // The server's message is shown whatever its error code, so success and
                    // refusal both reach the user.
                    show(new Gson().fromJson(s, Gbean.class).getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the encrypted form for any action on this product. The app name is percent-encoded as
     * UTF-8 before it goes into the JSON. If encryption throws, the map is returned without
     * "data".
     */
    private Map<String, String> request(String action) {
        JsonObject object = new JsonObject();
        object.addProperty("_action", action);
        object.addProperty("appcode", Constants.appcode);
        object.addProperty("goods_id", GoodsID);
        object.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        object.addProperty("appver", "8.7.3");
        object.addProperty("manufacturer", Build.MANUFACTURER);
        object.addProperty("phonebrand", Build.BRAND);
        object.addProperty("phonetype", Build.MODEL);
        object.addProperty("phoneos", "ANDROID");
        try {
            object.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        try {
            map.put("data", DesUtil.encrypt(object.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private void getDetail() {
        showDialog();
        OkhttpUtil.okHttpPost(Constants.BASE_URL, request("getgoodsinfo"), new CallBackUtil.CallBackString() {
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
                    GoodsDetail goodsDetail = new Gson().fromJson(s, GoodsDetail.class);
                    // Error 0 means success. Any other code leaves the views as laid out and
                    // mgoodsDetail null.
                    if (goodsDetail.getError() == 0) {
                        mgoodsDetail = goodsDetail;
                        GoodsDetail.DataBean data = goodsDetail.getData();
                        GlideUtils.load(GoodsDetailActivity.this, data.getGoods_thumb(), ivGoods);
                        tvName.setText(data.getGoods_name());
                        tvPrice.setText("¥" + data.getShop_price());
                        // Stock is compared as a string, so only exactly "0" shows 已售罄; for
                        // example, "12" shows "库存 12".
                        tvStock.setText("0".equals(data.getGoods_number()) ? "已售罄" : "库存 " + data.getGoods_number());
                        // Example: comment_count 5 with summaries 好评 4 and 差评 1 gives "评价(5)
                        // 好评(4)  差评(1)".
                        StringBuilder summary = new StringBuilder("评价(" + data.getComment_count() + ")");
                        for (GoodsDetail.CommentSummaryBean bean : data.getComment_summary()) {
                            summary.append("  ").append(bean.getCommentlabel()).append("(").append(bean.getCommentcount()).append(")");
                        }
                        tvComment.setText(summary);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
