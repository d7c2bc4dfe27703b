/*
 * Connects LocationDetailsActivity's fields and click handlers to its layout and later releases
 * them. The constructor looks up each view by id in source, throwing an exception if one is
 * missing, and stores it in the matching activity field. It then attaches debouncing click
 * listeners that forward to locationDetailsSure, or to onViewClicked with the clicked view. Each
 * clickable view is also kept in a private field so unbind can detach its listener, and unbind can
 * succeed only once per binding.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class LocationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  private LocationDetailsActivity target;

  private View viewSure;

  private View viewScanTM;

  private View viewScanHW;

  private View viewDhmx;

  /**
   * G1 and G2 are looked up again into btnList below. These fields keep the same views only so
   * that unbind can remove their listeners.
   */
  private View viewLocationG1;

  private View viewLocationG2;

  private View viewHuoWeiFenJie;

  @UiThread
  public LocationDetailsActivity_ViewBinding(LocationDetailsActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationDetailsActivity_ViewBinding(final LocationDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.edTM = Utils.findRequiredViewAsType(source, R.id.locationDetailsTM, "field 'edTM'", EditText.class);
    target.edHW = Utils.findRequiredViewAsType(source, R.id.locationDetailsHW, "field 'edHW'", EditText.class);
    // A view that is both a field and a click target is found once, cast to the field's type and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.locationDetailsSure, "field 'btnSure' and method 'locationDetailsSure'");
    target.btnSure = Utils.castView(view, R.id.locationDetailsSure, "field 'btnSure'", Button.class);
    viewSure = view;
    // Debouncing drops rapid repeated taps, so one press triggers locationDetailsSure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationDetailsSure();
      }
    });
    target.tvDBZ = Utils.findRequiredViewAsType(source, R.id.tvDBZ, "field 'tvDBZ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivScanTM, "field 'ivScanTM' and method 'onViewClicked'");
    target.ivScanTM = Utils.castView(view, R.id.ivScanTM, "field 'ivScanTM'", ImageView.class);
    viewScanTM = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can dispatch by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanHW, "field 'ivScanHW' and method 'onViewClicked'");
    target.ivScanHW = Utils.castView(view, R.id.ivScanHW, "field 'ivScanHW'", ImageView.class);
    viewScanHW = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDhmx, "field 'btnDhmx' and method 'onViewClicked'");
    target.btnDhmx = Utils.castView(view, R.id.btnDhmx, "field 'btnDhmx'", Button.class);
    viewDhmx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnlocationG1, "method 'onViewClicked'");
    viewLocationG1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnlocationG2, "method 'onViewClicked'");
    viewLocationG2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHuoWeiFenJie, "method 'onViewClicked'");
    viewHuoWeiFenJie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // List order fixes the indices fillValue uses, from locationDetailsMC at 0 to
    // locationDetailsKQ at 7.
    target.textList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.locationDetailsMC, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.locationDetailsCD, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.locationDetailsGG, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.locationDetailsDW, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.locationDetailsWH, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.locationDetailsPH, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.locationDetailsNUM, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.locationDetailsKQ, "field 'textList'", TextView.class));
    // Index 0 is G1 and index 1 is G2, matching the edFocusable pairs in the activity.
    target.btnList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.btnlocationG1, "field 'btnList'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btnlocationG2, "field 'btnList'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated unbind throw above instead of clearing
    // twice.
    this.target = null;

    target.edTM = null;
    target.edHW = null;
    target.btnSure = null;
    target.tvDBZ = null;
    target.ivScanTM = null;
    target.ivScanHW = null;
    target.btnDhmx = null;
    target.tvMsg = null;
    target.textList = null;
    target.btnList = null;

    // Removing the listeners drops the references to the activity that the views hold through
    // them.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewScanTM.setOnClickListener(null);
    viewScanTM = null;
    viewScanHW.setOnClickListener(null);
    viewScanHW = null;
    viewDhmx.setOnClickListener(null);
    viewDhmx = null;
    viewLocationG1.setOnClickListener(null);
    viewLocationG1 = null;
    viewLocationG2.setOnClickListener(null);
    viewLocationG2 = null;
    viewHuoWeiFenJie.setOnClickListener(null);
    viewHuoWeiFenJie = null;
  }
}
