/*
 * Connects AboutAppActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's field and attaches click listeners that forward to onViewClicked, and unbind
 * reverses both steps. The three clickable views are also kept here so that their listeners can be
 * removed later.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
  private AboutAppActivity target;

  /**
   * Held only so unbind can detach the listener. teGYWM_CODE has no activity field, so the field
   * for it here is its only reference.
   */
  private View viewTeGYWMGW;

  private View viewTeGYWMRX;

  private View viewTeGYWMCODE;

  @UiThread
  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has a different
    // type, so a layout mismatch shows up at bind time.
    target.imageGYWMLOGO = Utils.findRequiredViewAsType(source, R.id.imageGYWM_LOGO, "field 'imageGYWMLOGO'", ImageView.class);
    target.teGYWMWEB = Utils.findRequiredViewAsType(source, R.id.teGYWM_WEB, "field 'teGYWMWEB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teGYWM_GW, "field 'teGYWMGW' and method 'onViewClicked'");
    target.teGYWMGW = Utils.castView(view, R.id.teGYWM_GW, "field 'teGYWMGW'", RelativeLayout.class);
    viewTeGYWMGW = view;
    // Debouncing listeners drop a repeat click that arrives before the previous one has finished
    // dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.teGYWMPHONE = Utils.findRequiredViewAsType(source, R.id.teGYWM_PHONE, "field 'teGYWMPHONE'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teGYWM_RX, "field 'teGYWMRX' and method 'onViewClicked'");
    target.teGYWMRX = Utils.castView(view, R.id.teGYWM_RX, "field 'teGYWMRX'", RelativeLayout.class);
    viewTeGYWMRX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.teGYWMBB = Utils.findRequiredViewAsType(source, R.id.teGYWM_BB, "field 'teGYWMBB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teGYWM_CODE, "method 'onViewClicked'");
    viewTeGYWMCODE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAppActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageGYWMLOGO = null;
    target.teGYWMWEB = null;
    target.teGYWMGW = null;
    target.teGYWMPHONE = null;
    target.teGYWMRX = null;
    target.teGYWMBB = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    viewTeGYWMGW.setOnClickListener(null);
    viewTeGYWMGW = null;
    viewTeGYWMRX.setOnClickListener(null);
    viewTeGYWMRX = null;
    viewTeGYWMCODE.setOnClickListener(null);
    viewTeGYWMCODE = null;
  }
}
