/*
 * Keeps a static reference to the running Application and starts the toast helper in onCreate.
 * Analytics and one-key login start only when initUM and initOneKeyLogin are called later.
 */
package com.data.pink;

import android.app.Application;

import com.apkfuns.logutils.LogUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs; the OkhttpUtil cookie jar reads it on
        // every request.
        instance = this;
        ToastUtils.init(this);
    }

    /**
     * 友盟统计初始化（用户同意隐私政策后调用）
     */
    public void initUM() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", AnalyticsConfig.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 闪验一键登录初始化（用户同意隐私政策后调用）
     */
    public void initOneKeyLogin() {
        // The init callback only logs the result code and message.
        OneKeyLoginManager.getInstance().init(this, "YOUR_SY_APPID", (code, result) -> LogUtils.e("闪验初始化：" + code + " " + result));
    }
}
