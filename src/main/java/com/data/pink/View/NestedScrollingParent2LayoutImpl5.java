/*
 * Acts as nested-scrolling parent for the child list passed to setChildRecyclerView and moves the
 * outer RecyclerView that holds lastItem. Before the child scrolls, onNestedPreScroll decides how
 * much of dy the outer list takes. Both setters must be called before scrolling has any effect.
 */
package com.data.pink.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 首页外层列表与最后一个楼层（推广商品列表）之间的嵌套滑动：
 * 商品列表上滑时先把外层列表滑到该楼层顶部，下滑到商品列表顶部后再滑外层列表
 */
public class NestedScrollingParent2LayoutImpl5 extends LinearLayout implements NestedScrollingParent2 {

    private RecyclerView childRecyclerView;
    private View lastItem;

    public NestedScrollingParent2LayoutImpl5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildRecyclerView(RecyclerView childRecyclerView) {
        this.childRecyclerView = childRecyclerView;
    }

    public void setLastItem(View lastItem) {
        this.lastItem = lastItem;
    }

    /**
     * 控件自身已持有 Context，这里无需另存
     */
    public void setContext(Context context) {
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Only vertical scrolls from the registered child list are accepted; any other nested
        // child gets no coordinated scroll.
        return target == childRecyclerView && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Does nothing until lastItem is set and attached directly to a RecyclerView.
        if (lastItem == null || !(lastItem.getParent() instanceof RecyclerView)) {
            return;
        }
        RecyclerView outer = (RecyclerView) lastItem.getParent();
        int scroll = 0;
        // With lastItem's top at 200px, an upward swipe of 50 moves only the outer list; a swipe
        // of 300 moves the outer list 200 and leaves 100 for the child.
        if (dy > 0 && lastItem.getTop() > 0) {
            scroll = Math.min(dy, lastItem.getTop());
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // When the child is already at its top, the whole downward dy goes to the outer list.
            scroll = dy;
        }
        if (scroll != 0) {
            outer.scrollBy(0, scroll);
            // Recording the amount in consumed[1] stops the child from also scrolling by that
            // distance.
            consumed[1] = scroll;
        }
    }
}
