/*
 * Runs a one-tap login screen with a background video, an agreement checkbox and links to two
 * agreement pages. The one-key button opens the OneKeyLoginManager auth page only after the
 * checkbox is ticked. On a successful result its token is packed with app and device details into
 * JSON, encrypted with DesUtil and posted to Constants.BASE_URL. The decrypted Gbean reply either
 * stores the "user" flag and closes the activity or shows the server message. The annotated view
 * fields are filled by OneKeyActivity_ViewBinding, and the video pauses and resumes with the
 * activity.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.data.pink.Dialog.OneKeyDialog;
import com.data.pink.Model.Gbean;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.EmptyControlVideo;
import com.data.pink.utils.FlashLoginUtils;
import com.data.pink.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 本机号码一键登录
 * */

public class OneKeyActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvQues)
    TextView tvQues;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.btn_oneKey)
    QMUIRoundButton btnOneKey;
    @BindView(R.id.tvPhoneLogin)
    TextView tvPhoneLogin;
    @BindView(R.id.iv_gou)
    ImageView ivGou;
    @BindView(R.id.tvP)
    TextView tvP;
    @BindView(R.id.tvP2)
    TextView tvP2;
    @BindView(R.id.detail_player)
    EmptyControlVideo detailPlayer;

    /**
     * Agreement state: 2 (the start value) means not agreed and blocks one-key login; 1 means
     * agreed. Only the iv_gou click changes it.
     */
    private int loginAgree=2;

    @Override
    protected int getLayout() {
        return R.layout.activity_onekey;
    }

    @Override
    protected void init() {
        detailPlayer.setUp("http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4", false, "");
        // Playback starts as soon as init runs; the lifecycle overrides below pause and resume it.
        detailPlayer.startPlayLogic();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Stops the video while the activity is not in the foreground; onResume restarts it.
        detailPlayer.onVideoPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        detailPlayer.onVideoResume();
    }

    @OnClick({R.id.ivBack, R.id.tvQues, R.id.tvPhone, R.id.btn_oneKey, R.id.tvPhoneLogin, R.id.iv_gou})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; an id without a case, such as tvQues or tvPhone,
        // passes through the switch with no effect.
        switch (view.getId()) {
            case R.id.ivBack://返回
                onBackPressed();
                break;
            case R.id.tvPhoneLogin://手机验证码登录
                // Only closes this activity; no new screen is started here.
                finish();
                break;
            case R.id.btn_oneKey://一键登录
                // Example: with the default loginAgree of 2, a tap shows the prompt; after one
                // tick on iv_gou sets it to 1, the same tap opens the auth page.
                if (loginAgree==2){
                    show("请先同意使用协议");
                } else {
                    openFlashLogin();
                }
                break;
            case R.id.iv_gou://是否同意《使用协议》《隐私协议》
                // Toggles between 1 and 2 and swaps the checkbox image to match, so each tap
                // reverses the previous one.
                if (loginAgree == 1) {
                    loginAgree = 2;
                    ivGou.setBackgroundResource(R.mipmap.noselect);
                } else {
                    loginAgree = 1;
                    ivGou.setBackgroundResource(R.mipmap.select);
                }
                break;
        }
    }

    /**
     * 拉起一键登录授权页，取得token后调用后台一键登陆接口
     */
    private void openFlashLogin() {
        // The theme config is set before openLoginAuth so the auth page opens with
        // FlashLoginUtils' styling.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(FlashLoginUtils.getEConfig(this), null);
        // The first listener gets the result of opening the auth page; only code 1023 leads to
        // showing OneKeyDialog.
        OneKeyLoginManager.getInstance().openLoginAuth(true, (code, result) -> {
            if (code == 1023) {
                new OneKeyDialog(OneKeyActivity.this).show();
            }
        }, (code, result) -> {
            // The second listener gets the login result; any code other than 1000 returns without
            // closing the auth page or calling the server.
            if (code != 1000) {
                return;
            }
            // The auth page is closed and all SDK listeners are removed before the network call,
            // so later SDK callbacks no longer reach this activity.
            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
            Map<String, String> map = new HashMap<>();
            try {
                JsonObject object = new JsonObject();
                object.addProperty("_action", "flashlogin");
                object.addProperty("appcode", Constants.appcode);
                object.addProperty("sy_appid", "YOUR_SY_APPID");
                // The token is read from the SDK's JSON result; optString yields an empty string
                // if the key is absent.
                object.addProperty("sy_yys_tk", new JSONObject(result).optString("token"));
                object.addProperty("appchannel", AnalyticsConfig.getChannel(this));
                object.addProperty("appver", "8.7.3");
                object.addProperty("manufacturer", android.os.Build.MANUFACTURER);
                object.addProperty("phonebrand", android.os.Build.BRAND);
                object.addProperty("phonetype", android.os.Build.MODEL);
                object.addProperty("phoneos", "ANDROID");
                // The app name is URL-encoded as UTF-8 before it goes into the JSON that is
                // encrypted.
                object.addProperty("appname", java.net.URLEncoder.encode("粉色", "utf-8"));
                // The whole JSON object is encrypted into the single "data" form field.
                map.put("data", DesUtil.encrypt(object.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A loading dialog is shown for the request, and both callbacks below hide it.
            showDialog();
            OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // A failed request only hides the dialog; no message is shown to the user.
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    try {
                        // The reply is decrypted before Gson parses it; an error of 0 is treated
                        // as success.
                        Gbean g = new Gson().fromJson(DesUtil.decrypt(response), Gbean.class);
                        if (g.getError() == 0) {
                            // The saved "user" flag is set to true before this activity finishes.
                            SPUtils.put(OneKeyActivity.this, "user", true);
                            finish();
                        } else {
                            show(g.getMessage());
                        }
                    } catch (Exception e) {
                        // Decrypt or parse errors are only printed; the dialog was already hidden
                        // above.
                        e.printStackTrace();
                    }
                }
            });
        });
    }

    //使用协议
    @OnClick(R.id.tvP)
    public void tvP() {
        // WebActivity receives the page address and title as the "url" and "title" extras.
        Intent intent=new Intent(this, WebActivity.class);
        intent.putExtra("url","https://agreements.example/xieyi/fense_yhzcxy.html");
        intent.putExtra("title","使用协议");
        startActivity(intent);
    }

    //隐私协议
    @OnClick(R.id.tvP2)
    public void tvP2() {
        Intent intent=new Intent(this, WebActivity.class);
        intent.putExtra("url","http://www.privacy.example/fs/privacy.html");
        intent.putExtra("title","隐私协议");
        startActivity(intent);
    }

}
