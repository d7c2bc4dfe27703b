/*
 * Connects ShelfUseActivity's contentView and mulState fields to their layout views; a missing id
 * or a view of another type fails at bind time. unbind sets both fields back to null and may be
 * called only once.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class ShelfUseActivity_ViewBinding implements Unbinder {
  private ShelfUseActivity target;

  @UiThread
  public ShelfUseActivity_ViewBinding(ShelfUseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShelfUseActivity_ViewBinding(ShelfUseActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    target.mulState = Utils.findRequiredViewAsType(source, R.id.mulState, "field 'mulState'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfUseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.mulState = null;
  }
}
