/*
 * A Dialog subclass that shows either a one-button message or a two-button choice. Each show
 * method inflates its own layout from AppManager.activity, replaces the dialog content, binds the
 * buttons, applies windowDeploy, and then shows the dialog. Because the content is replaced on
 * every call, one instance can be reused for either kind of dialog. Every button closes the dialog
 * first and then calls the caller's callback, and a tap outside the dialog closes it without
 * calling any callback.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.manager.AppManager;

/**
 * 拍照的对话框
 */

public class TsDialog extends Dialog {
    public TsDialog(Context context) {
        super(context);

    }

    public interface Click{
        public void click();
    }

    private Window window = null;

    /**
     * 对话框的一个按钮
     */
    public void showDialog(String msg, final Click callback){
        // Inflated from AppManager.activity, not from the context passed to the constructor, so
        // that activity must be set first.
        final View outerView = LayoutInflater.from(AppManager.activity).inflate(R.layout.dialog_text_paizhao, null, false);
        setContentView(outerView);
        final TextView teDilaog = findViewById(R.id.teDilaog);
        Button dialogBtn = findViewById(R.id.dialogBtn);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog is not covered by this one.
                dismiss();
                callback.click();
            }
        });

        teDilaog.setText(msg);
        windowDeploy();
        setCanceledOnTouchOutside(true);
        show();  //显示自定义的Dialog
    }

    /**
     * 对话框的两个按钮
     */

    public interface TwoClick{
        public void Backclick();
        public void Agreeclick();
    }
    public void showTwoBtnDialog(String One, String msg, final TwoClick listener){
        final View outerView = LayoutInflater.from(AppManager.activity).inflate(R.layout.dialog_twobtn_text, null, false);
        setContentView(outerView);
        final TextView teDilaog = findViewById(R.id.teDilaog);
        Button btnLeft = findViewById(R.id.btnLeft);
        Button btnRight = findViewById(R.id.btnRight);
        // The left button always reads "取消" and reports Backclick; the right button shows the text
        // One and reports Agreeclick.
        btnLeft.setText("取消");
        btnRight.setText(One);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.Backclick();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.Agreeclick();
            }
        });
        // msg is parsed as HTML, so tags in it are rendered and are not shown as literal text.
        teDilaog.setText(Html.fromHtml(msg));
        windowDeploy();
        setCanceledOnTouchOutside(true);
        show();  //显示自定义的Dialog
    }

    /** * 设置窗口显示 */
    public void windowDeploy() {
        // This is called after setContentView and before show, so the animation, white background
        // and zero x/y offsets are set before the window appears. The x and y values are offsets
        // from the window's gravity, and 0 keeps the dialog at that position.
        window = getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.dialogWindowAnim); // 设置窗口弹出动画
        window.setBackgroundDrawableResource(R.color.white); // 设置对话框背景为白色
        WindowManager.LayoutParams wl = window.getAttributes();
        //根据x，y坐标设置窗口需要显示的位置
        wl.x = 0; // x小于0左移，大于0右移
        wl.y = 0; // y小于0上移，大于0下移
        window.setAttributes(wl);
    }

}
