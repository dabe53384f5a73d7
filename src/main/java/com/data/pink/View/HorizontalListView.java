/*
 * Lays out adapter items side by side from left to right, using each child's measured width and
 * the full view height. The adapter is observed so any data change or invalidation requests a new
 * layout. Each pass rebuilds the visible children and wires their clicks to performItemClick.
 */
package com.data.pink.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列的列表，数据变化时重新排列，点击条目回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Both callbacks only request a layout; onLayout then rebuilds the children from the adapter's
     * current data.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its later changes from relaying out this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every pass throws the children away and asks the adapter again with a null convertView,
        // so views are never recycled.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        int x = 0;
        // Stops once x reaches the width: at 300px wide with items 120px wide, items 0, 1 and 2
        // are built at x 0, 120 and 240, then x is 360 and the loop ends.
        for (int i = 0; i < adapter.getCount() && x < right - left; i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams() != null ? child.getLayoutParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addViewInLayout(child, -1, lp, true);
            // The width is unspecified so an item takes its natural width, and the height is fixed
            // to this view's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            final int position = i;
            // position is copied to a final local so each lambda reports its own index.
            child.setOnClickListener(v -> performItemClick(v, position, adapter.getItemId(position)));
            x += child.getMeasuredWidth();
        }
    }
}
