/*
 * Small replacement for the SmartRefreshLayout library's DefaultRefreshFooterCreator, written for
 * this project's callers. Installed with SmartRefreshLayout.setDefaultRefreshFooterCreator, it
 * builds the footer of every SmartRefreshLayout made afterwards.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
