/*
 * Connects StopSaleFragment to its layout, and unbind reverses all of it. The constructor looks up
 * each required view in source, stores it in the fragment's field and routes clicks on four views
 * to onViewClicked. The four click targets are also kept in this object's own fields, because
 * unbind needs them to detach the listeners after the fragment's fields are cleared. Each binding
 * can be unbound only once.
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

public class StopSaleFragment_ViewBinding implements Unbinder {
  private StopSaleFragment target;

  /**
   * Each of these four fields holds one click target found in the constructor, so that unbind can
   * remove its listener.
   */
  private View view2131296671;

  private View view2131296710;

  private View view2131296881;

  private View view2131296645;

  @UiThread
  public StopSaleFragment_ViewBinding(final StopSaleFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail if the id is absent from source, so a layout missing any of
    // these views fails at bind time rather than later.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // iv_sale_screen is both a field and a click target, so it is looked up once and then cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_sale_screen, "field 'ivSaleScreen' and method 'onViewClicked'");
    target.ivSaleScreen = Utils.castView(view, R.id.iv_sale_screen, "field 'ivSaleScreen'", ImageView.class);
    view2131296671 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSaleHelp = Utils.findRequiredViewAsType(source, R.id.tv_sale_help, "field 'tvSaleHelp'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.msvSale = Utils.findRequiredViewAsType(source, R.id.msvSale, "field 'msvSale'", MultiStateView.class);
    target.cbSaleCheck = Utils.findRequiredViewAsType(source, R.id.cb_sale_check, "field 'cbSaleCheck'", CheckBox.class);
    target.tvSaleSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_selectnum, "field 'tvSaleSelectNum'", TextView.class);
    target.swlSale = Utils.findRequiredViewAsType(source, R.id.swl_sale, "field 'swlSale'", SwipeRefreshLayout.class);
    // These three views get no field in the fragment; only their click handling is bound.
    view = Utils.findRequiredView(source, R.id.ll_all_select, "method 'onViewClicked'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale_submit, "method 'onViewClicked'");
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StopSaleFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing everything twice.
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

    // Listeners are removed so that these views no longer hold the anonymous classes that capture
    // the fragment.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
  }
}
