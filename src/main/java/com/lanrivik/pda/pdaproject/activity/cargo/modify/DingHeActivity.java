/*
 * Shows a read-only list of DingheBean items passed in the launching intent's extras under "list".
 * Each item gets one card in a vertical RecyclerView with divider lines. The adapter fills each
 * card from the bean's getters: a heading that combines name and spec, with the quantity in red
 * below it, followed by labelled text rows. Nothing is fetched or edited here; the screen shows
 * exactly what the caller serialized.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.DingheBean;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

public class DingHeActivity extends BaseActivity {
    @BindView(R.id.rv_dinghe)
    RecyclerView rvDinghe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_he);
        ButterKnife.bind(this);
        setToolBar("钉盒明细");
        Bundle extras = getIntent().getExtras();
        // The caller must put a Serializable ArrayList under "list". The cast assumes DingheBean
        // elements, and setData casts each item again.
        ArrayList<DingheBean> list = (ArrayList<DingheBean>) extras.getSerializable("list");
        PerfectAdapter adapter = new PerfectAdapter(this, R.layout.item_dinghe, list) {
            @Override
            public void setData(PerfectViewholder holder, Object itemData) {
                DingheBean bean = (DingheBean) itemData;
                // Html.fromHtml turns the br into a line break and colours the quantity crimson.
                // For example, name A, spec 10ml and quantity 3 show "A(10ml)" above a red "×3".
                holder.setText(R.id.tv_name, Html.fromHtml("<html>" + bean.getName() + "(" + bean.getGg() + ")" + "<br>" +
                        "<font color = '#dc143c'>" + "×" + bean.getShl() + "</font></html>"));
                holder.setText(R.id.tv_mxname, "明细名称　" + bean.getMx());
                holder.setText(R.id.tv_sccj, "生产厂家　" + bean.getSccj());
                holder.setText(R.id.tv_scdz, "生产地址　" + bean.getScdz());
                // Expiry date and shelf life share one row, separated by a slash.
                holder.setText(R.id.tv_sxrq, "失效日期/保质期　" + bean.getSxrq() + "/" + bean.getBzq());
                holder.setText(R.id.tv_bh, "品种编号　" + bean.getSpbh());
                holder.setText(R.id.tv_ph, "批号　　　" + bean.getPh());
            }
        };
        rvDinghe.setLayoutManager(new LinearLayoutManager(this));
        // A vertical divider draws a line between consecutive cards.
        rvDinghe.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvDinghe.setAdapter(adapter);
    }
}
