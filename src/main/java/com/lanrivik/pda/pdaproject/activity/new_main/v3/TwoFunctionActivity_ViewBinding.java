/*
 * Connects TwoFunctionActivity to its layout: it looks up both grids by id, assigns them to the
 * activity's fields, and forwards settings-icon taps to onViewClicked. unbind reverses all of
 * this.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class TwoFunctionActivity_ViewBinding implements Unbinder {
  private TwoFunctionActivity target;

  private View shezhiView;

  @UiThread
  public TwoFunctionActivity_ViewBinding(TwoFunctionActivity target) {
    // With no root given, the search starts at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoFunctionActivity_ViewBinding(final TwoFunctionActivity target, View source) {
    this.target = target;

    View view;
    target.rvFunctionGn = Utils.findRequiredViewAsType(source, R.id.rvFunctionGn, "field 'rvFunctionGn'", RecyclerView.class);
    target.rvFunctionGz = Utils.findRequiredViewAsType(source, R.id.rvFunctionGz, "field 'rvFunctionGz'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_shezhi, "method 'onViewClicked'");
    shezhiView = view;
    // The debouncing listener drops a tap that arrives while a previous one is still pending, so a
    // quick double tap opens settings only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoFunctionActivity target = this.target;
    // target also marks the bound state: it is cleared first, so a second unbind fails here
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFunctionGn = null;
    target.rvFunctionGz = null;

    shezhiView.setOnClickListener(null);
    shezhiView = null;
  }
}
