/*
 * Stores OkHttp cookies in a private SharedPreferences file. add writes or deletes one entry per
 * domain and name pair, and get scans every entry and keeps those whose domain suits the request
 * host and that still match and have not expired. Because values are reparsed from text, a cookie
 * written by add survives process restarts.
 */
package com.data.pink.cook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化 Cookie（登录会话），键为 "域名|名称"，值为 Cookie 文本
 */
public class PersistentCookieStore {

    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookie_prefs", Context.MODE_PRIVATE);
    }

    /**
     * 保存服务端下发的 Cookie，已过期的即删除
     */
    public void add(Cookie cookie) {
        // A new cookie with the same domain and name overwrites the earlier entry.
        String key = cookie.domain() + "|" + cookie.name();
        // A cookie whose expiry has already passed deletes any stored entry instead of being
        // saved.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, cookie.toString()).apply();
        }
    }

    /**
     * 取出发往 url 的有效 Cookie
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String host = url.host();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The domain is the key text before the first '|' that add inserted.
            String domain = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            // Host a.b.c matches stored domain b.c, but ab.c does not, because of the leading dot
            // in the suffix test.
            if (!host.equals(domain) && !host.endsWith("." + domain)) {
                continue;
            }
            Cookie cookie = Cookie.parse(url, String.valueOf(entry.getValue()));
            // Cookie.matches also checks path and secure rules; expired entries are skipped here
            // but stay stored until add or removeAll removes them.
            if (cookie != null && cookie.matches(url) && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /**
     * 清除全部 Cookie（退出登录）
     */
    public boolean removeAll() {
        // commit writes synchronously and returns whether the clear reached storage.
        return prefs.edit().clear().commit();
    }
}
