/*
 * Returns a ShanYanUIConfig from a new builder with no options set; the activity argument is not
 * read.
 */
package com.data.pink.utils;

import android.app.Activity;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * 闪验一键登录授权页样式
 */
public class FlashLoginUtils {

    public static ShanYanUIConfig getEConfig(Activity activity) {
        return new ShanYanUIConfig.Builder().build();
    }
}
