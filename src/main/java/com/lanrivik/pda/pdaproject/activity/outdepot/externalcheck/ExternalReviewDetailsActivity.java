/*
 * Shows one LINE record as read-only labelled text. onCreate sets the layout, binds the eight
 * TextViews and reads the record from the "bean" extra. It then writes each labelled field into
 * its view before setting the toolbar title.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;

public class ExternalReviewDetailsActivity extends BaseActivity {
    @BindView(R.id.tvERDName)
    TextView tvERDName;
    @BindView(R.id.tvERDCustomer)
    TextView tvERDCustomer;
    @BindView(R.id.tvERDTm)
    TextView tvERDTm;
    @BindView(R.id.tvERDLocation)
    TextView tvERDLocation;
    @BindView(R.id.tvERDLine)
    TextView tvERDLine;
    @BindView(R.id.tvERDSCCJ)
    TextView tvERDSCCJ;
    @BindView(R.id.tvERDPH)
    TextView tvERDPH;
    @BindView(R.id.tvERDGG)
    TextView tvERDGG;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_review_details);
        ButterKnife.bind(this);
        // The starting Intent must carry a LINE under "bean". With no extras, this line throws;
        // with the key missing, the bean is null and the next line throws.
        LINE mExternalReviewDetailsBean = (LINE) getIntent().getExtras().getSerializable("bean");
        tvERDCustomer.setText("客户名：　"+mExternalReviewDetailsBean.getCustomer());
        tvERDLocation.setText("客户地址："+mExternalReviewDetailsBean.getLocation());
        tvERDName.setText("名称：　　"+mExternalReviewDetailsBean.getName());
        tvERDTm.setText("条码：　　"+mExternalReviewDetailsBean.getTm());
        tvERDLine.setText("线路：　　"+mExternalReviewDetailsBean.getRdLine());
        tvERDSCCJ.setText("厂家：　　"+mExternalReviewDetailsBean.getShengccj());
        tvERDPH.setText("批号：　　"+mExternalReviewDetailsBean.getPihao());
        // String concatenation turns a null field into the text null, so a record without shpgg
        // still shows the spec label followed by null.
        tvERDGG.setText("规格：　　"+mExternalReviewDetailsBean.getShpgg()+"　包装数量："+mExternalReviewDetailsBean.getBaozhshl());
        setToolBar("明细");
    }
}
