/*
 * Binds each coupon row: amount, name, minimum spend, end date and one action button, whose clicks
 * go to the child-click listener.
 */
package com.data.pink.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.CouponBean;
import com.data.pink.R;

/**
 * 优惠券列表。按钮 BtnGet：未领取为“立即领取”，已领取为“去使用”。
 */
public class CouponListAdapter extends BaseQuickAdapter<CouponBean.DataBean, BaseViewHolder> {

    public CouponListAdapter() {
        super(R.layout.adapter_couponlistadapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean item) {
        helper.setText(R.id.tvMoney, "¥" + item.getType_money());
        helper.setText(R.id.tvName, item.getType_name());
        // e.g. a minimum of 100 gives 满100元可用.
        helper.setText(R.id.tvLimit, "满" + item.getMin_goods_amount() + "元可用");
        helper.setText(R.id.tvDate, "有效期至 " + item.getUse_end_date());
        // Only the exact string 1 counts as obtained; null or any other value shows 立即领取.
        helper.setText(R.id.BtnGet, "1".equals(item.getIs_obtained()) ? "去使用" : "立即领取");
        helper.addOnClickListener(R.id.BtnGet);
    }
}
