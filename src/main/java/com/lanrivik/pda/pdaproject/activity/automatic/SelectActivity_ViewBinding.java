/*
 * Connects SelectActivity to its layout: the constructor looks up the list of choices by id and
 * stores it in the activity's field, and unbind clears it again. unbind may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.automatic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a RecyclerView.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
  }
}
