/*
 * Shows the full list of values belonging to one grouped entry. It reads a title and a serialized
 * VALUES list from the launching intent's extras and puts the title on the toolbar. Each value is
 * then rendered as one text row in a vertical RecyclerView with dividers.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.stop_sale;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.SaleManagerBean;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

/*详情，适配器*/
public class SaleDetailsActivity extends BaseActivity {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private ArrayList<SaleManagerBean.VALUES> mSaleDetailsList;
    private PerfectAdapter mSaleDetailsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_details);
        ButterKnife.bind(this);
        // Both extras, "title" and "value", are put by StartSaleFragment when a row's view-all
        // text is tapped; the cast on the "value" extra relies on that sender storing an ArrayList
        // of VALUES.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        setToolBar(title);
        mSaleDetailsList = (ArrayList<SaleManagerBean.VALUES>) bundle.getSerializable("value");
        mSaleDetailsAdapter = new PerfectAdapter(SaleDetailsActivity.this,R.layout.item_sale_values,mSaleDetailsList) {
            @Override
            public void setData(PerfectViewholder viewholder, Object item) {
                SaleManagerBean.VALUES values= (SaleManagerBean.VALUES) item;
                // Each row shows only the value's text, in the order the values were grouped from
                // the server rows.
                viewholder.setText(R.id.teName,values.getValue());
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(SaleDetailsActivity.this));
        recycleview.addItemDecoration(new DividerItemDecoration(SaleDetailsActivity.this,DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(mSaleDetailsAdapter);
    }
}
