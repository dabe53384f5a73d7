/*
 * Shows the goods of one order detail, one row each with name, price, count and thumbnail. Each
 * row has a comment button, and a single flag for the whole list decides whether those buttons
 * show.
 */
package com.data.pink.Adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.OrderDetailBean;
import com.data.pink.R;
import com.data.pink.utils.GlideUtils;

/**
 * Goods of the order detail; 评价 (a child click) shows once the order is received.
 */
public class OrderGoodsAdapter extends BaseQuickAdapter<OrderDetailBean.GoodsListBean, BaseViewHolder> {
    /**
     * Shared by every row and false until setReceived is called.
     */
    private boolean received;

    public OrderGoodsAdapter() {
        super(R.layout.adapter_ordergoodsadapter);
    }

    /**
     * Nothing is refreshed here, so set it before setting data or call notifyDataSetChanged
     * afterwards.
     */
    public void setReceived(boolean received) {
        this.received = received;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.GoodsListBean item) {
        helper.setText(R.id.tvName, item.getGoods_name());
        helper.setText(R.id.tvPrice, "¥" + item.getGoods_price());
        helper.setText(R.id.tvNum, "x" + item.getGoods_number());
        GlideUtils.load(mContext, item.getGoods_thumb(), helper.getView(R.id.ivGoods));
        // In this library setGone takes a visible flag: true shows the button, and false sets it
        // GONE.
        helper.setGone(R.id.BtnComment, received);
        // Taps reach the adapter's item-child click listener together with the row position.
        helper.addOnClickListener(R.id.BtnComment);
    }
}
