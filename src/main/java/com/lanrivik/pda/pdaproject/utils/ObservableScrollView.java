/*
 * A vertical ScrollView that reports every scroll offset change to one registered listener and
 * steps aside for horizontal drags. onInterceptTouchEvent sums how far a gesture has moved on each
 * axis since ACTION_DOWN. Once horizontal travel is larger, it stops intercepting, so children
 * such as horizontal scrollers keep the gesture. onScrollChanged forwards the offsets after the
 * normal scroll handling.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    /**
     * 滚动回调接口
     */
    public interface OnScollChangedListener {
        /**
         * 滚动变化时调用
         * @param scrollView 当前滚动的视图
         * @param x 水平方向的坐标
         * @param y 垂直方向的坐标
         * @param oldx 变化之前的x轴坐标
         * @param oldy 变化之前的y轴坐标
         */
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Null until set; scrolling then notifies nobody.
     */
    private OnScollChangedListener onScollChangedListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Running per-axis travel and last touch point for the current gesture, reset on each
     * ACTION_DOWN.
     */
    private float xDistance, yDistance, xLast, yLast;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Absolute deltas are summed, so back-and-forth motion still counts as travel.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Example: moves of (+10,+2) then (+5,-3) give 15 against 5, so false is returned
                // and the child keeps the touch; ties or mostly vertical travel fall to the normal
                // ScrollView check.
                if (xDistance > yDistance) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }


    /**
     * 当滚动状态改变时调用
     * @param x 水平滚动偏移量，单位：像素
     * @param y 垂直滚动偏移量，单位：像素
     * @param oldx 变化前水平滚动偏移量，单位：像素
     * @param oldy 变化前垂直滚动偏移量，单位：像素
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScollChangedListener != null) {
            onScollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * 设置滚动接口
     * @param onScollChangedListener 滚动接口
     */
    public void setOnScollChangedListener(
            OnScollChangedListener onScollChangedListener) {
        this.onScollChangedListener = onScollChangedListener;
    }
}
