/*
 * Connects StockingAddSpsActivity to its layout. The constructor looks up each view by ID, stores
 * it in the activity's bound fields, and routes clicks on the scan and search icons to
 * onViewClicked through debounced listeners. unbind reverses this by nulling the fields and
 * removing both listeners, and it may run only once.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class StockingAddSpsActivity_ViewBinding implements Unbinder {
    private StockingAddSpsActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners; ivSearch has no
     * matching field in the activity.
     */
    private View viewIvSaoyisao;
    private View viewIvSearch;

    @UiThread
    public StockingAddSpsActivity_ViewBinding(StockingAddSpsActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockingAddSpsActivity_ViewBinding(final StockingAddSpsActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if the layout lacks an ID, naming the field or method in
        // the message.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_saoyisao, "field 'ivSaoyisao' and method 'onViewClicked'");
        target.ivSaoyisao = Utils.castView(view, R.id.iv_saoyisao, "field 'ivSaoyisao'", ImageView.class);
        viewIvSaoyisao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.msvStock = Utils.findRequiredViewAsType(source, R.id.msv_stock, "field 'msvStock'", MultiStateView.class);
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StockingAddSpsActivity target = this.target;
        // A second call finds target null and throws, because the first call already cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivSaoyisao = null;
        target.recycleview = null;
        target.msvStock = null;

        viewIvSaoyisao.setOnClickListener(null);
        viewIvSaoyisao = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
    }
}
