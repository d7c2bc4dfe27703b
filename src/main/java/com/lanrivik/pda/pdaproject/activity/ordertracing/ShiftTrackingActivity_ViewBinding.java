/*
 * Binds the activity's view fields to views found by id and routes clicks on the time label to
 * onViewClicked through a debouncing listener. Each lookup requires the view to exist with the
 * expected type. unbind reverses this by clearing the fields and the listener, and it may run only
 * once.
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

public class ShiftTrackingActivity_ViewBinding implements Unbinder {
  private ShiftTrackingActivity target;

  /**
   * Kept so unbind can detach the click listener set on the time label.
   */
  private View view2131297273;

  @UiThread
  public ShiftTrackingActivity_ViewBinding(ShiftTrackingActivity target) {
    // Looks views up from the activity's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShiftTrackingActivity_ViewBinding(final ShiftTrackingActivity target, View source) {
    this.target = target;

    View view;
    target.rvShiftTracking = Utils.findRequiredViewAsType(source, R.id.rv_shift_tracking, "field 'rvShiftTracking'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.msvShiftTracking = Utils.findRequiredViewAsType(source, R.id.msv_shift_tracking, "field 'msvShiftTracking'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.tv_shift_time, "field 'tvShiftTime' and method 'onViewClicked'");
    target.tvShiftTime = Utils.castView(view, R.id.tv_shift_time, "field 'tvShiftTime'", TextView.class);
    view2131297273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.evJwhSearch = Utils.findRequiredViewAsType(source, R.id.ev_jwh_search, "field 'evJwhSearch'", EditText.class);
    target.evZjmSearch = Utils.findRequiredViewAsType(source, R.id.ev_zjm_search, "field 'evZjmSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiftTrackingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShiftTracking = null;
    target.refreshLayout = null;
    target.msvShiftTracking = null;
    target.tvShiftTime = null;
    target.evJwhSearch = null;
    target.evZjmSearch = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
  }
}
