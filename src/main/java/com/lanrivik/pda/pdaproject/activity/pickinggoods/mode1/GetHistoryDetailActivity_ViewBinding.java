/*
 * Finds the RecyclerView that GetHistoryDetailActivity declares with @BindView, assigns it to the
 * activity's field, and clears that field again on unbind.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class GetHistoryDetailActivity_ViewBinding implements Unbinder {
  private GetHistoryDetailActivity target;

  @UiThread
  public GetHistoryDetailActivity_ViewBinding(GetHistoryDetailActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetHistoryDetailActivity_ViewBinding(GetHistoryDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a RecyclerView.
    target.rlHistorydetailContent = Utils.findRequiredViewAsType(source, R.id.rl_historydetail_content, "field 'rlHistorydetailContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetHistoryDetailActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHistorydetailContent = null;
  }
}
