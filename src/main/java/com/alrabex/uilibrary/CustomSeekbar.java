/*
 * A seek bar with a few named levels (e.g. the text sizes 小, 标准, 大, 超大): a line with one grey
 * point (R.drawable.point_gray) per level, the level names under the points and a white thumb
 * (R.drawable.point_white, ringed in blue) on the chosen level. The thumb follows the finger; on
 * release it settles on the nearest level and the ResponseOnTouch hears that level's index.
 * setProgress moves the thumb from code without calling it.
 */
package com.alrabex.uilibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the level names, the chosen index and the raw thumb x while a drag is under way; the line
 * ends, the point positions and the baselines are worked out again from width, padding and the end
 * labels on every call.
 */
public class CustomSeekbar extends View {
    private static final int COLOR_LINE = 0xFF90CAF9;
    private static final int COLOR_RING = 0xFF1E88E5;
    private static final int COLOR_TEXT = 0xFF616161;
    private static final int COLOR_TEXT_SELECTED = 0xFF1E88E5;

    private final List<String> mLevels = new ArrayList<>();
    /**
     * Index into mLevels of the chosen level; clamp keeps it within 0..size-1, and at 0 when the
     * list is empty.
     */
    private int mProgress;
    private ResponseOnTouch mResponseOnTouch;
    /**
     * Thumb position while the finger is down; -1 when not dragging.
     */
    private float mTouchX = -1;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mPointGray;
    private Drawable mPointWhite;
    private float mDensity;

    public CustomSeekbar(Context context) {
        super(context);
        init(context);
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; stroke width and thumb radius scale with density, while
     * the label size uses scaledDensity so it follows the system font scale.
     */
    private void init(Context context) {
        mDensity = getResources().getDisplayMetrics().density;
        mPointGray = ContextCompat.getDrawable(context, R.drawable.point_gray);
        mPointWhite = ContextCompat.getDrawable(context, R.drawable.point_white);
        mLinePaint.setStrokeWidth(3 * mDensity);
        mLinePaint.setColor(COLOR_LINE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 设置各档位的名称，档位数即名称数
     */
    public void initData(List<String> levels) {
        mLevels.clear();
        if (levels != null) {
            mLevels.addAll(levels);
        }
        // Re-clamped because the old index may lie past the new list, e.g. progress 3 with two new
        // levels becomes 1.
        mProgress = clamp(mProgress);
        requestLayout();
        invalidate();
    }

    /**
     * 设置当前档位（不回调）
     */
    public void setProgress(int progress) {
        mProgress = clamp(progress);
        invalidate();
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        mResponseOnTouch = responseOnTouch;
    }

    /**
     * Negative input or an empty list gives 0; otherwise values past the last index are cut to it,
     * e.g. 7 with 4 levels gives 3.
     */
    private int clamp(int level) {
        if (mLevels.isEmpty() || level < 0) {
            return 0;
        }
        return Math.min(level, mLevels.size() - 1);
    }

    private float thumbRadius() {
        return 12 * mDensity;
    }

    /**
     * Inset by the larger of the thumb radius and half the first label's width, so neither the
     * thumb nor that centred label is clipped at the left padding.
     */
    private float lineLeft() {
        float half = thumbRadius();
        if (!mLevels.isEmpty()) {
            half = Math.max(half, mTextPaint.measureText(mLevels.get(0)) / 2);
        }
        return getPaddingLeft() + half;
    }

    /**
     * Mirrors lineLeft, using the last label's width.
     */
    private float lineRight() {
        float half = thumbRadius();
        if (!mLevels.isEmpty()) {
            half = Math.max(half, mTextPaint.measureText(mLevels.get(mLevels.size() - 1)) / 2);
        }
        return getWidth() - getPaddingRight() - half;
    }

    /**
     * Levels are spaced evenly from lineLeft to lineRight, e.g. 4 levels on a line from 40 to 340
     * sit at 40, 140, 240 and 340; a single level sits in the middle.
     */
    private float levelX(int level) {
        if (mLevels.size() < 2) {
            return (lineLeft() + lineRight()) / 2;
        }
        return lineLeft() + (lineRight() - lineLeft()) * level / (mLevels.size() - 1);
    }

    /**
     * Keeps the first closest level; only a strictly smaller distance replaces it, so an x exactly
     * between two points picks the lower index.
     */
    private int nearestLevel(float x) {
        int best = 0;
        for (int i = 1; i < mLevels.size(); i++) {
            if (Math.abs(levelX(i) - x) < Math.abs(levelX(best) - x)) {
                best = i;
            }
        }
        return best;
    }

    private float lineY() {
        return getPaddingTop() + thumbRadius() + 2 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the padding, the thumb diameter, a 12dp gap and one text line; the 240dp width
        // is only a wish, which resolveSize lets an exact or smaller at-most spec override.
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int h = (int) (getPaddingTop() + 2 * thumbRadius() + 12 * mDensity
                + (fm.descent - fm.ascent) + getPaddingBottom());
        int w = (int) (240 * mDensity);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no levels nothing is drawn.
        if (mLevels.isEmpty()) {
            return;
        }
        float y = lineY();
        canvas.drawLine(lineLeft(), y, lineRight(), y, mLinePaint);

        int point = (int) (5 * mDensity);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting it puts the top of the labels 8dp below the thumb's
        // lower edge.
        float textY = y + thumbRadius() + 8 * mDensity - fm.ascent;
        for (int i = 0; i < mLevels.size(); i++) {
            int x = (int) levelX(i);
            mPointGray.setBounds(x - point, (int) y - point, x + point, (int) y + point);
            mPointGray.draw(canvas);
            mTextPaint.setColor(i == mProgress ? COLOR_TEXT_SELECTED : COLOR_TEXT);
            canvas.drawText(mLevels.get(i), x, textY, mTextPaint);
        }

        // While dragging, the thumb follows the finger's clamped x; otherwise it sits on the
        // chosen level.
        float thumbX = mTouchX >= 0 ? mTouchX : levelX(mProgress);
        float r = thumbRadius();
        // The ring colour is borrowed on mLinePaint and reset right after, since the next onDraw
        // draws the line with the same paint.
        mLinePaint.setColor(COLOR_RING);
        canvas.drawCircle(thumbX, y, r, mLinePaint);
        mLinePaint.setColor(COLOR_LINE);
        // The white drawable is inset 3dp inside the circle, leaving that much of the ring showing
        // around it.
        int inner = (int) (r - 3 * mDensity);
        mPointWhite.setBounds((int) thumbX - inner, (int) y - inner, (int) thumbX + inner, (int) y + inner);
        mPointWhite.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here turns down the whole gesture, so no further events of it arrive.
        if (!isEnabled() || mLevels.isEmpty()) {
            return false;
        }
        // Clamping to the line keeps both the dragged thumb and nearestLevel within the end
        // points.
        float x = Math.max(lineLeft(), Math.min(lineRight(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture during a horizontal
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mTouchX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                mTouchX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mTouchX = -1;
                // Snaps to the nearest level; with mTouchX reset, onDraw falls back to
                // levelX(mProgress). The listener hears every release, even when the level is
                // unchanged.
                mProgress = nearestLevel(x);
                invalidate();
                if (mResponseOnTouch != null) {
                    mResponseOnTouch.onTouchResponse(mProgress);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTouchX = -1;
                invalidate();
                return true;
        }
        // Other actions go to View's default handling.
        return super.onTouchEvent(event);
    }
}
