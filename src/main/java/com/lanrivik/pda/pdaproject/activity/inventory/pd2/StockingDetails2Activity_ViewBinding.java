/*
 * Butter Knife binding that looks up the list and quantity field by id and stores them in the
 * activity's fields. It also sends clicks on the submit button to onViewClicked, and unbind undoes
 * both steps.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class StockingDetails2Activity_ViewBinding implements Unbinder {
  private StockingDetails2Activity target;

  private View btnSubmitView;

  @UiThread
  public StockingDetails2Activity_ViewBinding(StockingDetails2Activity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockingDetails2Activity_ViewBinding(final StockingDetails2Activity target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.edSpnum = Utils.findRequiredViewAsType(source, R.id.edSpnum, "field 'edSpnum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    btnSubmitView = view;
    // The debouncing listener drops repeated clicks that come in quick succession, which limits
    // duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockingDetails2Activity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.edSpnum = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
