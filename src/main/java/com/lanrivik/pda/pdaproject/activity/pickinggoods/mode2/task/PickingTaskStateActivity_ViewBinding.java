/*
 * Connects a PickingTaskStateActivity to its layout. The constructor finds the remark text view
 * and the state checkbox by id, stores them in the activity's fields, and gives the confirm button
 * a debounced click handler that calls onViewClicked. unbind undoes all of this once.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class PickingTaskStateActivity_ViewBinding implements Unbinder {
  private PickingTaskStateActivity target;

  private View btnSure;

  @UiThread
  public PickingTaskStateActivity_ViewBinding(PickingTaskStateActivity target) {
    // This form searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickingTaskStateActivity_ViewBinding(final PickingTaskStateActivity target, View source) {
    this.target = target;

    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.cbState = Utils.findRequiredViewAsType(source, R.id.cb_state, "field 'cbState'", CheckBox.class);
    View view;
    // The button is kept in this binding's own field because the activity has no field for it, and
    // unbind needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSure = view;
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
    PickingTaskStateActivity target = this.target;
    // Because target is cleared below, a second unbind ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemark = null;
    target.cbState = null;

    btnSure.setOnClickListener(null);
    btnSure = null;
  }
}
