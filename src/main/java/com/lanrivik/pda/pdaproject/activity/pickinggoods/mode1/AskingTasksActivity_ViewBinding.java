/*
 * Connects AskingTasksActivity's layout to its fields: it finds each required view in the source
 * tree, casts it into the matching field, and sends all four buttons' clicks to target.onClick,
 * keeping each button so unbind can later detach its listener. unbind reverses this and may run
 * only once.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class AskingTasksActivity_ViewBinding implements Unbinder {
  private AskingTasksActivity target;

  private View locationDetailsSureView;

  private View btnAsktaskUpView;

  private View btnAsktaskDownView;

  private View btnAsktaskSubmitView;

  @UiThread
  public AskingTasksActivity_ViewBinding(AskingTasksActivity target) {
    // Uses the activity window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskingTasksActivity_ViewBinding(final AskingTasksActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout, so a renamed view fails at bind time.
    view = Utils.findRequiredView(source, R.id.locationDetailsSure, "field 'locationDetailsSure' and method 'onClick'");
    target.locationDetailsSure = Utils.castView(view, R.id.locationDetailsSure, "field 'locationDetailsSure'", Button.class);
    locationDetailsSureView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a handled click, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_asktask_up, "field 'btnAsktaskUp' and method 'onClick'");
    target.btnAsktaskUp = Utils.castView(view, R.id.btn_asktask_up, "field 'btnAsktaskUp'", Button.class);
    btnAsktaskUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_asktask_down, "field 'btnAsktaskDown' and method 'onClick'");
    target.btnAsktaskDown = Utils.castView(view, R.id.btn_asktask_down, "field 'btnAsktaskDown'", Button.class);
    btnAsktaskDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_asktask_submit, "field 'btnAsktaskSubmit' and method 'onClick'");
    target.btnAsktaskSubmit = Utils.castView(view, R.id.btn_asktask_submit, "field 'btnAsktaskSubmit'", Button.class);
    btnAsktaskSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The two lists only get their fields set; the activity attaches their adapters later.
    target.rvAsktaskParentContent = Utils.findRequiredViewAsType(source, R.id.rv_asktask_parent_content, "field 'rvAsktaskParentContent'", RecyclerView.class);
    target.rvAsktaskChildContent = Utils.findRequiredViewAsType(source, R.id.rv_asktask_child_content, "field 'rvAsktaskChildContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskingTasksActivity target = this.target;
    // target is nulled first, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationDetailsSure = null;
    target.btnAsktaskUp = null;
    target.btnAsktaskDown = null;
    target.btnAsktaskSubmit = null;
    target.rvAsktaskParentContent = null;
    target.rvAsktaskChildContent = null;

    // Listeners are removed so the buttons no longer refer to the activity.
    locationDetailsSureView.setOnClickListener(null);
    locationDetailsSureView = null;
    btnAsktaskUpView.setOnClickListener(null);
    btnAsktaskUpView = null;
    btnAsktaskDownView.setOnClickListener(null);
    btnAsktaskDownView = null;
    btnAsktaskSubmitView.setOnClickListener(null);
    btnAsktaskSubmitView = null;
  }
}
