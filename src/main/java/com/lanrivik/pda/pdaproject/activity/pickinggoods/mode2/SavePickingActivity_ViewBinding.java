/*
 * Binds SavePickingActivity's annotated view fields to views found under a given root and routes
 * submit button clicks to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as that root. unbind clears every field and the click
 * listener, and may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class SavePickingActivity_ViewBinding implements Unbinder {
  private SavePickingActivity target;

  /**
   * Holds the submit button so unbind can detach its listener.
   */
  private View view2131296395;

  @UiThread
  public SavePickingActivity_ViewBinding(SavePickingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavePickingActivity_ViewBinding(final SavePickingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or has another view type, so no bound
    // field is left null.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.rlSavepickingPh = Utils.findRequiredViewAsType(source, R.id.rl_savepicking_ph, "field 'rlSavepickingPh'", RecyclerView.class);
    target.tvSavepickingPhtips = Utils.findRequiredViewAsType(source, R.id.tv_savepicking_phtips, "field 'tvSavepickingPhtips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_savepicking_submit, "field 'btnSavepickingSubmit' and method 'onViewClicked'");
    target.btnSavepickingSubmit = Utils.castView(view, R.id.btn_savepicking_submit, "field 'btnSavepickingSubmit'", Button.class);
    view2131296395 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable runs,
    // which limits double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llSavepicking = Utils.findRequiredViewAsType(source, R.id.ll_savepicking, "field 'llSavepicking'", LinearLayout.class);
    target.etSavepicking = Utils.findRequiredViewAsType(source, R.id.et_savepicking, "field 'etSavepicking'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavePickingActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.rlSavepickingPh = null;
    target.tvSavepickingPhtips = null;
    target.btnSavepickingSubmit = null;
    target.llSavepicking = null;
    target.etSavepicking = null;

    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
