/*
 * Wires LocationActivity to its layout. The constructor looks up the contentView LinearLayout and
 * puts a click listener on btn_landing_setting that calls onViewClicked. unbind later releases
 * both. Either lookup throws an exception if its id is missing from the source view.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View viewLandingSetting;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_landing_setting, "method 'onViewClicked'");
    viewLandingSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // Clearing target before the nulling steps makes a second unbind call fail here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;

    viewLandingSetting.setOnClickListener(null);
    viewLandingSetting = null;
  }
}
