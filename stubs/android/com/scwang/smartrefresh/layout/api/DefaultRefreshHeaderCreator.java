/*
 * Small replacement for the SmartRefreshLayout library's DefaultRefreshHeaderCreator, written for
 * this project's callers. Installed with SmartRefreshLayout.setDefaultRefreshHeaderCreator, it
 * builds the header of every SmartRefreshLayout made afterwards.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
