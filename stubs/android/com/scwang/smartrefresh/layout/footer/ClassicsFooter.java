/*
 * Small replacement for the SmartRefreshLayout library's ClassicsFooter, written for this
 * project's callers. A centred state text: 上拉加载更多, 释放立即加载, 正在加载..., then 加载完成
 * or 加载失败 for a short time; 没有更多数据 once the layout is told the data has ended.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Unlike the library's ClassicsFooter, which also shows an arrow and a progress image beside its
 * text, this stub shows only the centred state text.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private static final String TEXT_PULLING = "上拉加载更多";
    private static final String TEXT_RELEASE = "释放立即加载";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_FINISH = "加载完成";
    private static final String TEXT_FAILED = "加载失败";
    private static final String TEXT_NOTHING = "没有更多数据";
    /** How long, in milliseconds, 加载完成 or 加载失败 stays shown when a load-more ends. */
    private static final int FINISH_DURATION = 500;

    private final TextView mTitleView;
    /**
     * Scale is the default here, while the library's ClassicsFooter defaults to Translate, a style
     * this stub's SpinnerStyle enum does not have.
     */
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Scale;
    private boolean mNoMoreData;
    /** The layout state last reported, so a change of the no-more flag only shows when idle. */
    private RefreshState mState = RefreshState.None;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density + 0.5f));
        mTitleView = new TextView(context);
        mTitleView.setText(TEXT_PULLING);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleView.setTextColor(0xFF666666);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        if (style != null) {
            mSpinnerStyle = style;
        }
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        mState = newState;
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleView.setText(mNoMoreData ? TEXT_NOTHING : TEXT_PULLING);
                break;
            case ReleaseToLoad:
                mTitleView.setText(TEXT_RELEASE);
                break;
            case Loading:
                mTitleView.setText(TEXT_LOADING);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mTitleView.setText(success ? TEXT_FINISH : TEXT_FAILED);
        return FINISH_DURATION;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mState == RefreshState.None || mState == RefreshState.PullUpToLoad) {
            mTitleView.setText(noMoreData ? TEXT_NOTHING : TEXT_PULLING);
        }
    }
}
