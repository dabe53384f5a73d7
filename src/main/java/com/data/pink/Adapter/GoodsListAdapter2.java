/*
 * Binds a favourite goods row: name, price and thumbnail, plus a remove button reported as a child
 * click.
 */
package com.data.pink.Adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.CollectLIstBean;
import com.data.pink.R;
import com.data.pink.utils.GlideUtils;

/**
 * Favourite goods; the remove button is a child click.
 */
public class GoodsListAdapter2 extends BaseQuickAdapter<CollectLIstBean.DataBean, BaseViewHolder> {

    public GoodsListAdapter2() {
        super(R.layout.adapter_goodslistadapter2);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectLIstBean.DataBean item) {
        helper.setText(R.id.tvName, item.getGoods_name());
        // Uses shop_price with a ¥ prefix, e.g. ¥128.
        helper.setText(R.id.tvPrice, "¥" + item.getShop_price());
        GlideUtils.load(mContext, item.getGoods_thumb(), helper.getView(R.id.ivGoods));
        // The owner maps the child-click position back to the item to remove.
        helper.addOnClickListener(R.id.BtnUnCollect);
    }
}
