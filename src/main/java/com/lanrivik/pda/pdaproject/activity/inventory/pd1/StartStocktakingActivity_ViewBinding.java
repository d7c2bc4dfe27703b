/*
 * Looks up the activity's button, input box and table container by id under a source view and
 * stores them in its fields. unbind clears those fields once, and calling it a second time throws.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class StartStocktakingActivity_ViewBinding implements Unbinder {
  private StartStocktakingActivity target;

  @UiThread
  public StartStocktakingActivity_ViewBinding(StartStocktakingActivity target) {
    // The decor view is the lookup root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartStocktakingActivity_ViewBinding(StartStocktakingActivity target, View source) {
    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.btnStarStockingHW, "field 'btn'", Button.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edPutaway, "field 'editText'", EditText.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartStocktakingActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field references are dropped, because no listeners were attached here.
    target.btn = null;
    target.editText = null;
    target.contentView = null;
  }
}
