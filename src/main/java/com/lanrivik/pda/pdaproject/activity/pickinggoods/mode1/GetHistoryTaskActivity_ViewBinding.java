/*
 * Finds the RecyclerView for GetHistoryTaskActivity's @BindView field in a view tree and sets it
 * on the activity. unbind clears it again.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class GetHistoryTaskActivity_ViewBinding implements Unbinder {
  private GetHistoryTaskActivity target;

  @UiThread
  public GetHistoryTaskActivity_ViewBinding(GetHistoryTaskActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetHistoryTaskActivity_ViewBinding(GetHistoryTaskActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.rvGethistoryContent = Utils.findRequiredViewAsType(source, R.id.rv_gethistory_content, "field 'rvGethistoryContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetHistoryTaskActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGethistoryContent = null;
  }
}
