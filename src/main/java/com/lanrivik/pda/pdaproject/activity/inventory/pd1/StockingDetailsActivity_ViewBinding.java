/*
 * Connects StockingDetailsActivity's annotated fields and click handlers to the views under a
 * given root, by default the window's decor view. The constructor looks up each required view by
 * id, assigns edSp, tvOther and the ten-view textList, and wraps the Top and Bottom handlers in
 * DebouncingOnClickListener. unbind undoes this once by clearing the target's fields and the two
 * listeners; a second call throws.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class StockingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private StockingDetailsActivity target;

  /**
   * Kept only so unbind can remove the Top view's listener; view2131296975 does the same for
   * Bottom.
   */
  private View view2131296985;

  private View view2131296975;

  @UiThread
  public StockingDetailsActivity_ViewBinding(StockingDetailsActivity target) {
    // Searches the whole window, so it must run after setContentView, as initView does, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockingDetailsActivity_ViewBinding(final StockingDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.edSp = Utils.findRequiredViewAsType(source, R.id.stockingDetailsSPSL, "field 'edSp'", EditText.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stockingDetailsTop, "method 'stockingDetailsTop'");
    view2131296985 = view;
    // Debouncing stops a quick double tap from stepping the position twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stockingDetailsTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.stockingDetailsBottom, "method 'stockingDetailsBottom'");
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stockingDetailsBottom();
      }
    });
    // The list order must match the @BindViews order, because the activity reads these views by
    // index.
    target.textList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsMC, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsCD, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsGG, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsDW, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsPW, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsBH, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsHWH, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsPH, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsYPSL, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsCenter, "field 'textList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    StockingDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSp = null;
    target.tvOther = null;
    target.textList = null;

    // Dropping the listeners stops these views from keeping the activity reachable after unbind.
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
  }
}
