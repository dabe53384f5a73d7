/*
 * Binds one home-page block per row of the personal-centre message list. Both titles go into text
 * views, and the block picture is loaded into ivPic through GlideUtils.
 */
package com.data.pink.Adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.TabHomeBean;
import com.data.pink.R;
import com.data.pink.utils.GlideUtils;

/**
 * Message blocks of the personal centre page: title, subtitle and picture.
 */
public class MsgAdapter extends BaseQuickAdapter<TabHomeBean.DataBean.ZonesBean.BlocksBean, BaseViewHolder> {

    public MsgAdapter() {
        // The layout must contain tvTitle, tvTitle2 and ivPic, because convert looks up all three
        // on every bind.
        super(R.layout.adapter_msgadapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabHomeBean.DataBean.ZonesBean.BlocksBean item) {
        helper.setText(R.id.tvTitle, item.getBlock_title());
        helper.setText(R.id.tvTitle2, item.getBlock_title2());
        GlideUtils.load(mContext, item.getBlock_pic(), helper.getView(R.id.ivPic));
    }
}
