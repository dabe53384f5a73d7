/*
 * Converts dp to pixels and reports screen width, both from the current display metrics.
 */
package com.data.pink.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 14dp at density 2.75 is 38.5, which becomes 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
