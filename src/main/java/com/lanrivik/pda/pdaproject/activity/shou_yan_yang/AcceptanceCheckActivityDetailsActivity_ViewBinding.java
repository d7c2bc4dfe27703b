/*
 * Binds the details activity's views to its fields by resource id and sends clicks on five of
 * those views to target.onViewClicked; unbind undoes both. The constructor looks up every view
 * under one root and fails at once if a view is missing or has the wrong class. It also keeps the
 * clickable views so their listeners can be removed later. unbind must follow construction exactly
 * once, because it clears target and a second call throws.
 */
package com.lanrivik.pda.pdaproject.activity.shou_yan_yang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class AcceptanceCheckActivityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AcceptanceCheckActivityDetailsActivity target;

  /**
   * These five clickable views are kept here because unbind nulls the activity's fields first and
   * still needs these references to detach the listeners.
   */
  private View teWGView;

  private View teSCJLView;

  private View teCLJGView;

  private View btnSubmitView;

  private View tvAcceptenceMoreView;

  @UiThread
  public AcceptanceCheckActivityDetailsActivity_ViewBinding(
      AcceptanceCheckActivityDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptanceCheckActivityDetailsActivity_ViewBinding(
      final AcceptanceCheckActivityDetailsActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener: found once, cast into the
    // field, stored in its *View member, then given the listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the description string names the field in that error.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.rvSH = Utils.findRequiredViewAsType(source, R.id.rvSH, "field 'rvSH'", RecyclerView.class);
    target.rvAcceptanceJS = Utils.findRequiredViewAsType(source, R.id.rvAcceptanceJS, "field 'rvAcceptanceJS'", RecyclerView.class);
    target.teGG = Utils.findRequiredViewAsType(source, R.id.teGG, "field 'teGG'", TextView.class);
    target.teBZ = Utils.findRequiredViewAsType(source, R.id.teBZ, "field 'teBZ'", TextView.class);
    target.teDW = Utils.findRequiredViewAsType(source, R.id.teDW, "field 'teDW'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teWG, "field 'teWG' and method 'onViewClicked'");
    target.teWG = Utils.castView(view, R.id.teWG, "field 'teWG'", TextView.class);
    teWGView = view;
    // All five listeners call the same onViewClicked, so the activity must tell them apart by v's
    // id; the debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teSCJL, "field 'teSCJL' and method 'onViewClicked'");
    target.teSCJL = Utils.castView(view, R.id.teSCJL, "field 'teSCJL'", TextView.class);
    teSCJLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teCLJG, "field 'teCLJG' and method 'onViewClicked'");
    target.teCLJG = Utils.castView(view, R.id.teCLJG, "field 'teCLJG'", TextView.class);
    teCLJGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field lookups with no listener, so they need no stored reference for unbind.
    target.edWd = Utils.findRequiredViewAsType(source, R.id.edWd, "field 'edWd'", EditText.class);
    target.edNum = Utils.findRequiredViewAsType(source, R.id.edNum, "field 'edNum'", EditText.class);
    target.edJnum = Utils.findRequiredViewAsType(source, R.id.edJnum, "field 'edJnum'", EditText.class);
    target.te1 = Utils.findRequiredViewAsType(source, R.id.te1, "field 'te1'", TextView.class);
    target.te2 = Utils.findRequiredViewAsType(source, R.id.te2, "field 'te2'", TextView.class);
    target.linearEdtext = Utils.findRequiredViewAsType(source, R.id.linearEdtext, "field 'linearEdtext'", LinearLayout.class);
    target.edSHQR = Utils.findRequiredViewAsType(source, R.id.edSHQR, "field 'edSHQR'", EditText.class);
    target.linearJS = Utils.findRequiredViewAsType(source, R.id.linearJS, "field 'linearJS'", LinearLayout.class);
    target.iVAllSel = Utils.findRequiredViewAsType(source, R.id.iVAllSel, "field 'iVAllSel'", ImageView.class);
    target.tvYS = Utils.findRequiredViewAsType(source, R.id.tvYS, "field 'tvYS'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAcceptenceMore, "field 'tvAcceptenceMore' and method 'onViewClicked'");
    target.tvAcceptenceMore = Utils.castView(view, R.id.tvAcceptenceMore, "field 'tvAcceptenceMore'", TextView.class);
    tvAcceptenceMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llayoutWSNUM = Utils.findRequiredViewAsType(source, R.id.llayoutWSNUM, "field 'llayoutWSNUM'", LinearLayout.class);
    target.etAcceptenceWSNUM = Utils.findRequiredViewAsType(source, R.id.etAcceptenceWSNUM, "field 'etAcceptenceWSNUM'", EditText.class);
    target.evAliZsm = Utils.findRequiredViewAsType(source, R.id.ev_ali_zsm, "field 'evAliZsm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the member before clearing fields, so a second unbind
    // reaches the exception instead of running again.
    AcceptanceCheckActivityDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.rvSH = null;
    target.rvAcceptanceJS = null;
    target.teGG = null;
    target.teBZ = null;
    target.teDW = null;
    target.teWG = null;
    target.teSCJL = null;
    target.teCLJG = null;
    target.btnSubmit = null;
    target.edWd = null;
    target.edNum = null;
    target.edJnum = null;
    target.te1 = null;
    target.te2 = null;
    target.linearEdtext = null;
    target.edSHQR = null;
    target.linearJS = null;
    target.iVAllSel = null;
    target.tvYS = null;
    target.tvAcceptenceMore = null;
    target.llayoutWSNUM = null;
    target.etAcceptenceWSNUM = null;
    target.evAliZsm = null;

    // Each anonymous listener holds the final target, so removing it stops these views from
    // keeping the activity reachable after unbind.
    teWGView.setOnClickListener(null);
    teWGView = null;
    teSCJLView.setOnClickListener(null);
    teSCJLView = null;
    teCLJGView.setOnClickListener(null);
    teCLJGView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvAcceptenceMoreView.setOnClickListener(null);
    tvAcceptenceMoreView = null;
  }
}
