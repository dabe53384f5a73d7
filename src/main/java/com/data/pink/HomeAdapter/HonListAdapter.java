/*
 * Binds each home-page block's title and picture, loading the picture through ImageLoaderGlide.
 * Subclasses reuse this binding with their own row layouts.
 */
package com.data.pink.HomeAdapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.TabHomeBean;
import com.data.pink.R;
import com.data.pink.utils.ImageLoaderGlide;

/**
 * 首页水平列表：每个 block 的图片与标题（图片高度自适应）。
 */
public class HonListAdapter extends BaseQuickAdapter<TabHomeBean.DataBean.ZonesBean.BlocksBean, BaseViewHolder> {

    public HonListAdapter() {
        super(R.layout.adapter_honlistadapter);
    }

    /**
     * Any layout passed here must contain tvTitle and ivPic, because convert looks up both.
     */
    protected HonListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabHomeBean.DataBean.ZonesBean.BlocksBean item) {
        helper.setText(R.id.tvTitle, item.getBlock_title());
        ImageLoaderGlide.load(mContext, item.getBlock_pic(), helper.getView(R.id.ivPic));
    }
}
