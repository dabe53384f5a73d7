// Stand-in for the one-key sign-in service SDK (not rebuilt): one-key sign-in is unavailable (code 1023) unless a test hands it a carrier token.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.google.gson.JsonObject;

/**
 * Results arrive on the main looper. Without a carrier token: getPhoneInfo and openLoginAuth
 * report 1023 "一键登录不可用". With one (set by a test): openLoginAuth reports 1000 and then the
 * OneKeyLoginListener gets 1000 with {"token":"..."}.
 */
public final class OneKeyLoginManager {

    private static final int UNAVAILABLE = 1023;
    private static final String UNAVAILABLE_TEXT = "一键登录不可用";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private String carrierToken;
    private OpenLoginAuthListener openLoginAuthListener;
    private OneKeyLoginListener oneKeyLoginListener;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        post(() -> listener.getInitStatus(1022, "初始化成功"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        post(() -> listener.getPhoneInfoStatus(UNAVAILABLE, UNAVAILABLE_TEXT));
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    public void openLoginAuth(boolean finishOnSuccess, OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        openLoginAuthListener = openListener;
        oneKeyLoginListener = loginListener;
        String token = carrierToken;
        post(() -> {
            if (openLoginAuthListener != null) {
                openLoginAuthListener.getOpenLoginAuthStatus(token == null ? UNAVAILABLE : 1000,
                        token == null ? UNAVAILABLE_TEXT : "授权页拉起成功");
            }
            if (token != null && oneKeyLoginListener != null) {
                JsonObject json = new JsonObject();
                json.addProperty("token", token);
                oneKeyLoginListener.getOneKeyLoginStatus(1000, json.toString());
            }
        });
    }

    /** There is no sign-in page to close. */
    public void finishAuthActivity() {
    }

    public void removeAllListener() {
        openLoginAuthListener = null;
        oneKeyLoginListener = null;
    }

    /** Test hook: the token the carrier would issue; null makes one-key sign-in unavailable again. */
    public void setCarrierToken(String token) {
        carrierToken = token;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
