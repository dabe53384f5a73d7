// Replacement of the pull-to-refresh library (SmartRefreshLayout 1.x API) for this project: the header shown above the content.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    int STATE_PULL = 0;
    int STATE_RELEASE = 1;
    int STATE_REFRESHING = 2;

    View getView();

    void onStateChanged(int state);
}
