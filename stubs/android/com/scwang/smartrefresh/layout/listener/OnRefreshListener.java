/*
 * Small replacement for the SmartRefreshLayout library's OnRefreshListener, written for this
 * project's callers. Told when a refresh starts; the listener ends it with finishRefresh.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
