/*
 * Presents a modal dialog for editing a quantity: it shows the previous value and hands the
 * trimmed new text to an OnYesOnclickListener. Callers build it with init, chain setEverNum and
 * setYesOnclickListener, and then show it. Views are only looked up in onCreate, which Dialog runs
 * on the first show. The previous value is therefore kept in mOnceNum and pushed to the view both
 * by setEverNum and from onCreate, which covers either call order. Showing calls MWindowManager
 * lightoff on AppManager.activity and dismissing calls lighton.
 */
package com.lanrivik.pda.pdaproject.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.manager.AppManager;

/**
 * 类描述：修改数量Dialog
 * **/

public class UpdateNumDialog extends Dialog {
    private ImageView mCancleImageView;//取消图片
    private TextView mOnceTextView;//上次修改后的数量
    private EditText mNowEditText;//现在修改后的数量
    private Button mSureButton;//确定按钮

    private Context context;

    private String mNum = "";//修改后的数量
    private String mOnceNum = "";//上次修改后的数量

    public UpdateNumDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * 初始化
     */
    public static UpdateNumDialog init(Context context){
        // Each call builds a new dialog, and the setters return this so calls can be chained.
        return new UpdateNumDialog(context);
    }

    /**
     * 初始化view
     * **/
    private void initView(){
        mCancleImageView=findViewById(R.id.img_asktask_updatenum);
        mOnceTextView=findViewById(R.id.tv_asktask_updatenum);
        mNowEditText=findViewById(R.id.et_asktask_updatenum);
        mSureButton=findViewById(R.id.btn_asktask_updatenum);
    }

    /**
     * 处理view的点击事件
     * **/
    private void onClicked(){
        mCancleImageView.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View v) {
                UpdateNumDialog.this.dismiss();
            }
        });
        mSureButton.setOnClickListener(new View.OnClickListener() {//确定按钮
            @Override
            public void onClick(View v) {
                // With no listener set, the confirm button does nothing, and since the dialog
                // cannot be cancelled, only the cancel image closes it.
                if (onYesOnclickListener!=null){
                    // The text is trimmed, so " 12 " is reported as "12"; an empty field is passed
                    // on as an empty string.
                    mNum=mNowEditText.getText().toString().trim();
                    onYesOnclickListener.onYesClick(mNum);
                    dismiss();
                }
            }
        });
    }

    private void setmOnceNum(){
        // Before onCreate the view is still null and this does nothing; onCreate calls it again
        // once the view exists.
        if (mOnceTextView!=null&&mOnceNum!=null)
            mOnceTextView.setText(mOnceNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_dialog_updatenum);

        // With both turned off, the back key and outside touches leave the dialog open, so only
        // the two buttons close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();

        setmOnceNum();

        onClicked();

        // 关闭夜间模式
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing undoes the lightoff made on show, so every show is paired with a
                // restore.
                MWindowManager.init(AppManager.activity).lighton();
            }
        });
        // 打开夜间模式
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                MWindowManager.init(AppManager.activity).lightoff();
            }
        });

    }

    /**
     * 设置上个修改数量
     * **/
    public UpdateNumDialog setEverNum(String num){
        this.mOnceNum=num;
        setmOnceNum();
        return this;
    }

    /**
     * 点击事件
     * **/
    private OnYesOnclickListener onYesOnclickListener;

    public UpdateNumDialog setYesOnclickListener(OnYesOnclickListener onYesOnclickListener){
        this.onYesOnclickListener=onYesOnclickListener;
        return this;
    }

    public interface OnYesOnclickListener{
        void onYesClick(String num);
    }
}
