/*
 * Shows the top-level settings menu as a vertical, divided list of two rows and opens a second
 * screen when a row is tapped. initListData builds the rows before the adapter is created. The
 * first row carries a child list of switch entries, which travels to SettingTwoActivity as a
 * serializable extra along with the row title. The second row opens TextSizeSettingActivity with
 * no extras.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.SettingBean;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

/**
 * 作用 ：设置
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    private PerfectAdapter mSettingAdapter;
    private ArrayList<SettingBean> mSettingList = new ArrayList<>();
    /**
     * Child entries for the second-level screen; the id ddjh_01 is the value SettingTwoActivity
     * switches on when a toggle changes.
     */
    private ArrayList<SettingBean> list = new ArrayList<>();

    private void initListData() {
        list = new ArrayList<>();
        list.add(new SettingBean("拣货完成状态显示", "ddjh_01"));
        // Both rows are given the same list instance; only row 0 ever passes it on, so the second
        // row's copy is never read here.
        mSettingList.add(new SettingBean("单单拣货", list));
        mSettingList.add(new SettingBean("字体大小", list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setToolBar("设置");
        initListData();

        mSettingAdapter = new PerfectAdapter(this, R.layout.item_text_to_next, mSettingList) {
            @Override
            public void setData(PerfectViewholder viewholder, Object data) {
                final SettingBean bean = (SettingBean) data;
                viewholder.setText(R.id.tv_next, bean.getName());
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The target is chosen by adapter position, not by the bean, so reordering
                        // mSettingList changes which screen each row opens; positions other than 0
                        // and 1 do nothing.
                        switch (viewholder.getAdapterPosition()) {
                            case 0:
                                Bundle bundle = new Bundle();
                                bundle.putString("title", bean.getName());
                                bundle.putSerializable("list", bean.getList());
                                startActivity(new Intent(SettingActivity.this, SettingTwoActivity.class).putExtras(bundle));
                                break;
                            case 1:
                                startActivity(new Intent(SettingActivity.this, TextSizeSettingActivity.class));
                                break;
                        }
                    }
                });
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(mSettingAdapter);
    }


}
