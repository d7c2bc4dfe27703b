/*
 * Wires FuHeSaoMa's annotated fields and its click handler to views under a root view, and undoes
 * that wiring in unbind. The one-argument constructor uses the activity's decor view as the root.
 * Each lookup is required, so a missing view id fails during binding and not later.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class FuHeSaoMa_ViewBinding implements Unbinder {
  private FuHeSaoMa target;

  /**
   * Kept so that unbind can remove the click listener from the suodan view.
   */
  private View viewSuodan;

  @UiThread
  public FuHeSaoMa_ViewBinding(FuHeSaoMa target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuHeSaoMa_ViewBinding(final FuHeSaoMa target, View source) {
    this.target = target;

    View view;
    target.huancundanNum = Utils.findRequiredViewAsType(source, R.id.huancundan, "field 'huancundanNum'", TextView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.fuhesaoma_scan, "field 'scan'", ImageView.class);
    target.fuhesaoma_danhao = Utils.findRequiredViewAsType(source, R.id.fuhesaoma_danhao, "field 'fuhesaoma_danhao'", EditText.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    // The same suodan view serves as the click source and as the only member of buttons.
    view = Utils.findRequiredView(source, R.id.suodan, "method 'editViewsClicked'");
    viewSuodan = view;
    // DebouncingOnClickListener forwards clicks to editViewsClicked and drops rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.editViewsClicked(clicked);
      }
    });
    target.buttons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.suodan, "field 'buttons'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FuHeSaoMa target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.huancundanNum = null;
    target.scan = null;
    target.fuhesaoma_danhao = null;
    target.contentView = null;
    target.buttons = null;

    viewSuodan.setOnClickListener(null);
    viewSuodan = null;
  }
}
