/*
 * Small replacement for the SmartRefreshLayout library's RefreshLayout, written for this project's
 * callers. The operations the screens use on a pull-to-refresh layout: start a refresh from code,
 * end a refresh or load-more (after an optional delay, as success or failure), mark the end of
 * the data, and register listeners.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    /**
     * Starts a refresh on the main thread as if the user had pulled the header: the layout enters
     * Refreshing and the listeners' onRefresh runs. Returns false when a refresh or load-more is
     * already running, in which case nothing happens.
     */
    boolean autoRefresh();

    /** Ends the running refresh as a success. */
    RefreshLayout finishRefresh();

    /** Ends the running refresh as a success after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the running refresh, showing whether it succeeded. */
    RefreshLayout finishRefresh(boolean success);

    /** Ends the running load-more as a success. */
    RefreshLayout finishLoadMore();

    /** Ends the running load-more as a success after delayed milliseconds. */
    RefreshLayout finishLoadMore(int delayed);

    /** Ends the running load-more, showing whether it succeeded. */
    RefreshLayout finishLoadMore(boolean success);

    /** True once the last page has been loaded: pulling up then only shows that there is no more. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Whether pulling up may load more when the content is too short to scroll. */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Sets the listener for both refresh and load-more. */
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Sets a listener that hears refresh, load-more and every state change; null removes it. */
    RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener);
}
