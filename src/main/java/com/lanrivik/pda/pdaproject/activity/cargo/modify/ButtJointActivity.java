/*
 * Submits a shelf-position hand-over by pairing an old code and a new code from two text fields.
 * The pair is posted as a JSON body to an endpoint chosen by ExampleApplicatio.INTER_FACE_V2. A
 * submit happens when the button is pressed, or on the enter action in the second field if the
 * auto-submit checkbox is ticked. The checkbox state is stored in SPUtils, so it survives
 * restarts. After a reply, both fields are cleared and focus goes back to the first field, ready
 * for the next pair.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;

import org.json.JSONObject;

public class ButtJointActivity extends BaseActivity {

    /**
     * Preference key shared by the checkbox listener, which writes it, and by onCreate, which
     * reads it back.
     */
    private static final String ZD_TJ = "zdtj";
    @BindView(R.id.ev_j_jwh)
    EditText evJJwh;
    @BindView(R.id.ev_x_jwh)
    EditText evXJwh;
    @BindView(R.id.ck_submit)
    CheckBox ckSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butt_joint);
        ButterKnife.bind(this);
        setToolBar("架位对接");

        // Enter in the second field submits only while the checkbox is ticked; otherwise the user
        // must press the button.
        RunJianPanListener.onEnterListener(evXJwh, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                if (ckSubmit.isChecked())
                    save();
            }
        });
        ckSubmit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.setShare(ZD_TJ, isChecked);
            }
        });

        // The stored value is restored after the listener is attached, so a change here writes the
        // same value back to SPUtils.
        ckSubmit.setChecked(SPUtils.getBooleanShare(ZD_TJ));
    }


    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        save();
    }

    /**
     * 保存提交
     */
    private void save() {
        // Both codes must be non-empty; otherwise the method returns quietly, with no request and
        // no message.
        if (!evJJwh.getText().toString().isEmpty() && !evXJwh.getText().toString().isEmpty()) {
            HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/ButtJoint.ashx" : "/jk/ButtJoint.ashx"
                    , "{\"old_jwh\":\"" + evJJwh.getText().toString() + "\",\"new_jwh\":\"" + evXJwh.getText().toString() + "\"}")
                    .loadJson(new OnLoadJsonAndError() {
                        @Override
                        public void loadJson(JSONObject jsonObject) {
                            // The fields are reset and focus returns to the first one, so the next
                            // old/new pair can be entered straight away.
                            evJJwh.setText("");
                            evXJwh.setText("");
                            evJJwh.setFocusable(true);
                            evJJwh.requestFocus();
                        }

                        @Override
                        public void loadError(String s) {

                        }
                    });
        }
    }
}
