/*
 * A HorizontalScrollView that reports every change of its scroll offset to the listeners added
 * with AddOnScrollChangedListener. A list header built from this view can so drag the rows below
 * it along: each row registers a listener on the header's scroll view and scrolls itself to the
 * same offset (see SuoDanAdapter). Used in layouts by its full class name.
 */
package com.lanrivik.pda.pdaproject.utils.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class CustomHScrollView extends HorizontalScrollView {

    /**
     * Every registered listener, called in the order they were added.
     */
    private List<OnScrollChangedListener> mListeners = new ArrayList<>();

    public CustomHScrollView(Context context) {
        super(context);
    }

    public CustomHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加滚动监听，滚动位置变化时回调
     */
    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l and t are the new scroll offsets, oldl and oldt the previous ones.
        for (OnScrollChangedListener listener : mListeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
