// Replacement of the pull-to-refresh library (SmartRefreshLayout 1.x API) for this project: a container whose content can be pulled down to refresh.
package com.scwang.smartrefresh.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds its content child. Pulling the content down from its top (or {@link #autoRefresh()})
 * shows the header and calls the OnRefreshListener; {@link #finishRefresh()} hides it again.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private RefreshHeader mHeader;
    private OnRefreshListener mListener;
    private boolean mRefreshing, mDragging;
    private float mDownY;
    private int mOffset;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        moveTo(mOffset);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        mRefreshing = true;
        // Unlike the library, which animates the header into view before the refresh starts, this
        // stub moves straight to the full header height and calls onRefresh at once, before
        // autoRefresh returns.
        moveTo(headerHeight());
        state(RefreshHeader.STATE_REFRESHING);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        // Unlike the library, which shows a finished state and animates the header away, this stub
        // hides the header at once with no delay or animation.
        moveTo(0);
        state(RefreshHeader.STATE_PULL);
        return this;
    }

    private View header() {
        return mHeader == null ? null : mHeader.getView();
    }

    private void state(int state) {
        if (mHeader != null) {
            mHeader.onStateChanged(state);
        }
    }

    private int headerHeight() {
        int height = header() == null ? 0 : header().getHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Shifts the content down by offset pixels, with the header sliding in above it. */
    private void moveTo(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header()) {
                child.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
                child.setTranslationY(offset - child.getHeight());
            } else {
                child.setTranslationY(offset);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(mOffset);
    }

    /** Whether a visible view in this one, the header aside, can still scroll up. */
    private boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE || view == header()) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (canScrollUp(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - mDownY > mTouchSlop
                && !canScrollUp(this)) {
            mDragging = true;
        }
        return mDragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                mDragging |= dy > mTouchSlop;
                if (mDragging) {
                    // The pull is always half the finger's travel here, while the library damps
                    // the pull more the further it goes.
                    moveTo(Math.max(0, (int) (dy / 2)));
                    state(mOffset >= headerHeight() ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= headerHeight() && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        autoRefresh();
                    } else {
                        moveTo(0);
                    }
                }
                break;
        }
        return true;
    }
}
