/*
 * Callback interfaces for list item clicks, giving the clicked view, its position and, in one, a
 * text value.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.view.View;

public class ClickUtils {

	//基本单独adapter点击接口
	public interface OnItemClickListener {
		void OnItemClickListener(View view, int position);
	}

	public interface OnEditTextItemClickListener {
		void OnItemClickListener(View view, int position, String text);
	}


}
