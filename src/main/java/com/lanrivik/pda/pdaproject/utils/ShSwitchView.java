/*
 * An on/off switch drawn as a rounded track with a round knob: green with the knob on the right
 * when on, grey with the knob on the left when off. A click flips it and tells the
 * OnSwitchStateChangeListener the new state; setOn only shows a state (for binding a stored
 * value) and calls no listener.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanrivik.pda.pdaproject.R;

public class ShSwitchView extends View {

    /**
     * 开关状态改变监听
     */
    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean on);
    }

    private boolean mOn;
    private OnSwitchStateChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public ShSwitchView(Context context) {
        super(context);
        setClickable(true);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOn(boolean on) {
        if (mOn != on) {
            mOn = on;
            invalidate();
        }
    }

    public boolean isOn() {
        return mOn;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * A tap (or performClick from code) flips the switch, then reports the new state.
     */
    @Override
    public boolean performClick() {
        mOn = !mOn;
        invalidate();
        if (mListener != null) {
            mListener.onSwitchStateChange(mOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = (int) (52 * density + 0.5f) + getPaddingLeft() + getPaddingRight();
        int h = (int) (30 * density + 0.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2;
        mRect.set(left, top, right, bottom);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(mOn ? R.color.home_switch_on : R.color.home_switch_off));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = radius * 0.15f;
        float knobRadius = radius - inset;
        float cx = mOn ? right - radius : left + radius;
        mPaint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }
}
