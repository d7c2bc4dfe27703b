/*
 * A one-field input dialog: a title, an EditText and 取消 / 确定 buttons, reported to an
 * IonClickRateDialog. JianGuanMaList uses it to take the senior pass phrase (高级口令) before a
 * forced upload, so the field hides what is typed. 确定, or Enter in the field, passes the field
 * and its text to onClickRight when the text is not empty; empty text only shows a toast. 取消
 * reports onClickLeft. Neither button closes the dialog: the listener decides, as the callers'
 * onClickLeft does with dismiss. Each show clears the field and puts the focus in it; the window
 * is 75% of the screen width.
 */
package com.lanrivik.pda.pdaproject.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.IonClickRateDialog;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

/**
 * 类描述：口令输入Dialog
 */

public class RateDialog extends Dialog {
    private EditText mInputEditText;//输入框
    private IonClickRateDialog onClickRateListener;

    public RateDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rate, null, false);
        setContentView(view);
        mInputEditText = view.findViewById(R.id.et_rate_input);
        TextView tvCancel = view.findViewById(R.id.tv_rate_cancel);
        TextView tvSure = view.findViewById(R.id.tv_rate_sure);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickRateListener != null) {
                    onClickRateListener.onClickLeft();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        RunJianPanListener.onEnterListener(mInputEditText, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                submit();
            }
        });
        setCanceledOnTouchOutside(false);
    }

    private void submit() {
        String input = mInputEditText.getText().toString().trim();
        if (input.isEmpty()) {
            ShowUtils.mytoast("口令不能为空");
            return;
        }
        if (onClickRateListener != null) {
            onClickRateListener.onClickRight(mInputEditText, input);
        }
    }

    //设置接口
    public void setMyClickListener(IonClickRateDialog onClickRateListener) {
        this.onClickRateListener = onClickRateListener;
    }

    @Override
    public void show() {
        // A reused dialog starts empty, so an earlier wrong entry is not sent again.
        mInputEditText.setText("");
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75);
            window.setAttributes(lp);
        }
        mInputEditText.requestFocus();
    }
}
