/*
 * Butter Knife binding for SettingTwoActivity (the settings switch list): finds the RecyclerView
 * of its layout and stores it in recycleview, and clears that field again on unbind.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class SettingTwoActivity_ViewBinding implements Unbinder {
  private SettingTwoActivity target;

  @UiThread
  public SettingTwoActivity_ViewBinding(SettingTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTwoActivity_ViewBinding(SettingTwoActivity target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
  }
}
