/*
 * A message dialog with a coloured header that carries the title, the message, and up to two
 * buttons. Callers chain the setters and end with show(); every setter writes straight into the
 * views inflated in the constructor, so they may run in any order. A button stays hidden until
 * setPositive or setNegative gives it a text. Tapping a button closes the dialog and then calls
 * its OnDialogClickListener, if one was given; without a listener the button only closes it.
 * isCancelable(false) keeps the back key and outside touches from closing the dialog, so one of
 * the buttons must be used. The header shows no background until setHeaderBackground sets one
 * (Constants.NO_BACKGROUND), and the title uses Constants.DEFAULT_TITLE_SIZE. The window is 80%
 * of the screen width.
 */
package com.lanrivik.pda.pdaproject.utils.dialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.dialog.dialog.interfaces.OnDialogClickListener;

public class PanterDialog extends Dialog {
    private View mHeaderView;
    private TextView mTitleTextView;
    private TextView mMessageTextView;
    private View mButtonBar;
    private Button mPositiveButton;
    private Button mNegativeButton;

    /**
     * Drawable resource of the header, or Constants.NO_BACKGROUND while none is set.
     */
    private int headerBackground = Constants.NO_BACKGROUND;
    private OnDialogClickListener positiveListener;
    private OnDialogClickListener negativeListener;

    public PanterDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_panter, null, false);
        setContentView(view);
        mHeaderView = view.findViewById(R.id.panter_header);
        mTitleTextView = view.findViewById(R.id.panter_title);
        mMessageTextView = view.findViewById(android.R.id.message);
        mButtonBar = view.findViewById(R.id.panter_buttons);
        mPositiveButton = view.findViewById(R.id.panter_positive);
        mNegativeButton = view.findViewById(R.id.panter_negative);

        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.DEFAULT_TITLE_SIZE);
        applyHeader();

        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed first, so a listener that opens another dialog is not covered by this one.
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onDialogButtonClicked(PanterDialog.this);
                }
            }
        });
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onDialogButtonClicked(PanterDialog.this);
                }
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置标题栏背景图片
     *
     * @param drawableRes a drawable resource id, or Constants.NO_BACKGROUND for none
     */
    public PanterDialog setHeaderBackground(int drawableRes) {
        headerBackground = drawableRes;
        applyHeader();
        return this;
    }

    /**
     * 设置标题，为空时隐藏
     */
    public PanterDialog setTitle(String title) {
        mTitleTextView.setText(title);
        mTitleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        applyHeader();
        return this;
    }

    /**
     * 设置提示内容
     */
    public PanterDialog setMessage(String message) {
        mMessageTextView.setText(message);
        return this;
    }

    /**
     * 确定按钮：只关闭对话框
     */
    public PanterDialog setPositive(String text) {
        return setPositive(text, null);
    }

    /**
     * 确定按钮：关闭对话框后回调listener
     */
    public PanterDialog setPositive(String text, OnDialogClickListener listener) {
        positiveListener = listener;
        showButton(mPositiveButton, text);
        return this;
    }

    /**
     * 取消按钮：只关闭对话框
     */
    public PanterDialog setNegative(String text) {
        return setNegative(text, null);
    }

    /**
     * 取消按钮：关闭对话框后回调listener
     */
    public PanterDialog setNegative(String text, OnDialogClickListener listener) {
        negativeListener = listener;
        showButton(mNegativeButton, text);
        return this;
    }

    /**
     * false: the back key and a touch outside no longer close the dialog.
     */
    public PanterDialog isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    private void showButton(Button button, String text) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        mButtonBar.setVisibility(View.VISIBLE);
    }

    /**
     * With a header picture the title is drawn on it in white; without one the header is plain
     * and the title takes the primary colour. The header is hidden when it has neither.
     */
    private void applyHeader() {
        boolean hasTitle = mTitleTextView.getVisibility() == View.VISIBLE;
        if (headerBackground == Constants.NO_BACKGROUND) {
            mHeaderView.setBackgroundResource(0);
            mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            mHeaderView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        } else {
            mHeaderView.setBackgroundResource(headerBackground);
            mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }
}
