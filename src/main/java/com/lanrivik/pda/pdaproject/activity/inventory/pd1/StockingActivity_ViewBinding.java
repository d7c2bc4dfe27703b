/*
 * Looks up the activity's outer layout, button, input box and table container by id under a source
 * view and assigns them to its fields. unbind sets those fields back to null. It works once per
 * binding and throws if called again.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class StockingActivity_ViewBinding implements Unbinder {
  private StockingActivity target;

  @UiThread
  public StockingActivity_ViewBinding(StockingActivity target) {
    // Uses the decor view as the lookup root, so the layout must be set beforehand or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockingActivity_ViewBinding(StockingActivity target, View source) {
    this.target = target;

    // Despite the field's name, the view with id stocking must be a RelativeLayout or the cast
    // fails.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.stocking, "field 'linearLayout'", RelativeLayout.class);
    target.fbtn = Utils.findRequiredViewAsType(source, R.id.becausefloat, "field 'fbtn'", Button.class);
    target.edtext = Utils.findRequiredViewAsType(source, R.id.edPutaway, "field 'edtext'", EditText.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockingActivity target = this.target;
    // A second unbind is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only field references, because no listeners were attached by this binding.
    target.linearLayout = null;
    target.fbtn = null;
    target.edtext = null;
    target.contentView = null;
  }
}
