/*
 * Connects AutomaticWarehouseActivity to its layout: the constructor fills the activity's
 * annotated view fields, and gives each clickable view a DebouncingOnClickListener that forwards
 * to onViewClicked. It keeps a reference to each clickable view so unbind() can detach its
 * listener. unbind() then clears the fields, and the binding becomes unusable after the first
 * unbind().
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

public class AutomaticWarehouseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); null means the bindings are already gone.
   */
  private AutomaticWarehouseActivity target;

  /**
   * Each clickable view is kept only so unbind() can remove its listener.
   */
  private View view2131296642;

  private View view2131296639;

  private View view2131296589;

  private View view2131296357;

  private View view2131296374;

  private View view2131296592;

  private View view2131296373;

  @UiThread
  public AutomaticWarehouseActivity_ViewBinding(AutomaticWarehouseActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutomaticWarehouseActivity_ViewBinding(final AutomaticWarehouseActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails with the quoted field description when the id is missing
    // or the view has another type.
    target.edQiShi = Utils.findRequiredViewAsType(source, R.id.edQiShi, "field 'edQiShi'", EditText.class);
    target.edYunDa = Utils.findRequiredViewAsType(source, R.id.edYunDa, "field 'edYunDa'", TextView.class);
    target.edShangpin = Utils.findRequiredViewAsType(source, R.id.edShangpin, "field 'edShangpin'", EditText.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivScanStart, "method 'onViewClicked'");
    view2131296642 = view;
    // DebouncingOnClickListener forwards to doClick, which passes the view itself so onViewClicked
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanGood, "method 'onViewClicked'");
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // imageQSEnter is wired like the others, but onViewClicked has no case for it, so its clicks
    // reach the default branch.
    view = Utils.findRequiredView(source, R.id.imageQSEnter, "method 'onViewClicked'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFenPei, "method 'onViewClicked'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZxxz, "method 'onViewClicked'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageSpEnter, "method 'onViewClicked'");
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZhiXing, "method 'onViewClicked'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutomaticWarehouseActivity target = this.target;
    // A second unbind() throws instead of failing on the listener fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edQiShi = null;
    target.edYunDa = null;
    target.edShangpin = null;
    target.recycleview = null;

    // Removing the listeners drops their reference to target, which the activity's views would
    // otherwise keep.
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
  }
}
