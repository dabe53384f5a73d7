/*
 * Shows the amount passed as "Price" and, on BtnPay, posts "payorder" for "OrderID" in the shared
 * encrypted single-field form. Once a reply decrypts and parses, an OrderBus event goes out on the
 * default EventBus before the error code is checked. Only a success closes the screen.
 */
package com.data.pink.Activity;

import android.os.Build;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.OrderBus;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 支付（extra "OrderID"、"Price"）：显示金额，“立即支付”请求 payorder，随后通知订单列表刷新。
 */
public class PayActivity extends BaseActivity {
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Read once in init and sent as order_id with each pay request.
     */
    private String OrderID;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void init() {
        OrderID = getIntent().getStringExtra("OrderID");
        // The price is shown as given, with a ¥ prefix. Java string joining turns a missing extra
        // into "¥null".
        tvPrice.setText("¥" + getIntent().getStringExtra("Price"));
    }

    @OnClick(R.id.BtnPay)
    public void onViewClicked() {
        showDialog();
        JsonObject object = new JsonObject();
        object.addProperty("_action", "payorder");
        object.addProperty("appcode", Constants.appcode);
        object.addProperty("order_id", OrderID);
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
                // A network failure only hides the dialog, with no event and no message.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    String s = DesUtil.decrypt(response);
                    LogUtils.e(s);
                    Gbean gbean = new Gson().fromJson(s, Gbean.class);
                    // Posted before the error check, so subscribers hear of the attempt whether
                    // the server accepted or refused the payment.
                    EventBus.getDefault().post(new OrderBus());
                    if (gbean.getError() == 0) {
                        show("支付成功");
                        // A success closes this screen. A refusal keeps it open with the server's
                        // message, so the user can tap again.
                        finish();
                    } else {
                        show(gbean.getMessage());
                    }
                } catch (Exception e) {
                    // A decrypt or parse failure skips the event as well as any message.
                    e.printStackTrace();
                }
            }
        });
    }
}
