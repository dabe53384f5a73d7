/*
 * Shows the message list, which comes out of a shared page-data request rather than a dedicated
 * endpoint. getPage posts an encrypted getpagedata request for the personal-centre page code. In
 * the decrypted TabHomeBean, it looks for the zone whose code is "xiaoxi" and loads that zone's
 * blocks into MsgAdapter. Tapping a row hands the block's link to Tools.Open2 with this activity
 * as the context.
 */
package com.data.pink.Activity;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.pink.Adapter.MsgAdapter;
import com.data.pink.Model.TabHomeBean;
import com.data.pink.R;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MsgActivity extends BaseActivity {

    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.rvMag)
    RecyclerView rvMag;
    /**
     * Holds the blocks of the matched zone; its getData list is what item positions index into.
     */
    private MsgAdapter msgAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_mag;
    }

    @Override
    protected void init() {
        rvMag.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new MsgAdapter();
        msgAdapter.bindToRecyclerView(rvMag);
        msgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the block list last
                // passed to setNewData.
                Tools.Open2(msgAdapter.getData().get(position).getBlock_link(),MsgActivity.this);
            }
        });
        // The list is fetched once per init; nothing reloads it on resume.
        getPage();
    }
    // 消息列表数据
    private void getPage() {
        showDialog();
        // Here encryption sits inside the outer try, so any exception while building or encrypting
        // leaves the map without "data" and the request is still posted.
        Map<String, String> map = new HashMap<>();
        try {
            JsonObject object = new JsonObject();
            object.addProperty("_action", "getpagedata");
            object.addProperty("appcode", Constants.appcode);
            // The page code selects which page layout the server returns; the messages are one
            // zone within it.
            object.addProperty("pagecode", "006-PERSONALCENTERPAGE");
            object.addProperty("appchannel", AnalyticsConfig.getChannel(this));
            object.addProperty("appver", "8.7.3");
            object.addProperty("manufacturer", Build.MANUFACTURER);
            object.addProperty("phonebrand", Build.BRAND);
            object.addProperty("phonetype", Build.MODEL);
            object.addProperty("phoneos", "ANDROID");
            try {
                object.addProperty("appname", java.net.URLEncoder.encode("粉色", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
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
                    String sp = DesUtil.decrypt(response);
                    LogUtils.e(sp);
                    TabHomeBean homeBean = new Gson().fromJson(sp, TabHomeBean.class);
                    // On a non-zero error the adapter keeps its previous (initially empty) data.
                    if (homeBean.getError() == 0) {
                        // Every zone is scanned. If several carry the "xiaoxi" code, the last one
                        // with blocks replaces the earlier ones.
                        for (int i = 0; i < homeBean.getData().getZones().size(); i++) {
                            if (homeBean.getData().getZones().get(i).getZone_code().equals("xiaoxi")) {
                                // An empty block list is skipped, so the adapter is not cleared by
                                // an empty zone.
                                if (homeBean.getData().getZones().get(i).getBlocks().size()>0)
                                    msgAdapter.setNewData(homeBean.getData().getZones().get(i).getBlocks());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
