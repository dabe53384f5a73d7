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

import androidx.annotation.NonNull;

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
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private int mOffset;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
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
        moveTo(headerHeight());
        if (mHeader != null) {
            mHeader.onStateChanged(RefreshHeader.STATE_REFRESHING);
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        moveTo(0);
        if (mHeader != null) {
            mHeader.onStateChanged(RefreshHeader.STATE_PULL);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    private int headerHeight() {
        View header = mHeader == null ? null : mHeader.getView();
        int height = header == null ? 0 : header.getHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Shifts the content down by offset pixels, with the header sliding in above it. */
    private void moveTo(int offset) {
        mOffset = offset;
        View header = mHeader == null ? null : mHeader.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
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

    private boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean contentCanScrollUp() {
        View header = mHeader == null ? null : mHeader.getView();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && canScrollUp(getChildAt(i))) {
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
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && event.getY() - mDownY > mTouchSlop && !contentCanScrollUp()) {
                    mDragging = true;
                }
                break;
            default:
                break;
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
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (!mDragging && dy > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveTo(Math.max(0, (int) (dy / 2)));
                    if (mHeader != null) {
                        mHeader.onStateChanged(mOffset >= headerHeight()
                                ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULL);
                    }
                }
                return true;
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
                return true;
            default:
                return true;
        }
    }
}
