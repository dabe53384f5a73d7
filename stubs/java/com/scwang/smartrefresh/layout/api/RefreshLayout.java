// Replacement of the pull-to-refresh library (SmartRefreshLayout 1.x API) for this project: the refresh layout seen by listeners.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A container that can be pulled down to refresh its content. */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Starts a refresh as if pulled; false if one is already running. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    boolean isRefreshing();
}
