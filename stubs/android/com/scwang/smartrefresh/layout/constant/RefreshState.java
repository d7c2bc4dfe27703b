/*
 * Small replacement for the SmartRefreshLayout library's RefreshState, written for this project's
 * callers. The states a SmartRefreshLayout passes through: idle, pulling the header down or the
 * footer up (before and after the release distance), refreshing or loading, and the short
 * finished phase that is shown before the layout goes back to None.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
