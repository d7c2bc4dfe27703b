/*
 * Connects NoStartTaskActivity to its layout by finding the RecyclerView in the given root view
 * and storing it in the activity's rvNostarttaskContent field. unbind later clears that field and
 * the stored target, so it may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class NoStartTaskActivity_ViewBinding implements Unbinder {
  private NoStartTaskActivity target;

  @UiThread
  public NoStartTaskActivity_ViewBinding(NoStartTaskActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoStartTaskActivity_ViewBinding(NoStartTaskActivity target, View source) {
    this.target = target;

    target.rvNostarttaskContent = Utils.findRequiredViewAsType(source, R.id.rv_nostarttask_content, "field 'rvNostarttaskContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoStartTaskActivity target = this.target;
    // A second unbind finds target already null and throws here, instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNostarttaskContent = null;
  }
}
