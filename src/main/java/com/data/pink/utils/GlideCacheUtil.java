/*
 * Clears Glide's disk cache through a shared instance, using the application context so that no
 * Activity is held.
 */
package com.data.pink.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Glide 缓存清理
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * 清除图片磁盘缓存；磁盘操作不能在主线程进行
     */
    public void clearImageDiskCache(Context context) {
        Context app = context.getApplicationContext();
        // On the main thread the clear runs on a new thread and the method returns at once; on any
        // other thread it finishes before returning.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> Glide.get(app).clearDiskCache()).start();
        } else {
            Glide.get(app).clearDiskCache();
        }
    }
}
