/*
 * Connects Stocking2Activity to its layout. The constructor finds each required view by id, stores
 * it in the activity's field, and hooks four clickable views to onViewClicked through debounced
 * listeners. It keeps its own references to those views so unbind can detach their listeners, and
 * unbind clears everything exactly once.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class Stocking2Activity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private Stocking2Activity target;

  private View ivScanValueView;
  private View ivSearchValueView;
  private View btnSubmitView;
  private View btnPdSettingView;

  @UiThread
  public Stocking2Activity_ViewBinding(Stocking2Activity target) {
    // Uses the window's decor view as the lookup root, so it must run after setContentView or the
    // required views cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Stocking2Activity_ViewBinding(final Stocking2Activity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error raised when the id is missing from
    // the layout.
    target.etInputValue = Utils.findRequiredViewAsType(source, R.id.etInputValue, "field 'etInputValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivScanValue, "field 'ivScanValue' and method 'onViewClicked'");
    target.ivScanValue = Utils.castView(view, R.id.ivScanValue, "field 'ivScanValue'", ImageView.class);
    ivScanValueView = view;
    // All four listeners route into the single onViewClicked, which switches on the view id;
    // debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    target.mulState = Utils.findRequiredViewAsType(source, R.id.mulState, "field 'mulState'", MultiStateView.class);
    // ivSearchValue and the two buttons get no activity field, only a click handler.
    view = Utils.findRequiredView(source, R.id.ivSearchValue, "method 'onViewClicked'");
    ivSearchValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pd_setting, "method 'onViewClicked'");
    btnPdSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Stocking2Activity target = this.target;
    // Fails fast on a repeated unbind instead of touching already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputValue = null;
    target.ivScanValue = null;
    target.contentView = null;
    target.mulState = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through them.
    ivScanValueView.setOnClickListener(null);
    ivScanValueView = null;
    ivSearchValueView.setOnClickListener(null);
    ivSearchValueView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnPdSettingView.setOnClickListener(null);
    btnPdSettingView = null;
  }
}
