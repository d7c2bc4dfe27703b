/*
 * Binds the view fields of ProcessViewActivity to views found under a root view, and routes clicks
 * on the time selector to the activity's onViewClicked. unbind later clears the same fields and
 * the one click listener. The constructor and unbind must run on the UI thread. unbind may run
 * only once per binding.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.track;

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

public class ProcessViewActivity_ViewBinding implements Unbinder {
  private ProcessViewActivity target;

  /**
   * Kept so that unbind can detach the click listener from the exact view it was set on.
   */
  private View viewSelectTime;

  @UiThread
  public ProcessViewActivity_ViewBinding(ProcessViewActivity target) {
    // The window's decor view is the root, so every id is searched through the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessViewActivity_ViewBinding(final ProcessViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type. Binding
    // either fills every field or fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.swipeFresh = Utils.findRequiredViewAsType(source, R.id.swipeFresh, "field 'swipeFresh'", SwipeRefreshLayout.class);
    target.evSearchOrder = Utils.findRequiredViewAsType(source, R.id.ev_search_order, "field 'evSearchOrder'", EditText.class);
    target.evSearchYwy = Utils.findRequiredViewAsType(source, R.id.ev_search_ywy, "field 'evSearchYwy'", EditText.class);
    target.evSearchDw = Utils.findRequiredViewAsType(source, R.id.ev_search_dw, "field 'evSearchDw'", EditText.class);
    // The view is looked up untyped first because the same reference serves two uses: it is cast
    // into tvSelectTime and also stored for the listener.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    viewSelectTime = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so the time picker cannot open twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.msvProcess = Utils.findRequiredViewAsType(source, R.id.msv_process, "field 'msvProcess'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessViewActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeFresh = null;
    target.evSearchOrder = null;
    target.evSearchYwy = null;
    target.evSearchDw = null;
    target.tvSelectTime = null;
    target.msvProcess = null;

    // Removing the listener breaks the link from the view back to the anonymous listener that
    // refers to the activity.
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
  }
}
