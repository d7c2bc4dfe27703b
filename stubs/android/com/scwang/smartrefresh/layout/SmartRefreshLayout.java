/*
 * Small replacement for the SmartRefreshLayout library's SmartRefreshLayout, written for this
 * project's callers. A vertical layout that wraps one content child (from the layout XML) with a
 * header above it and a footer below it, both hidden while idle. Pulling down when the content is
 * at its top, past the header's height, starts a refresh; pulling up when the content is at its
 * bottom, past the footer's height, starts a load-more (only when a load-more listener is set,
 * and when the content is too short to scroll only if setEnableLoadMoreWhenContentNotFull(true)).
 * autoRefresh starts a refresh from code. Listeners run on the main thread; every state change
 * goes to the header, the footer and the multi-purpose listener. A refresh or load-more stays
 * running until finishRefresh / finishLoadMore, which show the finished text for the header's or
 * footer's finish duration and then go back to None. The header and footer come from the
 * default creators installed with the static setters, or are ClassicsHeader / ClassicsFooter.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final RefreshHeader mHeader;
    private final RefreshFooter mFooter;
    private final int mTouchSlop;
    private View mContent;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;
    private boolean mNoMoreData;
    private boolean mEnableLoadMoreWhenContentNotFull;
    /**
     * Counts refreshes and load-mores started, so a delayed finish only ends the one that was
     * running when it was asked for.
     */
    private int mGeneration;
    /** Pending return to None after the finished header or footer has been shown. */
    private final Runnable mResetRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish) {
                setState(RefreshState.None);
            }
        }
    };
    private float mDownY;
    private boolean mDragging;
    /** True while the current drag pulls the header down, false while it pulls the footer up. */
    private boolean mDragDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        mHeader.getView().setVisibility(GONE);
        mFooter.getView().setVisibility(GONE);
    }

    /** Sets the creator of the header for every SmartRefreshLayout made from now on. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** Sets the creator of the footer for every SmartRefreshLayout made from now on. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        arrangeParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        arrangeParts();
    }

    /**
     * Takes the first child that is neither header nor footer as the content, lets it fill the
     * space left, and puts the header first and the footer last.
     */
    private void arrangeParts() {
        View header = mHeader.getView();
        View footer = mFooter.getView();
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    mContent = child;
                    break;
                }
            }
            if (mContent != null && mContent.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) mContent.getLayoutParams();
                params.height = 0;
                params.weight = 1;
                mContent.setLayoutParams(params);
            }
        }
        if (header.getParent() == null) {
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer.getParent() == null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = mState;
        if (oldState == newState) {
            return;
        }
        mState = newState;
        mHeader.onStateChanged(this, oldState, newState);
        mFooter.onStateChanged(this, oldState, newState);
        showParts(newState);
        OnMultiPurposeListener listener = mMultiPurposeListener;
        if (listener != null) {
            listener.onStateChanged(this, oldState, newState);
        }
    }

    /** Shows the header for the refresh states and the footer for the load-more states. */
    private void showParts(RefreshState state) {
        boolean headerShown = state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh
                || state == RefreshState.Refreshing || state == RefreshState.RefreshFinish;
        boolean footerShown = state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad
                || state == RefreshState.Loading || state == RefreshState.LoadFinish;
        mHeader.getView().setVisibility(headerShown ? VISIBLE : GONE);
        mFooter.getView().setVisibility(footerShown ? VISIBLE : GONE);
        if (state == RefreshState.Refreshing || state == RefreshState.None) {
            setPartHeight(mHeader.getView(), LayoutParams.WRAP_CONTENT);
        }
        if (state == RefreshState.Loading || state == RefreshState.None) {
            setPartHeight(mFooter.getView(), LayoutParams.WRAP_CONTENT);
        }
    }

    private void setPartHeight(View part, int height) {
        ViewGroup.LayoutParams params = part.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            part.setLayoutParams(params);
        }
    }

    private boolean hasRefreshListener() {
        return mRefreshListener != null || mMultiPurposeListener != null;
    }

    private boolean hasLoadMoreListener() {
        return mLoadMoreListener != null || mMultiPurposeListener != null;
    }

    private void startRefresh() {
        mGeneration++;
        setState(RefreshState.Refreshing);
        OnRefreshListener refreshListener = mRefreshListener;
        OnMultiPurposeListener multiPurposeListener = mMultiPurposeListener;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mGeneration++;
        setState(RefreshState.Loading);
        OnLoadMoreListener loadMoreListener = mLoadMoreListener;
        OnMultiPurposeListener multiPurposeListener = mMultiPurposeListener;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
                    return;
                }
                // A finished header or footer still on show is cut short; a drag in progress is
                // dropped.
                mHandler.removeCallbacks(mResetRunnable);
                mDragging = false;
                setState(RefreshState.None);
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finish(true, 0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(true, delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finish(true, 0, success);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finish(false, 0, true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(false, delayed, true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finish(false, 0, success);
    }

    /**
     * After delayed ms, if the refresh (or load-more) running now is still running, shows the
     * finished header (or footer) and goes back to None after its finish duration.
     */
    private RefreshLayout finish(final boolean refresh, int delayed, final boolean success) {
        final int generation = mGeneration;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RefreshState running = refresh ? RefreshState.Refreshing : RefreshState.Loading;
                if (mState != running || mGeneration != generation) {
                    return;
                }
                int duration = refresh ? mHeader.onFinish(SmartRefreshLayout.this, success)
                        : mFooter.onFinish(SmartRefreshLayout.this, success);
                setState(refresh ? RefreshState.RefreshFinish : RefreshState.LoadFinish);
                mHandler.postDelayed(mResetRunnable, Math.max(0, duration));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    /** Whether view, or any visible view inside it, can still scroll in direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides, for a move of dy pixels since the touch went down, whether a pull of the header or
     * the footer starts. Half the touch slop is used so the layout decides before a scrolling
     * child claims the gesture.
     */
    private boolean startsDrag(float dy) {
        if (mState != RefreshState.None) {
            return false;
        }
        float slop = mTouchSlop / 2f;
        if (dy > slop && hasRefreshListener() && !canScroll(mContent, -1)) {
            mDragDown = true;
            return true;
        }
        if (dy < -slop && hasLoadMoreListener() && !canScroll(mContent, 1)
                && (mEnableLoadMoreWhenContentNotFull || canScroll(mContent, -1))) {
            mDragDown = false;
            return true;
        }
        return false;
    }

    /** Full height of a header or footer at this layout's width. */
    private int fullHeight(View part) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        part.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(1, part.getMeasuredHeight());
    }

    /** Follows the finger: the pull is half the finger's travel, never below zero. */
    private void onDrag(float dy) {
        float pull = Math.max(0f, (mDragDown ? dy : -dy) / 2f);
        View part = mDragDown ? mHeader.getView() : mFooter.getView();
        SpinnerStyle style = mDragDown ? mHeader.getSpinnerStyle() : mFooter.getSpinnerStyle();
        int full = fullHeight(part);
        if (mDragDown) {
            setState(pull >= full ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (mNoMoreData) {
            setState(RefreshState.PullUpToLoad);
        } else {
            setState(pull >= full ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        setPartHeight(part, style == SpinnerStyle.Scale ? (int) Math.min(pull, full) : LayoutParams.WRAP_CONTENT);
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
            setState(RefreshState.None);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = startsDrag(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; keep the gesture to allow a pull.
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging) {
                    mDragging = startsDrag(dy);
                }
                if (mDragging) {
                    onDrag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh
                            || mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad) {
                        setState(RefreshState.None);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
