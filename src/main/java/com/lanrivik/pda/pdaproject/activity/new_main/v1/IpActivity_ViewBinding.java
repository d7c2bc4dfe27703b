/*
 * Wires IpActivity to its layout. Each of the eight views is found by id, cast into the matching
 * activity field and given a click listener that forwards to onViewClicked. The raw views are kept
 * in private fields so that unbind can remove those listeners and clear the activity's references.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class IpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private IpActivity target;

  private View viewEdIpOne;

  private View viewEdIpTwo;

  private View viewEdIpThere;

  private View viewEdIpFoure;

  private View viewEdIpDKH;

  private View viewIpUp;

  private View viewIpSure;

  private View viewIpYes;

  /**
   * Convenience constructor for binding an activity whose layout is already its window content.
   */
  @UiThread
  public IpActivity_ViewBinding(IpActivity target) {
    // Searches from the decor view, so setContentView must already have run, which
    // IpActivity.initView does before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups happen in this one pass. A missing view aborts the pass with an exception, and the
   * fields assigned before it stay assigned.
   */
  @UiThread
  public IpActivity_ViewBinding(final IpActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the exception thrown when
    // the id is absent from the layout or has the wrong type.
    view = Utils.findRequiredView(source, R.id.edIpOne, "field 'edIpOne' and method 'onViewClicked'");
    target.edIpOne = Utils.castView(view, R.id.edIpOne, "field 'edIpOne'", EditText.class);
    viewEdIpOne = view;
    // The edit fields get listeners too because they are listed in the activity's click
    // annotation, but onViewClicked has no case for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edIpTwo, "field 'edIpTwo' and method 'onViewClicked'");
    target.edIpTwo = Utils.castView(view, R.id.edIpTwo, "field 'edIpTwo'", EditText.class);
    viewEdIpTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edIpThere, "field 'edIpThere' and method 'onViewClicked'");
    target.edIpThere = Utils.castView(view, R.id.edIpThere, "field 'edIpThere'", EditText.class);
    viewEdIpThere = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edIpFoure, "field 'edIpFoure' and method 'onViewClicked'");
    target.edIpFoure = Utils.castView(view, R.id.edIpFoure, "field 'edIpFoure'", EditText.class);
    viewEdIpFoure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edIpDKH, "field 'edIpDKH' and method 'onViewClicked'");
    target.edIpDKH = Utils.castView(view, R.id.edIpDKH, "field 'edIpDKH'", EditText.class);
    viewEdIpDKH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The buttons follow the same pattern, and their clicks are the ones onViewClicked acts on.
    view = Utils.findRequiredView(source, R.id.ip_up, "field 'ipUp' and method 'onViewClicked'");
    target.ipUp = Utils.castView(view, R.id.ip_up, "field 'ipUp'", Button.class);
    viewIpUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ip_sure, "field 'ipSure' and method 'onViewClicked'");
    target.ipSure = Utils.castView(view, R.id.ip_sure, "field 'ipSure'", Button.class);
    viewIpSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ip_yes, "field 'ipYes' and method 'onViewClicked'");
    target.ipYes = Utils.castView(view, R.id.ip_yes, "field 'ipYes'", Button.class);
    viewIpYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Call once, when the views are no longer needed. A second call throws because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    IpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields first and then the listeners drops every reference that either side holds
    // to the other.
    target.edIpOne = null;
    target.edIpTwo = null;
    target.edIpThere = null;
    target.edIpFoure = null;
    target.edIpDKH = null;
    target.ipUp = null;
    target.ipSure = null;
    target.ipYes = null;

    // The listeners capture the activity, so they are detached before the view references are
    // released.
    viewEdIpOne.setOnClickListener(null);
    viewEdIpOne = null;
    viewEdIpTwo.setOnClickListener(null);
    viewEdIpTwo = null;
    viewEdIpThere.setOnClickListener(null);
    viewEdIpThere = null;
    viewEdIpFoure.setOnClickListener(null);
    viewEdIpFoure = null;
    viewEdIpDKH.setOnClickListener(null);
    viewEdIpDKH = null;
    viewIpUp.setOnClickListener(null);
    viewIpUp = null;
    viewIpSure.setOnClickListener(null);
    viewIpSure = null;
    viewIpYes.setOnClickListener(null);
    viewIpYes = null;
  }
}
