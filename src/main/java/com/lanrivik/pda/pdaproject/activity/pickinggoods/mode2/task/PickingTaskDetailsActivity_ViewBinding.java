/*
 * Binds PickingTaskDetailsActivity's annotated view fields to views found by id under a root view,
 * and forwards clicks on the search button to onViewClicked through a debouncing listener. unbind
 * must run at most once: it clears the fields and detaches the click listener, and a second call
 * throws.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class PickingTaskDetailsActivity_ViewBinding implements Unbinder {
  private PickingTaskDetailsActivity target;

  private View tvTasksearch;

  @UiThread
  public PickingTaskDetailsActivity_ViewBinding(PickingTaskDetailsActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the id
    // lookups will not find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickingTaskDetailsActivity_ViewBinding(final PickingTaskDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing view or one of another type fails here, and the
    // message names the field it was meant for.
    target.etTasksearch = Utils.findRequiredViewAsType(source, R.id.et_tasksearch, "field 'etTasksearch'", EditText.class);
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rlTask'", RecyclerView.class);
    target.mvTaskorder = Utils.findRequiredViewAsType(source, R.id.mv_taskorder, "field 'mvTaskorder'", MultiStateView.class);
    target.srlTask = Utils.findRequiredViewAsType(source, R.id.srl_task, "field 'srlTask'", SwipeRefreshLayout.class);
    target.tvPickingtask = Utils.findRequiredViewAsType(source, R.id.tv_pickingtask, "field 'tvPickingtask'", TextView.class);
    target.tvPickingTaskTips = Utils.findRequiredViewAsType(source, R.id.tv_picking_task_tips, "field 'tvPickingTaskTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tasksearch, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener from the same view.
    tvTasksearch = view;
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
    PickingTaskDetailsActivity target = this.target;
    // The target is nulled on the first call, so this guard makes any later call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTasksearch = null;
    target.rlTask = null;
    target.mvTaskorder = null;
    target.srlTask = null;
    target.tvPickingtask = null;
    target.tvPickingTaskTips = null;

    tvTasksearch.setOnClickListener(null);
    tvTasksearch = null;
  }
}
