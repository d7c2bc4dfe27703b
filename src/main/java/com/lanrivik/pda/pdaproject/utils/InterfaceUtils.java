/*
 * Callback interfaces shared across screens: single-value returns, adapter clicks on one or three
 * views with a position, plain view clicks, a LemonHelloView click, a time string, a location pair
 * and a no-argument toActivity call.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.view.View;

import net.lemonsoft.lemonhello.LemonHelloView;

public class InterfaceUtils {

	//基本回传存单个字段
	public interface GetStringValue {
		void StringValue(String value);
	}
	//基本回传存单个字段
	public interface GetIntergerValue {
		void IntergerValue(int value);
	}
	/**
	 * Adapter3个控件点击
	 */
	public interface OnAdapterClick_ThereView {
		/**
		 * Passes three views from one adapter row together with that row's position.
		 */
		void OnClick(View view,View view1,View view2, int position);
	}
	/**
	 * Adapter一个控件点击
	 */
	public interface OnAdapterClick_Onew {
		void OnClick(View view, int position);
	}

	//基本单独adapter点击接口
	public interface OnItemClicklistener {
		void OnClickListener(View view, int position);
	}
	//基本单独adapter点击接口
	public interface OnClicklistener {
		void OnClickListener(View view);
	}
	//基本单独adapter点击接口
	public interface OnZDYClicklistener {
		void OnClickListener(LemonHelloView helloView);
	}


	public interface getTimeStyle {
		void TimeValue(String str);
	}


	public interface OnLocationChangeListener {
		public void getLocation(String AddrStr, String Location);
	}

	public interface OnActivity {
		public void toActivity();
	}

}
