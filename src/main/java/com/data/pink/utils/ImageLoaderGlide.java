/*
 * Loads home-page images through Glide: load applies no transform, while load2 adds centerCrop.
 */
package com.data.pink.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 首页楼层图片加载
 */
public class ImageLoaderGlide {

    /**
     * 楼层背景/图标
     */
    public static void load(Context context, String url, ImageView imageView) {
        GlideUtils.load(context, url, imageView);
    }

    /**
     * 楼层内的图片块，裁剪铺满控件
     */
    public static void load2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
