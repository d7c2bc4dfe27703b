/*
 * Shows or hides the soft keyboard through InputMethodManager. closeJianPan and showJianPan take
 * the service from AppManager.activity and act on a given EditText, doing nothing for null.
 * showKeyboard uses the passed activity and its focused view.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanrivik.pda.pdaproject.manager.AppManager;

/**
 * 运行主键盘的显示，隐藏
 */

public class RunJianPanUtils {

    //隐藏
    public static void closeJianPan(EditText dztm) {
        if (dztm != null) {
            // Needs AppManager.activity to be set; the EditText's window token identifies which
            // window to hide the keyboard for.
            InputMethodManager inputMethodManager = (InputMethodManager) AppManager.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(dztm.getWindowToken(), 0);
        }

    }

    //显示
    public static void showJianPan(EditText dztm) {
        if (dztm != null) {
            InputMethodManager inputManager = (InputMethodManager) AppManager.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(dztm, InputMethodManager.SHOW_FORCED);
        }

    }

    /**
     * 控制软键盘的显示和隐藏
     * @param activity Activity
     * @param status   true:打开  false:关闭
     */
    public static void showKeyboard(Activity activity, boolean status) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm==null)return;
        if (status) {
            // With no focused view there is nothing to target, so the keyboard is toggled instead,
            // with SHOW_FORCED when opening.
            if (activity.getCurrentFocus() != null) {
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }else {
                imm.toggleSoftInput( InputMethodManager.SHOW_FORCED,0);
            }

        } else {
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }else {
                // With no focused view, the keyboard is hidden for the activity's window.
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }

        }
    }
}
