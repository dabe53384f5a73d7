/*
 * Builds a flash-sale screen from two server calls: getSpike loads the SECKILLPAGE page and turns
 * the blocks of its first zone into session tabs, and getSpList loads the goods of one session.
 * Both post a JSON payload, encrypted with DesUtil, under the form key data to Constants.BASE_URL,
 * then decrypt the reply and parse it with Gson. The gids list runs parallel to the tab adapter's
 * data. choose depends on that both when a tab is tapped and when the running session is
 * preselected after loading.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Adapter.GoodsListAdapter;
import com.data.pink.Adapter.SpikeTimeAdapter;
import com.data.pink.Model.GoodsList;
import com.data.pink.Model.TabHomeBean;
import com.data.pink.Model.TimeBean;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.StringUtils;
import com.data.pink.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 限时秒杀：SECKILLPAGE 的各场次（默认选中正在抢购的一场）及所选场次的商品。
 */
public class SpikeActivity extends BaseActivity {
    @BindView(R.id.rvTime)
    RecyclerView rvTime;
    @BindView(R.id.rv_List)
    RecyclerView rvList;
    private SpikeTimeAdapter timeAdapter;
    private GoodsListAdapter goodsListAdapter;
    /**
     * Stays index-aligned with timeAdapter's data because both are appended in the same loop step,
     * so gids.get(i) belongs to tab i.
     */
    private List<String> gids = new ArrayList<>();//各场次的 gid

    @Override
    protected int getLayout() {
        return R.layout.activity_spike;
    }

    @Override
    protected void init() {
        rvTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        timeAdapter = new SpikeTimeAdapter();
        timeAdapter.bindToRecyclerView(rvTime);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> choose(position));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        goodsListAdapter = new GoodsListAdapter();
        goodsListAdapter.bindToRecyclerView(rvList);
        goodsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(SpikeActivity.this, GoodsDetailActivity.class);
            // The id is read from the adapter's current data at the tapped position, so it belongs
            // to whichever session was loaded last.
            intent.putExtra("GoodsID", goodsListAdapter.getData().get(position).getId());
            startActivity(intent);
        });
        // Runs after both adapters are bound, since its callback fills timeAdapter and then calls
        // choose, which loads into goodsListAdapter.
        getSpike();
    }

    /**
     * 选中场次并加载其商品
     */
    private void choose(int position) {
        // Exactly the chosen entry gets press true and every other entry false, then the whole
        // strip is redrawn.
        for (int i = 0; i < timeAdapter.getData().size(); i++) {
            timeAdapter.getData().get(i).setPress(i == position);
        }
        timeAdapter.notifyDataSetChanged();
        // position indexes gids directly, which holds only while gids and the tab data have the
        // same order and length.
        getSpList(gids.get(position));
    }

    private void getSpike() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        try {
            JsonObject object = new JsonObject();
            object.addProperty("_action", "getpagedata");
            object.addProperty("appcode", Constants.appcode);
            object.addProperty("pagecode", "SECKILLPAGE");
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
            // If building or encrypting the payload throws, the catch only prints it and the map
            // stays empty, yet the post below is still sent.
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
                    String jsonstr = DesUtil.decrypt(response);
                    LogUtils.e(jsonstr);
                    TabHomeBean bean = new Gson().fromJson(jsonstr, TabHomeBean.class);
                    // A non-zero error or a page with no zones stops here, before gids is cleared,
                    // so tabs and gids from an earlier load stay in place.
                    if (bean.getError() != 0 || bean.getData().getZones().size() < 1) {
                        return;
                    }
                    // Current hour, 0 to 23, compared with each session's end hour below.
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // Index in times of the running session; it stays 0 when none is running, so
                    // the first tab is selected, and when several match the last one wins.
                    int running = 0;
                    List<TimeBean> times = new ArrayList<>();
                    gids.clear();
                    for (TabHomeBean.DataBean.ZonesBean.BlocksBean block : bean.getData().getZones().get(0).getBlocks()) {
                        // Tools.URLRequest yields a map from the block link; only its gid, from
                        // and to entries are read here.
                        HashMap<String, String> codehash = Tools.URLRequest(block.getBlock_link());
                        // A block without gid becomes neither a tab nor a gid entry, which keeps
                        // both lists the same length.
                        if (!codehash.containsKey("gid")) {
                            continue;
                        }
                        // A from or to that is not an integer throws NumberFormatException, which
                        // the outer catch swallows, so no tabs are set for this load.
                        int from = Integer.parseInt(codehash.get("from"));
                        int to = Integer.parseInt(codehash.get("to"));
                        TimeBean timeBean = new TimeBean();
                        // The label is the start hour, zero-padded: from 8 gives 08:00, from 20
                        // gives 20:00.
                        timeBean.setTime(String.format("%02d:00", from));
                        // A session is running when StringUtils.isCurrentInTimeScope(from, 0, to,
                        // 0) returns true. Otherwise the end hour decides: with to 12 at 13:05, 12
                        // <= 13 gives 已结束, and with to 22 at 13:05 it gives 即将开始.
                        if (StringUtils.isCurrentInTimeScope(from, 0, to, 0)) {
                            timeBean.setStatus("抢购中");
                            // times.size() before the add is the index this entry is about to get.
                            running = times.size();
                        } else if (to <= hour) {
                            timeBean.setStatus("已结束");
                        } else {
                            timeBean.setStatus("即将开始");
                        }
                        times.add(timeBean);
                        gids.add(codehash.get("gid"));
                    }
                    timeAdapter.setNewData(times);
                    // If every block was skipped there is nothing to select, and the goods list
                    // keeps what it showed.
                    if (times.size() > 0) {
                        choose(running);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for page 1 of 20 goods with order_type 0 for one session gid; each reply replaces the
     * goods list as a whole.
     */
    private void getSpList(String gid) {
        showDialog();
        JsonObject object = new JsonObject();
        object.addProperty("_action", "getgoods");
        object.addProperty("appcode", Constants.appcode);
        object.addProperty("order_type", 0);
        object.addProperty("page_index", 1);
        object.addProperty("page_size", 20);
        object.addProperty("gid", gid);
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
                    String jsonstr = DesUtil.decrypt(response);
                    LogUtils.e(jsonstr);
                    GoodsList list = new Gson().fromJson(jsonstr, GoodsList.class);
                    // Any error other than 0 leaves the previous session's goods on screen.
                    if (list.getError() == 0) {
                        goodsListAdapter.setNewData(list.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
