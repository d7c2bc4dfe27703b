/*
 * Small replacement for the SmartRefreshLayout library's OnLoadMoreListener, written for this
 * project's callers. Told when a load-more starts; the listener ends it with finishLoadMore.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
