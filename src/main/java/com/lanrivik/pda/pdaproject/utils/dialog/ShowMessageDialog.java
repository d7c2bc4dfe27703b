/*
 * A message dialog with an optional title, an optional sub-title, the message and one confirm
 * button. Callers build it with init, chain the setters and then show it; the setters write
 * straight into the views, which are inflated in the constructor, so they may run in any order and
 * before or after show. The button closes the dialog and then calls the OnYesOnclickListener if
 * one is set. When a listener is set the dialog asks a question, so a 取消 button is shown beside
 * the confirm button; it only closes the dialog. The back key and a touch outside also close it
 * without calling the listener. The window is 80% of the screen width.
 */
package com.lanrivik.pda.pdaproject.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

/**
 * 类描述：提示信息Dialog
 */

public class ShowMessageDialog extends Dialog {
    private TextView mTitleTextView;//标题
    private TextView mSubTitleTextView;//副标题
    private TextView mMessageTextView;//提示内容
    private Button mYesButton;//确定按钮
    private Button mCancelButton;//取消按钮

    private OnYesOnclickListener onYesOnclickListener;

    public ShowMessageDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_show_message, null, false);
        setContentView(view);
        mTitleTextView = view.findViewById(R.id.tv_show_message_title);
        mSubTitleTextView = view.findViewById(R.id.tv_show_message_subtitle);
        mMessageTextView = view.findViewById(R.id.tv_show_message_msg);
        mYesButton = view.findViewById(R.id.btn_show_message_yes);
        mCancelButton = view.findViewById(R.id.btn_show_message_cancel);

        mYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed first, so a listener that opens another dialog is not covered by this one.
                dismiss();
                if (onYesOnclickListener != null) {
                    onYesOnclickListener.onYesClick();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化
     */
    public static ShowMessageDialog init(Context context) {
        // Each call builds a new dialog.
        return new ShowMessageDialog(context);
    }

    /**
     * 设置标题，为空时隐藏
     */
    public ShowMessageDialog setTitle(String title) {
        setTextOrHide(mTitleTextView, title);
        return this;
    }

    /**
     * 设置副标题，为空时隐藏
     */
    public ShowMessageDialog setSubTitle(String subTitle) {
        setTextOrHide(mSubTitleTextView, subTitle);
        return this;
    }

    /**
     * 设置提示内容
     */
    public ShowMessageDialog setMessage(String message) {
        mMessageTextView.setText(message);
        return this;
    }

    /**
     * 设置按钮文字，默认“我知道了”
     */
    public ShowMessageDialog setBtnStr(String btnStr) {
        mYesButton.setText(btnStr);
        return this;
    }

    /**
     * 设置按钮背景颜色
     *
     * @param colorRes a colour resource id, such as R.color.white
     */
    public ShowMessageDialog setBtnBackGround(int colorRes) {
        mYesButton.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * 设置按钮文字颜色
     *
     * @param colorRes a colour resource id, such as R.color.gray
     */
    public ShowMessageDialog setBtnteColor(int colorRes) {
        mYesButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * 设置确定按钮的点击事件
     */
    public ShowMessageDialog setYesOnclickListener(OnYesOnclickListener onYesOnclickListener) {
        this.onYesOnclickListener = onYesOnclickListener;
        // A question needs a way out that does not confirm it.
        mCancelButton.setVisibility(onYesOnclickListener != null ? View.VISIBLE : View.GONE);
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

    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnYesOnclickListener {
        void onYesClick();
    }
}
