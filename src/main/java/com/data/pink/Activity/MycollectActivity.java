/*
 * Shows the user's favourite goods as a paged list with pull-to-refresh and load-more, fetched
 * through encrypted POST requests. getList builds a JSON request for page mindex, encrypts it into
 * a "data" form field, posts it, then decrypts the reply and either replaces or appends the
 * adapter data. A refresh resets mindex to 1, and load-more raises it; a failed later page lowers
 * it again so the same page is asked for next time. Tapping a row opens the goods detail screen.
 * Tapping a child view removes the row locally and calls cancelCollect to tell the server.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.pink.Adapter.GoodsListAdapter2;
import com.data.pink.Model.CollectLIstBean;
import com.data.pink.Model.Gbean;
import com.data.pink.R;
import com.data.pink.View.EmptyView;
import com.data.pink.View.FootView;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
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

public class MycollectActivity extends BaseActivity {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_List)
    RecyclerView rvList;
    private GoodsListAdapter2 goodsListAdapter;
    /**
     * 1-based page number sent as page_index; the value 1 also decides whether a reply replaces or
     * appends, and what a failure does.
     */
    private int mindex = 1;
    private String word;

    @Override
    protected void init() {
        word = getIntent().getStringExtra("word");
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1, so the next reply replaces the whole list through setNewData
                // instead of appending.
                mindex = 1;
                getList();
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(this));
        goodsListAdapter = new GoodsListAdapter2();
        goodsListAdapter.bindToRecyclerView(rvList);
        // Example: after page 1 loads, reaching the end sets mindex to 2; if that request fails,
        // onFailure lowers it back to 1, so the next load-more asks for page 2 again.
        goodsListAdapter.setOnLoadMoreListener(() -> {
            mindex++;
            getList();
        }, rvList);
        goodsListAdapter.setEmptyView(new EmptyView(this, "什么都没有~", "去逛逛", R.mipmap.gouwuchekongbai,4));
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent = new Intent(MycollectActivity.this, GoodsDetailActivity.class);
                // The tapped row's goods id is read from the adapter data and passed under the
                // "GoodsID" extra.
                intent.putExtra("GoodsID", goodsListAdapter.getData().get(position).getGoods_id());
                startActivity(intent);
            }
        });
        goodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The id is read before the row is removed, and the list changes at once, without
                // waiting for the server's answer.
                cancelCollect(goodsListAdapter.getData().get(position).getGoods_id());
                goodsListAdapter.getData().remove(position);
                adapter.notifyItemRemoved(position);//刷新被删除的地方
                // The range starts at the removed position and covers the rows after it; removing
                // position 2 from 10 items leaves 8, so 6 rows from position 2 on are rebound.
                adapter.notifyItemRangeChanged(position, goodsListAdapter.getData().size() - position);//刷新被删除数据，以及其后面的数字
            }
        });
        getList();
    }

    private void getList() {
        // Both callbacks hide this dialog again.
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "getfaviouritegoods");
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("page_index", mindex);
        // The page size of 20 matches the last-page check in onResponse.
        jsonObject.addProperty("page_size", 20);
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        jsonObject.addProperty("appver", "8.7.3");
        jsonObject.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        jsonObject.addProperty("phonebrand", android.os.Build.BRAND);
        jsonObject.addProperty("phonetype", android.os.Build.MODEL);
        jsonObject.addProperty("phoneos", "ANDROID");
        try {
            // The app name is URL-encoded before it goes into the JSON body.
            jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        try {
            // If encryption throws, the map has no "data" entry and the post is still sent.
            map.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // On page 1 only the refresh spinner stops; on later pages the page number is
                // rolled back and the adapter shows load-more failure.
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
                    // Decrypting and parsing share one try, so any exception here, including a
                    // null data list, goes to onFailure with a null call.
                    String decrypt = DesUtil.decrypt(response);
                    CollectLIstBean gsonBean = new Gson().fromJson(decrypt, CollectLIstBean.class);
                    if (mindex == 1) {
                        refresh.finishRefresh();
                        goodsListAdapter.setNewData(gsonBean.getData());
                    } else {
                        goodsListAdapter.addData(gsonBean.getData());
                    }
                    // Fewer than 20 items marks the last page: with 13 items on page 3, load-more
                    // ends and the footer view is shown.
                    if (gsonBean.getData().size() < 20) {
                        goodsListAdapter.loadMoreEnd(true);
                        // The flag keeps the footer from being added again on later refreshes or
                        // pages.
                        if (!isAddFoot) {
                            goodsListAdapter.addFooterView(new FootView(MycollectActivity.this));
                            isAddFoot = true;
                        }
                    } else {
                        goodsListAdapter.loadMoreComplete();
                    }
                    LogUtils.e(decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(null, e);
                }
            }
        });
    }

    /**
     * Becomes true after the first footer view is added; nothing resets it.
     */
    private boolean isAddFoot;

    @Override
    protected int getLayout() {
        return R.layout.activity_collect;
    }


    /**
     * Asks the server to remove one goods id, with parent id 0, quantity 1 and an empty attribute
     * id fixed in the request.
     */
    private void cancelCollect(String id) {
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "unsetfaviouritegoods");
        jsonObject.addProperty("goods_id", id);
        jsonObject.addProperty("goods_parent_id", 0);
        jsonObject.addProperty("goods_number", 1);
        jsonObject.addProperty("goods_attr_id", "");
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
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
                    Gbean gsonBean = new Gson().fromJson(decrypt, Gbean.class);
                    // An error of 0 counts as success and shows a toast; other codes and failures
                    // only hide the dialog.
                    if (gsonBean.getError() == 0) {
                        ToastUtils.show("已取消收藏");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
