/*
 * Settings screen that routes each tapped row to its action: open the user page, clear the image
 * disk cache, confirm and perform logout, open the about page, or open the user agreement or
 * privacy policy in a web page. Click handling is split between two annotated handlers, both wired
 * by the ButterKnife binding made in onCreate. Logged-in state is shared with the rest of the app
 * through the "user" flag in SPUtils and the persisted cookies. The Login method posts an
 * encrypted SMS-login request and, on a zero error code, sets that same flag to true.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.MainActivity;
import com.data.pink.Model.Gbean;
import com.data.pink.R;
import com.data.pink.View.BaseDialog;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.cook.PersistentCookieStore;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.GlideCacheUtil;
import com.data.pink.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SetActivity extends BaseActivity {

    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.llProtocol1)
    LinearLayout llProtocol1;
    @BindView(R.id.llProtocol2)
    LinearLayout llProtocol2;
    @BindView(R.id.tvlecel)
    TextView tvlecel;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.llClear)
    LinearLayout llClear;
    @BindView(R.id.sw1)
    Switch sw1;
    @BindView(R.id.sw2)
    Switch sw2;
    @BindView(R.id.llLoginout)
    LinearLayout llLoginout;
    @BindView(R.id.llAbout)
    LinearLayout llAbout;
    @BindView(R.id.tp_bar)
    TopBar tpBar;

    @Override
    protected int getLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate so the click handlers and annotated fields below
        // are attached to the views of this screen.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        tvlecel.setText("8.7.3");
    }
    @OnClick({R.id.llClear,R.id.llUser,R.id.llLoginout,R.id.llAbout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llUser:
                startActivity(UserActivity.class);
                break;
            case R.id.llClear:
                // Only the disk cache is cleared; the size label below is reset to zero by hand
                // rather than being measured again.
                GlideCacheUtil.getInstance().clearImageDiskCache(SetActivity.this);
                show("清除缓存成功");
                tvClear.setText("0.00M");
                break;
            case R.id.llLoginout:
                new BaseDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("退出登录？")
                        .setPositiveButton("确认",  (dialog, which) ->{
                            // Logout removes every stored cookie and sets the "user" flag to
                            // false, so the session and the local logged-in state are dropped
                            // together before the main screen is shown.
                            new PersistentCookieStore(SetActivity.this).removeAll();
                            SPUtils.put(SetActivity.this, "user", false);
                            show("退出登录");
                           Intent intent =new Intent(SetActivity.this, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK clears the existing back stack, so
                            // Back from the restarted MainActivity cannot return to this settings
                            // screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        })
                        .setNegativeButton("取消",  (dialog, which) ->{
                            // Cancel only closes the dialog, so no logout state is changed.
                            dialog.dismiss();
                        })
                        .create().show();
                break;
            case R.id.llAbout:
                Intent intent =new Intent(SetActivity.this,PicActivity.class);
                // The "mCode" extra set to "about" is what PicActivity receives to choose its
                // content.
                intent.putExtra("mCode","about");
                startActivity(intent);
                break;
        }
    }

    /**
     * 登录
     */
    private void Login() {
        // The dialog shown here is hidden in both onFailure and onResponse, so it closes whatever
        // the network outcome.
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "loginbysms");
        jsonObject.addProperty("mobile", "10000000000");
        jsonObject.addProperty("captcha", 123456);
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        jsonObject.addProperty("appver", "8.7.3");
        jsonObject.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        jsonObject.addProperty("phonebrand", android.os.Build.BRAND);
        jsonObject.addProperty("phonetype", android.os.Build.MODEL);
        jsonObject.addProperty("phoneos", "ANDROID");

        // The whole request JSON is sent as a single encrypted "data" form field. If encryption
        // throws, the stack trace is printed and the post still goes out with an empty map.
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
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    // The response body is decrypted before Gson parses it. Any decrypt or parse
                    // exception, including a null result from empty JSON, lands in the catch, and
                    // the "user" flag stays unchanged.
                    String json = DesUtil.decrypt(response);
                    Gbean result = new Gson().fromJson(json, Gbean.class);
                    LogUtils.e(json);
                    // An error code of 0 counts as success. Any other code leaves the stored login
                    // state as it was.
                    if (result.getError() == 0) {
                        SPUtils.put(SetActivity.this, "user", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @OnClick({ R.id.llProtocol1, R.id.llProtocol2})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.llProtocol1:
                // Both protocol rows open WebActivity with a "url" and a "title" extra and differ
                // only in those two values.
                Intent intent2=new Intent(SetActivity.this,WebActivity.class);
                intent2.putExtra("url","https://terms.example/xieyi/user-agreement.html");
                intent2.putExtra("title","用户协议");
                startActivity(intent2);
                break;
            case R.id.llProtocol2:
                Intent intent=new Intent(SetActivity.this,WebActivity.class);
                intent.putExtra("url","http://privacy.example/fs/privacy.html");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
                break;
        }
    }
}
