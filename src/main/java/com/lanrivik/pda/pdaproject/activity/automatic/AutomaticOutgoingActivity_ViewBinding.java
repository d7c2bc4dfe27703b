/*
 * Connects AutomaticOutgoingActivity's annotated fields and click handler to views in its layout,
 * and removes that connection on unbind. The constructor looks up each required view by id and
 * stores the three display views into the activity's fields. It gives the four clickable views a
 * debouncing listener that forwards to onViewClicked. Each clickable view is kept in its own field
 * so that unbind() can detach its listener later.
 */
package com.lanrivik.pda.pdaproject.activity.automatic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class AutomaticOutgoingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which also marks the binding as already cleared.
   */
  private AutomaticOutgoingActivity target;

  /**
   * These four fields hold the clickable views only so that unbind() can remove their listeners.
   */
  private View view2131296638;

  private View view2131296589;

  private View view2131296374;

  private View view2131296373;

  @UiThread
  public AutomaticOutgoingActivity_ViewBinding(AutomaticOutgoingActivity target) {
    // With no source view given, lookups search the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutomaticOutgoingActivity_ViewBinding(final AutomaticOutgoingActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout.
    target.edSongDa = Utils.findRequiredViewAsType(source, R.id.edSongDa, "field 'edSongDa'", EditText.class);
    target.edYunDa = Utils.findRequiredViewAsType(source, R.id.edYunDa, "field 'edYunDa'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'onViewClicked'");
    view2131296638 = view;
    // ButterKnife's debouncing listener suppresses repeated rapid clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageQSEnter, "method 'onViewClicked'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZxxz, "method 'onViewClicked'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZhiXing, "method 'onViewClicked'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutomaticOutgoingActivity target = this.target;
    // A second unbind() call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSongDa = null;
    target.edYunDa = null;
    target.recycleview = null;

    // Removing each listener stops the views from keeping a reference back to the activity.
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
  }
}
