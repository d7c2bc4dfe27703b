/*
 * Turns Enter key-downs on a view into one callback to the OnKey passed at construction; all other
 * keys go on to the view.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.view.KeyEvent;
import android.view.View;

/**
 * 回车事件监听类
 */

public class MyOnKeyListener implements View.OnKeyListener {
    OnKey keyListener;

    public MyOnKeyListener(OnKey keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((KeyEvent.KEYCODE_ENTER == keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 得到回车事件,并且触发自定义监听配置
            keyListener.ON_KEY(v, keyCode, event);
            // Consumes the key-down so the view does not also act on Enter.
            return true;
        }
        return false;
    }

    /**
     * 回车事件自定义回调接口
     */
    public interface OnKey {
        public void ON_KEY(View v, int keyCode, KeyEvent event);
    }

}
