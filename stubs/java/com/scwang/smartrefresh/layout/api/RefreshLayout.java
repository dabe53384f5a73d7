// Replacement of the pull-to-refresh library (SmartRefreshLayout 1.x API) for this project: the refresh layout seen by listeners.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Starts a refresh as if pulled; false if one is already running. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();
}
