/*
 * Binds the acceptance-check list activity's views, including the list, refresh layout, search
 * field, scan image and state view, and routes clicks on the scan and search images to
 * target.onViewClicked. It uses the same scheme as the details binding: required lookups under one
 * root, stored references for clickable views, and an unbind that clears fields, detaches
 * listeners and throws if repeated.
 */
package com.lanrivik.pda.pdaproject.activity.shou_yan_yang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class AcceptanceCheckActivity_ViewBinding implements Unbinder {
  private AcceptanceCheckActivity target;

  private View scanView;

  private View imageSearchView;

  @UiThread
  public AcceptanceCheckActivity_ViewBinding(AcceptanceCheckActivity target) {
    // The decor view is the lookup root, so this constructor only works after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptanceCheckActivity_ViewBinding(final AcceptanceCheckActivity target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeFresh = Utils.findRequiredViewAsType(source, R.id.swipeFresh, "field 'swipeFresh'", SwipeRefreshLayout.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    // The view with id imageScan goes into the field named scan, and the id string and field name
    // differ.
    view = Utils.findRequiredView(source, R.id.imageScan, "field 'scan' and method 'onViewClicked'");
    target.scan = Utils.castView(view, R.id.imageScan, "field 'scan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Resource id msv_ecpx is bound to the field msv.
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_ecpx, "field 'msv'", MultiStateView.class);
    // imageSearch gets a listener but no field on the activity, so imageSearchView is the only
    // reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.imageSearch, "method 'onViewClicked'");
    imageSearchView = view;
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
    AcceptanceCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.swipeFresh = null;
    target.edSearch = null;
    target.scan = null;
    target.msv = null;

    // Removing both listeners drops their captured reference to the activity.
    scanView.setOnClickListener(null);
    scanView = null;
    imageSearchView.setOnClickListener(null);
    imageSearchView = null;
  }
}
