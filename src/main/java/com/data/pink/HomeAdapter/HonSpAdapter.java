/*
 * Keeps GoodsListAdapter's binding but supplies its own card layout, which must hold every view
 * that binding uses.
 */
package com.data.pink.HomeAdapter;

import com.data.pink.Adapter.GoodsListAdapter;
import com.data.pink.R;

/**
 * 首页秒杀商品（横向卡片），绑定同 GoodsListAdapter。
 */
public class HonSpAdapter extends GoodsListAdapter {

    public HonSpAdapter() {
        super(R.layout.adapter_honspadapter);
    }
}
