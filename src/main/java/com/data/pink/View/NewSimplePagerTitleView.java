/*
 * Pager tab title that keeps the library's selected and deselected handling and also switches the
 * typeface, bold when selected and regular otherwise.
 */
package com.data.pink.View;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 首页标签标题，选中时加粗
 */
public class NewSimplePagerTitleView extends SimplePagerTitleView {

    public NewSimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
