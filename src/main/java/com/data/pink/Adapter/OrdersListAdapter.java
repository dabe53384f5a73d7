/*
 * Renders each order of a list tab. It derives a state label from three status codes, builds one
 * goods row per item inside llGoods, and shows only the action buttons that state allows. convert
 * compares against the exact strings getState returns, so label texts and button rules must change
 * together.
 */
package com.data.pink.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.OrderListBean;
import com.data.pink.R;
import com.data.pink.utils.GlideUtils;

/**
 * Orders of one tab: number, state, goods rows, amount, and the buttons the state allows.
 */
public class OrdersListAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {

    public OrdersListAdapter() {
        super(R.layout.adapter_orderslistadapter);
    }

    /**
     * 订单状态文字
     */
    public static String getState(String orderStatus, String payStatus, String shippingStatus) {
        if ("2".equals(orderStatus)) {
            return "已取消";
        } else if ("0".equals(payStatus)) {
            return "待付款";
        } else if ("0".equals(shippingStatus)) {
            return "待发货";
        } else if ("1".equals(shippingStatus)) {
            return "待收货";
        }
        return "已完成";
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
        String state = getState(item.getOrder_status(), item.getPay_status(), item.getShipping_status());
        helper.setText(R.id.tvSn, "订单号：" + item.getOrder_sn());
        helper.setText(R.id.tvStatus, state);
        helper.setText(R.id.tvAmount, "合计：¥" + item.getOrder_amount());
        LinearLayout llGoods = helper.getView(R.id.llGoods);
        // Holders are recycled, so goods rows left from a previously bound order must be cleared
        // before this order's rows are added.
        llGoods.removeAllViews();
        // order_goods must be non-null; an empty list leaves the container empty.
        for (OrderListBean.DataBean.OrderGoodsBean goods : item.getOrder_goods()) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.adapter_ordergoodsadapter, llGoods, false);
            ((TextView) row.findViewById(R.id.tvName)).setText(goods.getGoods_name());
            ((TextView) row.findViewById(R.id.tvPrice)).setText("¥" + goods.getGoods_price());
            ((TextView) row.findViewById(R.id.tvNum)).setText("x" + goods.getGoods_number());
            // the order's own BtnComment must be the only one under this item
            ((ViewGroup) row).removeView(row.findViewById(R.id.BtnComment));
            GlideUtils.load(mContext, goods.getGoods_img(), (ImageView) row.findViewById(R.id.ivGoods));
            llGoods.addView(row);
        }
        // setGone(id, true) shows a button. Per state: 已取消 shows delete; 待付款 shows cancel and buy;
        // 待发货 shows none; 待收货 shows logistics and confirm; 已完成 shows delete, logistics and
        // comment.
        helper.setGone(R.id.BtnDelete, state.equals("已取消") || state.equals("已完成"));
        helper.setGone(R.id.BtnCancel, state.equals("待付款"));
        helper.setGone(R.id.BtnBuy, state.equals("待付款"));
        helper.setGone(R.id.BtnLogistics, state.equals("待收货") || state.equals("已完成"));
        helper.setGone(R.id.BtnConfirm, state.equals("待收货"));
        helper.setGone(R.id.BtnComment, state.equals("已完成"));
        // All six buttons are registered on every bind, hidden or not, and the listener tells them
        // apart by view id.
        helper.addOnClickListener(R.id.BtnCancel, R.id.BtnBuy, R.id.BtnLogistics, R.id.BtnConfirm, R.id.BtnComment, R.id.BtnDelete);
    }
}
