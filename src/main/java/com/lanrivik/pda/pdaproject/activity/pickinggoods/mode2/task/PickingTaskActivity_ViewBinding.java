/*
 * Finds PickingTaskActivity's list and refresh views in a root view and routes the settings
 * button's clicks to onViewClicked. The one-argument constructor uses the decor view as the root,
 * so the content view must already be set. Missing ids throw with the field or method name in the
 * message.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class PickingTaskActivity_ViewBinding implements Unbinder {
  private PickingTaskActivity target;

  /**
   * The button has no field in the activity, so this reference is kept only for unbind to clear
   * its listener.
   */
  private View view7f09037b;

  @UiThread
  public PickingTaskActivity_ViewBinding(PickingTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickingTaskActivity_ViewBinding(final PickingTaskActivity target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.srlPickingtask = Utils.findRequiredViewAsType(source, R.id.srl_pickingtask, "field 'srlPickingtask'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_addbaskets_setting, "method 'onViewClicked'");
    view7f09037b = view;
    // onViewClicked takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickingTaskActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.srlPickingtask = null;

    view7f09037b.setOnClickListener(null);
    view7f09037b = null;
  }
}
