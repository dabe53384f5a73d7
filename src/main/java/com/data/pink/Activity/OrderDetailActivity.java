/*
 * Fetches one order by the "OrderID" extra with "getorderinfo" and fills in the order number,
 * state text, amount, consignee and a goods list. A successful reply is kept in orderDetailBean. A
 * child click on a goods row opens ComDetailActivity with that whole bean under "order" and the
 * row position. Whether the rows are marked as received comes from shipping_status, which is set
 * before the goods.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Adapter.OrderGoodsAdapter;
import com.data.pink.Adapter.OrdersListAdapter;
import com.data.pink.Model.OrderDetailBean;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 订单详情: number, state, amount, consignee and goods; a received order's goods can be reviewed.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tvSn)
    TextView tvSn;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.rv_List)
    RecyclerView rvList;
    private OrderGoodsAdapter orderGoodsAdapter;
    /**
     * Null until a successful reply, so a click before then passes null as "order".
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Read once in init and sent as order_id.
     */
    private String orderId;

    @Override
    protected int getLayout() {
        return R.layout.activity_orderdetail;
    }

    @Override
    protected void init() {
        orderId = getIntent().getStringExtra("OrderID");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        orderGoodsAdapter = new OrderGoodsAdapter();
        orderGoodsAdapter.bindToRecyclerView(rvList);
        // Uses the adapter position, which indexes goods_list as given to setNewData.
        orderGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(OrderDetailActivity.this, ComDetailActivity.class);
            intent.putExtra("order", orderDetailBean);
            intent.putExtra("position", position);
            startActivity(intent);
        });
        getDetail();
    }

    private void getDetail() {
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "getorderinfo");
        jsonObject.addProperty("order_id", orderId);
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
        Map<String, String> map = new HashMap<>();
        try {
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
                    String decrypt = DesUtil.decrypt(response);
                    LogUtils.e(decrypt);
                    OrderDetailBean bean = new Gson().fromJson(decrypt, OrderDetailBean.class);
                    // Error 0 fills the screen and keeps the bean, and any other code only shows
                    // the server message.
                    if (bean.getError() == 0) {
                        orderDetailBean = bean;
                        OrderDetailBean.DataBean data = bean.getData();
                        tvSn.setText("订单号：" + data.getOrder_sn());
                        // The three raw status codes are turned into one label by the static
                        // getState on OrdersListAdapter.
                        tvStatus.setText(OrdersListAdapter.getState(data.getOrder_status(), data.getPay_status(), data.getShipping_status()));
                        tvAmount.setText("¥" + data.getOrder_amount());
                        tvName.setText(data.getConsignee());
                        tvPhone.setText(data.getMobile());
                        tvAddress.setText(data.getAddress());
                        // Only a shipping_status of exactly "2" marks the goods as received.
                        // setReceived runs before setNewData, which redraws the rows, so the new
                        // rows bind with the flag already set.
                        orderGoodsAdapter.setReceived("2".equals(data.getShipping_status()));
                        // The goods come from the bean's top-level goods_list, not from data.
                        orderGoodsAdapter.setNewData(bean.getGoods_list());
                    } else {
                        // On a non-zero error the views keep whatever they showed before.
                        show(bean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
