/*
 * Connects StartSaleFragment's annotated fields to their views in the inflated layout and sends
 * clicks on four views to its onViewClicked; unbind undoes both. The constructor must run before
 * the fragment touches those fields, and unbind may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.stop_sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class StartSaleFragment_ViewBinding implements Unbinder {
  private StartSaleFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners; llAllSelectView,
   * rlSaleSubmitView and ivSearchView have no matching fragment field.
   */
  private View ivSaleScreenView;
  private View llAllSelectView;
  private View rlSaleSubmitView;
  private View ivSearchView;

  @UiThread
  public StartSaleFragment_ViewBinding(final StartSaleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when an id is missing from the layout or
    // the view has the wrong type, quoting the field or method name, so layout mismatches fail at
    // binding time.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_sale_screen, "field 'ivSaleScreen' and method 'onViewClicked'");
    target.ivSaleScreen = Utils.castView(view, R.id.iv_sale_screen, "field 'ivSaleScreen'", ImageView.class);
    ivSaleScreenView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // reset, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSaleHelp = Utils.findRequiredViewAsType(source, R.id.tv_sale_help, "field 'tvSaleHelp'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.msvSale = Utils.findRequiredViewAsType(source, R.id.msvSale, "field 'msvSale'", MultiStateView.class);
    target.cbSaleCheck = Utils.findRequiredViewAsType(source, R.id.cb_sale_check, "field 'cbSaleCheck'", CheckBox.class);
    target.tvSaleSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_selectnum, "field 'tvSaleSelectNum'", TextView.class);
    target.swlSale = Utils.findRequiredViewAsType(source, R.id.swl_sale, "field 'swlSale'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_all_select, "method 'onViewClicked'");
    llAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale_submit, "method 'onViewClicked'");
    rlSaleSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
    ivSearchView = view;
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
    StartSaleFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.ivSaleScreen = null;
    target.tvSaleHelp = null;
    target.etSearch = null;
    target.msvSale = null;
    target.cbSaleCheck = null;
    target.tvSaleSelectNum = null;
    target.swlSale = null;

    // Listeners are removed from the kept views so they no longer reference the fragment.
    ivSaleScreenView.setOnClickListener(null);
    ivSaleScreenView = null;
    llAllSelectView.setOnClickListener(null);
    llAllSelectView = null;
    rlSaleSubmitView.setOnClickListener(null);
    rlSaleSubmitView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
