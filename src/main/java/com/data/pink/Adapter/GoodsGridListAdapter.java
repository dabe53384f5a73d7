/*
 * Same bindings as GoodsListAdapter, with the grid layout passed up.
 */
package com.data.pink.Adapter;

import com.data.pink.R;

/**
 * 商品列表（两列网格），绑定同 GoodsListAdapter。
 */
public class GoodsGridListAdapter extends GoodsListAdapter {

    public GoodsGridListAdapter() {
        super(R.layout.adapter_goodsgridlistadapter);
    }
}
