/*
 * Closing screen shown after a task is submitted: it displays the remark passed in the intent, and
 * its checkbox stores the setting that makes later submissions skip this screen. Both the toolbar
 * navigation and the submit button open the basket screen and finish this one.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.basket.AddBasketsActivity;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;

public class PickingTaskStateActivity extends BaseActivity {
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.cb_state)
    CheckBox cbState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_task_state);
        ButterKnife.bind(this);
        // The toolbar's navigation click goes forward to the basket screen rather than back.
        setToolBar("捡货完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity();
            }
        });
        String remark = getIntent().getStringExtra("remark");
        tvRemark.setText(remark);
        // The choice is saved on every toggle, and PickingTaskDetailsActivity.savePicking reads it
        // on the next submission.
        cbState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtils.setNoPickingTaskStateView(isChecked);
            }
        });
    }


    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        toNextActivity();
    }

    /**
     * Finishing after starting the basket screen removes this screen from the back stack.
     */
    private void toNextActivity() {
        startActivity(new Intent(PickingTaskStateActivity.this, AddBasketsActivity.class));
        finish();
    }
}
