/*
 * A vertical LinearLayout drawn as a timeline: a gutter on one side holds a line that joins one
 * dot per visible child, each dot level with the middle of its child. The last child is the
 * current step, so its dot is larger and coloured; the earlier ones are small grey dots. The
 * gutter is added to the padding of the chosen side, so the children never cover the line.
 * setLineGravity picks that side (GRAVITY_LEFT or GRAVITY_RIGHT); the default is the left.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanrivik.pda.pdaproject.R;

/**
 * 时间轴布局：左侧（或右侧）竖线，每个子项一个圆点
 */
public class UnderLineLinearLayout extends LinearLayout {
    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_RIGHT = 2;

    private int mLineGravity = GRAVITY_LEFT;
    /**
     * Width of the gutter that holds the line and the dots.
     */
    private final int mGutter;
    private final float mLineWidth;
    private final float mDotRadius;
    private final float mCurrentDotRadius;
    /**
     * The padding given in the layout or by setPadding, before the gutter is added to one side.
     */
    private int mBaseLeft, mBaseRight;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UnderLineLinearLayout(Context context) {
        this(context, null);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // LinearLayout skips onDraw unless told otherwise.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mGutter = (int) (24 * density);
        mLineWidth = 2 * density;
        mDotRadius = 4 * density;
        mCurrentDotRadius = 6 * density;

        mLinePaint.setColor(ContextCompat.getColor(context, R.color.row_divider));
        mLinePaint.setStrokeWidth(mLineWidth);
        mDotPaint.setColor(ContextCompat.getColor(context, R.color.gray));
        mDotPaint.setStyle(Paint.Style.FILL);
        mCurrentDotPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mCurrentDotPaint.setStyle(Paint.Style.FILL);

        mBaseLeft = getPaddingLeft();
        mBaseRight = getPaddingRight();
        applyGutter();
    }

    /**
     * Puts the line on the left (GRAVITY_LEFT) or the right (GRAVITY_RIGHT); any other value is
     * treated as left.
     */
    public void setLineGravity(int gravity) {
        int newGravity = gravity == GRAVITY_RIGHT ? GRAVITY_RIGHT : GRAVITY_LEFT;
        if (newGravity == mLineGravity) return;
        mLineGravity = newGravity;
        applyGutter();
        invalidate();
    }

    private void applyGutter() {
        int left = mBaseLeft + (mLineGravity == GRAVITY_LEFT ? mGutter : 0);
        int right = mBaseRight + (mLineGravity == GRAVITY_RIGHT ? mGutter : 0);
        super.setPadding(left, getPaddingTop(), right, getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding set from outside is kept as the base, and the gutter is added on top of it.
        mBaseLeft = left;
        mBaseRight = right;
        super.setPadding(left + (mLineGravity == GRAVITY_LEFT ? mGutter : 0), top,
                right + (mLineGravity == GRAVITY_RIGHT ? mGutter : 0), bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = mLineGravity == GRAVITY_LEFT
                ? mBaseLeft + mGutter / 2f
                : getWidth() - mBaseRight - mGutter / 2f;

        // The centre line of each visible child, top to bottom.
        int count = 0;
        float firstY = 0, lastY = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            float y = child.getTop() + child.getHeight() / 2f;
            if (count == 0) firstY = y;
            lastY = y;
            count++;
        }
        if (count == 0) return;
        if (count > 1) {
            canvas.drawLine(x, firstY, x, lastY, mLinePaint);
        }
        int seen = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            seen++;
            float y = child.getTop() + child.getHeight() / 2f;
            if (seen == count) {
                canvas.drawCircle(x, y, mCurrentDotRadius, mCurrentDotPaint);
            } else {
                canvas.drawCircle(x, y, mDotRadius, mDotPaint);
            }
        }
    }
}
