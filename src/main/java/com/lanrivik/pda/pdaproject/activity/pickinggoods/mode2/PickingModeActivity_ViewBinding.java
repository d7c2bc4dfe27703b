/*
 * Wires PickingModeActivity's RecyclerView, SwipeRefreshLayout and title TextView from a root view
 * and clears them on unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Unbinding nulls the stored target and the three fields, so a second unbind call
 * throws.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class PickingModeActivity_ViewBinding implements Unbinder {
  private PickingModeActivity target;

  @UiThread
  public PickingModeActivity_ViewBinding(PickingModeActivity target) {
    // Passes the decor view so that the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickingModeActivity_ViewBinding(PickingModeActivity target, View source) {
    this.target = target;

    // A required view is used, so a missing id or a wrong view type fails here instead of leaving
    // a null field.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.srlPickingmode = Utils.findRequiredViewAsType(source, R.id.srl_pickingmode, "field 'srlPickingmode'", SwipeRefreshLayout.class);
    target.teViewTitle = Utils.findRequiredViewAsType(source, R.id.teViewTitle, "field 'teViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickingModeActivity target = this.target;
    // A cleared target marks that unbind already ran, so the second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.srlPickingmode = null;
    target.teViewTitle = null;
  }
}
