/*
 * Cart rows draw their checkbox from the checked set, keyed by rec_id, so the ticks survive
 * rebinding and scrolling. The adapter never changes checked itself; code outside must add or
 * remove rec_ids and refresh the rows.
 */
package com.data.pink.Adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.CartBean;
import com.data.pink.R;
import com.data.pink.utils.ImageLoaderGlide;

import java.util.HashSet;
import java.util.Set;

/**
 * 购物车行：勾选框（子点击 cbGoods）、图片、名称、单价、数量。勾选的行按 rec_id 记在 checked。
 */
public class CartAdapter extends BaseQuickAdapter<CartBean.DataBean, BaseViewHolder> {

    /**
     * Holds rec_ids, so a repeated id counts once.
     */
    public final Set<String> checked = new HashSet<>();

    public CartAdapter() {
        super(R.layout.adapter_cartadapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartBean.DataBean item) {
        ((CheckBox) helper.getView(R.id.cbGoods)).setChecked(checked.contains(item.getRec_id()));
        // Taps on the checkbox are reported as child clicks.
        helper.addOnClickListener(R.id.cbGoods);
        helper.setText(R.id.tvName, item.getGoods_name());
        helper.setText(R.id.tvPrice, "¥" + item.getGoods_price());
        helper.setText(R.id.tvNum, "x" + item.getGoods_number());
        ImageLoaderGlide.load2(mContext, item.getGoods_thumb(), helper.getView(R.id.ivGoods));
    }
}
