/*
 * Feeds banner images to GlideUtils; path must be a String or the cast throws ClassCastException.
 */
package com.data.pink.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载，path 为图片地址
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.load(context, (String) path, imageView);
    }
}
