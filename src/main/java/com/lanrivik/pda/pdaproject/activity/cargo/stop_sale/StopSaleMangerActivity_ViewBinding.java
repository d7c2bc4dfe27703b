/*
 * Binds the ViewPager and CommonTabLayout of a StopSaleMangerActivity to its fields by view id.
 * Utils.findRequiredViewAsType fails if either view is missing or of another type, and unbind
 * clears both fields again.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.stop_sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanrivik.pda.pdaproject.R;

public class StopSaleMangerActivity_ViewBinding implements Unbinder {
  private StopSaleMangerActivity target;

  @UiThread
  public StopSaleMangerActivity_ViewBinding(StopSaleMangerActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StopSaleMangerActivity_ViewBinding(StopSaleMangerActivity target, View source) {
    this.target = target;

    target.vpStopsale = Utils.findRequiredViewAsType(source, R.id.vp_stopsale, "field 'vpStopsale'", ViewPager.class);
    target.tlStopsale = Utils.findRequiredViewAsType(source, R.id.tl_stopsale, "field 'tlStopsale'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StopSaleMangerActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpStopsale = null;
    target.tlStopsale = null;
  }
}
