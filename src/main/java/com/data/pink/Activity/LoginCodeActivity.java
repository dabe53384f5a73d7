/*
 * Verifies a phone number with an SMS code, either to log in or to bind a mobile number, depending
 * on the boolean extra "isT". The phone number comes from the "Phone" extra. When the
 * VerifyEditText reports a complete code, Login posts an encrypted request. If the server reports
 * error 0, the "user" flag is stored and the screen closes. A 60-second MyCountDownTimer keeps the
 * resend link in tvS disabled, and getCode asks the server for a new SMS and restarts that same
 * timer on success.
 */
package com.data.pink.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Model.Gbean;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.SPUtils;
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginCodeActivity extends BaseActivity {
    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.tvS)
    TextView tvS;
    @BindView(R.id.tvCode)
    TextView tvCode;
    /**
     * Phone number taken from the "Phone" extra; it is sent as "mobile" in both the resend and the
     * verify requests.
     */
    private String mPhone;
    /**
     * Created once in init, restarted by getCode after a successful resend, and cancelled in
     * onDestroy so no ticks reach tvS after the screen is gone.
     */
    private MyCountDownTimer mMyCountDownTimer;
    /**
     * True when "isT" is set. It switches Login to the bind action and getCode to the BIZ business
     * type; otherwise the SMS-login action and REG are used.
     */
    private boolean isBindMobile;
    @BindView(R.id.verify)
    VerifyEditText verify;

    @Override
    protected void init() {
        isBindMobile = getIntent().getBooleanExtra("isT", false);
        mPhone = getIntent().getStringExtra("Phone");
        // Fires only once the user has filled every box, and passes the whole code string straight
        // to Login.
        verify.setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
            @Override
            public void inputComplete(VerifyEditText verifyEditText, String code) {
                Login(code);
            }
        });
        tvS.setOnClickListener(view -> getCode());
        // The resend link starts disabled; only MyCountDownTimer.onFinish makes it clickable
        // again.
        tvS.setClickable(false);
        if (mMyCountDownTimer == null) {
            // 60 * 1000 = 60000 ms in total, ticking every 1000 ms, so the label counts down
            // roughly once per second for a minute.
            mMyCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        }
        // The countdown starts as soon as the screen initialises, so resend is locked for the
        // first 60 seconds.
        mMyCountDownTimer.start();
    }

    //重新获取验证码
    private void getCode() {
        showDialog();
        JsonObject object = new JsonObject();
        object.addProperty("_action", "getsmscaptcha");
        object.addProperty("mobile", mPhone);
        // The business type tells the server which flow the SMS is for: BIZ for binding, REG for
        // login or registration.
        object.addProperty("biztype", isBindMobile ? "BIZ" : "REG");
        object.addProperty("appcode", Constants.appcode);
        object.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        object.addProperty("appver", "8.7.3");
        object.addProperty("manufacturer", Build.MANUFACTURER);
        object.addProperty("phonebrand", Build.BRAND);
        object.addProperty("phonetype", Build.MODEL);
        object.addProperty("phoneos", "ANDROID");
        try {
            // The app name is URL-encoded as UTF-8. Every JVM must support UTF-8, so this catch
            // does not fire in practice.
            object.addProperty("appname", java.net.URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        try {
            // The whole JSON payload is DES-encrypted by DesUtil and sent as the single form field
            // "data". If encryption throws, the map stays empty and is posted anyway.
            map.put("data", DesUtil.encrypt(object.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure only hides the dialog. The timer is not restarted, so the link
                // stays clickable for another try.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    // The response body is itself encrypted and must be decrypted before Gson can
                    // parse it. Error 0 means the SMS was sent.
                    Gbean gbean = new Gson().fromJson(DesUtil.decrypt(response), Gbean.class);
                    if (gbean.getError() == 0) {
                        mMyCountDownTimer.start();
                    } else {
                        ToastUtils.show(gbean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //登陆
    private void Login(String code) {
        showDialog();
        JsonObject object = new JsonObject();
        // The server expects the code under different keys per action: "smscode" for binding and
        // "captcha" for SMS login.
        if (isBindMobile) {
            object.addProperty("_action", "bindmobile");
            object.addProperty("smscode", code);
        } else {
            object.addProperty("_action", "loginbysms");
            object.addProperty("captcha", code);
        }
        object.addProperty("mobile", mPhone);
        object.addProperty("appcode", Constants.appcode);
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
                    // Logs both the encrypted body and the decrypted JSON, to make failed parses
                    // traceable.
                    LogUtils.e(response);
                    String s = DesUtil.decrypt(response);
                    LogUtils.e(s);
                    Gbean gbean = new Gson().fromJson(s, Gbean.class);
                    if (gbean.getError() == 0) {
                        // Stores the "user" flag as true before closing. On a non-zero error the
                        // server message is shown and the screen stays open, so the user can enter
                        // the code again.
                        SPUtils.put(LoginCodeActivity.this, "user", true);
                        ToastUtils.show("登录成功");
                        finish();
                    } else {
                        ToastUtils.show(gbean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_logincode;
    }


    @OnClick(R.id.ivback)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }

    /**
     * Inner class because its callbacks write directly to the activity's tvS field and resources.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时总时长（毫秒）
         * @param countDownInterval 倒计时间隔的时间 （1000毫秒/1秒）
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //倒计时结束调用此方法
            tvS.setText("重新获取验证码");
            // Re-enables the link that init and onTick keep disabled, and colours it with the main
            // colour to show it is active again.
            tvS.setClickable(true);
            tvS.setTextColor(getResources().getColor(R.color.maincolor));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每倒计时间隔时间调用此方法
            tvS.setClickable(false);
            // Integer division drops the remainder. For example, 42700 ms left shows 42 seconds.
            tvS.setText(millisUntilFinished / 1000 + "秒后重新获取验证码"); //显示倒计时时间
            tvS.setTextColor(Color.parseColor("#ff666666"));
        }
    }
}
