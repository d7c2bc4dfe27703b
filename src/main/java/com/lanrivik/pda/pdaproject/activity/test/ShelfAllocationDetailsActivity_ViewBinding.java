/*
 * Connects ShelfAllocationDetailsActivity to its layout. The constructor looks up each required
 * view by id, stores it in the activity's fields, and wires three clickable views to activity
 * methods through debounced click listeners. Those three views are also kept here so that unbind
 * can detach their listeners after it clears the activity's fields. Construction must run on the
 * UI thread once the layout is set, and unbind may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class ShelfAllocationDetailsActivity_ViewBinding implements Unbinder {
  private ShelfAllocationDetailsActivity target;

  private View shelfAddView;

  private View shelfDeleteView;

  private View imageZhView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  @UiThread
  public ShelfAllocationDetailsActivity_ViewBinding(ShelfAllocationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShelfAllocationDetailsActivity_ViewBinding(final ShelfAllocationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearShelfDetails, "field 'linearLayout'", LinearLayout.class);
    // The Add button is both stored in a field and wired to a method, so it takes one lookup and
    // then a cast. btnShelfDelete and imageZH below are only wired to methods and are never stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.btnShelfADD, "field 'btnAdd' and method 'btnShelfADD'");
    target.btnAdd = Utils.castView(view, R.id.btnShelfADD, "field 'btnAdd'", Button.class);
    shelfAddView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a quick double tap calls btnShelfADD only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnShelfADD();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShelfDelete, "method 'btnShelfDelete'");
    shelfDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnShelfDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageZH, "method 'imageZH'");
    imageZhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.imageZH();
      }
    });
    // List order follows the ids: textList index 0 is teShelfAll1 and index 3 is teShelfAll4.
    target.textList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.teShelfAll1, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.teShelfAll2, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.teShelfAll3, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.teShelfAll4, "field 'textList'", TextView.class));
    // edList index 0 is edShelfDetailsJWH and index 1 is edShelfDetailsHS.
    target.edList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edShelfDetailsJWH, "field 'edList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edShelfDetailsHS, "field 'edList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfAllocationDetailsActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails here instead
    // of running again on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.linearLayout = null;
    target.btnAdd = null;
    target.textList = null;
    target.edList = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping it reachable.
    shelfAddView.setOnClickListener(null);
    shelfAddView = null;
    shelfDeleteView.setOnClickListener(null);
    shelfDeleteView = null;
    imageZhView.setOnClickListener(null);
    imageZhView = null;
  }
}
