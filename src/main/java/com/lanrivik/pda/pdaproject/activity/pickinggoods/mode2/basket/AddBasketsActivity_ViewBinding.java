/*
 * Finds AddBasketsActivity's annotated views in a root view, assigns them to its fields and routes
 * the search button's clicks to onViewClicked; unbind reverses all of this. The one-argument
 * constructor uses the window's decor view as the root, so it only finds the views after
 * setContentView. Each lookup throws with the field name in its message if the id is missing or
 * the view has the wrong type.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.basket;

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

public class AddBasketsActivity_ViewBinding implements Unbinder {
  private AddBasketsActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on this view.
   */
  private View view7f0903f4;

  @UiThread
  public AddBasketsActivity_ViewBinding(AddBasketsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBasketsActivity_ViewBinding(final AddBasketsActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f0903f4 = view;
    // Repeated rapid clicks are debounced before they reach onViewClicked, so a double tap does
    // not run setBindBasket twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAddbaskets = Utils.findRequiredViewAsType(source, R.id.rl_addbaskets, "field 'rlAddbaskets'", RecyclerView.class);
    target.mvOrder = Utils.findRequiredViewAsType(source, R.id.mv_order, "field 'mvOrder'", MultiStateView.class);
    target.srlAddbaskets = Utils.findRequiredViewAsType(source, R.id.srl_addbaskets, "field 'srlAddbaskets'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBasketsActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.rlAddbaskets = null;
    target.mvOrder = null;
    target.srlAddbaskets = null;

    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;
  }
}
