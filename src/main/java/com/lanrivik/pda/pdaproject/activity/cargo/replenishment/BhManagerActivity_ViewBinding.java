package com.lanrivik.pda.pdaproject.activity.cargo.replenishment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

/**
 * Connects BhManagerActivity to its layout. It finds the edit field, the list and the
 * MultiStateView by id and stores them in the activity's fields, and it routes clicks on the
 * search and scan icons to onViewClicked. unbind reverses this by clearing the fields and removing
 * the click listeners.
 */
public class BhManagerActivity_ViewBinding implements Unbinder {
  private BhManagerActivity target;

  private View view2131296591;

  private View view2131296590;

  @UiThread
  public BhManagerActivity_ViewBinding(BhManagerActivity target) {
    // When no root view is given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BhManagerActivity_ViewBinding(final BhManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has the wrong type.
    target.edBhDjjs = Utils.findRequiredViewAsType(source, R.id.edBhDjjs, "field 'edBhDjjs'", EditText.class);
    target.recycleviewBh = Utils.findRequiredViewAsType(source, R.id.recycleviewBh, "field 'recycleviewBh'", RecyclerView.class);
    target.msvBhmanager = Utils.findRequiredViewAsType(source, R.id.msv_bhmanager, "field 'msvBhmanager'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.imageSearch, "method 'onViewClicked'");
    view2131296591 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageScan, "method 'onViewClicked'");
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BhManagerActivity target = this.target;
    // A second call to unbind throws instead of running again, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edBhDjjs = null;
    target.recycleviewBh = null;
    target.msvBhmanager = null;

    // The clicked views are kept only so that their listeners can be removed here.
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
  }
}
