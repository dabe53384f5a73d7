// Replacement of the pull-to-refresh library (SmartRefreshLayout 1.x API) for this project: a plain text refresh header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A 60dp row with a centred text telling the refresh state. */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView text;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        text = new TextView(context);
        text.setTextColor(0xFF666666);
        addView(text);
        onStateChanged(STATE_PULL);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        text.setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_RELEASE ? "释放立即刷新" : "下拉可以刷新");
    }
}
