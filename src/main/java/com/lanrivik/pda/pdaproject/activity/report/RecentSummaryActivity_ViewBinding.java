/*
 * Finds the tab strip and pager by id and stores them in the activity's fields; a missing id or
 * wrong view type fails at bind time. unbind clears both fields and may be called only once.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.APSTSViewPager;
import com.lanrivik.tabs.CustomPagerSlidingTabStrip;

public class RecentSummaryActivity_ViewBinding implements Unbinder {
  private RecentSummaryActivity target;

  @UiThread
  public RecentSummaryActivity_ViewBinding(RecentSummaryActivity target) {
    // Searches from the decor view, so setContentView must already have run, as it has in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentSummaryActivity_ViewBinding(RecentSummaryActivity target, View source) {
    this.target = target;

    target.tabTransaction = Utils.findRequiredViewAsType(source, R.id.tab_transaction, "field 'tabTransaction'", CustomPagerSlidingTabStrip.class);
    target.avpTransaction = Utils.findRequiredViewAsType(source, R.id.avp_transaction, "field 'avpTransaction'", APSTSViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the check above.
    this.target = null;

    target.tabTransaction = null;
    target.avpTransaction = null;
  }
}
