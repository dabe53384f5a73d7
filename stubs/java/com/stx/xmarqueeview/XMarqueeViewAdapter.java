// Replacement of the marquee-view library for this project: the adapter that makes and fills the marquee's item views.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

/** Items of an XMarqueeView. */
public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getItemCount() {
        return mDatas.size();
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);
}
