/*
 * A ViewPager whose swipe paging is switched off: both touch callbacks return false while noScroll
 * is true, so the pager neither takes gestures from its children nor handles drags itself.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class APSTSViewPager extends ViewPager {
	private boolean mNoFocus = false;
	/**
	 * Starts true and nothing shown changes it, so the super calls below are not reached.
	 */
	private boolean noScroll = true;
	public APSTSViewPager(Context context) {
		this(context, null);
	}

	public APSTSViewPager(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mNoFocus) {
			return false;
		} else {
			if(noScroll){
				return false;
			}
		}

		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int action = ev.getAction();
		if(noScroll){
			return false;
		}

		return super.onTouchEvent(ev);
	}
	 public void setNoFocus(boolean noFocus) {
	      mNoFocus = noFocus;
	 }

}
