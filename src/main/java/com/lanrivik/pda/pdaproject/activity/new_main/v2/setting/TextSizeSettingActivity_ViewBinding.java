/*
 * Butter Knife binding for the text-size settings screen: the constructor finds the seek bar and
 * three text views by id and stores them in the activity's fields. It also gives the left and
 * right views click listeners that both forward to onViewClicked. Those two views are kept here so
 * that unbind can detach their listeners and clear the activity's fields.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.alrabex.uilibrary.CustomSeekbar;

public class TextSizeSettingActivity_ViewBinding implements Unbinder {
  private TextSizeSettingActivity target;

  private View tvLeft;

  private View tvRight;

  @UiThread
  public TextSizeSettingActivity_ViewBinding(TextSizeSettingActivity target) {
    // The window's decor view is the search root, so every id must exist in the activity's
    // inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextSizeSettingActivity_ViewBinding(final TextSizeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", CustomSeekbar.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    // Both click targets call one handler with the clicked view, so onViewClicked must tell them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRight = view;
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
    TextSizeSettingActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;

    tvLeft.setOnClickListener(null);
    tvLeft = null;
    tvRight.setOnClickListener(null);
    tvRight = null;
  }
}
