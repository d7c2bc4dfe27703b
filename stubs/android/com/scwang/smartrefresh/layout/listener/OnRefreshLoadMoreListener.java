/*
 * Small replacement for the SmartRefreshLayout library's OnRefreshLoadMoreListener, written for
 * this project's callers: one listener for both refresh and load-more.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
