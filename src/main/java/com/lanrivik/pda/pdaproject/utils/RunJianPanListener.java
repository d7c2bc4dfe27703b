/*
 * Calls a no-argument listener whenever an EditText's editor action is send or done, or a hardware
 * Enter key goes down.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 运行键盘事件监听
 */

public class RunJianPanListener {
    public static void  onEnterListener(EditText editText, final edtextChangeListener listener){
        // Replaces any IME options already set on the field with this flag.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down counts, so one Enter press that delivers both down and up
                // events fires once.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null)
                            && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                            && event.getAction() == KeyEvent.ACTION_DOWN)){
                    listener.ChangeListener();
                }
                // Returning false leaves the action unconsumed, so default handling still runs.
                return false;
            }
        });
    }


    /**
     * 监听接口
     * 数据改变
     */
    public interface edtextChangeListener {
        void ChangeListener();
    }
}
