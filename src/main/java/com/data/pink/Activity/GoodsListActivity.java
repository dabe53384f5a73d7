/*
 * Shows a two-column grid of goods, fetched page by page from one encrypted POST endpoint and
 * filtered by the search word, category, gid, brand and price bounds from the launching Intent.
 * init reads those extras, wires pull-to-refresh, load-more and item clicks, then requests page 1.
 * The sort tabs, refresh and load-more only change mindex and mType and call getList again.
 * getList and its callback share mindex: page 1 replaces the adapter data and later pages are
 * appended. A failed later page rolls mindex back so the next load-more asks for the same page
 * again.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.pink.Adapter.GoodsGridListAdapter;
import com.data.pink.Model.GoodsList;
import com.data.pink.R;
import com.data.pink.View.BaseDialog;
import com.data.pink.View.FootView;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.SPUtils;
import com.data.pink.utils.StatusBarUtil;
import com.data.pink.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GoodsListActivity extends BaseActivity {

    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.rv_List)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_cancel)
    ImageView tvCancel;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.search_content_et)
    TextView searchContentEt;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    /**
     * 1-based page number sent as page_index; every reset to 1 makes the next response replace the
     * grid instead of appending to it.
     */
    private int mindex = 1;
    private int page_size = 20;
    private int type = 1;
    private String word;
    private String gid;
    private String brand;
    private GoodsGridListAdapter goodsListAdapter;
    /**
     * Ensures the footer is added only once, even when several responses come back short.
     */
    private boolean isAddFoot;
    @BindView(R.id.llType1)
    LinearLayout llType1;
    @BindView(R.id.llType2)
    LinearLayout llType2;
    @BindView(R.id.llType3)
    LinearLayout llType3;
    @BindView(R.id.llType4)
    LinearLayout llType4;
    @BindView(R.id.ivXiao)
    ImageView ivXiao;
    @BindView(R.id.ivPrice)
    ImageView ivPrice;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;

    /**
     * Sort code sent as order_type: 0 is the llType1 tab, 3 and 4 alternate on llType2, 1 and 2
     * alternate on llType3, and 5 is llType4. It can also be seeded from the "sort" extra.
     */
    private int mType = 0;
    /**
     * Price bounds read from the "money" and "money2" extras; both are always sent, even when they
     * are 0.
     */
    private int min =0;
    private int max = 0;
    private String catId ;

    @OnClick({R.id.llType1, R.id.llType2, R.id.llType3, R.id.llType4,R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llType1:
                hideTabLines();
                view1.setVisibility(View.VISIBLE);
                mType = 0;
                mindex = 1;
                getList();
                break;
            case R.id.llType2:
                hideTabLines();
                view2.setVisibility(View.VISIBLE);
                // Repeated taps alternate. From any other state the first tap gives 3 with the
                // jian icon, the next gives 4 with the zeng icon, and the one after goes back to
                // 3.
                if (mType==3){
                    mType=4;
                    ivXiao.setBackgroundResource(R.mipmap.zeng);
                }else {
                    mType=3;
                    ivXiao.setBackgroundResource(R.mipmap.jian);

                }
                mindex = 1;
                getList();
                break;
            case R.id.llType3:
                hideTabLines();
                view3.setVisibility(View.VISIBLE);
                if (mType==2){
                    mType=1;
                    ivPrice.setBackgroundResource(R.mipmap.zeng);
                }else {
                    mType=2;
                    ivPrice.setBackgroundResource(R.mipmap.jian);

                }
                // Resetting to page 1 makes the re-sorted list replace the current data rather
                // than being appended after it.
                mindex = 1;
                getList();
                break;
            case R.id.llType4:
                hideTabLines();
                view4.setVisibility(View.VISIBLE);
                mType=5;
                mindex = 1;
                getList();
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Uses INVISIBLE rather than GONE so the underline views keep their space and the tab row does
     * not shift when the highlight moves.
     */
    private void hideTabLines(){
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        view4.setVisibility(View.INVISIBLE);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_goodslist;
    }

    @Override
    protected void init() {
        word = getIntent().getStringExtra("word");
        catId = getIntent().getStringExtra("catId");

        gid = getIntent().getStringExtra("gid");
        brand = getIntent().getStringExtra("brandid");
        // Defaults to 0 when the extra is absent, so the field's initial value of 1 is always
        // overwritten; only an explicit 1 shows the search header.
        type = getIntent().getIntExtra("type", 0);
        // Keeps 20 when there is no "size" extra; the same value later decides when the last page
        // has been reached.
        page_size = getIntent().getIntExtra("size", page_size);
        try {
            // A non-numeric "sort" extra throws NumberFormatException, which is swallowed, so
            // mType stays 0.
            if (StringUtils.isNotEmpty(getIntent().getStringExtra("sort"))){
                mType = Integer.parseInt(getIntent().getStringExtra("sort"));
            }
        }catch (Exception e){

        }
        min = getIntent().getIntExtra("money",0);
        max = getIntent().getIntExtra("money2",0);
        searchContentEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Tapping the search text returns to the previous screen instead of editing it
               // here.
               onBackPressed();
            }
        });
        if (type == 1) {
            llHead.setVisibility(View.VISIBLE);
            // The search header sits under the status bar, so it is padded down by the status bar
            // height. The other branch shows word as the top bar title instead.
            llHead.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
            tpBar.setVisibility(View.GONE);
            searchContentEt.setText(word);
        } else {
            llHead.setVisibility(View.GONE);
            tpBar.setVisibility(View.VISIBLE);
            tpBar.setTitle(word);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart needs a logged-in user; without one, the login screen opens instead.
                if (!SPUtils.isLogin(GoodsListActivity.this)) {
                    startActivity(NewLoginActivity.class);
                    return;
                }
                startActivity(ShopCartActivity.class);
            }
        });
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mindex = 1;
                getList();
            }
        });
        rvList.setLayoutManager(new GridLayoutManager(this, 2));

        goodsListAdapter = new GoodsGridListAdapter();
        goodsListAdapter.bindToRecyclerView(rvList);
        // Each load-more asks for the next page; onFailure decrements mindex again if that page
        // fails.
        goodsListAdapter.setOnLoadMoreListener(() -> {
            mindex++;
            getList();
        }, rvList);
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // An item whose goods_number is the string "0" only shows a dialog and does not
                // open the detail screen. Any other value opens GoodsDetailActivity with the
                // item's id.
                if (goodsListAdapter.getData().get(i).getGoods_number().equals("0")) {
                    new BaseDialog.Builder(GoodsListActivity.this).setTitle("商品已售罄").setMessage("看看其他商品吧").setPositiveButton("知道了", (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                    }).create().show();
                    return;
                }
                Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
                intent.putExtra("GoodsID", goodsListAdapter.getData().get(i).getId());
                startActivity(intent);
            }
        });
        getList();
    }


    /**
     * Builds the request JSON and encrypts it with DesUtil into the single form field "data", then
     * posts it to Constants.BASE_URL. The reply is decrypted and parsed as GoodsList.
     */
    private void getList() {
        showDialog();
        JsonObject object = new JsonObject();
        object.addProperty("_action", "getgoods");
        object.addProperty("appcode", Constants.appcode);

        // With a category, the keyword is not sent and order_type is sent even when it is 0.
        // Without one, order_type is sent only for a nonzero sort, and the word is URL-encoded as
        // UTF-8 before being added.
        if (StringUtils.isNotEmpty(catId)){
            object.addProperty("cat", catId);
            object.addProperty("order_type", mType);
        }else {
            if (mType>0){
                object.addProperty("order_type", mType);
            }
            try {
                if (StringUtils.isNotEmpty(word)){
                    object.addProperty("keyword", URLEncoder.encode(word, "utf-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Paging fields and price bounds are added on every request, whichever filter branch was
        // taken.
        object.addProperty("page_index", mindex);
        object.addProperty("page_size", page_size);
        if (StringUtils.isNotEmpty(gid)) {
            object.addProperty("gid", gid);
        }
        if (StringUtils.isNotEmpty(brand)) {
            object.addProperty("brand", brand);
        }
        object.addProperty("min", min);
        object.addProperty("max", max);
        // Channel and device details (manufacturer, brand, model, OS) go with every request.
        object.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        object.addProperty("appver", "8.7.3");
        object.addProperty("manufacturer", Build.MANUFACTURER);
        object.addProperty("phonebrand",  Build.BRAND);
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
                // A failed first page only stops the refresh spinner. A failed later page undoes
                // the increment from load-more: if page 3 fails, mindex returns to 2, so the next
                // load-more requests 3 again.
                if (mindex == 1) {
                    refresh.finishRefresh();
                } else {
                    mindex--;
                    goodsListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    String s = DesUtil.decrypt(response);
                    GoodsList goodsList = new Gson().fromJson(s, GoodsList.class);
                    // A first-page response replaces the grid, covering the initial load,
                    // pull-to-refresh and tab changes alike.
                    if (mindex == 1) {
                        refresh.finishRefresh();
                        goodsListAdapter.setNewData(goodsList.getData());
                    } else {
                        goodsListAdapter.addData(goodsList.getData());
                    }
                    // A short page marks the end. With page_size 20, a reply of 13 items stops
                    // load-more and adds the footer. Exactly 20 items allows another request,
                    // which may then come back empty and end the list.
                    if (goodsList.getData().size() < page_size) {
                        goodsListAdapter.loadMoreEnd(true);
                        if (!isAddFoot) {
                            goodsListAdapter.addFooterView(new FootView(GoodsListActivity.this));
                            isAddFoot = true;
                        }
                    } else {
                        goodsListAdapter.loadMoreComplete();
                    }
                    LogUtils.e(s);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decryption errors, parse errors and missing data go through onFailure, so a
                    // bad later page is rolled back just like a network failure.
                    onFailure(null, e);
                }

            }
        });
    }
}
