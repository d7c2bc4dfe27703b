/*
 * Fills the three TextView fields of a PUTAWAYViewHolder from the row view passed in. It fails if
 * any of itemPutaway1 to itemPutaway3 is missing or is not a TextView. unbind clears the fields
 * exactly once.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class PUTAWAYAdapter$PUTAWAYViewHolder_ViewBinding implements Unbinder {
  private PUTAWAYAdapter.PUTAWAYViewHolder target;

  @UiThread
  public PUTAWAYAdapter$PUTAWAYViewHolder_ViewBinding(PUTAWAYAdapter.PUTAWAYViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws instead of returning null, so a layout missing an id fails when the
    // holder is created, not later when a row is bound.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.itemPutaway1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.itemPutaway2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.itemPutaway3, "field 'text3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PUTAWAYAdapter.PUTAWAYViewHolder target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
  }
}
