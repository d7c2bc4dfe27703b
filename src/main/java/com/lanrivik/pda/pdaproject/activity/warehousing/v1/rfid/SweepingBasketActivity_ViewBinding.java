/*
 * Binds SweepingBasketActivity's annotated view fields to views in its layout and sends clicks on
 * the scan icon, the search icon and the submit button to onViewClicked. All binding happens in
 * the constructor. unbind reverses it by clearing the fields and listeners, and it refuses a
 * second call.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class SweepingBasketActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; null means the bindings are already cleared.
     */
    private SweepingBasketActivity target;

    /**
     * These three fields hold the clickable views so that unbind can detach their listeners.
     */
    private View view2131296673;
    private View view2131296645;
    private View view2131296396;

    @UiThread
    public SweepingBasketActivity_ViewBinding(SweepingBasketActivity target) {
        // With no explicit root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SweepingBasketActivity_ViewBinding(final SweepingBasketActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing or has the wrong type; the quoted text
        // names the field in that error.
        target.tvDjbh = Utils.findRequiredViewAsType(source, R.id.tv_djbh, "field 'tvDjbh'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        // iv_saoyisao is both a bound field and a click target, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_saoyisao, "field 'ivSaoyisao' and method 'onViewClicked'");
        target.ivSaoyisao = Utils.castView(view, R.id.iv_saoyisao, "field 'ivSaoyisao'", ImageView.class);
        view2131296673 = view;
        // ButterKnife's debouncing listener ignores rapid repeated clicks before calling the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.msvBasket = Utils.findRequiredViewAsType(source, R.id.msv_basket, "field 'msvBasket'", MultiStateView.class);
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
        view2131296645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view2131296396 = view;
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
        SweepingBasketActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDjbh = null;
        target.etSearch = null;
        target.recycleview = null;
        target.ivSaoyisao = null;
        target.msvBasket = null;

        // Detaching the listeners stops the views from keeping the activity reachable after
        // unbinding.
        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296645.setOnClickListener(null);
        view2131296645 = null;
        view2131296396.setOnClickListener(null);
        view2131296396 = null;
    }
}
