/*
 * Defines the callback contract for OkhttpUtil: parse on the network thread, then deliver a result
 * or an error on the main thread.
 */
package com.data.pink.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求回调，三个回调都在主线程执行
 */
public abstract class CallBackUtil<T> {

    /**
     * 网络不通或读取返回失败
     */
    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /**
     * 服务端返回非 2xx，默认按失败处理
     */
    public void onError(Call call, Exception e) {
        // By default an error status is sent to onFailure, so a subclass that overrides only
        // onFailure handles both cases.
        onFailure(call, e);
    }

    /**
     * 在网络线程把返回转换为 T
     */
    public abstract T onParseResponse(Call call, Response response) throws IOException;

    /**
     * 返回内容按字符串交给 onResponse
     */
    public static abstract class CallBackString extends CallBackUtil<String> {
        @Override
        public String onParseResponse(Call call, Response response) throws IOException {
            // Reads the whole body as text; OkhttpUtil closes the response afterwards.
            return response.body().string();
        }
    }
}
