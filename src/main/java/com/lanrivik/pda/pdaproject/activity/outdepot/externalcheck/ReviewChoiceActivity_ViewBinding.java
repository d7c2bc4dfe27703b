/*
 * Binds ReviewChoiceActivity's list and search box and routes clicks on the search icon to the
 * activity's no-argument onViewClicked. The icon is stored only so unbind can detach its listener;
 * unbind must run at most once.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class ReviewChoiceActivity_ViewBinding implements Unbinder {
  private ReviewChoiceActivity target;

  private View view2131296645;

  @UiThread
  public ReviewChoiceActivity_ViewBinding(ReviewChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewChoiceActivity_ViewBinding(final ReviewChoiceActivity target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // The search icon has no field in the activity; a layout without ivSearch makes this lookup
    // throw at bind time.
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
    view2131296645 = view;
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
    ReviewChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.etSearch = null;

    // Clearing the listener drops the anonymous listener that holds the activity, so the icon no
    // longer keeps it reachable.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
  }
}
