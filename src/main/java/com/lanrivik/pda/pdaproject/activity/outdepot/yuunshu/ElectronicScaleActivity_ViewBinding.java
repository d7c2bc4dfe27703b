/*
 * Binds ElectronicScaleActivity's view fields to views found by id under a root view, and sends
 * clicks on four views to the activity's single onViewClicked handler. Every lookup is required,
 * so the constructor throws if an id is missing or the view has the wrong type, and it must run
 * only after the activity's layout is in place. unbind reverses this work: it nulls the activity's
 * fields and detaches the listeners, and it may run only once per binding.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class ElectronicScaleActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the activity's fields. unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private ElectronicScaleActivity target;

  /**
   * These four views are held only so that unbind can remove their listeners. Apart from
   * tv_electronic_kdfs, the clicked views have no matching field on the activity.
   */
  private View viewKdfs;
  private View viewSearch;
  private View viewSubmit;
  private View viewBlutoothState;

  @UiThread
  public ElectronicScaleActivity_ViewBinding(ElectronicScaleActivity target) {
    // The window's decor view is the lookup root, so the ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicScaleActivity_ViewBinding(final ElectronicScaleActivity target, View source) {
    this.target = target;

    View view;
    target.tvBlutoothState = Utils.findRequiredViewAsType(source, R.id.tv_blutooth_state, "field 'tvBlutoothState'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_blutooth_loading, "field 'tvLoading'", TextView.class);
    target.ivBlutoothState = Utils.findRequiredViewAsType(source, R.id.iv_blutooth_state, "field 'ivBlutoothState'", ImageView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_electronic_kg, "field 'tvWeight'", TextView.class);
    target.evSearch = Utils.findRequiredViewAsType(source, R.id.ev_search, "field 'evSearch'", EditText.class);
    target.tvElectronicDzmdh = Utils.findRequiredViewAsType(source, R.id.tv_electronic_dzmdh, "field 'tvElectronicDzmdh'", TextView.class);
    target.tvElectronicBqtm = Utils.findRequiredViewAsType(source, R.id.tv_electronic_bqtm, "field 'tvElectronicBqtm'", TextView.class);
    target.tvElectronicKpdh = Utils.findRequiredViewAsType(source, R.id.tv_electronic_kpdh, "field 'tvElectronicKpdh'", TextView.class);
    // This view is both assigned to a field and given a listener, so it is looked up once without
    // a type and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_electronic_kdfs, "field 'tvElectronicKdfs' and method 'onViewClicked'");
    target.tvElectronicKdfs = Utils.castView(view, R.id.tv_electronic_kdfs, "field 'tvElectronicKdfs'", TextView.class);
    viewKdfs = view;
    // DebouncingOnClickListener ignores further clicks that arrive while a click is already being
    // handled. Every handler passes the clicked view on, so onViewClicked must tell the four
    // sources apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvElectronicDw = Utils.findRequiredViewAsType(source, R.id.tv_electronic_dw, "field 'tvElectronicDw'", TextView.class);
    target.tvElectronicYwy = Utils.findRequiredViewAsType(source, R.id.tv_electronic_ywy, "field 'tvElectronicYwy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_electornic_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_blutooth_state, "method 'onViewClicked'");
    viewBlutoothState = view;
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
    ElectronicScaleActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBlutoothState = null;
    target.tvLoading = null;
    target.ivBlutoothState = null;
    target.tvWeight = null;
    target.evSearch = null;
    target.tvElectronicDzmdh = null;
    target.tvElectronicBqtm = null;
    target.tvElectronicKpdh = null;
    target.tvElectronicKdfs = null;
    target.tvElectronicDw = null;
    target.tvElectronicYwy = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    viewKdfs.setOnClickListener(null);
    viewKdfs = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBlutoothState.setOnClickListener(null);
    viewBlutoothState = null;
  }
}
