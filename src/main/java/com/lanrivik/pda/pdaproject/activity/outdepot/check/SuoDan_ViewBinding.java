/*
 * Binds SuoDan's contentView with Butter Knife and fails if that view is missing or is not a
 * LinearLayout. unbind() clears the field and may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class SuoDan_ViewBinding implements Unbinder {
  private SuoDan target;

  @UiThread
  public SuoDan_ViewBinding(SuoDan target) {
    // Uses the window's decor view, so the lookup searches the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuoDan_ViewBinding(SuoDan target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuoDan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
