/*
 * Binds each logistics node to its time and text, in the order of the list given.
 */
package com.data.pink.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.LogisticsBean;
import com.data.pink.R;

/**
 * Logistics nodes, newest first: time and description.
 */
public class LogistiAdapter extends BaseQuickAdapter<LogisticsBean.DataBean, BaseViewHolder> {

    public LogistiAdapter() {
        super(R.layout.adapter_logistiadapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean.DataBean item) {
        helper.setText(R.id.tvTime, item.getTime());
        // context is the node's description text.
        helper.setText(R.id.tvContext, item.getContext());
    }
}
