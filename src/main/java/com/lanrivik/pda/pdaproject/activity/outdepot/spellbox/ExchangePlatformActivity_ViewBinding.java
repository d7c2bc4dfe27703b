/*
 * Connects ExchangePlatformActivity's annotated fields and click method to the views of its
 * layout, and undoes that on unbind. The constructor looks up each required view by id, stores it
 * in the activity, and routes clicks on the search icon and the platform button to onViewClicked.
 * unbind nulls those fields and detaches the listeners, and it may run only once per instance.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.spellbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class ExchangePlatformActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ExchangePlatformActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View view2131296669;

  private View view2131296393;

  @UiThread
  public ExchangePlatformActivity_ViewBinding(ExchangePlatformActivity target) {
    // Uses the window's decor view as the root to search for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangePlatformActivity_ViewBinding(ExchangePlatformActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.evPlatformInput = Utils.findRequiredViewAsType(source, R.id.ev_platform_input, "field 'evPlatformInput'", EditText.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    target.rvPlatform = Utils.findRequiredViewAsType(source, R.id.rv_platform, "field 'rvPlatform'", RecyclerView.class);
    target.msvPlatform = Utils.findRequiredViewAsType(source, R.id.msv_platform, "field 'msvPlatform'", MultiStateView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_platform_search, "method 'onViewClicked'");
    view2131296669 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two
    // searches or open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_platform, "method 'onViewClicked'");
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangePlatformActivity target = this.target;
    // A second unbind call fails here instead of reaching the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evPlatformInput = null;
    target.tvPlatform = null;
    target.rvPlatform = null;
    target.msvPlatform = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
