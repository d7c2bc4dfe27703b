/*
 * Shows a two-field input dialog and reports the entered edTp and edNum values to an
 * ISpliteEdResultListener. Text watchers copy each field into the tp and num strings on every
 * change, and every confirm path reads those strings, not the views. Confirming comes from the
 * tv_sure view or from the Enter key in either field. The tv_sure view and Enter in edNum both go
 * through save(), which requires tp and falls back to the stored mNowNum when num is empty. The
 * layout is inflated at construction but only attached in show(), which also sizes the window from
 * the screen width.
 */
package com.lanrivik.pda.pdaproject.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.ISpliteEdResultListener;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

public class SplitDialog extends Dialog {
    private TextView positiveButton;
    private TextView negativeButton;
    private EditText edTp;
    private EditText edNum;
    private View mView;
    private ISpliteEdResultListener onClickRateListener;
    /**
     * Mirror of edTp's text, kept current by its watcher; it starts empty, so save() only shows a
     * toast until something is typed.
     */
    private String tp = "";
    private String num = "";
    /**
     * Fallback quantity that save() uses when num is empty; it is set through setNowNum or
     * setNowNumHint.
     */
    private float mNowNum = 0;

    public SplitDialog(Context context) {
        this(context, 0);
        setCustomDialog();
    }

    /**
     * Every construction path runs setCustomDialog, so views and listeners exist before a setter
     * such as setNowNum touches edNum.
     */
    public SplitDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCustomDialog();
    }


    /* 设置对话框布局 */
    private void setCustomDialog() {
        mView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_splite_edit, null);
        // The tv_cancle view ends up reporting onClickLeft and tv_sure runs save(); go by the ids,
        // not the field names.
        positiveButton = mView.findViewById(R.id.tv_cancle);
        negativeButton = mView.findViewById(R.id.tv_sure);
        edTp = mView.findViewById(R.id.ed_tp);
        edNum = mView.findViewById(R.id.ed_num);

        initEdChange();
        initEnterListener();

        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onClickRateListener!=null){
                        onClickRateListener.onClickLeft();
                    }
                }
            });
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }

        // A transparent window background lets only the inflated layout's own background show.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // requestWindowFeature has to run before content is set; that holds because setContentView
        // is deferred to show().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    //设置edittext文字改变监听器  记录string
    private void initEdChange() {
        edTp.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Runs on every keystroke, so tp always equals the field text, including the empty
                // string after clearEdtext.
                tp = s.toString();
            }
        });
        edNum.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                num = s.toString();
            }
        });
    }


    private void initEnterListener() {
        RunJianPanListener.onEnterListener(edTp, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                // Enter in edTp confirms only when both fields are filled, with no toast and no
                // mNowNum fallback; otherwise it does nothing.
                if (!tp.isEmpty() && !num.isEmpty()) {
                    if (onClickRateListener != null)
                        onClickRateListener.onClickRight(tp, num);

                }
            }
        });
        RunJianPanListener.onEnterListener(edNum, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                save();
            }
        });

    }

    private void save() {

        if (tp.isEmpty()) {
            ShowUtils.mytoast("托盘不能为空");
        }else {
            if (num.isEmpty()){
                // An empty quantity falls back to mNowNum through String.valueOf, so 5f becomes
                // "5.0"; the field stays empty, and num keeps this value until its text next
                // changes.
                num=String.valueOf(mNowNum);
            }

            if (onClickRateListener!=null)
                onClickRateListener.onClickRight(tp,num);
        }
    }

    //清除文本
    public void clearEdtext() {
        // setText fires the watchers, so tp and num are reset to empty as well, while mNowNum is
        // left unchanged.
        edNum.setText("");
        edTp.setText("");
    }

    //设置接口
    public void setMyClickListener(ISpliteEdResultListener onClickRateListener) {
        this.onClickRateListener = onClickRateListener;
    }

    //设置初始数量
    public void setNowNum(float nowNum) {
        this.mNowNum = nowNum;
        // Setting the text fires the watcher, so num becomes "12.0" for 12f and save() sends that
        // value as is.
        edNum.setText("" + nowNum);
    }

    public void setNowNumHint(float nowNum) {
        this.mNowNum = nowNum;
        // Only the hint changes, so num stays empty unless the user types, and save() then sends
        // the mNowNum fallback.
        edNum.setHint("" + nowNum);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕宽、高用
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Width is 75% of the screen width and height is 80% of that width, so a 1080 px wide
        // screen gives 810 by 648.
        lp.width = (int) (metrics.widthPixels * 0.75); // 宽度
        lp.height = (int) (lp.width * 0.8);// 高度
        // The attributes are applied after super.show(), and the content view is attached right
        // after them.
        dialogWindow.setAttributes(lp);
        //将属性设置给窗口
        setContentView(mView);


        //获取焦点
        edTp.setFocusable(true);
        // Focus goes to edTp so input starts in the first field.
        edTp.requestFocus();
    }

}
