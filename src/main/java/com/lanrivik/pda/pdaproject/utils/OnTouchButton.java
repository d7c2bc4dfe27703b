/*
 * Makes a button draggable within the screen. settingButton reads the display size once. A touch
 * listener then tracks the last raw touch point, moves the button by each move delta and clamps it
 * within the display width and a height 50 pixels smaller than the display.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class OnTouchButton {

    public void settingButton(Button button, Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        final int screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        final int screenHeight = metric.heightPixels-50;      // 屏幕高度（像素）
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View button, MotionEvent event) {

                int action = event.getAction();
                Log.i("TAG", "Touch:" + action);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int)event.getRawX();
                        lastY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Raw coordinates are screen-based, so the delta is unaffected by the
                        // button's own movement; e.g. lastX 100 and raw X 130 give dx 30, moving
                        // left from 20 to 50.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int left = button.getLeft() + dx;
                        int top = button.getTop() + dy;
                        int right = button.getRight() + dx;
                        int bottom = button.getBottom() + dy;

                        // 设置不能出界
                        if (left < 0) {
                            left = 0;
                            right = left + button.getWidth();
                        }

                        // Example: width 720, a button 100 wide and right 750 give right 720 and
                        // left 620, keeping the size.
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - button.getWidth();
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + button.getHeight();
                        }

                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - button.getHeight();
                        }

                        button.layout(left, top, right, bottom);

                        Log.i("", "position\ufffd\ufffd" + left + ", " + top + ", " + right + ", " + bottom);
                        break;
                    default:
                        // Up and other actions are not handled and leave lastX and lastY
                        // unchanged.
                        return false;
                }

                // Saving the point after each move makes the next delta relative to this event,
                // not to ACTION_DOWN.
                lastX = (int)event.getRawX();
                lastY = (int)event.getRawY();

                // Returning false lets the button's own touch handling run too.
                return false;
            }

            int lastX, lastY;
        });
    }
}
