/*
 * Connects StaffActivity's contentView field to its layout view, and unbind sets that field back
 * to null.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class StaffActivity_ViewBinding implements Unbinder {
  private StaffActivity target;

  @UiThread
  public StaffActivity_ViewBinding(StaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffActivity_ViewBinding(StaffActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffActivity target = this.target;
    // Calling unbind a second time throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
