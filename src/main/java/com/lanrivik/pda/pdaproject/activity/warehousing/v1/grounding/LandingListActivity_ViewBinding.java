/*
 * Connects LandingListActivity to its layout. Three required views are stored in activity fields,
 * and three clickable views all route their clicks to the single onViewClicked method. That method
 * receives the clicked view, so it can tell the three apart by id. The clickable views are kept
 * here only so unbind can remove their listeners after clearing the fields; binding runs on the UI
 * thread, and unbind works once.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class LandingListActivity_ViewBinding implements Unbinder {
  private LandingListActivity target;

  private View landingSettingView;

  private View landingDeleteView;

  private View becauseFloatView;

  @UiThread
  public LandingListActivity_ViewBinding(LandingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandingListActivity_ViewBinding(final LandingListActivity target, View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    target.teTip = Utils.findRequiredViewAsType(source, R.id.teLandingTip, "field 'teTip'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edPutaway, "field 'editText'", EditText.class);
    // The description names only the method because this view is never stored on the activity; the
    // text shows up in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_landing_setting, "method 'onViewClicked'");
    landingSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the view that was clicked, so onViewClicked has to branch on its id to separate
        // btn_landing_setting, btn_landing_delete and becausefloat.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_landing_delete, "method 'onViewClicked'");
    landingDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.becausefloat, "method 'onViewClicked'");
    becauseFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingListActivity target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.teTip = null;
    target.editText = null;

    // Removing the listeners drops the reference each one holds to the activity.
    landingSettingView.setOnClickListener(null);
    landingSettingView = null;
    landingDeleteView.setOnClickListener(null);
    landingDeleteView = null;
    becauseFloatView.setOnClickListener(null);
    becauseFloatView = null;
  }
}
