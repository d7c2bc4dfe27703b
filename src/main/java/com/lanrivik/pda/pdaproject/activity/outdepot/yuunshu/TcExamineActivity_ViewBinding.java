/*
 * Connects TcExamineActivity's annotated fields to the views under a root view and sends clicks on
 * the scan icon, save button and search icon to its onViewClicked. unbind later clears those
 * fields and listeners.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class TcExamineActivity_ViewBinding implements Unbinder {
  private TcExamineActivity target;

  private View ivSaoyisaoView;

  private View btnExamineSaveView;

  private View ivSearchView;

  @UiThread
  public TcExamineActivity_ViewBinding(TcExamineActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TcExamineActivity_ViewBinding(final TcExamineActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the ID is absent, and the quoted description names the field
    // in the error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_saoyisao, "field 'ivSaoyisao' and method 'onViewClicked'");
    target.ivSaoyisao = Utils.castView(view, R.id.iv_saoyisao, "field 'ivSaoyisao'", ImageView.class);
    ivSaoyisaoView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one has
    // been handled, so the save button cannot start two uploads from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvExamine = Utils.findRequiredViewAsType(source, R.id.rv_examine, "field 'rvExamine'", RecyclerView.class);
    target.msvExamine = Utils.findRequiredViewAsType(source, R.id.msv_examine, "field 'msvExamine'", MultiStateView.class);
    target.tvExamine = Utils.findRequiredViewAsType(source, R.id.tv_examine, "field 'tvExamine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_examine_save, "field 'btnExamineSave' and method 'onViewClicked'");
    target.btnExamineSave = Utils.castView(view, R.id.btn_examine_save, "field 'btnExamineSave'", Button.class);
    btnExamineSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search icon has no field, only a click handler; its view is kept so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
    ivSearchView = view;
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
    TcExamineActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivSaoyisao = null;
    target.rvExamine = null;
    target.msvExamine = null;
    target.tvExamine = null;
    target.btnExamineSave = null;

    // Removing the listeners means the views no longer refer to the activity after unbinding.
    ivSaoyisaoView.setOnClickListener(null);
    ivSaoyisaoView = null;
    btnExamineSaveView.setOnClickListener(null);
    btnExamineSaveView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
