/*
 * Binds ExternalReviewDetailsActivity's eight TextView fields to the views with matching ids and
 * clears them again in unbind. No listeners are attached, so unbind only has to null the
 * activity's fields.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class ExternalReviewDetailsActivity_ViewBinding implements Unbinder {
  private ExternalReviewDetailsActivity target;

  @UiThread
  public ExternalReviewDetailsActivity_ViewBinding(ExternalReviewDetailsActivity target) {
    // The one-argument form searches from the window's decor view, so it can only succeed after
    // setContentView has inflated the details layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalReviewDetailsActivity_ViewBinding(ExternalReviewDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView. Once the constructor
    // returns, all eight fields are therefore non-null.
    target.tvERDName = Utils.findRequiredViewAsType(source, R.id.tvERDName, "field 'tvERDName'", TextView.class);
    target.tvERDCustomer = Utils.findRequiredViewAsType(source, R.id.tvERDCustomer, "field 'tvERDCustomer'", TextView.class);
    target.tvERDTm = Utils.findRequiredViewAsType(source, R.id.tvERDTm, "field 'tvERDTm'", TextView.class);
    target.tvERDLocation = Utils.findRequiredViewAsType(source, R.id.tvERDLocation, "field 'tvERDLocation'", TextView.class);
    target.tvERDLine = Utils.findRequiredViewAsType(source, R.id.tvERDLine, "field 'tvERDLine'", TextView.class);
    target.tvERDSCCJ = Utils.findRequiredViewAsType(source, R.id.tvERDSCCJ, "field 'tvERDSCCJ'", TextView.class);
    target.tvERDPH = Utils.findRequiredViewAsType(source, R.id.tvERDPH, "field 'tvERDPH'", TextView.class);
    target.tvERDGG = Utils.findRequiredViewAsType(source, R.id.tvERDGG, "field 'tvERDGG'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalReviewDetailsActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvERDName = null;
    target.tvERDCustomer = null;
    target.tvERDTm = null;
    target.tvERDLocation = null;
    target.tvERDLine = null;
    target.tvERDSCCJ = null;
    target.tvERDPH = null;
    target.tvERDGG = null;
  }
}
