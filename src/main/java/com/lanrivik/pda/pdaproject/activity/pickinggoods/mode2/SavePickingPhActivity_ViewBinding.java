/*
 * Links SavePickingPhActivity's annotated fields to views found in a source view, and sends
 * submit-button clicks to onViewClicked. The one-argument constructor uses the activity's decor
 * view as that source. unbind clears the fields and the click listener and may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class SavePickingPhActivity_ViewBinding implements Unbinder {
  private SavePickingPhActivity target;

  private View btnSavepickingSubmitView;

  @UiThread
  public SavePickingPhActivity_ViewBinding(SavePickingPhActivity target) {
    // Finds views in the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavePickingPhActivity_ViewBinding(final SavePickingPhActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.etSavepickingPh = Utils.findRequiredViewAsType(source, R.id.et_savepicking_ph, "field 'etSavepickingPh'", EditText.class);
    target.rlSavepickingPh = Utils.findRequiredViewAsType(source, R.id.rl_savepicking_ph, "field 'rlSavepickingPh'", RecyclerView.class);
    target.tvSavepickingPhtips = Utils.findRequiredViewAsType(source, R.id.tv_savepicking_phtips, "field 'tvSavepickingPhtips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_savepicking_submit, "field 'btnSavepickingSubmit' and method 'onViewClicked'");
    target.btnSavepickingSubmit = Utils.castView(view, R.id.btn_savepicking_submit, "field 'btnSavepickingSubmit'", Button.class);
    btnSavepickingSubmitView = view;
    // DebouncingOnClickListener ignores a rapid second tap, so one press cannot start two
    // submissions.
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
    SavePickingPhActivity target = this.target;
    // A second unbind fails here, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.etSavepickingPh = null;
    target.rlSavepickingPh = null;
    target.tvSavepickingPhtips = null;
    target.btnSavepickingSubmit = null;

    // The listener is removed so the button no longer holds a reference back to the activity.
    btnSavepickingSubmitView.setOnClickListener(null);
    btnSavepickingSubmitView = null;
  }
}
