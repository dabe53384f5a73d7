/*
 * Reuses PicActivity's page loading, supplying its own layout and the page code HOMECLASS.
 */
package com.data.pink.Activity;

import com.data.pink.R;

/**
 * 分类：PicActivity 的页面 HOMECLASS（分类块链接到商品列表）。
 */
public class TypeActivity extends PicActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_type;
    }

    @Override
    protected String getPageCode() {
        return "HOMECLASS";
    }
}
