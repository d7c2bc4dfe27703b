/*
 * Receiving screen that reads rows from the local MySql helper through queryTABLE_3. When any rows
 * exist, it renders them in a LockTableView with a frozen header row and first column. The suodan
 * button inserts two fixed sample records with addTABLE_3. The table is built only in onCreate, so
 * new rows appear the next time the screen is created.
 */
package com.lanrivik.pda.pdaproject.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.database.MySql;

import java.util.ArrayList;

public class CheckAcceptActivity extends BaseActivity {
    @BindView(R.id.fuhesaoma_danhao)
    EditText fuhesaomaDanhao;
    @BindView(R.id.fuhesaoma_scan)
    ImageView fuhesaomaScan;
    @BindView(R.id.contentView)
    LinearLayout contentView;
    private MySql mySql;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_accept);
        ButterKnife.bind(this);
        initDisplayOpinion();
        setToolBar("收货作业");
        // The helper is created once per activity instance and kept in mySql, which onViewClicked
        // also uses, so onCreate must run before any click.
        if (mySql == null) {
            mySql = new MySql(this);
        }
        ArrayList<LockBean> lockBeans = mySql.queryTABLE_3();
        // With an empty result no table is built and contentView stays empty.
        if (lockBeans.size() > 0) {
            new LockTableView(this, contentView, lockBeans)
                    .setLockFristColumn(true)
                    .setLockFristRow(true)
                    .setMaxColumnWidth(200)
                    .setMinColumnWidth(20)
                    .setMinRowHeight(20)
                    .setMaxRowHeight(100)
                    .setTextViewSize(16)
                    .setFristRowBackGroudColor(R.color.table_head)
                    .setTableHeadTextColor(R.color.beijin)
                    .setTableContentTextColor(R.color.border_color)
                    .setCellPadding(15)
                    .setNullableString("N/A")
                    .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                        @Override
                        public void onItemClick(View item, int position) {
                            // Taps on a cell only log the position.
                            Log.e("点击事件", position + "");
                        }
                    })
                    .setOnItemSeletor(R.color.lightcyan)
                    .show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110: the scanner's result goes into the order number box.
        if (requestCode == 110 && data != null) {
            fuhesaomaDanhao.setText(data.getStringExtra("result").trim());
        }
    }

    @OnClick({R.id.fuhesaoma_scan, R.id.suodan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fuhesaoma_scan:
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.suodan:
                // Adds two records with fixed sample values; the table on screen is not rebuilt
                // here.
                mySql.addTABLE_3("100003211","20180802","样例商行");
                mySql.addTABLE_3("100003212","20180803","样例商行");
                break;
        }
    }
}
