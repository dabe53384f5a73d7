// Replacement of the pager-indicator library for this project: a row of page titles with an indicator under the current one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's title views side by side (sharing the width in adjust mode, else scrolling
 * sideways), its indicator drawn over them. The title of the selected page gets onSelected, the
 * others onDeselected.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private HorizontalScrollView scrollView;
    private IPagerIndicator indicator;
    private final List<View> titles = new ArrayList<>();
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** Set before the navigator goes on its MagicIndicator, which builds the views. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        // This stub only stores the adapter and leaves any views already built as they are, unlike
        // the library, which rebuilds an attached navigator when its adapter is set.
        this.adapter = adapter;
    }

    /** True: the titles share the width equally; false: they keep their width and scroll. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        titles.clear();
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        LinearLayout titleContainer = new LinearLayout(context);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(context, i);
            titles.add(title);
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, MATCH, 1) : new LinearLayout.LayoutParams(WRAP, MATCH));
        }
        frame.addView(titleContainer, new LayoutParams(MATCH, MATCH));
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            frame.addView((View) indicator, new LayoutParams(MATCH, MATCH));
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(titles);
        }
        if (adjustMode) {
            scrollView = null;
            addView(frame, new LayoutParams(MATCH, MATCH));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(frame, new LayoutParams(WRAP, MATCH));
            addView(scrollView, new LayoutParams(MATCH, MATCH));
        }
        selected = Math.max(0, Math.min(selected, count - 1));
        onPageSelected(selected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) {
                title.onSelected(i, titles.size());
            } else {
                title.onDeselected(i, titles.size());
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        if (scrollView != null && position >= 0 && position < titles.size()) {
            View title = titles.get(position);
            scrollView.post(() -> scrollView.smoothScrollTo(
                    title.getLeft() + title.getWidth() / 2 - scrollView.getWidth() / 2, 0));
        }
    }
}
