/*
 * getCart loads the cart lines into CartAdapter. The adapter's checked collection of rec_id
 * strings is the selection shared by the row checkboxes, the select-all box, setTotal and
 * sendChecked. Each selection change recomputes the total and syncs the select-all box through
 * setTotal, and a reload clears the selection. sendChecked posts "dropcart" or "createorder" with
 * the selected rec_ids joined by commas and reloads the cart after the reply; a created order
 * opens PayActivity. getGuess fills a two-column grid with up to six suggested goods, and tapping
 * one opens GoodsDetailActivity.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Adapter.CartAdapter;
import com.data.pink.Adapter.GoodsGridListAdapter;
import com.data.pink.Model.CartBean;
import com.data.pink.Model.CreateOrderBean;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.GoodsList;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 购物车：勾选行合计金额，编辑模式下删除，结算下单后去支付；下方“猜你喜欢”。
 * Its binding is the committed ShopCartActivity_ViewBinding.
 */
public class ShopCartActivity extends BaseActivity {
    @BindView(R.id.ibLeft)
    ImageButton ibLeft;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.rvShop)
    RecyclerView rvShop;
    @BindView(R.id.rvGuess)
    RecyclerView rvGuess;
    @BindView(R.id.llGou)
    LinearLayout llGou;
    @BindView(R.id.BtnDelete)
    QMUIRoundButton BtnDelete;
    @BindView(R.id.BtnShop)
    QMUIRoundButton BtnShop;
    @BindView(R.id.cb_store)
    CheckBox cbStore;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.llPrice)
    LinearLayout llPrice;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Its checked collection holds rec_id values, not positions, so the selection follows the
     * lines and not their places in the list.
     */
    private CartAdapter cartAdapter;
    private GoodsGridListAdapter guessAdapter;
    /**
     * Starts false, so the screen opens in checkout mode with BtnShop and the total visible.
     */
    private boolean isEdit;

    @Override
    protected int getLayout() {
        return R.layout.activity_shopcart;
    }

    @Override
    protected void init() {
        ibLeft.setOnClickListener(v -> finish());
        refresh.setRefreshHeader(new ClassicsHeader(this));
        // Pull-to-refresh reloads only the cart, not the suggestions. getCart ends the refresh on
        // both failure and response.
        refresh.setOnRefreshListener(refreshLayout -> getCart());
        rvShop.setLayoutManager(new LinearLayoutManager(this));
        cartAdapter = new CartAdapter();
        cartAdapter.bindToRecyclerView(rvShop);
        // The clicked child is cast to CheckBox. Its state after the click decides whether the
        // line's rec_id joins or leaves the selection, and the total is then recomputed.
        cartAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String recId = cartAdapter.getData().get(position).getRec_id();
            if (((CheckBox) view).isChecked()) {
                cartAdapter.checked.add(recId);
            } else {
                cartAdapter.checked.remove(recId);
            }
            setTotal();
        });
        rvGuess.setLayoutManager(new GridLayoutManager(this, 2));
        guessAdapter = new GoodsGridListAdapter();
        guessAdapter.bindToRecyclerView(rvGuess);
        guessAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ShopCartActivity.this, GoodsDetailActivity.class);
            // The suggested item's id becomes the "GoodsID" extra that GoodsDetailActivity loads.
            intent.putExtra("GoodsID", guessAdapter.getData().get(position).getId());
            startActivity(intent);
        });
        // The cart and the suggestions load as two independent requests.
        getCart();
        getGuess();
    }

    @OnClick(R.id.tvEdit)
    public void edit() {
        // Edit mode swaps checkout for delete: it shows BtnDelete and hides BtnShop and the total
        // row, and pressing again reverses all three. The selection is kept across the switch.
        isEdit = !isEdit;
        tvEdit.setText(isEdit ? "完成" : "编辑");
        BtnDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        BtnShop.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        llPrice.setVisibility(isEdit ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.cb_store)
    public void selectAlls() {
        // Clears first, so unchecking the box empties the selection and checking it selects every
        // loaded line.
        cartAdapter.checked.clear();
        if (cbStore.isChecked()) {
            for (CartBean.DataBean bean : cartAdapter.getData()) {
                cartAdapter.checked.add(bean.getRec_id());
            }
        }
        // Rebinds the rows so each checkbox shows the new selection.
        cartAdapter.notifyDataSetChanged();
        // setTotal also rewrites cbStore to match the selection.
        setTotal();
    }

    @OnClick(R.id.BtnDelete)
    public void BtnDelete() {
        sendChecked("dropcart");
    }

    @OnClick(R.id.BtnShop)
    public void onViewClicked() {
        sendChecked("createorder");
    }

    /**
     * 合计勾选行的 单价 × 数量，并同步全选框
     */
    private void setTotal() {
        // Example: a checked line priced "12.50" with quantity "2" and another priced "3" with
        // quantity "1" give 28.00. The price is parsed as a double and the quantity as an int.
        double total = 0;
        for (CartBean.DataBean bean : cartAdapter.getData()) {
            if (cartAdapter.checked.contains(bean.getRec_id())) {
                total += Double.parseDouble(bean.getGoods_price()) * Integer.parseInt(bean.getGoods_number());
            }
        }
        // Always two decimals, formatted in the default locale.
        tvTotalPrice.setText(String.format("%.2f", total));
        // Checked only when at least one line exists and the selection count equals the line
        // count, so an empty cart leaves it unchecked.
        cbStore.setChecked(cartAdapter.getData().size() > 0 && cartAdapter.checked.size() == cartAdapter.getData().size());
    }

    private void getCart() {
        showDialog();
        JsonObject object = new JsonObject();
        object.addProperty("_action", "getcart");
        object.addProperty("appcode", Constants.appcode);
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
        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                refresh.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refresh.finishRefresh();
                try {
                    String s = DesUtil.decrypt(response);
                    LogUtils.e(s);
                    CartBean cartBean = new Gson().fromJson(s, CartBean.class);
                    if (cartBean.getError() == 0) {
                        // Clears the selection before the new lines arrive, since earlier rec_ids
                        // may be gone. setTotal then shows 0.00 with select-all off.
                        cartAdapter.checked.clear();
                        cartAdapter.setNewData(cartBean.getData());
                        setTotal();
                    } else {
                        // On a server error the old lines and the selection stay.
                        show(cartBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 对勾选的行发 dropcart（删除后刷新）或 createorder（下单后去支付）
     */
    private void sendChecked(String action) {
        // Walks the loaded lines rather than the checked collection, so ids go out in list order
        // and only for lines still shown.
        List<String> recIds = new ArrayList<>();
        for (CartBean.DataBean bean : cartAdapter.getData()) {
            if (cartAdapter.checked.contains(bean.getRec_id())) {
                recIds.add(bean.getRec_id());
            }
        }
        // With nothing selected the user is prompted and no request is sent.
        if (recIds.isEmpty()) {
            show("请选择商品");
            return;
        }
        showDialog();
        JsonObject object = new JsonObject();
        object.addProperty("_action", action);
        object.addProperty("appcode", Constants.appcode);
        object.addProperty("rec_id", TextUtils.join(",", recIds));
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
                    // The two replies are read differently. dropcart is parsed as a Gbean and only
                    // its errors are shown. createorder is parsed as a CreateOrderBean, which
                    // carries the new order's id and amount.
                    if (action.equals("dropcart")) {
                        Gbean gbean = new Gson().fromJson(s, Gbean.class);
                        if (gbean.getError() != 0) {
                            show(gbean.getMessage());
                        }
                    } else {
                        CreateOrderBean orderBean = new Gson().fromJson(s, CreateOrderBean.class);
                        if (orderBean.getError() != 0) {
                            show(orderBean.getMessage());
                            // A failed createorder returns here, so the cart is not reloaded.
                            return;
                        }
                        // PayActivity gets the server's order id and amount as its "OrderID" and
                        // "Price" extras.
                        Intent intent = new Intent(ShopCartActivity.this, PayActivity.class);
                        intent.putExtra("OrderID", orderBean.getData().getOrder_id());
                        intent.putExtra("Price", orderBean.getData().getOrder_amount());
                        startActivity(intent);
                    }
                    // Reached after any parsed dropcart reply or a successful createorder, so the
                    // list shows what the server now holds.
                    getCart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 猜你喜欢
     */
    private void getGuess() {
        // No dialog is shown and failures are silent, so the suggestions load in the background
        // beside getCart.
        JsonObject object = new JsonObject();
        object.addProperty("_action", "getgoods");
        object.addProperty("appcode", Constants.appcode);
        // Asks for the first page of six goods with order_type 0.
        object.addProperty("order_type", 0);
        object.addProperty("page_index", 1);
        object.addProperty("page_size", 6);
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
        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Decrypts and parses in one step, and any exception leaves the grid as it
                    // was.
                    GoodsList goodsList = new Gson().fromJson(DesUtil.decrypt(response), GoodsList.class);
                    if (goodsList.getError() == 0) {
                        guessAdapter.setNewData(goodsList.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
