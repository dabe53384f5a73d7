/*
 * Supplies the marquee view with one text row per home-page block, showing that block's title. The
 * block list goes to XMarqueeViewAdapter, and onBindView reads titles back by position from
 * mDatas.
 */
package com.data.pink.HomeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.data.pink.Model.TabHomeBean;
import com.data.pink.R;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

/**
 * 公告滚动条：每条显示 block_title。
 */
public class MarqueeViewAdapter extends XMarqueeViewAdapter<TabHomeBean.DataBean.ZonesBean.BlocksBean> {

    private Context mContext;

    public MarqueeViewAdapter(List<TabHomeBean.DataBean.ZonesBean.BlocksBean> blocks, Context context) {
        super(blocks);
        this.mContext = context;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // Inflated with no parent, so layout parameters set on the layout's root are not applied.
        return LayoutInflater.from(mContext).inflate(R.layout.adapter_marqueeviewadapter, null);
    }

    @Override
    public void onBindView(View parent, View view, int position) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText(mDatas.get(position).getBlock_title());
    }
}
