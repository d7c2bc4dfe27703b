/*
 * Binds FuHeDetail's annotated fields to the views in its layout and sends all five buttons to
 * FuHeDetail.JianGuanMa, which tells them apart by view id. The constructor looks up each id under
 * the given root and casts it to the field's type. Each button is also kept in a field of this
 * class so its click listener can be detached later. unbind reverses all of it: it nulls the
 * activity's fields, removes the listeners and drops the target, and it can run only once.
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

public class FuHeDetail_ViewBinding implements Unbinder {
  private FuHeDetail target;

  /**
   * Each of these holds one button so unbind can remove its listener; which field holds which
   * button is set in the constructor.
   */
  private View view2131296388;

  private View view2131296546;

  private View view2131296548;

  private View view2131297316;

  private View view2131296545;

  @UiThread
  public FuHeDetail_ViewBinding(FuHeDetail target) {
    // With no root given, the activity's window decor view is searched, which contains the content
    // view set in initView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuHeDetail_ViewBinding(final FuHeDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.fuhedetail_name = Utils.findRequiredViewAsType(source, R.id.fuhedetail_name, "field 'fuhedetail_name'", TextView.class);
    target.fuhedetail_chandi = Utils.findRequiredViewAsType(source, R.id.fuhedetail_chandi, "field 'fuhedetail_chandi'", TextView.class);
    target.fuhedetail_guige = Utils.findRequiredViewAsType(source, R.id.fuhedetail_guige, "field 'fuhedetail_guige'", TextView.class);
    target.fuhedetail_bianhao = Utils.findRequiredViewAsType(source, R.id.fuhedetail_bianhao, "field 'fuhedetail_bianhao'", TextView.class);
    target.fuhedetail_kuqu = Utils.findRequiredViewAsType(source, R.id.fuhedetail_kuqu, "field 'fuhedetail_kuqu'", TextView.class);
    target.fuhedetail_pihao = Utils.findRequiredViewAsType(source, R.id.fuhedetail_pihao, "field 'fuhedetail_pihao'", TextView.class);
    target.fuhedetail_xingming = Utils.findRequiredViewAsType(source, R.id.fuhedetail_xingming, "field 'fuhedetail_xingming'", TextView.class);
    target.fuhedetail_jianshu = Utils.findRequiredViewAsType(source, R.id.fuhedetail_jianshu, "field 'fuhedetail_jianshu'", TextView.class);
    target.fuhedetail_heshu = Utils.findRequiredViewAsType(source, R.id.fuhedetail_heshu, "field 'fuhedetail_heshu'", EditText.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.fuhedetail_tiaoshu = Utils.findRequiredViewAsType(source, R.id.fuhedetail_tiaoshu, "field 'fuhedetail_tiaoshu'", TextView.class);
    // Buttons are first found without a type, so the same view can be cast into the field and then
    // given a listener. The text names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_jianguanma, "field 'btn_jianguanma' and method 'JianGuanMa'");
    target.btn_jianguanma = Utils.castView(view, R.id.btn_jianguanma, "field 'btn_jianguanma'", Button.class);
    view2131296388 = view;
    // Every click reaches doClick, which forwards the clicked view so the switch in JianGuanMa can
    // pick its branch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JianGuanMa(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiugai_jianshu, "field 'xiugai_jianshu' and method 'JianGuanMa'");
    target.xiugai_jianshu = Utils.castView(view, R.id.xiugai_jianshu, "field 'xiugai_jianshu'", Button.class);
    view2131297316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JianGuanMa(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuhedetail_ok, "field 'fuhedetail_ok' and method 'JianGuanMa'");
    target.fuhedetail_ok = Utils.castView(view, R.id.fuhedetail_ok, "field 'fuhedetail_ok'", Button.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JianGuanMa(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuhedetail_pre, "field 'fuhedetail_pre' and method 'JianGuanMa'");
    target.fuhedetail_pre = Utils.castView(view, R.id.fuhedetail_pre, "field 'fuhedetail_pre'", Button.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JianGuanMa(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuhedetail_next, "field 'fuhedetail_next' and method 'JianGuanMa'");
    target.fuhedetail_next = Utils.castView(view, R.id.fuhedetail_next, "field 'fuhedetail_next'", Button.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JianGuanMa(p0);
      }
    });
    // tvJgm and ll_jgm get no listener; intiDate sets their text and visibility.
    target.tvJgm = Utils.findRequiredViewAsType(source, R.id.tv_jgm, "field 'tvJgm'", TextView.class);
    target.ll_jgm = Utils.findRequiredViewAsType(source, R.id.ll_jgm, "field 'll_jgm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuHeDetail target = this.target;
    // A second unbind throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    // Nulling the view fields means the activity no longer keeps its views reachable after
    // unbinding.
    target.fuhedetail_name = null;
    target.fuhedetail_chandi = null;
    target.fuhedetail_guige = null;
    target.fuhedetail_bianhao = null;
    target.fuhedetail_kuqu = null;
    target.fuhedetail_pihao = null;
    target.fuhedetail_xingming = null;
    target.fuhedetail_jianshu = null;
    target.fuhedetail_heshu = null;
    target.tvMsg = null;
    target.fuhedetail_tiaoshu = null;
    target.btn_jianguanma = null;
    target.xiugai_jianshu = null;
    target.fuhedetail_ok = null;
    target.fuhedetail_pre = null;
    target.fuhedetail_next = null;
    target.tvJgm = null;
    target.ll_jgm = null;

    // Each listener holds the activity through the captured target, so it is removed before the
    // stored view is dropped.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131297316.setOnClickListener(null);
    view2131297316 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
