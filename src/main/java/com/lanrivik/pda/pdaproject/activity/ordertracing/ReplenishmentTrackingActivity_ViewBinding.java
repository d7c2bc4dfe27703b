/*
 * Connects the activity's annotated fields to views found under a root view and forwards taps on
 * the time label to onViewClicked. The one-argument constructor uses the window's decor view as
 * the root. Each lookup is required, so a missing or wrongly typed view fails during construction.
 * unbind later clears the fields and the listener.
 */
package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class ReplenishmentTrackingActivity_ViewBinding implements Unbinder {
  private ReplenishmentTrackingActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvShiftTimeView;

  @UiThread
  public ReplenishmentTrackingActivity_ViewBinding(ReplenishmentTrackingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentTrackingActivity_ViewBinding(final ReplenishmentTrackingActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvShiftTracking = Utils.findRequiredViewAsType(source, R.id.rv_shift_tracking, "field 'rvShiftTracking'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.msvShiftTracking = Utils.findRequiredViewAsType(source, R.id.msv_shift_tracking, "field 'msvShiftTracking'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.tv_shift_time, "field 'tvShiftTime' and method 'onViewClicked'");
    target.tvShiftTime = Utils.castView(view, R.id.tv_shift_time, "field 'tvShiftTime'", TextView.class);
    tvShiftTimeView = view;
    // The debouncing listener drops rapid repeat taps so the date dialog does not open twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.evJwhSearch = Utils.findRequiredViewAsType(source, R.id.ev_jwh_search, "field 'evJwhSearch'", EditText.class);
    target.evZjmSearch = Utils.findRequiredViewAsType(source, R.id.ev_zjm_search, "field 'evZjmSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentTrackingActivity target = this.target;
    // A second unbind throws because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShiftTracking = null;
    target.refreshLayout = null;
    target.msvShiftTracking = null;
    target.tvShiftTime = null;
    target.evJwhSearch = null;
    target.evZjmSearch = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    tvShiftTimeView.setOnClickListener(null);
    tvShiftTimeView = null;
  }
}
