// Replacement of the pull-to-refresh library (SmartRefreshLayout 1.x API) for this project: a plain text refresh header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        setTextColor(0xFF666666);
        onStateChanged(STATE_PULL);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        // This stub shows text only, unlike the library header, which also shows an arrow, a
        // spinner and the last update time.
        setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_RELEASE ? "释放立即刷新" : "下拉可以刷新");
    }
}
