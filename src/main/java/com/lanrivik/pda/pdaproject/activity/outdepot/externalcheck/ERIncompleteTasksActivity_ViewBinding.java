/*
 * Assigns the three @BindView fields of ERIncompleteTasksActivity to views found by id, and nulls
 * them on unbind. ButterKnife.bind(this) in onCreate reaches this class, so setContentView must
 * run before it.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class ERIncompleteTasksActivity_ViewBinding implements Unbinder {
  private ERIncompleteTasksActivity target;

  @UiThread
  public ERIncompleteTasksActivity_ViewBinding(ERIncompleteTasksActivity target) {
    // The window's decor view is the search root, so the layout has to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ERIncompleteTasksActivity_ViewBinding(ERIncompleteTasksActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if an id is absent or has another type.
    // The ids msvERITHistory and srlERITHistory fill the fields msvERETHistory and srlERETHistory.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.msvERETHistory = Utils.findRequiredViewAsType(source, R.id.msvERITHistory, "field 'msvERETHistory'", MultiStateView.class);
    target.srlERETHistory = Utils.findRequiredViewAsType(source, R.id.srlERITHistory, "field 'srlERETHistory'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ERIncompleteTasksActivity target = this.target;
    // A second unbind throws here, because the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.msvERETHistory = null;
    target.srlERETHistory = null;
  }
}
