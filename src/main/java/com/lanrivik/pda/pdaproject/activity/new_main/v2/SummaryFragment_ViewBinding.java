/*
 * Binds SummaryFragment's name text, list and state view fields to views under the given source
 * view and clears them on unbind. Each lookup fails at bind time if its id is missing or has
 * another view type, so the fields stay non-null until unbind.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  @UiThread
  public SummaryFragment_ViewBinding(SummaryFragment target, View source) {
    this.target = target;

    target.tvSummaryName = Utils.findRequiredViewAsType(source, R.id.tv_summary_name, "field 'tvSummaryName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.msvSummary = Utils.findRequiredViewAsType(source, R.id.msv_summary, "field 'msvSummary'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later use of them sees null.
    target.tvSummaryName = null;
    target.recyclerView = null;
    target.msvSummary = null;
  }
}
