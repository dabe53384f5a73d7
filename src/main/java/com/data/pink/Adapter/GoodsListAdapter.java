/*
 * Binds a goods row: name, price, sales text and thumbnail. Subclasses pass their own layout,
 * which must contain the same view ids.
 */
package com.data.pink.Adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.GoodsList;
import com.data.pink.R;
import com.data.pink.utils.ImageLoaderGlide;

/**
 * 商品列表（单列）：图片、名称、价格、销量。The grid and seckill lists bind the same ids in their
 * own layouts.
 */
public class GoodsListAdapter extends BaseQuickAdapter<GoodsList.DataBean, BaseViewHolder> {

    public GoodsListAdapter() {
        super(R.layout.adapter_goodslistadapter);
    }

    /**
     * For subclasses with another layout; convert is shared, so every id it sets must exist there.
     */
    protected GoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsList.DataBean item) {
        helper.setText(R.id.tvName, item.getGoods_name());
        helper.setText(R.id.tvPrice, "¥" + item.getShop_price());
        // Stock of exactly "0" shows 已售罄; anything else shows the sales count, e.g. sales_volume
        // 35 gives 已售35.
        helper.setText(R.id.tvSales, "0".equals(item.getGoods_number()) ? "已售罄" : "已售" + item.getSales_volume());
        ImageLoaderGlide.load2(mContext, item.getGoods_thumb(), helper.getView(R.id.ivGoods));
    }
}
