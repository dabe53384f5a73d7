// Replacement of the pull-to-refresh library (SmartRefreshLayout 1.x API) for this project: the header shown above the content.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

/** The view shown while pulling and refreshing; told each state change. */
public interface RefreshHeader {

    int STATE_PULL = 0;
    int STATE_RELEASE = 1;
    int STATE_REFRESHING = 2;

    @NonNull
    View getView();

    void onStateChanged(int state);
}
