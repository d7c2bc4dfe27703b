/*
 * The drop-down that chooses how the stop-sale and resume-sale screens search: by shelf position
 * (item1), by goods (item2) or by batch (item3). It is a PopupWindow holding one row per choice;
 * tapping a row closes the popup and then tells the OnLLClickListener which row was chosen, and a
 * tap outside or the back key only closes it. showAtBottom opens it just below the given view.
 */
package com.lanrivik.pda.pdaproject.utils.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanrivik.pda.pdaproject.R;

/**
 * 类描述：筛选方式弹窗（按架位、按品种、按批号）
 */
public class ConfirmPopWindow extends PopupWindow implements View.OnClickListener {
    private OnLLClickListener onLLClickListener;

    public ConfirmPopWindow(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_confirm_screen, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is needed for a touch outside to close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
        view.findViewById(R.id.ll_popup_item1).setOnClickListener(this);
        view.findViewById(R.id.ll_popup_item2).setOnClickListener(this);
        view.findViewById(R.id.ll_popup_item3).setOnClickListener(this);
    }

    /**
     * 设置三个选项的点击事件
     */
    public void setOnClickListener(OnLLClickListener onLLClickListener) {
        this.onLLClickListener = onLLClickListener;
    }

    /**
     * 在view的下方显示
     */
    public void showAtBottom(View view) {
        showAsDropDown(view, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Closed first, so the caller's handler runs with the popup already gone.
        dismiss();
        if (onLLClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_popup_item1) {
            onLLClickListener.item1();
        } else if (id == R.id.ll_popup_item2) {
            onLLClickListener.item2();
        } else if (id == R.id.ll_popup_item3) {
            onLLClickListener.item3();
        }
    }

    public interface OnLLClickListener {
        /** 按架位 */
        void item1();

        /** 按品种 */
        void item2();

        /** 按批号 */
        void item3();
    }
}
