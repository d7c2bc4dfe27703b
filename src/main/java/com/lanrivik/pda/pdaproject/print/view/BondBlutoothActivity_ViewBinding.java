/*
 * Binds BondBlutoothActivity's views and listeners by resource id, then releases them. The
 * two-argument constructor finds each required view in the source tree and assigns it to the
 * activity's fields. It also routes the search row's clicks to click and the device list's item
 * clicks to bondDevice. unbind nulls those fields, removes the listeners, and can run only once.
 */
package com.lanrivik.pda.pdaproject.print.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class BondBlutoothActivity_ViewBinding implements Unbinder {
  private BondBlutoothActivity target;

  private View llBondSearchView;

  private View listBondDeviceView;

  @UiThread
  public BondBlutoothActivity_ViewBinding(BondBlutoothActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BondBlutoothActivity_ViewBinding(final BondBlutoothActivity target, View source) {
    this.target = target;

    View view;
    target.imgBondIcon = Utils.findRequiredViewAsType(source, R.id.img_bond_icon, "field 'imgBondIcon'", ImageView.class);
    target.txtBondTitle = Utils.findRequiredViewAsType(source, R.id.txt_bond_title, "field 'txtBondTitle'", TextView.class);
    target.txtBondSummary = Utils.findRequiredViewAsType(source, R.id.txt_bond_summary, "field 'txtBondSummary'", TextView.class);
    // The view is also kept in llBondSearchView so unbind can still reach it after the activity
    // field is cleared.
    view = Utils.findRequiredView(source, R.id.ll_bond_search, "field 'llBondSearch' and method 'click'");
    target.llBondSearch = Utils.castView(view, R.id.ll_bond_search, "field 'llBondSearch'", LinearLayout.class);
    llBondSearchView = view;
    // A debouncing listener keeps repeated quick taps from each calling click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_bond_device, "field 'listBondDevice' and method 'bondDevice'");
    target.listBondDevice = Utils.castView(view, R.id.list_bond_device, "field 'listBondDevice'", ListView.class);
    listBondDeviceView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position is forwarded; tapping the third row calls bondDevice(2).
        target.bondDevice(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BondBlutoothActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBondIcon = null;
    target.txtBondTitle = null;
    target.txtBondSummary = null;
    target.llBondSearch = null;
    target.listBondDevice = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    llBondSearchView.setOnClickListener(null);
    llBondSearchView = null;
    ((AdapterView<?>) listBondDeviceView).setOnItemClickListener(null);
    listBondDeviceView = null;
  }
}
