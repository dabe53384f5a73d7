/*
 * Drives a login screen with four routes: SMS-code login (or binding a phone number when started
 * with the "isT" extra), QQ and WeChat third-party login, and carrier one-key login through
 * OneKeyLoginManager. Each server call builds a Gson JsonObject holding an "_action" plus app and
 * device fields. It encrypts that JSON text with DesUtil into a single "data" form field, posts it
 * to Constants.BASE_URL, then decrypts the reply before Gson parses it. A successful login stores
 * "user" = true through SPUtils and finishes the activity, while a third-party login that returns
 * no phone number reopens this screen in bind mode. The loginAgree flag gates both SMS buttons,
 * and init loads a looping background video from page data.
 */
package com.data.pink.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.data.pink.Dialog.OneKeyDialog;
import com.data.pink.Dialog.QusDialog;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.TabHomeBean;
import com.data.pink.Model.TloginBean;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.EmptyControlVideo;
import com.data.pink.utils.FlashLoginUtils;
import com.data.pink.utils.SPUtils;
import com.data.pink.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity {

    @BindView(R.id.tvP)
    TextView tvP;
    @BindView(R.id.tvP2)
    TextView tvP2;
    @BindView(R.id.btn_code)
    QMUIRoundButton btnCode;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.ivWechat)
    ImageView ivWechat;
    @BindView(R.id.ivQQ)
    ImageView ivQQ;
    @BindView(R.id.btn_general)
    QMUIRoundButton btnGeneral;
    /**
     * Agreement checkbox state: 2 means unticked and 1 means ticked. It starts at 2, so the user
     * must tick the box before either SMS button does anything; on_iv_gou_click is the only place
     * that changes it.
     */
    private int loginAgree = 2;
    @BindView(R.id.iv_gou)
    ImageView iv_gou;
    @BindView(R.id.detail_player)
    EmptyControlVideo detailPlayer;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llT)
    LinearLayout llT;
    /**
     * Read once in init from the "isT" extra. When true, getCode asks for a "BIZ" captcha instead
     * of "REG", Login sends "bindmobile" with "smscode" instead of "loginbysms" with "captcha",
     * and the third-party row llT is hidden.
     */
    private boolean isBindMobile;
    /**
     * Counts how often onResume has opened the one-key authorization page. onCreate and the
     * one-key button reset it to 0; the next onResume then opens the page once and raises it to 1,
     * so later resumes skip it.
     */
    private int flashlogintimes = 0;
    private int flashlogin_READ_PHONE_STATE = 1000;
    @BindView(R.id.btn_oneKey)
    QMUIRoundButton btnOneKey;
    /**
     * Set true only by the one-key button. The authorization status callback shows OneKeyDialog
     * only while this is true, and clears it on any status other than 1000.
     */
    private boolean isShowDialog;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tvQues)
    TextView tvQues;

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the background video while the screen is hidden; onResume resumes it.
        detailPlayer.onVideoPause();
    }


    @Override
    protected void init() {
        // Read before getVideo and before any button can be pressed, because getCode and Login
        // both branch on this flag. INVISIBLE keeps the row's layout space, so the rest of the
        // screen does not shift.
        isBindMobile = getIntent().getBooleanExtra("isT", false);
        if (isBindMobile) {
            llT.setVisibility(View.INVISIBLE);
        }
        getVideo();
    }

    private void getCode() {
        // Asks the server to send an SMS captcha to the entered number. The loading dialog is
        // hidden in both the failure and response callbacks.
        showDialog();
        JsonObject object = new JsonObject();
        object.addProperty("_action", "getsmscaptcha");
        object.addProperty("mobile", etPhone.getText().toString().trim());

        // In bind mode the captcha is requested for business type "BIZ"; for a normal login it is
        // "REG".
        if (isBindMobile) {
            object.addProperty("biztype", "BIZ");
        } else {
            object.addProperty("biztype", "REG");
        }
        object.addProperty("appcode", Constants.appcode);

        // These app and device fields are repeated in every request this class sends.
        object.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        object.addProperty("appver", "8.7.3");
        object.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        object.addProperty("phonebrand", android.os.Build.BRAND);
        object.addProperty("phonetype", android.os.Build.MODEL);
        object.addProperty("phoneos", "ANDROID");
        try {
            // URL-encoding turns the non-ASCII name into %XX escapes. The catch cannot fire in
            // practice, because every Java platform must support UTF-8.
            object.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        Map<String, String> map = new HashMap<>();
        try {
            // The encrypted text is the only form field sent. If encryption throws, the map stays
            // empty and the post is still made.
            String s = DesUtil.encrypt(object.toString());
            LogUtils.e(object.toString());
            map.put("data", s);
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
                    // A Gbean error of 0 means the SMS was sent; any other value shows the
                    // server's message and leaves the button as it is.
                    Gbean g = new Gson().fromJson(decrypt, Gbean.class);
                    if (g.getError() == 0) {
                        // Created lazily on the first successful request and reused afterwards.
                        // Sixty seconds with one-second ticks drives the label on btnCode.
                        if (mMyCountDownTimer == null) {
                            mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
                        }
                        mMyCountDownTimer.start();


                    } else {
                        show(g.getMessage());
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
        // Binds the @BindView fields before anything touches them; the later code in this method
        // and every click handler relies on them.
        ButterKnife.bind(this);
        // When logged out, passing false only pre-fetches the phone number and does not show the
        // authorization page yet.
        if (!SPUtils.isLogin(this)) {
            flashlogintimes = 0;
            requestFlashLoginPermission(Manifest.permission.READ_PHONE_STATE,false);

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_newlogin;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the one-key authorization page on the first resume after onCreate, but only when
        // the user is still logged out. The counter is raised before the call, so a resume
        // triggered by that page closing does not reopen it.
        if (flashlogintimes==0 && !SPUtils.isLogin(this)){
            flashlogintimes++;
            requestFlashLoginPermission(Manifest.permission.READ_PHONE_STATE, true);

        }
        detailPlayer.onVideoResume();

    }

    @OnClick({R.id.btn_general, R.id.ivQQ, R.id.ivWechat, R.id.tvQues})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks the agreement, then the phone, then the code, stopping at the first failure
            // with a toast. Only after all three pass is the SMS login sent.
            case R.id.btn_general:
                if (loginAgree == 2) {
                    show("请先同意使用协议");
                    return;
                }

                if (StringUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }

                if (StringUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }


                Login(etCode.getText().toString().trim());

                break;
            case R.id.ivQQ:
                // QQ login: the listener reads "nickname" and "userID" from the platform's
                // exported JSON and passes them to thirdLogin with code 1.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);

                ShareSDK.setActivity(this);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        try {
                            // getString throws JSONException when a key is missing; it is caught
                            // here, so no third-party login request is sent.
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
                    public void onCancel(Platform platform, int i) {
                    }
                });
                // Starts the platform's user fetch, which reports back through the listener set
                // just above, so the listener must be attached first.
                qq.showUser(null);
                break;
            // WeChat login works like QQ but takes the id from "unionid" and sends thirdpartcode
            // 2.
            case R.id.ivWechat:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                ShareSDK.setActivity(this);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        throwable.printStackTrace();
                    }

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
                    public void onCancel(Platform platform, int i) {
                    }
                });
                wechat.showUser(null);
                break;
            case R.id.tvQues:
                new QusDialog(this).show();
                break;
        }
    }

    /**
     * Logs in with a QQ or WeChat identity. The id goes as loginid, the nickname URL-encoded as
     * loginname, and the platform code (1 QQ, 2 WeChat) as thirdpartcode.
     */
    private void thirdLogin(String id, String nickname, int code) {
        JsonObject object = new JsonObject();
        object.addProperty("_action", "loginbythirdpart");
        object.addProperty("loginid", id);
        try {
            object.addProperty("loginname", URLEncoder.encode(nickname, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        object.addProperty("thirdpartcode", code);
        object.addProperty("appcode", Constants.appcode);
        // JsonObject keeps one value per key, so the later "appname" addProperty below replaces
        // this value in the request that is sent.
        object.addProperty("appname", "QINDD");

        object.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        object.addProperty("appver", "8.7.3");
        object.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        object.addProperty("phonebrand", android.os.Build.BRAND);
        object.addProperty("phonetype", android.os.Build.MODEL);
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
                    String decrypt = DesUtil.decrypt(response);
                    LogUtils.e(decrypt);
                    TloginBean g = new Gson().fromJson(decrypt, TloginBean.class);
                    // A non-zero error is ignored here: no message is shown and the screen stays
                    // open.
                    if (g.getError() == 0) {


                        // With no phone number on the account, a fresh copy of this screen opens
                        // in bind mode and this one finishes. Only an account that already has a
                        // phone number is marked logged in.
                        if (StringUtils.isEmpty(g.getData().getMobile_phone())) {
                            Intent i = new Intent(NewLoginActivity.this, NewLoginActivity.class);
                            i.putExtra("isT", true);
                            startActivity(i);
                            show("请绑定手机号码");
                            finish();
                        } else {
                            SPUtils.put(NewLoginActivity.this, "user", true);
                            finish();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    @OnClick(R.id.tvP2)
    public void tvP2() {
        // Opens the privacy policy page in WebActivity, which reads the "url" and "title" extras.
        Intent i = new Intent(this, WebActivity.class);
        i.putExtra("url", "http://www.app-site.example/fs/privacy.html");
        i.putExtra("title", "隐私协议");
        startActivity(i);
    }

    @OnClick(R.id.tvP)
    public void tvP() {
        // Opens the user agreement page in WebActivity, which reads the same "url" and "title"
        // extras.
        Intent i = new Intent(this, WebActivity.class);
        i.putExtra("url", "https://agreement-site.example/xieyi/user_agreement.html");
        i.putExtra("title", "用户协议");
        startActivity(i);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        // The on-screen back arrow behaves exactly like the system back button.
        onBackPressed();
    }

    @OnClick(R.id.iv_gou)
    public void on_iv_gou_click() {
        // Toggles loginAgree between 1 and 2 and swaps the checkbox image to match.
        if (loginAgree == 1) {
            loginAgree = 2;
            iv_gou.setBackgroundResource(R.mipmap.noselect);
        } else {
            loginAgree = 1;
            iv_gou.setBackgroundResource(R.mipmap.select);
        }
    }

    /**
     * 拉起一键登录授权页，或只预取号
     * 第二个参数  为true时直接拉起授权页，否则只预取号
     * @param permission 运行权限（未使用）
     */
    private void requestFlashLoginPermission(String permission,boolean isFlashLogin) {
        // true opens the authorization page at once. false only pre-fetches, because
        // startGetPhoneInfo then receives false and never opens the page.
        if (isFlashLogin){
            openFlashLoginActivity(this);
        }else{
            startGetPhoneInfo(isFlashLogin);
        }
    }

    /**
     * 预取号接口
     */
    private void startGetPhoneInfo(boolean openFlashLoginUI) {
        // The pre-fetch is asynchronous. Its callback ignores code and result and opens the
        // authorization page only when openFlashLoginUI is true, which no caller in this class
        // passes.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                //获取预取号结果状态
                if (openFlashLoginUI){
                    openFlashLoginActivity(NewLoginActivity.this);
                }

            }
        });

    }


    /**
     * 加载授权页，点击免密登录后获取登录token，获取token后调用后台一键登陆接口
     */
    public void openFlashLoginActivity(Activity activity) {
        //自定义授权页面样式
        OneKeyLoginManager.getInstance().setAuthThemeConfig(FlashLoginUtils.getEConfig(activity), null);
        //调起授权页接口
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            // Receives whether the authorization page opened; 1000 is treated as success and
            // leaves isShowDialog untouched.
            @Override
            public void getOpenLoginAuthStatus(final int code, final String result) {
                //授权页拉起结果状态
                try{
                    // For example, after a button press a status of 1023 shows OneKeyDialog and
                    // clears the flag. Any other non-1000 status clears the flag without a dialog,
                    // and a launch from onResume with the flag false shows nothing.
                    if (code != 1000 && isShowDialog){
                        if (code == 1023){
                            new OneKeyDialog(NewLoginActivity.this).show();
                        }
                        isShowDialog = false;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new OneKeyLoginListener() {
            // Receives the login result once the user confirms on the authorization page. Only
            // code 1000 continues, with result holding the JSON that carries the carrier token.
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                //一键登录结果状态
                if (code == 1000){
                    try{
                        startFlashLogin(code,result,System.currentTimeMillis());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 请求后台一键登陆接口
     * @param code
     * @param result
     * @param currentTime
     */
    private void startFlashLogin(final int code, String result, final long currentTime) {

        try{
            // The authorization page is closed and all SDK listeners are removed before the token
            // is parsed, so no further callbacks arrive for this attempt. Invalid JSON in result
            // is caught by the outer catch.
            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
            String loginToken = new JSONObject(result).optString("token");
            // optString returns an empty string when "token" is absent. In that case nothing is
            // sent and no loading dialog appears.
            if (loginToken.length() > 0){

                showDialog();

                JsonObject object = new JsonObject();

                object.addProperty("appcode", Constants.appcode);
                object.addProperty("appchannel", AnalyticsConfig.getChannel(this));
                object.addProperty("appver", "8.7.3");
                object.addProperty("manufacturer", android.os.Build.MANUFACTURER);
                object.addProperty("phonebrand", android.os.Build.BRAND);
                object.addProperty("phonetype", android.os.Build.MODEL);
                object.addProperty("phoneos", "ANDROID");
                object.addProperty("_action", "flashlogin");
                object.addProperty("sy_appid", "YOUR_SY_APPID");
                // The carrier token goes to the server under "sy_yys_tk", together with the
                // "sy_appid" value and the "flashlogin" action.
                object.addProperty("sy_yys_tk", loginToken);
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
                            LogUtils.e(response);
                            String decrypt = DesUtil.decrypt(response);
                            LogUtils.e(decrypt);

                            Gbean g = new Gson().fromJson(decrypt, Gbean.class);
                            // On error 0 the user is stored as logged in, a toast is shown and the
                            // activity finishes; otherwise the server message is shown and the
                            // user stays here.
                            if (g.getError() == 0) {
                                SPUtils.put(NewLoginActivity.this, "user", true);
                                ToastUtils.show("登录成功");
                                finish();

                            }
                            else {

                                show(g.getMessage());


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @OnClick({R.id.btn_code, R.id.btn_oneKey})
    public void onViewClicked2(View v) {
        // The captcha button checks the phone number before the agreement, the reverse of the
        // login button's order.
        switch (v.getId()){
            case R.id.btn_code:
                if (StringUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }

                if (loginAgree == 2) {
                    show("请先同意使用协议");
                    return;
                }
                getCode();
                break;
            case R.id.btn_oneKey:
                // Marks this launch as user-initiated so a 1023 status can show OneKeyDialog. It
                // resets the counter and opens the page directly when the user is logged out.
                isShowDialog = true;
                if (!SPUtils.isLogin(this)) {
                    flashlogintimes = 0;
                    requestFlashLoginPermission(Manifest.permission.READ_PHONE_STATE,true);
                }
                break;
        }
    }


    /**
     * Sends the SMS code with the entered number. Bind mode and login mode use different action
     * names and different field names for the code.
     */
    private void Login(String code) {
        showDialog();
        JsonObject object = new JsonObject();

        if (isBindMobile) {
            object.addProperty("_action", "bindmobile");
            object.addProperty("smscode", code);
        } else {
            object.addProperty("_action", "loginbysms");
            object.addProperty("captcha", code);
        }

        object.addProperty("mobile", etPhone.getText().toString().trim());


        object.addProperty("appcode", Constants.appcode);

        object.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        object.addProperty("appver", "8.7.3");
        object.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        object.addProperty("phonebrand", android.os.Build.BRAND);
        object.addProperty("phonetype", android.os.Build.MODEL);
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
                    LogUtils.e(response);
                    String decrypt = DesUtil.decrypt(response);
                    LogUtils.e(decrypt);

                    Gbean g = new Gson().fromJson(decrypt, Gbean.class);
                    // Error 0 marks the user as logged in and closes the screen. Any other value
                    // toasts the server's message and keeps the entered values.
                    if (g.getError() == 0) {
                        SPUtils.put(NewLoginActivity.this, "user", true);
                        ToastUtils.show("登录成功");
                        finish();

                    } else {
                        ToastUtils.show(g.getMessage());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Null until the first successful captcha request creates it in getCode. onDestroy cancels it
     * only when it exists.
     */
    private MyCountDownTimer mMyCountDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMyCountDownTimer != null) {
            // Cancelling stops the countdown callbacks from touching btnCode after the activity is
            // gone.
            mMyCountDownTimer.cancel();
        }

        // Releases the background video players started by getVideo.
        GSYVideoManager.releaseAllVideos();
    }



    /**
     * 倒计时
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button when the countdown ends so the user can request a new code.
            btnCode.setText("重新获取");
            btnCode.setClickable(true);
            btnCode.setTextColor(getResources().getColor(R.color.white));

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button unclickable on every tick. Integer division shows whole seconds
            // left; for example, 42750 ms gives "42s".
            btnCode.setClickable(false);
            btnCode.setText(millisUntilFinished / 1000 + "s");
            btnCode.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Loads the "YANXUANLOGIN" page data and plays the first block of the first zone as a looping
     * background video. Failures are ignored and no loading dialog is shown.
     */
    private void getVideo() {


        Map<String, String> map = new HashMap<>();
        try {
            JsonObject object = new JsonObject();
            object.addProperty("_action", "getpagedata");
            object.addProperty("appcode", Constants.appcode);
            object.addProperty("pagecode", "YANXUANLOGIN");

            object.addProperty("appchannel", AnalyticsConfig.getChannel(this));
            object.addProperty("appver", "8.7.3");
            object.addProperty("manufacturer", android.os.Build.MANUFACTURER);
            object.addProperty("phonebrand", android.os.Build.BRAND);
            object.addProperty("phonetype", android.os.Build.MODEL);
            object.addProperty("phoneos", "ANDROID");
            try {
                object.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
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

            }

            @Override
            public void onResponse(String response) {
                try {
                    String decrypt = DesUtil.decrypt(response);
                    TabHomeBean homeBean = new Gson().fromJson(decrypt, TabHomeBean.class);
                    if (homeBean.getError() == 0) {
                        // The size checks skip playback when there are no zones or no blocks. A
                        // missing data object throws, and the catch below handles it.
                        if (homeBean.getData().getZones().size() > 0) {
                            if (homeBean.getData().getZones().get(0).getBlocks().size() > 0) {
                                String block_pic = homeBean.getData().getZones().get(0).getBlocks().get(0).getBlock_pic();

                                // The URL comes from block_pic; an empty value leaves the player
                                // unset.
                                if (StringUtils.isNotEmpty(block_pic)) {
                                    detailPlayer.setUp(block_pic, false, "");
                                    detailPlayer.setLooping(true);
                                    detailPlayer.startPlayLogic();
                                }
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
