/*
 * Binds MainActivity's pager and tab bar fields to views in its window and clears them on unbind.
 * The one-argument constructor searches the whole decor view, so it must run after setContentView
 * has installed the layout.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanrivik.pda.pdaproject.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    target.tlStopsale = Utils.findRequiredViewAsType(source, R.id.tl_stopsale, "field 'tlStopsale'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second unbind because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.tlStopsale = null;
  }
}
