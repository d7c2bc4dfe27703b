/*
 * Finds the views of StockingSPActivity by id and assigns them to its contentView and mulState
 * fields, failing if a required view is missing or has the wrong type; unbind clears those fields
 * again.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class StockingSPActivity_ViewBinding implements Unbinder {
  private StockingSPActivity target;

  @UiThread
  public StockingSPActivity_ViewBinding(StockingSPActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockingSPActivity_ViewBinding(StockingSPActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    target.mulState = Utils.findRequiredViewAsType(source, R.id.mulState, "field 'mulState'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockingSPActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.mulState = null;
  }
}
