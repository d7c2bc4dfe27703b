/*
 * A base Fragment that inflates its layout, binds views with ButterKnife and defers loadData until
 * both the view exists and the fragment is marked visible to the user. isCanLoadData is the single
 * gate, called from onCreateView and setUserVisibleHint, so whichever of the two comes last
 * triggers the load.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载方式的Fragment
 */
public abstract class LazyLoadFragment extends Fragment {

	/** {@link Fragment }根布局View **/
	public View fragmentview;
	Unbinder unbinder;

	public Handler handler;
	/** {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}是否已经执行 **/
	protected boolean viewCreated = false;

	/** {@link #loadData()}是否已经执行 **/
	protected boolean dataLoaded = false;
	protected final String logTag = "LazyLoadFragment";
	public Context context;//上下文
	public Activity activity;//当前Activity

	/**
	 * 判断是否可以加载数据
	 */
	private void isCanLoadData() {
		//所有View完成绑定
		if (!viewCreated)
			return;
		// loadData runs on every visible hint, not only the first, which is why subclasses must
		// check dataLoaded themselves.
		if (this.getUserVisibleHint()) {
			loadData();//执行外部的加载的方法
			dataLoaded = true;
		} else if (dataLoaded)
			releaseData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		fragmentview = inflater.inflate(getLayoutId(), container, false);
		//绑定framentView
		unbinder = ButterKnife.bind(this, fragmentview);
		viewCreated = true;
		isCanLoadData();
		return fragmentview;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//线程处理
		System.runFinalization();
		System.gc();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//取消绑定
		unbinder.unbind();
		viewCreated = false;
		// Clearing both flags means a recreated view loads its data again.
		dataLoaded = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isCanLoadData();
	}

	/**
	 * 如果Fragment数据为耗资源时，需要在此停止
	 */
	protected void releaseData() {
		// Dropping all handler callbacks and messages keeps queued work from reaching a hidden
		// fragment; an override that skips super loses this.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);

		//线程处理
		System.runFinalization();
		System.gc();
	}


	/**
	 * Fragment数据的加载
	 * // 要确保dataLoaded，防止多次加载数据
	 */
	protected abstract void loadData();

	/**
	 * 返回Fragment的layout id
	 * @return layout id
	 */
	protected abstract int getLayoutId();

}
