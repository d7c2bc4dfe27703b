/*
 * Connects a FunctionFragment's view fields to views in its layout and clears them again. The
 * constructor looks up five ids under the source view and casts each one to the field's type,
 * failing if one is missing. unbind nulls the same fields and may be called only once per binding.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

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

public class FunctionFragment_ViewBinding implements Unbinder {
  private FunctionFragment target;

  @UiThread
  public FunctionFragment_ViewBinding(FunctionFragment target, View source) {
    // Kept so unbind can reach the fragment; nulling it on unbind is how a second call is
    // detected.
    this.target = target;

    target.ivTol = Utils.findRequiredViewAsType(source, R.id.ivTol, "field 'ivTol'", ImageView.class);
    target.tvTol = Utils.findRequiredViewAsType(source, R.id.tvTol, "field 'tvTol'", TextView.class);
    target.hsmContainer = Utils.findRequiredViewAsType(source, R.id.hsm_container, "field 'hsmContainer'", HorizontalScrollMenu.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'rlContainer'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionFragment target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTol = null;
    target.tvTol = null;
    target.hsmContainer = null;
    target.rlContainer = null;
    target.toolbar = null;
  }
}
