/*
 * Binds SplitGoodsActivity's tvName, tvContent and recycleview fields to their views by id. The
 * one-argument constructor searches the activity window's decor view. unbind clears the three
 * fields and drops the target.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class SplitGoodsActivity_ViewBinding implements Unbinder {
  private SplitGoodsActivity target;

  @UiThread
  public SplitGoodsActivity_ViewBinding(SplitGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplitGoodsActivity_ViewBinding(SplitGoodsActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplitGoodsActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContent = null;
    target.recycleview = null;
  }
}
