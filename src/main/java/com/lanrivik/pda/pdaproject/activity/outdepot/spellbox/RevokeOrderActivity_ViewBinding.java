/*
 * Binds RevokeOrderActivity's search field, order list, pull-to-refresh layout and state view to
 * its fields, and routes clicks on the search button to onViewClicked(). The button has no field
 * on the activity, so this class keeps its view to remove the listener in unbind. unbind clears
 * the target first and throws if it is called a second time.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.spellbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class RevokeOrderActivity_ViewBinding implements Unbinder {
  private RevokeOrderActivity target;

  /**
   * Held only so unbind can detach the listener of the search button.
   */
  private View viewBtnSearch;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public RevokeOrderActivity_ViewBinding(RevokeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RevokeOrderActivity_ViewBinding(final RevokeOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
    target.slOrder = Utils.findRequiredViewAsType(source, R.id.slOrder, "field 'slOrder'", SwipeRefreshLayout.class);
    target.mvOrder = Utils.findRequiredViewAsType(source, R.id.mvOrder, "field 'mvOrder'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClicked'");
    viewBtnSearch = view;
    // The target method takes no arguments, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RevokeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvOrder = null;
    target.slOrder = null;
    target.mvOrder = null;

    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
