/*
 * Binds OrderHistoryActivity's list, state view, refresh layout and search field, and routes taps
 * on the search icon to onViewClicked. unbind nulls those fields and detaches the click listener.
 * It may be called only once.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager;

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

public class OrderHistoryActivity_ViewBinding implements Unbinder {
  private OrderHistoryActivity target;

  /**
   * The search icon view is kept so that unbind can remove its listener later.
   */
  private View view7f090185;

  @UiThread
  public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHistoryActivity_ViewBinding(final OrderHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
    target.mvOrder = Utils.findRequiredViewAsType(source, R.id.mvOrder, "field 'mvOrder'", MultiStateView.class);
    target.slOrder = Utils.findRequiredViewAsType(source, R.id.slOrder, "field 'slOrder'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // Required lookup: a layout without ivSearch makes binding fail.
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
    view7f090185 = view;
    // DebouncingOnClickListener ignores a repeated tap that arrives before the first one has been
    // handled, so a quick double tap starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrder = null;
    target.mvOrder = null;
    target.slOrder = null;
    target.etSearch = null;

    // The anonymous listener holds the activity as target, so removing it drops that reference
    // from the view.
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
  }
}
