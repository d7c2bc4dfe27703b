/*
 * Stores PUTAWAYActivity's edPutaway EditText and contentView LinearLayout in its fields,
 * searching under the window's decor view by default. No click listeners are set here, so unbind
 * only clears the two fields, and it may run once.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class PUTAWAYActivity_ViewBinding implements Unbinder {
  private PUTAWAYActivity target;

  @UiThread
  public PUTAWAYActivity_ViewBinding(PUTAWAYActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PUTAWAYActivity_ViewBinding(PUTAWAYActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or is another view type, so the layout must contain
    // both views before binding.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edPutaway, "field 'editText'", EditText.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PUTAWAYActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.contentView = null;
  }
}
