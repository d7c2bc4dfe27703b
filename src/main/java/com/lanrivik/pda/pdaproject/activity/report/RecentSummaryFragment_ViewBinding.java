/*
 * Finds the refresh layout and the four chart and preview pairs in the fragment's inflated view
 * and assigns them to its fields. Each lookup fails at once if the id is missing or the view has
 * another type. unbind nulls all nine fields and drops the target, so a later unbind throws.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrivik.pda.pdaproject.R;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PreviewLineChartView;

public class RecentSummaryFragment_ViewBinding implements Unbinder {
  private RecentSummaryFragment target;

  /**
   * There is only a two-argument constructor, because a fragment has no window of its own. The
   * caller passes the inflated root, as onCreateView does with ButterKnife.bind(this, view).
   */
  @UiThread
  public RecentSummaryFragment_ViewBinding(RecentSummaryFragment target, View source) {
    this.target = target;

    target.srlReport = Utils.findRequiredViewAsType(source, R.id.srl_report, "field 'srlReport'", SmartRefreshLayout.class);
    target.lcvRk = Utils.findRequiredViewAsType(source, R.id.lcv_rk, "field 'lcvRk'", LineChartView.class);
    target.plcvRk = Utils.findRequiredViewAsType(source, R.id.plcv_rk, "field 'plcvRk'", PreviewLineChartView.class);
    target.lcvJh = Utils.findRequiredViewAsType(source, R.id.lcv_jh, "field 'lcvJh'", LineChartView.class);
    target.plcvJh = Utils.findRequiredViewAsType(source, R.id.plcv_jh, "field 'plcvJh'", PreviewLineChartView.class);
    target.lcvFh = Utils.findRequiredViewAsType(source, R.id.lcv_fh, "field 'lcvFh'", LineChartView.class);
    target.plcvFh = Utils.findRequiredViewAsType(source, R.id.plcv_fh, "field 'plcvFh'", PreviewLineChartView.class);
    target.lcvBh = Utils.findRequiredViewAsType(source, R.id.lcv_bh, "field 'lcvBh'", LineChartView.class);
    target.plcvBh = Utils.findRequiredViewAsType(source, R.id.plcv_bh, "field 'plcvBh'", PreviewLineChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the view fields are null, so code that runs later, such as a late network
    // callback, must check them before use.
    target.srlReport = null;
    target.lcvRk = null;
    target.plcvRk = null;
    target.lcvJh = null;
    target.plcvJh = null;
    target.lcvFh = null;
    target.plcvFh = null;
    target.lcvBh = null;
    target.plcvBh = null;
  }
}
