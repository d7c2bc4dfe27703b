/*
 * Connects ExternalReviewActivity to its layout. The constructor looks up each required view by id
 * and stores seven of them in the activity's fields. It also attaches click listeners to five
 * views, all of which forward to the activity's onViewClicked(View). The five clicked views are
 * kept in private fields so that unbind can detach their listeners later. unbind runs once, after
 * the constructor, and clears both the activity's view fields and those listeners.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class ExternalReviewActivity_ViewBinding implements Unbinder {
  private ExternalReviewActivity target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can remove its listener. The
   * search icon and the refresh text have no field in the activity, so these fields are their only
   * references here.
   */
  private View view2131297202;

  private View view2131297192;

  private View view2131296673;

  private View view2131296645;

  private View view2131297199;

  @UiThread
  public ExternalReviewActivity_ViewBinding(ExternalReviewActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window and the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalReviewActivity_ViewBinding(final ExternalReviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout without
    // this view fails here at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_external_review_xl, "field 'tvExternalReviewXl' and method 'onViewClicked'");
    target.tvExternalReviewXl = Utils.castView(view, R.id.tv_external_review_xl, "field 'tvExternalReviewXl'", TextView.class);
    view2131297202 = view;
    // Every listener passes the clicked View to the same onViewClicked, so the activity must tell
    // the five views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExternalReviewHz = Utils.findRequiredViewAsType(source, R.id.tv_external_review_hz, "field 'tvExternalReviewHz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_external_review_cl, "field 'tvExternalReviewCl' and method 'onViewClicked'");
    target.tvExternalReviewCl = Utils.castView(view, R.id.tv_external_review_cl, "field 'tvExternalReviewCl'", TextView.class);
    view2131297192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.msvExternalReview = Utils.findRequiredViewAsType(source, R.id.msv_external_review, "field 'msvExternalReview'", MultiStateView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_saoyisao, "field 'ivSaoyiSao' and method 'onViewClicked'");
    target.ivSaoyiSao = Utils.castView(view, R.id.iv_saoyisao, "field 'ivSaoyiSao'", ImageView.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_external_review_refresh, "method 'onViewClicked'");
    view2131297199 = view;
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
    ExternalReviewActivity target = this.target;
    // A second unbind finds target already null and throws, so unbinding twice is an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExternalReviewXl = null;
    target.tvExternalReviewHz = null;
    target.tvExternalReviewCl = null;
    target.recycleview = null;
    target.msvExternalReview = null;
    target.etSearch = null;
    target.ivSaoyiSao = null;

    // Clearing each listener drops the anonymous listener that holds the activity, so the views no
    // longer keep the activity reachable.
    view2131297202.setOnClickListener(null);
    view2131297202 = null;
    view2131297192.setOnClickListener(null);
    view2131297192 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
  }
}
