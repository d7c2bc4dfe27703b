/*
 * Small replacement for the SmartRefreshLayout library's RefreshHeader, written for this project's
 * callers. A header view that a SmartRefreshLayout shows above its content and keeps informed of
 * the layout's state.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    /** The view that the layout places above its content. */
    @NonNull
    View getView();

    /** How the header appears while it is pulled. */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /** Called on every state change of the layout; the header shows the ones that concern it. */
    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * Called when a refresh ends, before the layout enters RefreshFinish; returns how many
     * milliseconds the finished header stays shown before the layout goes back to None.
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);
}
