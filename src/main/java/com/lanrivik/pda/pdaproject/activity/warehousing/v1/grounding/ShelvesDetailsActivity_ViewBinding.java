/*
 * Connects ShelvesDetailsActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view in a source view, assigns it to the activity's field
 * and attaches a debouncing click listener that calls the matching activity method. unbind
 * reverses all of this and may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class ShelvesDetailsActivity_ViewBinding implements Unbinder {
  private ShelvesDetailsActivity target;

  /**
   * These fields keep the clickable views so unbind can detach their listeners.
   */
  private View view2131296366;

  private View view2131296363;

  private View view2131296985;

  private View view2131296975;

  private View view2131296367;

  @UiThread
  public ShelvesDetailsActivity_ViewBinding(ShelvesDetailsActivity target) {
    // Uses the window's decor view as the source, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShelvesDetailsActivity_ViewBinding(final ShelvesDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception if the id is missing or the view has the wrong type,
    // instead of leaving the field null.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edSheDetails, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSheDetails2, "field 'btn2' and method 'btnSheDetails2'");
    target.btn2 = Utils.castView(view, R.id.btnSheDetails2, "field 'btn2'", Button.class);
    view2131296366 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start
    // SplitGoodsActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSheDetails2();
      }
    });
    target.tvBig = Utils.findRequiredViewAsType(source, R.id.tvBig, "field 'tvBig'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSDJgm, "field 'btnSDJgm' and method 'btnSDJgm'");
    target.btnSDJgm = Utils.castView(view, R.id.btnSDJgm, "field 'btnSDJgm'", Button.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSDJgm();
      }
    });
    target.tvFuheMsg = Utils.findRequiredViewAsType(source, R.id.tv_fuhe_msg, "field 'tvFuheMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stockingDetailsTop, "method 'stockingDetailsTop'");
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stockingDetailsTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.stockingDetailsBottom, "method 'stockingDetailsBottom'");
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stockingDetailsBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSheDetailsSure, "method 'btnSheDetailsSure'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view, matching the View parameter of
        // btnSheDetailsSure.
        target.btnSheDetailsSure(p0);
      }
    });
    // The order of the ids sets the list indices that initBean writes to; the counter must stay at
    // index 7.
    target.textList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.teSheDetails1, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.teSheDetails2, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.teSheDetails3, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.teSheDetails4, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.teSheDetails5, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.teSheDetails6, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.teSheDetails7, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.stockingDetailsCenter, "field 'textList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelvesDetailsActivity target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.btn2 = null;
    target.tvBig = null;
    target.btnSDJgm = null;
    target.tvFuheMsg = null;
    target.textList = null;

    // Removes the listeners so the views no longer keep references to the activity after
    // unbinding.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
