/*
 * Finds this activity's RecyclerView, Button and EditText by id under a source view and stores
 * them in the activity's fields. It also routes clicks on the button to onViewClicked through a
 * debouncing listener. unbind undoes both: it clears the fields and detaches the click listener so
 * the views no longer point back at the activity. The binding works once only, and a second unbind
 * throws.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.lc_pd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class FlowCheckDataDetailsActivity_ViewBinding implements Unbinder {
  private FlowCheckDataDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view that received it.
   */
  private View viewBtnFcdd;

  @UiThread
  public FlowCheckDataDetailsActivity_ViewBinding(FlowCheckDataDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set or the
    // required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowCheckDataDetailsActivity_ViewBinding(final FlowCheckDataDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlFcdd = Utils.findRequiredViewAsType(source, R.id.rl_fcdd, "field 'rlFcdd'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_fcdd, "field 'btnFcdd' and method 'onViewClicked'");
    target.btnFcdd = Utils.castView(view, R.id.btn_fcdd, "field 'btnFcdd'", Button.class);
    viewBtnFcdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etFcdd = Utils.findRequiredViewAsType(source, R.id.et_fcdd, "field 'etFcdd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowCheckDataDetailsActivity target = this.target;
    // Clearing twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFcdd = null;
    target.btnFcdd = null;
    target.etFcdd = null;

    // Without this, the anonymous listener would keep holding the activity after unbind.
    viewBtnFcdd.setOnClickListener(null);
    viewBtnFcdd = null;
  }
}
