/*
 * A button that can show that its action is running. startLoading disables it, swaps its text for
 * a waiting text and draws a turning arc in front of that text; stopLoading puts the old text back
 * and enables it again. While loading, clicks do not reach the listener, so a slow request cannot
 * be sent twice from the same button.
 */
package com.lanrivik.pda.pdaproject.utils.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 带加载状态的按钮
 */
public class ATLoginButton extends AppCompatButton {
    /**
     * One full turn of the arc takes this many milliseconds.
     */
    private static final long TURN_MILLIS = 1000;

    private boolean mLoading = false;
    /**
     * The text shown before startLoading, restored by stopLoading.
     */
    private CharSequence mNormalText;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public ATLoginButton(Context context) {
        super(context);
        init();
    }

    public ATLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ATLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the loading state with the text 提交中…; does nothing if already loading.
     */
    public void startLoading() {
        startLoading("提交中…");
    }

    /**
     * Shows the loading state with the given text; does nothing if already loading.
     */
    public void startLoading(CharSequence loadingText) {
        if (mLoading) return;
        mLoading = true;
        mNormalText = getText();
        setText(loadingText);
        setEnabled(false);
        invalidate();
    }

    /**
     * Leaves the loading state, restoring the text and the clickable state; does nothing if not
     * loading.
     */
    public void stopLoading() {
        if (!mLoading) return;
        mLoading = false;
        setText(mNormalText);
        setEnabled(true);
        invalidate();
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean performClick() {
        // A click while loading is swallowed, even if someone re-enabled the button.
        if (mLoading) return true;
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mLoading) return;
        // The arc sits left of the centred text, as tall as the text, and turns with the clock.
        float textWidth = getPaint().measureText(getText().toString());
        float size = getTextSize();
        float gap = size / 2;
        float centerY = getHeight() / 2f;
        float right = (getWidth() - textWidth) / 2f - gap;
        float left = right - size;
        if (left < getPaddingLeft()) {
            left = getPaddingLeft();
            right = left + size;
        }
        mArcRect.set(left, centerY - size / 2, right, centerY + size / 2);
        mArcPaint.setColor(getCurrentTextColor());
        float start = (SystemClock.uptimeMillis() % TURN_MILLIS) * 360f / TURN_MILLIS;
        canvas.drawArc(mArcRect, start, 270, false, mArcPaint);
        // Keeps redrawing while loading, about sixty times a second.
        postInvalidateDelayed(16);
    }
}
