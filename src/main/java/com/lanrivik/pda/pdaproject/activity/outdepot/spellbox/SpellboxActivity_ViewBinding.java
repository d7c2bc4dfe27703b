/*
 * Binds SpellboxActivity's views and click handlers to its fields, and detaches them again. The
 * constructor looks up each required view by id under the source view, casts it to the field's
 * declared type and stores it on the target. The three clickable views (scan icon, submit button,
 * search icon) are also kept in this class's own fields so that unbind can remove their listeners.
 * unbind may run only once, after binding, because it clears the target and every stored
 * reference.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.spellbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.custom.ATLoginButton;

public class SpellboxActivity_ViewBinding implements Unbinder {
  private SpellboxActivity target;

  private View view2131296644;

  private View view2131296372;

  private View view2131296646;

  /**
   * The lookups start from the activity window's decor view, so they cover the whole content view;
   * the layout must already be set when this runs.
   */
  @UiThread
  public SpellboxActivity_ViewBinding(SpellboxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpellboxActivity_ViewBinding(final SpellboxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivScanValue, "field 'scan' and method 'onViewClicked'");
    target.scan = Utils.castView(view, R.id.ivScanValue, "field 'scan'", ImageView.class);
    view2131296644 = view;
    // All three listeners forward to the same target.onViewClicked(v), which has to tell the
    // clicks apart by the view passed in. The debouncing base class ignores further clicks until
    // it re-enables itself after handling the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInputValue, "field 'etInput'", EditText.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.mulState = Utils.findRequiredViewAsType(source, R.id.mulState, "field 'mulState'", MultiStateView.class);
    target.tvHZ = Utils.findRequiredViewAsType(source, R.id.tvHZ, "field 'tvHZ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", ATLoginButton.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSpellboxNum = Utils.findRequiredViewAsType(source, R.id.etSpellboxNum, "field 'etSpellboxNum'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The search icon gets only a listener and no field on the target, so its view is tracked only
    // in view2131296646.
    view = Utils.findRequiredView(source, R.id.ivSearchValue, "method 'onViewClicked'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpellboxActivity target = this.target;
    // A second call finds target already null and throws here, before it touches any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scan = null;
    target.etInput = null;
    target.recycleview = null;
    target.mulState = null;
    target.tvHZ = null;
    target.btnSubmit = null;
    target.etSpellboxNum = null;
    target.toolbar = null;

    // Clearing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
  }
}
