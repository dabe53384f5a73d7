// Replacement of the marquee-view library for this project: shows its adapter's items one at a time, flipping on a timer.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class XMarqueeView extends FrameLayout {

    private static final int INTERVAL_MS = 3000;

    private int current;
    private final Runnable flip = () -> {
        show(current + 1);
        schedule();
    };

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.onCreateView(this);
            adapter.onBindView(this, view, i);
            addView(view);
        }
        show(0);
        schedule();
    }

    private void show(int index) {
        current = getChildCount() == 0 ? 0 : index % getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
        }
    }

    private void schedule() {
        removeCallbacks(flip);
        if (getChildCount() > 1 && isAttachedToWindow()) {
            postDelayed(flip, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }
}
