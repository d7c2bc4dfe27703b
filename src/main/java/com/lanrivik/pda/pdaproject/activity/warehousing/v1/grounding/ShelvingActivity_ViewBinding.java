/*
 * Binds the shelving screen's contentView container to its field and clears it again on unbind.
 * The one-argument constructor searches the window's decor view, and the field stays null after
 * unbind.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class ShelvingActivity_ViewBinding implements Unbinder {
  private ShelvingActivity target;

  @UiThread
  public ShelvingActivity_ViewBinding(ShelvingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShelvingActivity_ViewBinding(ShelvingActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if R.id.contentView is missing or is not a
    // LinearLayout.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelvingActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
