package com.data.pink.Adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.OrderListBean;
import com.data.pink.R;
import com.data.pink.utils.GlideUtils;

/**
 * Goods of a received order, each with a 评价 button (a child click).
 */
public class ComListAdapter extends BaseQuickAdapter<OrderListBean.DataBean.OrderGoodsBean, BaseViewHolder> {

    /**
     * Binds one ordered item per row: name, price, quantity and image, with a comment button
     * reported as a child click.
     */
    public ComListAdapter() {
        super(R.layout.adapter_ordergoodsadapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean.OrderGoodsBean item) {
        helper.setText(R.id.tvName, item.getGoods_name());
        // The price is shown with a ¥ prefix and the quantity with x, e.g. ¥59 and x2.
        helper.setText(R.id.tvPrice, "¥" + item.getGoods_price());
        helper.setText(R.id.tvNum, "x" + item.getGoods_number());
        GlideUtils.load(mContext, item.getGoods_img(), helper.getView(R.id.ivGoods));
        // The owner finds the row through the child-click position.
        helper.addOnClickListener(R.id.BtnComment);
    }
}
