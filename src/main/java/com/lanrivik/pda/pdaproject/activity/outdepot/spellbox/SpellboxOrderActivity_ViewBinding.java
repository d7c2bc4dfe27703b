/*
 * Binds SpellboxOrderActivity's recycler view and floating delete button to its fields, and routes
 * clicks on that button to onViewClicked(). The button's view is also held here so that unbind can
 * clear its listener. unbind clears the target first and throws if it is called a second time.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.spellbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class SpellboxOrderActivity_ViewBinding implements Unbinder {
  private SpellboxOrderActivity target;

  private View view2131296537;

  /**
   * Binding starts from the window's decor view, so the layout must already be set, as onCreate
   * does before ButterKnife.bind.
   */
  @UiThread
  public SpellboxOrderActivity_ViewBinding(SpellboxOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpellboxOrderActivity_ViewBinding(final SpellboxOrderActivity target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.flbDel, "field 'flbDel' and method 'onViewClicked'");
    target.flbDel = Utils.castView(view, R.id.flbDel, "field 'flbDel'", FloatingActionButton.class);
    view2131296537 = view;
    // The target method takes no arguments, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpellboxOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.flbDel = null;

    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
