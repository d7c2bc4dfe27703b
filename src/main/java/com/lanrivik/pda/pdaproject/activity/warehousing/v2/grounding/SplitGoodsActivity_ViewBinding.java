/*
 * Connects SplitGoodsActivity to its layout. The constructor looks up four views under a root
 * view, assigns them to the activity's fields and routes clicks on fbtn_edit to onViewClicked.
 * unbind reverses this and may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v2.grounding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class SplitGoodsActivity_ViewBinding implements Unbinder {
  private SplitGoodsActivity target;

  private View view2131296531;

  @UiThread
  public SplitGoodsActivity_ViewBinding(SplitGoodsActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplitGoodsActivity_ViewBinding(final SplitGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.msvSplite = Utils.findRequiredViewAsType(source, R.id.msv_splite, "field 'msvSplite'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.fbtn_edit, "method 'onViewClicked'");
    view2131296531 = view;
    // The debouncing listener ignores repeat clicks delivered in quick succession, so a double tap
    // opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplitGoodsActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContent = null;
    target.recycleview = null;
    target.msvSplite = null;

    // Removing the click listener drops the reference it holds to the activity.
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
