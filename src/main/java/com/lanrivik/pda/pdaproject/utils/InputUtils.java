/*
 * Gives an EditText focus, making it focusable by touch first, and then sets the activity window's
 * soft input mode.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.EditText;

public class InputUtils {
	/**
	 * 获取焦点并弹出软键盘
	 * @param activity
	 * @param editText
	 */
	public static void showSoftInputFromWindow(Activity activity, EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
