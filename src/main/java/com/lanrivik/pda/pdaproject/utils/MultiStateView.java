/*
 * A frame that shows one of three states over the same area. The children given in the layout
 * are the content (state 0). State 2 is a message view: an image, a text and an optional button,
 * filled by setImageAndButton; screens use it for hints, empty results and errors alike. State 1
 * is a centred spinner. setViewState switches between them: the content children are hidden
 * (GONE) while another state shows, and are shown again unchanged for state 0. The message and
 * spinner views are built on first use and added on top of the content. A new view starts in the
 * content state.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 多状态布局：内容、加载中、提示（空数据/错误）
 */

public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_LOADING = 1;
    public static final int VIEW_STATE_EMPTY = 2;

    private int mViewState = VIEW_STATE_CONTENT;
    /**
     * Built on first use; neither counts as content.
     */
    private View mEmptyView;
    private View mLoadingView;
    /**
     * Visibility each content child had before it was hidden for another state.
     */
    private final Map<View, Integer> mContentVisibility = new WeakHashMap<>();

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 切换状态
     *
     * @param state VIEW_STATE_CONTENT (0), VIEW_STATE_LOADING (1) or VIEW_STATE_EMPTY (2)
     */
    public void setViewState(int state) {
        if (state != VIEW_STATE_CONTENT && state != VIEW_STATE_LOADING && state != VIEW_STATE_EMPTY) {
            throw new IllegalArgumentException("Unknown view state: " + state);
        }
        mViewState = state;
        if (state == VIEW_STATE_EMPTY) getEmptyView();
        if (state == VIEW_STATE_LOADING) getLoadingView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean show;
            if (child == mEmptyView) show = state == VIEW_STATE_EMPTY;
            else if (child == mLoadingView) show = state == VIEW_STATE_LOADING;
            else {
                if (state == VIEW_STATE_CONTENT) {
                    Integer saved = mContentVisibility.remove(child);
                    if (saved != null) child.setVisibility(saved);
                } else {
                    if (!mContentVisibility.containsKey(child)) {
                        mContentVisibility.put(child, child.getVisibility());
                    }
                    child.setVisibility(View.GONE);
                }
                continue;
            }
            child.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public int getViewState() {
        return mViewState;
    }

    /**
     * 设置提示图片和文字，不显示按钮
     */
    public void setImageAndButton(@DrawableRes int imageRes, String message) {
        View emptyView = getEmptyView();
        ((ImageView) emptyView.findViewById(R.id.iv_multi_state_image)).setImageResource(imageRes);
        ((TextView) emptyView.findViewById(R.id.tv_multi_state_message)).setText(message);
        Button button = emptyView.findViewById(R.id.btn_multi_state_button);
        button.setOnClickListener(null);
        button.setVisibility(View.GONE);
    }

    /**
     * 设置提示图片、文字和按钮
     *
     * @param btnText  the button's label
     * @param listener called when the button is tapped
     */
    public void setImageAndButton(@DrawableRes int imageRes, String btnText, String message, View.OnClickListener listener) {
        View emptyView = getEmptyView();
        ((ImageView) emptyView.findViewById(R.id.iv_multi_state_image)).setImageResource(imageRes);
        ((TextView) emptyView.findViewById(R.id.tv_multi_state_message)).setText(message);
        Button button = emptyView.findViewById(R.id.btn_multi_state_button);
        button.setText(btnText);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    private View getEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.multi_state_view_empty, this, false);
            mEmptyView.setVisibility(mViewState == VIEW_STATE_EMPTY ? View.VISIBLE : View.GONE);
            addView(mEmptyView);
        }
        return mEmptyView;
    }

    private View getLoadingView() {
        if (mLoadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            progressBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            progressBar.setVisibility(mViewState == VIEW_STATE_LOADING ? View.VISIBLE : View.GONE);
            mLoadingView = progressBar;
            addView(mLoadingView);
        }
        return mLoadingView;
    }
}
