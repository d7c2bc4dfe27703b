/*
 * Connects PlaceBasketActivity to its layout by finding the title, the finish button and the
 * RecyclerView in the given root and storing them in the activity's fields. It also routes button
 * clicks to the activity's onClick. unbind clears those fields, removes the click listener and
 * forgets the target, and it may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class PlaceBasketActivity_ViewBinding implements Unbinder {
  private PlaceBasketActivity target;

  /**
   * Keeps the button so that unbind can remove its click listener.
   */
  private View view2131296746;

  @UiThread
  public PlaceBasketActivity_ViewBinding(PlaceBasketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceBasketActivity_ViewBinding(final PlaceBasketActivity target, View source) {
    this.target = target;

    View view;
    target.teMainTitle = Utils.findRequiredViewAsType(source, R.id.teMainTitle, "field 'teMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locationDetailsSure, "field 'locationDetailsSure' and method 'onClick'");
    target.locationDetailsSure = Utils.castView(view, R.id.locationDetailsSure, "field 'locationDetailsSure'", Button.class);
    view2131296746 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rvPlaceBasketContent = Utils.findRequiredViewAsType(source, R.id.rv_place_basket_content, "field 'rvPlaceBasketContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceBasketActivity target = this.target;
    // A second call throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teMainTitle = null;
    target.locationDetailsSure = null;
    target.rvPlaceBasketContent = null;

    // Removing the listener releases the reference to target that the click listener holds.
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
  }
}
