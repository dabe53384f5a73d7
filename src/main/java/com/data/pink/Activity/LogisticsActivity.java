/*
 * Shows shipment tracking for one order. The order_id, order_sn and imgurl extras are read in
 * init. The goods image is loaded from imgurl, and the two order identifiers are posted in an
 * encrypted getlogisticsinfo request. The decrypted response fills the carrier name, the tracking
 * number, the list of tracking entries in LogistiAdapter, and a status label derived from the
 * first entry. A copy button puts the displayed tracking number on the clipboard.
 */
package com.data.pink.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Adapter.LogistiAdapter;
import com.data.pink.Model.LogisticsBean;
import com.data.pink.R;
import com.data.pink.View.LogisticsInformationView;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.GlideUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LogisticsActivity extends BaseActivity {


    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.ivGoods)
    ImageView ivGoods;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvCom)
    TextView tvCom;
    @BindView(R.id.tvBian)
    TextView tvBian;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.ReLog)
    RecyclerView ReLog;
    @BindView(R.id.node)
    LogisticsInformationView node;
    /**
     * Feeds ReLog with the tracking entries; setNewData replaces its whole list when the response
     * arrives.
     */
    private LogistiAdapter logistiAdapter;
    private String order_id;
    private String order_sn;
    /**
     * Image URL of the ordered goods, passed in by the caller and handed to GlideUtils for
     * ivGoods.
     */
    private String imgurl;

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void init() {
        order_id = getIntent().getStringExtra("order_id");
        order_sn = getIntent().getStringExtra("order_sn");
        imgurl = getIntent().getStringExtra("imgurl");
        getData();
        ReLog.setLayoutManager(new LinearLayoutManager(this));
        logistiAdapter = new LogistiAdapter();
        logistiAdapter.bindToRecyclerView(ReLog);
        GlideUtils.load(this, imgurl, ivGoods);
        // Copies whatever tvBian shows at the time of the tap. Before the response arrives, that
        // is the layout's default text.
        tvCopy.setOnClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is only the clip's description. The copied text is the tracking number
            // itself.
            ClipData mClipData = ClipData.newPlainText("Label", tvBian.getText().toString());
            cmb.setPrimaryClip(mClipData);
            show("复制成功");
        });
    }

    private void getData() {
        showDialog();
        JsonObject object = new JsonObject();
        object.addProperty("_action", "getlogisticsinfo");
        object.addProperty("appcode", Constants.appcode);
        // Both order identifiers are sent, so the caller must supply both extras. A missing extra
        // is added as a JSON null.
        object.addProperty("order_id", order_id);
        object.addProperty("order_sn", order_sn);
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
                    LogisticsBean data = new Gson().fromJson(s, LogisticsBean.class);
                    // On a non-zero error nothing is updated, and the carrier, number and status
                    // keep their layout defaults.
                    if (data.getError() == 0) {
                        tvCom.setText(data.getShipping_name());
                        tvBian.setText(data.getInvoice_no());
                        logistiAdapter.setNewData(data.getData());
                        // Status is read only from the first tracking entry. An isreceived of 1
                        // selects the signed-for text, and any other value selects the in-transit
                        // text. An empty list leaves the status untouched.
                        if (data.getData().size() > 0) {
                            if (data.getData().get(0).getIsreceived() == 1) {
                                tvStatus.setText("已签收");
                            } else {
                                tvStatus.setText("运输中");
                            }
                        }
                    }
                } catch (Exception e) {
                    // A decryption or parsing failure is only printed, so the screen stays in its
                    // unloaded state.
                    e.printStackTrace();
                }
            }
        });
    }
}
