/*
 * Binds EntruckingActivity's views by id and routes clicks on the scan and search icons to its
 * onViewClicked, then undoes all of it in unbind. The constructor must run after setContentView,
 * because each required lookup throws when its id is absent from the layout.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu.etruking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class EntruckingActivity_ViewBinding implements Unbinder {
    private EntruckingActivity target;

    private View view2131296673;
    private View view2131296645;

    @UiThread
    public EntruckingActivity_ViewBinding(EntruckingActivity target) {
        // The window's decor view is the lookup root, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EntruckingActivity_ViewBinding(final EntruckingActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        // One lookup serves both the ivSaoyisao field and the click binding; the view is kept so
        // unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_saoyisao, "field 'ivSaoyisao' and method 'onViewClicked'");
        target.ivSaoyisao = Utils.castView(view, R.id.iv_saoyisao, "field 'ivSaoyisao'", ImageView.class);
        view2131296673 = view;
        // The debouncing listener absorbs rapid repeat clicks before passing the view on, and
        // onViewClicked switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvEntruking = Utils.findRequiredViewAsType(source, R.id.rv_entruking, "field 'rvEntruking'", RecyclerView.class);
        target.msvEntruking = Utils.findRequiredViewAsType(source, R.id.msv_entruking, "field 'msvEntruking'", MultiStateView.class);
        target.srlEntruking = Utils.findRequiredViewAsType(source, R.id.srl_entruking, "field 'srlEntruking'", SmartRefreshLayout.class);
        // ivSearch has no field, only a click listener, so its view is held solely for unbind.
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
        view2131296645 = view;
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
        EntruckingActivity target = this.target;
        // A second unbind throws instead of passing silently; clearing the fields and listeners
        // drops the view references on both sides.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivSaoyisao = null;
        target.rvEntruking = null;
        target.msvEntruking = null;
        target.srlEntruking = null;

        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296645.setOnClickListener(null);
        view2131296645 = null;
    }
}
