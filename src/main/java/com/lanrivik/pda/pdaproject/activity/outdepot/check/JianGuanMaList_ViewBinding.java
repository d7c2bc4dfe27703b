/*
 * Binds the JianGuanMaList activity's views into its fields with Butter Knife and sends clicks on
 * the save button to target.onViewClicked(). The two-argument constructor looks up each view under
 * the given root and fails if a view is missing or has the wrong type. unbind() clears every field
 * and the listener, and it may run only once, because it drops the stored target.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class JianGuanMaList_ViewBinding implements Unbinder {
  private JianGuanMaList target;

  /**
   * Kept apart from target.btnSave so unbind() can still remove the click listener after it has
   * nulled the target's field.
   */
  private View btnSaveView;

  /**
   * Uses the activity window's decor view as the root, so every lookup searches the whole window
   * content.
   */
  @UiThread
  public JianGuanMaList_ViewBinding(JianGuanMaList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JianGuanMaList_ViewBinding(final JianGuanMaList target, View source) {
    this.target = target;

    View view;
    target.etJianguanma = Utils.findRequiredViewAsType(source, R.id.et_jianguanma, "field 'etJianguanma'", EditText.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.msvJGM = Utils.findRequiredViewAsType(source, R.id.msvJGM, "field 'msvJGM'", MultiStateView.class);
    target.tvJgmAmount = Utils.findRequiredViewAsType(source, R.id.tv_jgm_amount, "field 'tvJgmAmount'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rbJgmD = Utils.findRequiredViewAsType(source, R.id.rb_jgm_d, "field 'rbJgmD'", RadioButton.class);
    target.rbJgmZ = Utils.findRequiredViewAsType(source, R.id.rb_jgm_z, "field 'rbJgmZ'", RadioButton.class);
    target.rbJgmX = Utils.findRequiredViewAsType(source, R.id.rb_jgm_x, "field 'rbJgmX'", RadioButton.class);
    target.rgJgm = Utils.findRequiredViewAsType(source, R.id.rg_jgm, "field 'rgJgm'", RadioGroup.class);
    // The description names both the field and the method, so a failed lookup reports every
    // binding that needs this view.
    view = Utils.findRequiredView(source, R.id.btn_jgm_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_jgm_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener ignores taps that arrive while an earlier click is still being
    // handled, so a quick double tap calls onViewClicked() once.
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
    JianGuanMaList target = this.target;
    // A second unbind() throws here, because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etJianguanma = null;
    target.recycleview = null;
    target.msvJGM = null;
    target.tvJgmAmount = null;
    target.toolbar = null;
    target.rbJgmD = null;
    target.rbJgmZ = null;
    target.rbJgmX = null;
    target.rgJgm = null;
    target.btnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
