/*
 * Splits a link's query into a key/value map and routes the link to a screen. A goodslist key
 * opens the goods list with its filters, a goods_id key opens the goods detail, an http or https
 * link opens the web page, and anything else does nothing. Numeric filters fall back to 0, and
 * values that fail decoding are kept as written.
 */
package com.data.pink.utils;

import android.content.Context;
import android.content.Intent;

import com.data.pink.Activity.GoodsDetailActivity;
import com.data.pink.Activity.GoodsListActivity;
import com.data.pink.Activity.WebActivity;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 页面链接（block_link、zone_more_link）的解析与跳转
 */
public class Tools {

    /**
     * 解析链接 ? 之后的参数，没有 = 的参数值为 ""
     */
    public static HashMap<String, String> URLRequest(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (url == null || url.indexOf('?') < 0) {
            return params;
        }
        // Everything after the first '?' is split on '&', and only values are decoded. A repeated
        // key keeps its last value, so ?k=a%20b&x gives k→"a b" and x→"".
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) {
                params.put(pair, "");
            } else {
                // The split is at the first '=', so "a=b=c" maps a to "b=c".
                params.put(pair.substring(0, i), decode(pair.substring(i + 1)));
            }
        }
        return params;
    }

    /**
     * 打开链接：goodslist 商品列表，goods_id 商品详情，http(s) 网页
     */
    public static void Open2(String link, Context context) {
        if (StringUtils.isEmpty(link) || context == null) {
            return;
        }
        HashMap<String, String> params = URLRequest(link);
        Intent intent;
        // The checks run in this order, so a link with both goodslist and goods_id opens the list.
        // An http link carrying goods_id opens the detail, not the web page.
        if (params.containsKey("goodslist")) {
            intent = new Intent(context, GoodsListActivity.class);
            intent.putExtra("catId", params.get("typethree"));
            intent.putExtra("word", params.get("keyword"));
            intent.putExtra("gid", params.get("gid"));
            intent.putExtra("brandid", params.get("brand"));
            intent.putExtra("sort", params.get("sort"));
            // Integer.parseInt throws NumberFormatException on null as well, so a missing or
            // non-numeric money (e.g. money=x) becomes 0.
            intent.putExtra("money", toInt(params.get("money")));
            intent.putExtra("money2", toInt(params.get("money2")));
        } else if (params.containsKey("goods_id")) {
            intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("GoodsID", params.get("goods_id"));
        } else if (link.startsWith("http://") || link.startsWith("https://")) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", link);
            intent.putExtra("title", "");
        } else {
            return;
        }
        context.startActivity(intent);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "utf-8");
        } catch (Exception e) {
            return value;
        }
    }
}
