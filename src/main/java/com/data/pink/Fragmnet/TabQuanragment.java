/*
 * Shows a home-style page of zones loaded with the "HOME-QUANZI" page code, over a background
 * image whose address is taken from stored preferences. getPage posts an encrypted request and, on
 * a zero error code, builds a fresh HomeAdapter over the returned zones, binds it to the list and
 * links it to the nested scrolling parent. Pull-to-refresh simply runs getPage again. getGoodsList
 * searches goods by the name keyword and hands the results to whichever homeAdapter getPage last
 * created, so it only has an effect after a successful page load.
 */
package com.data.pink.Fragmnet;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Adapter.GoodsListAdapter;
import com.data.pink.Adapter.HomeAdapter;
import com.data.pink.Model.GoodsList;
import com.data.pink.Model.TabHomeBean;
import com.data.pink.R;
import com.data.pink.View.NestedScrollingParent2LayoutImpl5;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseFragment;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.GlideUtils;
import com.data.pink.utils.SPUtils;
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

public class TabQuanragment extends BaseFragment {


    @BindView(R.id.rv_List)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.scr)
    NestedScrollingParent2LayoutImpl5 scr;
    /**
     * Reset to 1 on refresh and sent as page_index by getGoodsList.
     */
    private int mindex = 1;
    private GoodsListAdapter goodsListAdapter;
    private String name = "";
    private HomeAdapter homeAdapter;
    private TabHomeBean.DataBean.ZonesBean mZonesBean;

    /**
     * The zones bean goes into the arguments through putSerializable, so ZonesBean has to
     * implement Serializable.
     */
    public static TabQuanragment newInstance(String name, TabHomeBean.DataBean.ZonesBean zonesBean) {
        TabQuanragment fragment = new TabQuanragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putSerializable("zonesBean", zonesBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.firagment_tabquan;
    }

    @Override
    protected void init() {

        tpBar.setLeftGone();
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        // Refreshing reloads the whole page, which also replaces the adapter and re-reads the
        // background image.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mindex = 1;
                getPage();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getPage();
    }

    /**
     * Posts a getgoods search with the URL-encoded name as the keyword and order_type 0, asking
     * for up to 200 items on page mindex. The decrypted GoodsList is passed to
     * homeAdapter.setdata.
     */
    private void getGoodsList() {
        showDialog();
        JsonObject p = new JsonObject();
        p.addProperty("_action", "getgoods");
        p.addProperty("appcode", Constants.appcode);
        try {
            p.addProperty("keyword", URLEncoder.encode(name, "utf-8"));
        } catch (
                UnsupportedEncodingException e)

        {
            e.printStackTrace();
        }
        p.addProperty("order_type", 0);
        p.addProperty("page_index", mindex);
        p.addProperty("page_size", 200);
        p.addProperty("appchannel", AnalyticsConfig.getChannel(getActivity()));
        p.addProperty("appver", "8.7.3");
        p.addProperty("manufacturer", Build.MANUFACTURER);
        p.addProperty("phonebrand", Build.BRAND);
        p.addProperty("phonetype", Build.MODEL);
        p.addProperty("phoneos", "ANDROID");
        try {
            p.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (
                UnsupportedEncodingException e)

        {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        try {
            params.put("data", DesUtil.encrypt(p.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();

            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    String resp = DesUtil.decrypt(response);
                    GoodsList goodsList = new Gson().fromJson(resp, GoodsList.class);
                    // Results are dropped unless getPage has already created homeAdapter and the
                    // server returned error code 0.
                    if (homeAdapter != null && goodsList.getError() == 0) {
                        homeAdapter.setdata(goodsList.getData());
                    }
                    LogUtils.e(goodsList);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Every step that builds and encrypts the request sits inside one try block. If any of them
     * throws, params stays empty and the POST is still sent without a data field.
     */
    private void getPage() {

        showDialog();
        Map<String, String> params = new HashMap<>();
        try {
            JsonObject p = new JsonObject();
            p.addProperty("_action", "getpagedata");
            p.addProperty("appcode", Constants.appcode);
            p.addProperty("pagecode", "HOME-QUANZI");

            p.addProperty("appchannel", AnalyticsConfig.getChannel(getActivity()));
            p.addProperty("appver", "8.7.3");
            p.addProperty("manufacturer", Build.MANUFACTURER);
            p.addProperty("phonebrand", Build.BRAND);
            p.addProperty("phonetype", Build.MODEL);
            p.addProperty("phoneos", "ANDROID");
            try {
                p.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
            } catch (
                    UnsupportedEncodingException e)

            {
                e.printStackTrace();
            }
            params.put("data", DesUtil.encrypt(p.toString()));


        } catch (Exception e) {
            e.printStackTrace();
        }

        OkhttpUtil.okHttpPost(Constants.BASE_URL, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // The refresh spinner is stopped on failure as well as on success, so a
                // pull-to-refresh never stays stuck.
                refresh.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refresh.finishRefresh();
                try {
                    String resp = DesUtil.decrypt(response);
                    TabHomeBean tabHomeBean = new Gson().fromJson(resp, TabHomeBean.class);
                    LogUtils.e(tabHomeBean);
                    if (tabHomeBean.getError() == 0) {
                        // The background image address is read from preferences under the key
                        // "homebg" on every successful load, not from the server reply.
                        GlideUtils.load(getActivity(), (String) SPUtils.get(getActivity(), "homebg", ""), ivBg);
                        // Each successful load creates and binds a new adapter, which replaces the
                        // previous one, so any earlier adapter state, including goods set by
                        // getGoodsList, is lost.
                        homeAdapter = new HomeAdapter(tabHomeBean.getData().getZones());
                        homeAdapter.bindToRecyclerView(rvList);
                        // The nested scrolling parent is linked only when the bound view is
                        // present.
                        if (scr != null) {
                            homeAdapter.setNestedParentLayout(scr);
                        }
                        homeAdapter.setNewData(tabHomeBean.getData().getZones());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
