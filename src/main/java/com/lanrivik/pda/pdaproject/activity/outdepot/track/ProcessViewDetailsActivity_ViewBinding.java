/*
 * Binds the RecyclerView and the MultiStateView of ProcessViewDetailsActivity to views under a
 * root view. When none is given, that root is the window's decor view. unbind nulls both fields. A
 * second call throws IllegalStateException, because target is set to null on the first call.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class ProcessViewDetailsActivity_ViewBinding implements Unbinder {
  private ProcessViewDetailsActivity target;

  @UiThread
  public ProcessViewDetailsActivity_ViewBinding(ProcessViewDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessViewDetailsActivity_ViewBinding(ProcessViewDetailsActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the type differs, so the activity never sees a
    // half-bound state.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.msvProcessDetails = Utils.findRequiredViewAsType(source, R.id.msv_process_details, "field 'msvProcessDetails'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessViewDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.msvProcessDetails = null;
  }
}
