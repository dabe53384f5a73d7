/*
 * Renders a server-defined page as a vertical list of zones. getPage posts "getpagedata" with the
 * page code from getPageCode. On error 0 it builds a HomeAdapter over the returned zones. The
 * adapter is created only when data arrives, so the list is empty until then and stays empty after
 * a failure.
 */
package com.data.pink.Activity;

import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Adapter.HomeAdapter;
import com.data.pink.Model.TabHomeBean;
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
 * 图片页：用 HomeAdapter 展示 getpagedata 页面（extra "mCode"，如 "about"）的各区块。
 */
public class PicActivity extends BaseActivity {
    @BindView(R.id.rv_List)
    RecyclerView rvList;
    /**
     * Null until the first successful reply, and each successful load creates and binds a fresh
     * adapter.
     */
    private HomeAdapter homeAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_pic;
    }

    /**
     * 页面代码
     */
    protected String getPageCode() {
        // Read from the intent on each call. Being protected, it can be overridden to supply a
        // fixed page code.
        return getIntent().getStringExtra("mCode");
    }

    @Override
    protected void init() {
        // Only the layout manager is set here, because the adapter needs the reply's zones.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        getPage();
    }

    private void getPage() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        try {
            JsonObject p = new JsonObject();
            p.addProperty("_action", "getpagedata");
            p.addProperty("appcode", Constants.appcode);
            p.addProperty("pagecode", getPageCode());
            p.addProperty("appchannel", AnalyticsConfig.getChannel(this));
            p.addProperty("appver", "8.7.3");
            p.addProperty("manufacturer", Build.MANUFACTURER);
            p.addProperty("phonebrand", Build.BRAND);
            p.addProperty("phonetype", Build.MODEL);
            p.addProperty("phoneos", "ANDROID");
            try {
                p.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Encryption shares the outer try, so if it throws, params has no "data" and the post
            // still goes out.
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
                    TabHomeBean tabHomeBean = new Gson().fromJson(resp, TabHomeBean.class);
                    // Logs the parsed bean, not the decrypted text.
                    LogUtils.e(tabHomeBean);
                    if (tabHomeBean.getError() == 0) {
                        // The zones are passed to the constructor and again through setNewData, so
                        // the adapter's data is that zone list either way.
                        homeAdapter = new HomeAdapter(tabHomeBean.getData().getZones());
                        homeAdapter.bindToRecyclerView(rvList);
                        homeAdapter.setNewData(tabHomeBean.getData().getZones());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
