/*
 * Small replacement for the SmartRefreshLayout library's RefreshFooter, written for this project's
 * callers. A footer view that a SmartRefreshLayout shows below its content and keeps informed of
 * the layout's state and of whether there is more data to load.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {
    /** The view that the layout places below its content. */
    @NonNull
    View getView();

    /** How the footer appears while it is pulled. */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /** Called on every state change of the layout; the footer shows the ones that concern it. */
    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * Called when a load-more ends, before the layout enters LoadFinish; returns how many
     * milliseconds the finished footer stays shown before the layout goes back to None.
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    /** Tells the footer whether the list has reached its end, so it can say so. */
    void setNoMoreData(boolean noMoreData);
}
