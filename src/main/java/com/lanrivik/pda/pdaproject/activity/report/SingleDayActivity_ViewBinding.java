/*
 * Connects SingleDayActivity's annotated fields to their views and routes taps on the date label
 * to onViewClicked. The constructor looks up each view by id in the given root, and unbind later
 * clears those fields and removes the click listener.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class SingleDayActivity_ViewBinding implements Unbinder {
  private SingleDayActivity target;

  private View viewTvSelectDate;

  @UiThread
  public SingleDayActivity_ViewBinding(SingleDayActivity target) {
    // With no root given, lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleDayActivity_ViewBinding(final SingleDayActivity target, View source) {
    this.target = target;

    View view;
    target.lcvSingleday = Utils.findRequiredViewAsType(source, R.id.lcv_singleday, "field 'lcvSingleday'", LineChartView.class);
    target.ccvSingleday = Utils.findRequiredViewAsType(source, R.id.ccv_singleday, "field 'ccvSingleday'", ColumnChartView.class);
    target.rvClumnMark = Utils.findRequiredViewAsType(source, R.id.rv_clumn_mark, "field 'rvClumnMark'", RecyclerView.class);
    // The date label is looked up once and used twice: as the tvSelectDate field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onViewClicked'");
    target.tvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    viewTvSelectDate = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked, which stops
    // several date pickers from opening.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleDayActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lcvSingleday = null;
    target.ccvSingleday = null;
    target.rvClumnMark = null;
    target.tvSelectDate = null;

    // Kept in its own field so that the listener can be removed after the activity's fields are
    // set to null.
    viewTvSelectDate.setOnClickListener(null);
    viewTvSelectDate = null;
  }
}
