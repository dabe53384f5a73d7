/*
 * Sends form POST requests through one shared OkHttpClient and routes each outcome to a
 * CallBackUtil on the main thread. The client's cookie jar saves each response cookie into
 * PersistentCookieStore and loads matching ones for every request, so a login session persists
 * across restarts. Transport errors and parse IOExceptions go to onFailure, non-2xx statuses go to
 * onError, and parsed results go to onResponse.
 */
package com.data.pink.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.data.pink.MyApplication;
import com.data.pink.cook.PersistentCookieStore;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求；登录态 Cookie 存在 PersistentCookieStore 里
 */
public class OkhttpUtil {

    /**
     * Built once per class load; each cookie-jar call opens a new store over the same preferences
     * file and needs MyApplication.getInstance() to be set.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            PersistentCookieStore store = new PersistentCookieStore(MyApplication.getInstance());
            for (Cookie cookie : cookies) {
                store.add(cookie);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return new PersistentCookieStore(MyApplication.getInstance()).get(url);
        }
    }).build();

    /**
     * 以 application/x-www-form-urlencoded 提交 params，结果回调到主线程
     */
    public static <T> void okHttpPost(String url, Map<String, String> params, CallBackUtil<T> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // params must not be null; each entry becomes one form field, in the map's iteration
        // order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnMain(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, after onParseResponse has
                // read it on this network thread.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A 404 reaches onError as an IOException with the message "HTTP 404", and
                        // the body is never parsed.
                        IOException e = new IOException("HTTP " + r.code());
                        runOnMain(() -> callBack.onError(call, e));
                        return;
                    }
                    T result = callBack.onParseResponse(call, r);
                    runOnMain(() -> callBack.onResponse(result));
                } catch (IOException e) {
                    // An IOException while reading the body is reported through onFailure, not
                    // onError.
                    runOnMain(() -> callBack.onFailure(call, e));
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Posting to the main looper makes each callback run on the UI thread, after whatever the
        // thread is doing now.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
