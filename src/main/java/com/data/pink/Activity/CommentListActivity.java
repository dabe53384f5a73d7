/*
 * Shows a goods item's reviews as a paged list of 20 per page, with pull-to-refresh and load-more.
 * It can also filter by comment label. getList is the single request path, and it reads the shared
 * state mindex (current page) and searchWord (active label filter). Refresh and tag clicks reset
 * mindex to 1 so the reply replaces the list, while load-more increments mindex so the reply is
 * appended. The label bar is built from the goods detail's comment summary, with an extra first
 * "all" entry that clears the filter.
 */
package com.data.pink.Activity;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Adapter.CommentListAdapter2;
import com.data.pink.Model.CommentBean;
import com.data.pink.Model.GoodsDetail;
import com.data.pink.R;
import com.data.pink.View.FootView;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommentListActivity extends BaseActivity {
    @BindView(R.id.rv_List)
    RecyclerView rvList;
    private CommentListAdapter2 commentListAdapter;
    /**
     * One-based page number of the last page requested. It is rolled back by one if a later page
     * fails, so the next load-more asks for the same page.
     */
    private int mindex = 1;
    private GoodsDetail mgoodsDetail;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private String word;
    @BindView(R.id.mflowlayout)
    TagFlowLayout mflowlayout;
    private LayoutInflater mInflater;
    /**
     * Display labels with counts. strings2 holds the bare labels at the same indexes, which are
     * what get sent as the filter.
     */
    List<String> strings = new ArrayList<>();
    List<String> strings2 = new ArrayList<>();
    private String GoodsID;

    @Override
    protected int getLayout() {
        return R.layout.activity_commentlist;
    }

    @Override
    protected void init() {
        mInflater = LayoutInflater.from(this);
        this.mgoodsDetail = (GoodsDetail) getIntent().getSerializableExtra("mgoodsDetail");
        word = getIntent().getStringExtra("word");
        GoodsID = getIntent().getStringExtra("GoodsID");
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so onResponse replaces the list instead of appending
                // to it.
                mindex = 1;
                getList();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        commentListAdapter = new CommentListAdapter2();
        commentListAdapter.bindToRecyclerView(rvList);
        commentListAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request. onFailure undoes this if the request fails.
            mindex++;
            getList();
        }, rvList);
        // The first page loads with no filter, because searchWord starts as the empty string from
        // its field initializer.
        getList();
        // The tag bar is only built when the summary has entries. Otherwise no filter is shown and
        // mflowlayout gets no adapter.
        if (mgoodsDetail != null && mgoodsDetail.getData().getComment_summary().size() > 0) {
            strings.add("全部");
            strings2.add("全部");
            for (int i = 0; i < mgoodsDetail.getData().getComment_summary().size(); i++) {
                // For example, label "nice" with count 12 shows as "nice(12)", while strings2
                // keeps "nice" for the query.
                strings.add(mgoodsDetail.getData().getComment_summary().get(i).getCommentlabel() + "(" + mgoodsDetail.getData().getComment_summary().get(i).getCommentcount() + ")");
                strings2.add(mgoodsDetail.getData().getComment_summary().get(i).getCommentlabel());
            }
            TagAdapter<String> stringTagAdapter = new TagAdapter<String>(strings) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.view_tv2, mflowlayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            // The first "all" entry starts selected, matching the unfiltered first load.
            stringTagAdapter.setSelectedList(0);
            mflowlayout.setAdapter(stringTagAdapter);
            mflowlayout.setOnTagClickListener((view, position, parent) -> {
                // Position 0 is the "all" entry, so the filter is cleared. Any other position
                // selects the bare label at the same index in strings2.
                if (position == 0) {
                    searchWord = "";
                } else {
                    searchWord = strings2.get(position);
                }
                // A filter change restarts paging so the old filter's results are replaced, not
                // mixed in.
                mindex = 1;
                getList();
                return true;
            });
        }
    }

    /**
     * Empty means no label filter. getList only sends commentlabel when this is non-empty.
     */
    private String searchWord = "";

    private void getList() {
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "getgoodscomment");
        jsonObject.addProperty("goods_id", GoodsID);
        // Sent as the fixed value 0. Page size 20 here must match the 20 used to detect the last
        // page in onResponse.
        jsonObject.addProperty("order_type", 0);
        jsonObject.addProperty("page_index", mindex);
        jsonObject.addProperty("page_size", 20);
        try {
            if (StringUtils.isNotEmpty(searchWord))
                jsonObject.addProperty("commentlabel", URLEncoder.encode(searchWord, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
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
        Map<String, String> params = new HashMap<>();
        try {
            params.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // A failed first page only stops the refresh spinner. A failed later page rolls
                // mindex back and marks load-more as failed so it can be retried.
                if (mindex == 1) {
                    refresh.finishRefresh();
                } else {
                    mindex--;
                    commentListAdapter.loadMoreFail();
                }

            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    String decrypt = DesUtil.decrypt(response);
                    CommentBean commentBean = new Gson().fromJson(decrypt, CommentBean.class);
                    // Page 1 replaces the adapter data and ends the refresh. Later pages append.
                    if (mindex == 1) {
                        refresh.finishRefresh();
                        commentListAdapter.setNewData(commentBean.getData());
                    } else {
                        commentListAdapter.addData(commentBean.getData());
                    }
                    // Fewer than 20 items means this was the last page. For example, 7 items ends
                    // load-more. The custom FootView is then added once, guarded by isAddFoot, so
                    // repeated refreshes do not stack footers.
                    if (commentBean.getData().size() < 20) {
                        commentListAdapter.loadMoreEnd(true);
                        if (!isAddFoot) {
                            commentListAdapter.addFooterView(new FootView(CommentListActivity.this));
                            isAddFoot = true;
                        }
                    } else {
                        commentListAdapter.loadMoreComplete();
                    }

                    LogUtils.e(decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decrypt or parse errors are routed into onFailure, so the page rollback and
                    // the spinner stop happen just as for a network error.
                    onFailure(null, e);
                }
            }
        });
    }

    /**
     * Records whether the end-of-list footer is already attached. It stays true for the life of
     * the activity.
     */
    private boolean isAddFoot;
}
