package com.lanrivik.pda.pdaproject.activity.cargo.replenishment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

/**
 * Connects BhSummaryActivity to its layout by finding the heading text and the detail list by id
 * and storing them in the activity's fields; unbind clears them again. It sets no click listeners,
 * because the row buttons are wired by the activity's adapter.
 */
public class BhSummaryActivity_ViewBinding implements Unbinder {
  private BhSummaryActivity target;

  @UiThread
  public BhSummaryActivity_ViewBinding(BhSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BhSummaryActivity_ViewBinding(BhSummaryActivity target, View source) {
    this.target = target;

    target.teBhSummaryTitle = Utils.findRequiredViewAsType(source, R.id.teBhSummaryTitle, "field 'teBhSummaryTitle'", TextView.class);
    target.recycleviewBhMX = Utils.findRequiredViewAsType(source, R.id.recycleview_BhMX, "field 'recycleviewBhMX'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BhSummaryActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teBhSummaryTitle = null;
    target.recycleviewBhMX = null;
  }
}
