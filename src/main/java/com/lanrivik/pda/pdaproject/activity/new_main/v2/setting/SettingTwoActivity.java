/*
 * Shows a list of on/off switches for the settings entries passed in by SettingActivity, under the
 * title that was passed with them. Each row's switch shows and writes a stored preference through
 * SettingUtils. A switch in the on position means the stored no-picking-task-state flag is false.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2.setting;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.SettingBean;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;
import com.lanrivik.pda.pdaproject.utils.ShSwitchView;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

/**
 * 作用 ：设置二级页面
 */

public class SettingTwoActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    private void initSwitch(final ShSwitchView shv, String id) {
        // Every row starts from this same stored flag whatever its id. Only ddjh_01 writes the
        // flag back, so toggling a row with any other id changes the display but stores nothing.
        shv.setOn(!SettingUtils.isNoPickingTaskStateView());
        shv.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                switch (id) {
                    case "ddjh_01":
                        SettingUtils.setNoPickingTaskStateView(!on);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        ArrayList<SettingBean> list = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // Without extras the empty list is kept and no rows appear; with extras the list comes
        // from the list key that SettingActivity puts there.
        list = bundle != null ? (ArrayList<SettingBean>) bundle.getSerializable("list") : list;
        setToolBar(bundle.getString("title"));
        PerfectAdapter adapter = new PerfectAdapter(this, R.layout.item_setting_switch, list) {
            @Override
            public void setData(PerfectViewholder viewholder, Object data) {
                final SettingBean bean = (SettingBean) data;
                viewholder.setText(R.id.tv_setting, bean.getName());
                ShSwitchView shv = viewholder.getView(R.id.shv_setting);
                // Called on every bind, so a recycled switch gets its state and listener set again
                // for the bean it now shows.
                initSwitch(shv, bean.getId());
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(adapter);
    }
}
