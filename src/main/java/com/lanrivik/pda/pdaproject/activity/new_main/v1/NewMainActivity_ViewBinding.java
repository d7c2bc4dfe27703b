/*
 * Binds NewMainActivity's five annotated view fields by looking up their ids in a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source, so it must run after setContentView. A missing id or a wrong view type makes
 * findRequiredViewAsType fail instead of leaving a field null.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.tab.HorizontalScrollMenu;

public class NewMainActivity_ViewBinding implements Unbinder {
  private NewMainActivity target;

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    this.target = target;

    // The quoted field name identifies which binding failed in the error message.
    target.ivTol = Utils.findRequiredViewAsType(source, R.id.ivTol, "field 'ivTol'", ImageView.class);
    target.tvTol = Utils.findRequiredViewAsType(source, R.id.tvTol, "field 'tvTol'", TextView.class);
    target.hsmContainer = Utils.findRequiredViewAsType(source, R.id.hsm_container, "field 'hsmContainer'", HorizontalScrollMenu.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar'", Toolbar.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails the check above.
    this.target = null;

    target.ivTol = null;
    target.tvTol = null;
    target.hsmContainer = null;
    target.toolbar = null;
    target.rlContainer = null;
  }
}
