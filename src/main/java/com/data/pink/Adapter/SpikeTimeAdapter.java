/*
 * Binds one flash-sale session per row with its time and status text, plus a background that marks
 * the session whose press flag is set.
 */
package com.data.pink.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.TimeBean;
import com.data.pink.R;

/**
 * 秒杀场次：时间与状态，选中的场次以主色为底。
 */
public class SpikeTimeAdapter extends BaseQuickAdapter<TimeBean, BaseViewHolder> {

    public SpikeTimeAdapter() {
        super(R.layout.adapter_spiketimeadapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeBean item) {
        helper.setText(R.id.tvTime, item.getTime());
        helper.setText(R.id.tvStatus, item.getStatus());
        // Both colours are opaque ARGB values, and unselected rows get white. Every bind sets one
        // of the two, so a recycled row never keeps an old highlight.
        helper.itemView.setBackgroundColor(item.isPress() ? 0xFFFF5C8D : 0xFFFFFFFF);
    }
}
