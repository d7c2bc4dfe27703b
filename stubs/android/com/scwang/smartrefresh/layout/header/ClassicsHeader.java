/*
 * Small replacement for the SmartRefreshLayout library's ClassicsHeader, written for this
 * project's callers. A row with an arrow (while pulling), an optional progress image (while
 * refreshing) and a state text: 下拉刷新, 释放立即刷新, 正在刷新..., then 刷新完成 or 刷新失败 for
 * the finish duration. The setters return the header so they can be chained.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Unlike the library's ClassicsHeader, this stub draws the pull arrow as a text glyph instead of
 * an image, shows no last-update time, and has no built-in progress image, so without
 * setProgressDrawable nothing appears beside the text while refreshing.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private static final String TEXT_PULLING = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_FINISH = "刷新完成";
    private static final String TEXT_FAILED = "刷新失败";

    private final TextView mArrowView;
    private final ImageView mProgressView;
    private final TextView mTitleView;
    /**
     * Scale is the default here, while the library's ClassicsHeader defaults to Translate, a style
     * this stub's SpinnerStyle enum does not have.
     */
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Scale;
    private int mFinishDuration = 500;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        setBackgroundColor(0xFFFFFFFF);

        mArrowView = new TextView(context);
        mArrowView.setText("↓");
        mArrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mArrowView.setTextColor(0xFF666666);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.rightMargin = dp(20);
        addView(mArrowView, arrowParams);

        mProgressView = new ImageView(context);
        mProgressView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mProgressView.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(20);
        addView(mProgressView, progressParams);

        mTitleView = new TextView(context);
        mTitleView.setText(TEXT_PULLING);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleView.setTextColor(0xFF666666);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        if (style != null) {
            mSpinnerStyle = style;
        }
        return this;
    }

    /** The image shown left of the text while refreshing. */
    public ClassicsHeader setProgressDrawable(Drawable drawable) {
        mProgressView.setImageDrawable(drawable);
        return this;
    }

    /** Gap in dp between the arrow or progress image and the text. */
    public ClassicsHeader setDrawableMarginRight(float dp) {
        int margin = dp(dp);
        ((LayoutParams) mArrowView.getLayoutParams()).rightMargin = margin;
        ((LayoutParams) mProgressView.getLayoutParams()).rightMargin = margin;
        requestLayout();
        return this;
    }

    /** Size in dp of the pull arrow. */
    public ClassicsHeader setDrawableArrowSize(float dp) {
        mArrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        return this;
    }

    /** Width and height in dp of the progress image. */
    public ClassicsHeader setDrawableProgressSize(float dp) {
        LayoutParams params = (LayoutParams) mProgressView.getLayoutParams();
        params.width = dp(dp);
        params.height = dp(dp);
        mProgressView.setLayoutParams(params);
        return this;
    }

    /** How long, in milliseconds, 刷新完成 or 刷新失败 stays shown when a refresh ends. */
    public ClassicsHeader setFinishDuration(int delay) {
        mFinishDuration = Math.max(0, delay);
        return this;
    }

    /** Background colour of the header. */
    public ClassicsHeader setPrimaryColorId(@ColorRes int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** Colour of the arrow and the text. */
    public ClassicsHeader setAccentColorId(@ColorRes int colorId) {
        int color = ContextCompat.getColor(getContext(), colorId);
        mArrowView.setTextColor(color);
        mTitleView.setTextColor(color);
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
        switch (newState) {
            case None:
            case PullDownToRefresh:
                showArrow("↓");
                mTitleView.setText(TEXT_PULLING);
                break;
            case ReleaseToRefresh:
                showArrow("↑");
                mTitleView.setText(TEXT_RELEASE);
                break;
            case Refreshing:
                mArrowView.setVisibility(GONE);
                // The library supplies a default animated progress drawable, but here the image
                // stays gone unless setProgressDrawable was called, and this stub does not start
                // any animation on a drawable it shows.
                mProgressView.setVisibility(mProgressView.getDrawable() != null ? VISIBLE : GONE);
                mTitleView.setText(TEXT_REFRESHING);
                break;
            case RefreshFinish:
                mArrowView.setVisibility(GONE);
                mProgressView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private void showArrow(String arrow) {
        mArrowView.setText(arrow);
        mArrowView.setVisibility(VISIBLE);
        mProgressView.setVisibility(GONE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mTitleView.setText(success ? TEXT_FINISH : TEXT_FAILED);
        return mFinishDuration;
    }
}
