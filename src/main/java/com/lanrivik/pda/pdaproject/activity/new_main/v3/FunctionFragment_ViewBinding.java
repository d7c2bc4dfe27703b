/*
 * Butter Knife binding for the function fragment: it finds the required RecyclerView under the
 * given root and stores it in rvMainFunction. unbind clears that field and may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class FunctionFragment_ViewBinding implements Unbinder {
  private FunctionFragment target;

  @UiThread
  public FunctionFragment_ViewBinding(FunctionFragment target, View source) {
    this.target = target;

    target.rvMainFunction = Utils.findRequiredViewAsType(source, R.id.rv_main_function, "field 'rvMainFunction'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionFragment target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMainFunction = null;
  }
}
