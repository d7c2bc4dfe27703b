/*
 * A modal dialog for entering a new quantity for one batch, shown with the batch label "批号：" and
 * the current amount. setNum and setPh store their values and write them to the views only if the
 * views exist. onCreate also applies the stored values, so callers may set them before or after
 * the dialog is created. Showing the dialog opens the soft keyboard and dims the current activity,
 * and dismissing it reverses both. Pressing Enter or the confirm button parses the text as a float
 * and hands it to OnObtainQuantityListener before dismissing. Text that does not parse clears the
 * field, shows a toast, and keeps the dialog open.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.RunJianPanUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.MWindowManager;

public class PickingNumEditDialog extends Dialog {

    private EditText etNum;
    private TextView tvTips;
    /**
     * The quantity shown on open. It is written with float-to-string conversion, so 3f appears as
     * "3.0".
     */
    private float mNum;
    private String mPh;
    private Button btnConfirm;
    private OnObtainQuantityListener onObtainQuantityListener;
    private ImageView ivClose;

    public PickingNumEditDialog(Context context) {
        super(context,R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_num_edit);
        etNum = this.findViewById(R.id.et_editnum);
        tvTips = this.findViewById(R.id.tv_edittips);
        btnConfirm = this.findViewById(R.id.btn_confirm);
        ivClose = this.findViewById(R.id.ivClose);
        // Pairs with the show listener below. Every show dims the activity and opens the keyboard,
        // and every dismiss undoes both, including a dismiss from the close icon.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RunJianPanUtils.closeJianPan(etNum);
                MWindowManager.init(AppManager.activity).lighton();
            }
        });
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                RunJianPanUtils.showJianPan(etNum);
                MWindowManager.init(AppManager.activity).lightoff();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Enter in the field and the confirm button both take the same path through resetNum.
        RunJianPanListener.onEnterListener(etNum,new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                resetNum();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetNum();
            }
        });
        // Applies values given through setNum and setPh before the views existed. selectAll lets
        // the first keystroke replace the old number.
        etNum.setText(mNum + "");
        etNum.selectAll();
        tvTips.setText("批号：" + mPh);
    }


    /**
     * 获取重置的货品批号数量
     */
    private void resetNum() {
        try {
            String numStr = etNum.getText().toString();
            // For example, "2.5" parses to 2.5f and goes to the listener. Text such as "abc"
            // throws NumberFormatException and goes to the catch block.
            float rNumber = Float.parseFloat(numStr);
            // The listener comes only from setNum, so setNum must be called before the user
            // confirms.
            onObtainQuantityListener.returnNum(etNum, rNumber);
            dismiss();
        } catch (NumberFormatException e) {
            String errorStr = "\"" + etNum.getText() + "\"";
            // The bad text is cleared and the dialog stays open, so the user can retype the value.
            etNum.setText("");
            ShowUtils.mytoast(errorStr+"是错误的数字，修改失败");
        }
    }

    /**
     * Stores both the callback and the value, and refreshes the field if onCreate has already run.
     */
    public void setNum(float num,OnObtainQuantityListener onObtainQuantityListener) {
        this.onObtainQuantityListener =onObtainQuantityListener;
        mNum = num;
        if (etNum != null) {
            etNum.setText(mNum + "");
            etNum.selectAll();
        }
    }

    /**
     * Updates the batch label directly when the view exists; otherwise onCreate shows mPh later.
     */
    public void setPh(String ph) {
        mPh = ph;
        if (tvTips != null) {
            tvTips.setText("批号："+mPh);
        }
    }


    /**
     * Receives the field and the parsed quantity before the dialog dismisses itself.
     */
    public interface OnObtainQuantityListener {
        public void returnNum(EditText etNum,float num);
    }
}
