/*
 * Butter Knife binding for TableSettingActivity (the column-order screen): finds the RecyclerView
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

public class TableSettingActivity_ViewBinding implements Unbinder {
  private TableSettingActivity target;

  @UiThread
  public TableSettingActivity_ViewBinding(TableSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableSettingActivity_ViewBinding(TableSettingActivity target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
  }
}
