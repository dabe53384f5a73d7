/*
 * Runs a login screen with three routes. One requests an SMS code and hands the phone number to
 * LoginCodeActivity. One gets QQ or WeChat authorization through ShareSDK and then calls the
 * server's third-party login. One uses OneKeyLoginManager for one-tap carrier login. Each server
 * call builds a Gson JsonObject with an _action and device and channel fields, DES-encrypts its
 * text into a single "data" form parameter, posts it to Constants.BASE_URL and decrypts the reply
 * before reading its error code. A successful login stores true under "user" in SPUtils and
 * finishes the activity. onCreate only prefetches phone info for the one-tap flow, and onResume
 * opens its page, with flashlogintimes keeping it from reopening.
 */
package com.data.pink.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.apkfuns.logutils.LogUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.data.pink.Dialog.QusDialog;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.TloginBean;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.FlashLoginUtils;
import com.data.pink.utils.SPUtils;
import com.data.pink.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets its layout from getLayout. ButterKnife binds the annotated views and click methods in
 * onCreate.
 */
public class LoginActivity extends BaseActivity {


    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btn_general)
    QMUIRoundButton btnGeneral;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ivWechat)
    ImageView ivWechat;
    @BindView(R.id.ivQQ)
    ImageView ivQQ;
    @BindView(R.id.tvQues)
    TextView tvQues;
    @BindView(R.id.llT)
    LinearLayout llT;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.iv_gou)
    ImageView iv_gou;
    /**
     * Set from the "isT" extra. When true, the SMS request uses biztype BIZ instead of REG, the
     * third-party row llT is hidden, and the flag is passed on to LoginCodeActivity.
     */
    private boolean isBindMobile;
    /**
     * Agreement state flipped by iv_gou: 1 means agreed, 2 means not agreed. It starts at 2, so
     * the SMS button is refused until the box has been tapped an odd number of times (one tap: 2
     * -> 1).
     */
    private int loginAgree = 2;
    @BindView(R.id.tvP)
    TextView tvP;
    @BindView(R.id.tvP2)
    TextView tvP2;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // The extra defaults to false when absent, which selects the registration flow.
        isBindMobile = getIntent().getBooleanExtra("isT", false);

        if (isBindMobile) {
            // INVISIBLE rather than GONE keeps the row's space in the layout, so the views around
            // it do not move.
            llT.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Asks the server for an SMS captcha for the trimmed phone text. An error of 0 in the
     * decrypted Gbean opens the code screen; any other error shows the server message. The dialog
     * shown here is hidden in both the failure and the response callbacks.
     */
    private void getCode() {
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "getsmscaptcha");
        jsonObject.addProperty("mobile", etPhone.getText().toString().trim());
        if (isBindMobile) {//第三方登录，需绑定手机号，获取短信验证码
            jsonObject.addProperty("biztype", "BIZ");

        } else {//注册
            jsonObject.addProperty("biztype", "REG");

        }

        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        jsonObject.addProperty("appver", "8.7.3");
        jsonObject.addProperty("manufacturer", Build.MANUFACTURER);
        jsonObject.addProperty("phonebrand", Build.BRAND);
        jsonObject.addProperty("phonetype", Build.MODEL);
        jsonObject.addProperty("phoneos", "ANDROID");
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        try {
            // If encryption throws, params stays empty and the post below is still sent, without a
            // data field.
            String data = DesUtil.encrypt(jsonObject.toString());
            LogUtils.e(jsonObject.toString());
            params.put("data", data);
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
                // A decrypt or parse error is caught and only printed, so the user stays on this
                // screen with the dialog already hidden.
                try {

                    String decrypt = DesUtil.decrypt(response);
                    LogUtils.e(decrypt);
                    Gbean gbean = new Gson().fromJson(decrypt, Gbean.class);
                    if (gbean.getError() == 0) {
                        // The same trimmed number and the bind flag go to the code screen, which
                        // continues the REG or BIZ flow chosen above.
                        Intent intent = new Intent(LoginActivity.this, LoginCodeActivity.class);
                        intent.putExtra("Phone", etPhone.getText().toString().trim());
                        intent.putExtra("isT", isBindMobile);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back from the code
                        // screen does not return here.
                        finish();
                    } else {
                        show(gbean.getMessage());
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Only logged-out users start the one-tap flow. With false, it only prefetches phone info
        // and opens no UI from onCreate.
        if (!SPUtils.isLogin(this)){
            flashlogintimes = 0;
            requestFlashLoginPermission(Manifest.permission.READ_PHONE_STATE, false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counter goes from 0 to 1 before the request, so the first resume after onCreate
        // opens the one-tap page and later resumes, such as returning from WebActivity, skip it.
        if (flashlogintimes == 0) {
            if (!SPUtils.isLogin(this)){
                flashlogintimes = flashlogintimes + 1;
                requestFlashLoginPermission(Manifest.permission.READ_PHONE_STATE, true);
            }

        }
    }


    /**
     * Shared handler for the SMS button, the QQ and WeChat icons and the help text, chosen by view
     * id.
     */
    @OnClick({R.id.btn_general, R.id.ivQQ, R.id.tvQues, R.id.ivWechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_general:
                // Only emptiness after trimming is checked here, not the number's format.
                if (StringUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }
                // This runs after the phone check, so an empty number shows the phone message
                // first even without agreement.
                if (loginAgree == 2) {
                    show("请先同意使用协议");
                    return;
                }
                getCode();
                break;
            case R.id.ivQQ:
                // showUser(null) starts QQ authorization. onComplete reads nickname and userID
                // from the JSON exported from the platform db and passes QQ to thirdLogin as code
                // 1.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                ShareSDK.setActivity(this);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        try {
                            // getString throws JSONException when a key is missing, and in that
                            // case thirdLogin is not called.
                            JSONObject jsonObject = new JSONObject(platform.getDb().exportData());
                            String nickname = jsonObject.getString("nickname");
                            String userID = jsonObject.getString("userID");
                            LogUtils.e(platform.getDb().exportData());
                            thirdLogin(userID, nickname, 1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                        throwable.printStackTrace();
                    }

                    // Cancelling the authorization leaves the screen as it was.
                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                qq.showUser(null);
                break;
            case R.id.ivWechat:
                // Works like the QQ branch, but WeChat sends unionid as the login id and uses code
                // 2.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                ShareSDK.setActivity(this);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        try {
                            JSONObject jsonObject = new JSONObject(platform.getDb().exportData());
                            String nickname = jsonObject.getString("nickname");
                            String userID = jsonObject.getString("unionid");
                            LogUtils.e(platform.getDb().exportData());
                            thirdLogin(userID, nickname, 2);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                wechat.showUser(null);
                break;
            case R.id.tvQues:
                QusDialog mDlg = new QusDialog(this);
                mDlg.show();
                break;
        }
    }

    /**
     * Sends the platform id, the URL-encoded nickname and thirdpartcode (1 for QQ, 2 for WeChat,
     * as passed from onViewClicked). If the error is 0 and the reply has an empty mobile_phone,
     * the user goes to NewLoginActivity with isT true to bind a number. If a number is present,
     * the user is marked logged in and this screen finishes. A nonzero error shows nothing.
     */
    private void thirdLogin(String loginID, String loginname, int thirdpartCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "loginbythirdpart");
        jsonObject.addProperty("loginid", loginID);
        try {
            jsonObject.addProperty("loginname", URLEncoder.encode(loginname, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("thirdpartcode", thirdpartCode);
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("appname", "QINDD");
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        jsonObject.addProperty("appver", "8.7.3");
        jsonObject.addProperty("manufacturer", Build.MANUFACTURER);
        jsonObject.addProperty("phonebrand", Build.BRAND);
        jsonObject.addProperty("phonetype", Build.MODEL);
        jsonObject.addProperty("phoneos", "ANDROID");

        try {
            // Gson's addProperty replaces an existing member, so this URL-encoded appname is the
            // value that is posted.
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
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {

                    String decrypt = DesUtil.decrypt(response);
                    LogUtils.e(decrypt);
                    TloginBean tloginBean = new Gson().fromJson(decrypt, TloginBean.class);
                    if (tloginBean.getError() == 0) {
                        if (StringUtils.isEmpty(tloginBean.getData().getMobile_phone())) {//绑定手机号码为空，走绑定手机号流程
                            Intent intent = new Intent(LoginActivity.this, NewLoginActivity.class);
                            intent.putExtra("isT", true);
                            startActivity(intent);
                            show("请绑定手机号码");
                            finish();
                        } else {
                            // Stores the logged-in flag under key "user", the same key the one-tap
                            // path writes.
                            SPUtils.put(LoginActivity.this, "user", true);
                            finish();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only calls the base callback, without touching the dialog.
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    /**
     * Opens WebActivity with a fixed privacy-policy url and its title.
     */
    @OnClick(R.id.tvP2)
    public void tvP2() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "http://www.app-policy.example/fs/privacy.html");
        intent.putExtra("title", "隐私协议");
        startActivity(intent);
    }

    /**
     * Opens WebActivity with a fixed terms-of-use url and its title.
     */
    @OnClick(R.id.tvP)
    public void tvP() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://app-terms.example/xieyi/fense_yhzcxy.html");
        intent.putExtra("title", "使用协议");
        startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        onBackPressed();
    }

    @OnClick(R.id.iv_gou)
    public void on_iv_gou_click() {
        if (loginAgree == 1) {
            loginAgree = 2;
        } else {
            loginAgree = 1;
        }
    }

    /**
     * Set to 0 in onCreate for logged-out users and raised to 1 by onResume the first time it
     * opens the one-tap page.
     */
    private int flashlogintimes = 0;
    private int flashlogin_READ_PHONE_STATE = 1000;

    /**
     * With openFlashLoginUI true, asks XXPermissions for the permission and opens the one-tap page
     * whether it is granted or denied. With false, it skips the request and only prefetches phone
     * info.
     */
    private void requestFlashLoginPermission(String permission, final boolean openFlashLoginUI) {
        if (openFlashLoginUI) {
            XXPermissions.with(this)
                    .permission(permission)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            openFlashLoginActivity(LoginActivity.this);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            openFlashLoginActivity(LoginActivity.this);
                        }
                    });
        } else startGetPhoneInfo(openFlashLoginUI);
    }

    /**
     * Prefetches phone info from OneKeyLoginManager. The status code and message are not checked,
     * and the auth page opens from the callback only when openFlashLoginUI is true.
     */
    private void startGetPhoneInfo(final boolean openFlashLoginUI) {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String msg) {
                if (openFlashLoginUI) openFlashLoginActivity(LoginActivity.this);

            }
        });
    }

    /**
     * Applies the theme config from FlashLoginUtils before openLoginAuth so the auth page uses it.
     * The open-status callback ignores its result, and only code 1000 from the login listener goes
     * on to startFlashLogin.
     */
    public void openFlashLoginActivity(final Activity activity) {

        OneKeyLoginManager.getInstance().setAuthThemeConfig(FlashLoginUtils.getEConfig(activity), null);
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String msg) {

            }

        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String msg) {
                // 1000: one-key login succeeded
                if (code == 1000) {
                    try {
                        startFlashLogin(code, msg, System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Closes the auth page and removes the library's listeners before reading the token from the
     * msg JSON. A missing or empty token stops here without a message. Otherwise it posts a
     * flashlogin action. On error 0 it stores the logged-in flag, shows a toast and finishes;
     * other errors show the server message.
     */
    private void startFlashLogin(int code, String msg, long startOpenAuthTime) {
        try {
            /*获取accessToken，从回调中获取token，去闪验登录*/


            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
            JSONObject json = new JSONObject(msg);
            // optString returns an empty string rather than null for a missing key, so the length
            // check covers a missing token too.
            String token = json.optString("token");
            if (token.length() > 0) {


                // The dialog starts only once a token exists, so the early exit above leaves no
                // dialog to hide.
                showDialog();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("appcode", Constants.appcode);
                jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
                jsonObject.addProperty("appver", "8.7.3");
                jsonObject.addProperty("manufacturer", Build.MANUFACTURER);
                jsonObject.addProperty("phonebrand", Build.BRAND);
                jsonObject.addProperty("phonetype", Build.MODEL);
                jsonObject.addProperty("phoneos", "ANDROID");
                jsonObject.addProperty("_action", "flashlogin");
                jsonObject.addProperty("sy_appid", "YOUR_SHANYAN_APP_ID");
                jsonObject.addProperty("sy_yys_tk", token);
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

                    }

                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        try {
                            LogUtils.e(response);

                            String decrypt = DesUtil.decrypt(response);
                            LogUtils.e(decrypt);
                            Gbean gbean = new Gson().fromJson(decrypt, Gbean.class);
                            // Success writes the same "user" flag as the third-party path before
                            // closing the screen.
                            if (gbean.getError() == 0) {
                                SPUtils.put(LoginActivity.this, "user", true);
                                ToastUtils.show("登录成功");
                                finish();
                            } else {
                                show(gbean.getMessage());
                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });

            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


}
