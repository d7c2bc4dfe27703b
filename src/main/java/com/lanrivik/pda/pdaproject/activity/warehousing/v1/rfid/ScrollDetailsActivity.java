/*
 * Shows one electronic-tag bill, whose number and text come from the launching intent, and lets
 * the user confirm it with the server. Confirmation goes through upNet, which sets the shared
 * "sqrw" flag back to "true" and closes the screen when the server reports no error. Backing out
 * goes through isUp. While "sqrw" is "false", isUp asks the user to submit before leaving;
 * otherwise it finishes at once. initView must bind the views before initDate fills them in.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.POSITION;
import com.lanrivik.pda.pdaproject.utils.RandomColor;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.SettingRoundUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.dialog.PanterDialog;
import com.lanrivik.pda.pdaproject.utils.dialog.dialog.interfaces.OnDialogClickListener;

import org.json.JSONObject;

public class ScrollDetailsActivity extends BaseActivity {
    @BindView(R.id.teMain)
    TextView teMain;
    /**
     * Bill number from the launching intent, set in initDate. upNet submits this value, not the
     * number that SPUtils returns in isUp.
     */
    private String djbh;
    @BindView(R.id.relativeScroll)
    LinearLayout relativeScroll;

    /**
     * Runs when the user backs out. If the "sqrw" flag is the string "false", a non-cancelable
     * dialog names the bill number from SPUtils.getDJBH(1000640001) and offers either submit
     * (upNet) or leave. Any other flag value finishes the activity straight away.
     */
    private void isUp() {
        if (SPUtils.getShare("sqrw").equals("false")) {
            String djbh = SPUtils.getDJBH(POSITION.UP_JH_DJBH);
            new PanterDialog(AppManager.activity)
                    .setHeaderBackground(R.drawable.pattern_bg_blue)
                    .setTitle("提示")
                    .setPositive("提交信息", new OnDialogClickListener() {
                        @Override
                        public void onDialogButtonClicked(PanterDialog dialog) {
                            upNet();
                        }
                    })
                    .setNegative("退出", new OnDialogClickListener() {
                        @Override
                        public void onDialogButtonClicked(PanterDialog dialog) {
                            ScrollDetailsActivity.this.finish();
                        }
                    })
                    .setMessage("单据编号为：" + djbh + "的信息暂未提交，需要提交信息后才能获取新的单据")
                    .isCancelable(false)
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Sends the 电子标签确认 request for djbh and reads the first object of the first array in Msg_info.
     * An "error" key is read first, and a non-empty "Column1" key overrides it. Only when both are absent or
     * empty does the bill count as confirmed: "sqrw" becomes "true", msg is toasted and the screen
     * closes. A missing "msg" or a malformed Msg_info throws into the catch, and the flag stays
     * unchanged.
     */
    private void upNet() {
        HttpHelper.getBillData("电子标签确认", "",
                djbh,
                new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        try {
                            JSONObject jsonObject1 = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                            String error = "";
                            if (jsonObject1.has("error")) {
                                error = jsonObject1.getString("error");
                            }
                            if (jsonObject1.has("Column1") && !jsonObject1.getString("Column1").isEmpty()) {
                                error = jsonObject1.getString("Column1");
                            }
                            if (error.isEmpty()) {
                                String msg = jsonObject1.getString("msg");
                                SPUtils.setShare("sqrw", "true");
                                ShowUtils.mytoast(msg);
                                ScrollDetailsActivity.this.finish();
                            } else {
                                new PanterDialog(AppManager.activity)
                                        .setHeaderBackground(R.drawable.pattern_bg_blue)
                                        .setTitle("错误信息")
                                        .setPositive("确定")
                                        .setNegative("关闭")
                                        .setMessage(error)
                                        .isCancelable(false)
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, true);
    }

    @Override
    public void initDate() {
        super.initDate();
        // teMain is written here, so this relies on initView having already bound the views.
        djbh = getIntent().getStringExtra("djbh");
        teMain.setText(getIntent().getStringExtra("msg"));
        setTitleTextView("单据编号" + djbh);
        // Each opening paints relativeScroll with a fresh colour from RandomColor, applied through
        // SettingRoundUtils.
        RandomColor randomColor = new RandomColor();
        int nextColor = randomColor.nextColor();
        SettingRoundUtils.setTing(relativeScroll, nextColor);
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must be set before ButterKnife.bind, because bind looks up the required views
        // inside it and would fail on an empty window.
        setContentView(R.layout.activity_scroll_details);
        ButterKnife.bind(this);
    }

    @Override
    public void main_back(View view) {
        // Back does not finish directly. It goes through isUp, so a bill still marked as
        // unsubmitted prompts first.
        SoundManger.playSound();
        isUp();
    }

    /**
     * The finish button submits right away, without the isUp prompt. The screen closes only inside
     * upNet, and only on success.
     */
    @OnClick(R.id.teSrollWc)
    public void teSrollWc(View view) {
        upNet();
    }
}
