/*
 * Binds LinShiDanDetail's buttons, text views, search field and content layout with Butter Knife,
 * and sends clicks on R.id.tv_setting to target.onViewClicked(). A lookup fails if its view is
 * missing or has the wrong type. unbind() clears the fields and the one listener, and it may run
 * only once.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class LinShiDanDetail_ViewBinding implements Unbinder {
  private LinShiDanDetail target;

  /**
   * The tv_setting view has no field on the target, so this reference is the only way unbind() can
   * later remove its click listener.
   */
  private View settingView;

  @UiThread
  public LinShiDanDetail_ViewBinding(LinShiDanDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinShiDanDetail_ViewBinding(final LinShiDanDetail target, View source) {
    this.target = target;

    View view;
    target.shangchuan = Utils.findRequiredViewAsType(source, R.id.shangchuan, "field 'shangchuan'", Button.class);
    target.shanchu = Utils.findRequiredViewAsType(source, R.id.shanchu, "field 'shanchu'", Button.class);
    target.djmx_danhao = Utils.findRequiredViewAsType(source, R.id.djmx_danhao, "field 'djmx_danhao'", TextView.class);
    target.djmx_chazhao = Utils.findRequiredViewAsType(source, R.id.djmx_chazhao, "field 'djmx_chazhao'", Button.class);
    target.djmx_tiaojian = Utils.findRequiredViewAsType(source, R.id.djmx_tiaojian, "field 'djmx_tiaojian'", EditText.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    // Looked up without a cast, because only its click is bound and no field receives it.
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    settingView = view;
    // Debounced, so a rapid second tap does not call onViewClicked() a second time.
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
    LinShiDanDetail target = this.target;
    // Guards against a second unbind(), since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shangchuan = null;
    target.shanchu = null;
    target.djmx_danhao = null;
    target.djmx_chazhao = null;
    target.djmx_tiaojian = null;
    target.contentView = null;

    settingView.setOnClickListener(null);
    settingView = null;
  }
}
