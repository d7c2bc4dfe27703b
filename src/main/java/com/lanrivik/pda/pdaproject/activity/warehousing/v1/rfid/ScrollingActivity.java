/*
 * Main electronic-tag screen. It refreshes the user's task summary from GetTask.ashx on a timer
 * and handles bill lookups. A scan entered in edScroll goes through isUp, which either asks the
 * user to submit a bill still pending under the "sqrw" flag or calls getSQRW. getSQRW marks the
 * new bill as pending and opens ScrollDetailsActivity. The server's model value decides whether
 * the scan field or the fab_getdjbh button is shown. That button reuses a bill number cached under
 * DJBH_KEY, or fetches one, and opens SweepingBasketActivity. The timer is destroyed in onPause
 * and onDestroy and rebuilt in onRestart or onResume.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.interfaces.OnTiming;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.POSITION;
import com.lanrivik.pda.pdaproject.utils.RandomColor;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.SettingRoundUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.TimerUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.dialog.PanterDialog;
import com.lanrivik.pda.pdaproject.utils.dialog.dialog.interfaces.OnDialogClickListener;

import org.json.JSONObject;

public class ScrollingActivity extends BaseActivity {
    @BindView(R.id.edScroll)
    EditText edScroll;
    @BindView(R.id.teMain)
    TextView teMain;
    @BindView(R.id.teMainGS)
    TextView teMainGS;
    @BindView(R.id.relativeScroll)
    LinearLayout linearLayout;
    /**
     * Drives the periodic refresh. onPause and onDestroy destroy it and set it to null, and
     * onRestart or onResume builds a new one, so it is null between a pause and a resume.
     */
    private TimerUtils timerUtils;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Latest text of edScroll, copied on every change by the TextWatcher in initView. getSQRW
     * sends it as the scanned value.
     */
    private String edtextValue;
    /**
     * Interval passed to TimerUtils.startTiming, read from the "refresh" setting. It falls back to
     * 60 when that setting does not parse as an integer.
     */
    private int refreshSeconds;
    @BindView(R.id.fab_getdjbh)
    FloatingActionButton fabGetdjbh;
    /**
     * Preference key for the bill number cached by getDzbqRenwu, so fab_getdjbh can reopen
     * SweepingBasketActivity without asking the server again.
     */
    private String DJBH_KEY = "dzbq_djbh";

    /**
     * Requests a 获取电子标签任务 task for the stored user id. When the first result object has no "error"
     * key, jhdjbh (or "" if absent) is written under DJBH_KEY even when it is empty, so an empty
     * reply keeps the cache empty and the next click asks again. A non-empty number opens
     * SweepingBasketActivity. An "error" key is shown in a dialog instead.
     */
    private void getDzbqRenwu() {
        try {
            HttpHelper.init("/jk/GetTask.ashx", "{\"USERID\":\"" + SPUtils.getShare("id") + "\",\"type\":\"获取电子标签任务\"}")
                    .loadJson(new OnLoadJsonAndError() {
                        @Override
                        public void loadJson(JSONObject jsonObject) {
                            try {
                                JSONObject jsonObject1 = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                                if (!jsonObject1.has("error")) {
                                    String djbh = "";
                                    if (jsonObject1.has("jhdjbh"))
                                        djbh = jsonObject1.getString("jhdjbh");
                                    SPUtils.setShare(DJBH_KEY, djbh);
                                    if (!djbh.isEmpty()) {
                                        startActivity(new Intent(ScrollingActivity.this, SweepingBasketActivity.class).putExtra("djbh", djbh));
                                    } else {
                                        ShowUtils.mytoast("未索取到任务单据编号");
                                    }
                                } else {
                                    new PanterDialog(AppManager.activity)
                                            .setHeaderBackground(R.drawable.pattern_bg_blue)
                                            .setTitle("错误信息")
                                            .setPositive("确定")
                                            .setNegative("关闭")
                                            .setMessage(jsonObject1.has("error") ? jsonObject1.getString("error") : "")
                                            .isCancelable(false)
                                            .show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void loadError(String str) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the scanned text with 电子标签信息; as in the confirm call, a non-empty "Column1"
     * overrides "error".
     * On success, a non-empty djbh marks the bill as pending ("sqrw" = "false"), stores it with
     * msg through SPUtils.setDJBH and opens ScrollDetailsActivity with both values as extras. An
     * empty djbh sets "sqrw" to "true" and shows a dialog. For example, a reply with msg "m", djbh
     * "D1" and no error keys opens the details screen for D1, and the next scan then shows the
     * submit prompt in isUp instead of a new lookup.
     */
    private void getSQRW() {
        HttpHelper.getBillData("电子标签信息", edtextValue, "", new LoadJson() {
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
                    PanterDialog panterDialog;
                    if (error.isEmpty()) {
                        String msg = jsonObject1.getString("msg");
                        String djbh = jsonObject1.getString("djbh");
                        if (!djbh.isEmpty()) {
                            SPUtils.setShare("sqrw", "false");
                            SPUtils.setDJBH(djbh, msg);
                            startActivity(new Intent(AppManager.activity, ScrollDetailsActivity.class).putExtra("msg", msg).putExtra("djbh", djbh));
                        } else {
                            SPUtils.setShare("sqrw", "true");
                            panterDialog = new PanterDialog(AppManager.activity)
                                    .setHeaderBackground(R.drawable.pattern_bg_blue)
                                    .setTitle("错误信息")
                                    .setPositive("确定")
                                    .setNegative("关闭")
                                    .setMessage("无 单据编号")
                                    .isCancelable(false);
                            panterDialog.show();
                        }
                    } else {
                        panterDialog = new PanterDialog(AppManager.activity)
                                .setHeaderBackground(R.drawable.pattern_bg_blue)
                                .setTitle("错误信息")
                                .setPositive("确定")
                                .setNegative("关闭")
                                .setMessage(error)
                                .isCancelable(false);
                        panterDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }


    /**
     * Refreshes the task summary for the stored user id and name with 刷新任务信息. b only controls the
     * loading animation: timer ticks pass false and the manual refresh button passes true.
     */
    private void initRenwu(boolean b) {
        try {
            HttpHelper.init("/jk/GetTask.ashx", "{\"USERID\":\"" + SPUtils.getShare("id") + "\",\"username\":\"" + SPUtils.getShare("name") + "\",\"lzbh\":\"\",\"djbh\":\"\",\"type\":\"刷新任务信息\"}")
                    .setShowLoadAnimation(b)
                    .loadJson(new OnLoadJsonAndError() {
                        @Override
                        public void loadJson(JSONObject jsonObject) {
                            try {
                                JSONObject jsonObject1 = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                                /**
                                 * 返回model时按模式切换输入框与按钮，任务信息在第二组数据中
                                 */
                                if (jsonObject1.has("model")) {
                                    // Only the exact value 先拣后扫 hides the scan field and shows
                                    // fab_getdjbh. Any other model value does the reverse.
                                    boolean model = jsonObject1.getString("model").equals("先拣后扫");
                                    edScroll.setVisibility(model ? View.GONE : View.VISIBLE);
                                    fabGetdjbh.setVisibility(model ? View.VISIBLE : View.GONE);
                                    // When a model object is present it takes the first group, so
                                    // the task fields are read from the first object of the second
                                    // group instead.
                                    jsonObject1 = jsonObject.getJSONArray("Msg_info").getJSONArray(1).getJSONObject(0);
                                }
                                // getString throws when "error" is absent, and the catch then
                                // leaves teMain as it was.
                                String error = jsonObject1.getString("error");
                                if (error.isEmpty()) {
                                    String msg = jsonObject1.getString("msg");
                                    if (!msg.isEmpty()) {
                                        // Carriage returns become line breaks for the TextView, so
                                        // "A\rB" is shown on two lines.
                                        teMain.setText(msg.replace("\r", "\n"));
                                    } else {
                                        // An empty msg shows the no_value string rather than a
                                        // blank area.
                                        teMain.setText(getResources().getString(R.string.no_value));
                                    }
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

                        @Override
                        public void loadError(String str) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDate() {
        // The title shows the stored user name and teMainGS shows the stored gs value. Starting
        // the timer at the end also performs the first refresh.
        setSupportActionBar(toolbar);
        setTitle(SPUtils.getShare("name"));
        teMainGS.setText(SPUtils.getShare("gs"));
        RandomColor randomColor = new RandomColor();
        int nextColor = randomColor.nextColor();
        SettingRoundUtils.setTing(linearLayout, nextColor);
        initTimer();
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_scrolling);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 给左上角图标的左边加上一个返回的图标
            actionBar.setDisplayHomeAsUpEnabled(true);
            // 不在标题栏显示标题
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // initTimer needs this instance. onRestart creates a new one after onPause has cleared it.
        timerUtils = new TimerUtils();
        edScroll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copied on every change, so clearing the field later also resets edtextValue to
                // an empty string.
                edtextValue = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edScroll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Whenever edScroll loses focus it takes focus back, so scanner input keeps
                // landing in this field.
                if (!b) {
                    edScroll.setFocusable(true);
                    edScroll.requestFocus();
                }
            }
        });
        RunJianPanListener.onEnterListener(edScroll, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                // isUp runs before the field is cleared. getSQRW passes edtextValue to getBillData
                // at call time, so the later setText("") does not change the value that was sent.
                isUp();
                edScroll.setText("");
            }
        });
    }

    /**
     * Gate before each new lookup. When "sqrw" equals "false", a non-cancelable dialog offers to
     * submit the bill that SPUtils.getDJBH(1000640001) returns. Otherwise the scanned value goes
     * straight to getSQRW.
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
                            HttpHelper.getBillData("电子标签确认", "",
                                    djbh,
                                    new LoadJson() {
                                        @Override
                                        public void loadJson(JSONObject jsonObject) {
                                            try {
                                                JSONObject jsonObject1 = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                                                // Only the "error" key is checked here, and a
                                                // missing key throws into the catch. On success the
                                                // flag becomes "true", but no lookup follows; the
                                                // next scan starts one.
                                                String error = jsonObject1.getString("error");
                                                if (error.isEmpty()) {
                                                    String msg = jsonObject1.getString("msg");
                                                    SPUtils.setShare("sqrw", "true");
                                                    ShowUtils.mytoast(msg);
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
                    })
                    .setNegative("关闭")
                    .setMessage("单据编号为：" + djbh + "的信息暂未提交，需要提交信息后才能获取新的单据")
                    .isCancelable(false)
                    .show();
        } else {
            getSQRW();
        }
    }

    /**
     * Refreshes once immediately, then on every tick at the configured interval. It needs a
     * non-null timerUtils, which initView and onRestart provide.
     */
    private void initTimer() {
        initRenwu(false);
        try {
            refreshSeconds = Integer.parseInt(SPUtils.getShare("refresh"));
        } catch (Exception e) {
            refreshSeconds = 60;
        }
        timerUtils.startTiming(refreshSeconds, new OnTiming() {
            @Override
            public void TimeArrival() {
                initRenwu(false);
                ShowUtils.myLog("" + refreshSeconds);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If onPause has already run, timerUtils is null here and the call throws. The catch
            // absorbs this so that destruction continues.
            timerUtils.TimerDestroy();
            timerUtils = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // 点击左上角图标，结束这个activity的生命
                finish();
                break;
            default:
                break;
        }

        // Returning true for every item keeps any selection from reaching the default menu
        // handling.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stopping the timer while the screen is paused stops the periodic refresh requests.
            // onRestart or onResume starts a new timer.
            timerUtils.TimerDestroy();
            timerUtils = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onPause left timerUtils null, so a new instance is needed before initTimer restarts the
        // refresh cycle.
        if (timerUtils == null)
            timerUtils = new TimerUtils();
        initTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause without a stop skips onRestart, so the timer is rebuilt here when it is missing.
        if (timerUtils == null) {
            timerUtils = new TimerUtils();
            initTimer();
        }
    }

    @OnClick({R.id.fab, R.id.fab_getdjbh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // The manual refresh passes 0 to setRecLen on the running timer, then refreshes
                // with the loading animation shown.
                timerUtils.setRecLen(0);
                initRenwu(true);
                break;
            case R.id.fab_getdjbh:
                // A cached bill number under DJBH_KEY opens SweepingBasketActivity directly. Only
                // an empty cache triggers a server request.
                if (SPUtils.getShare(DJBH_KEY).isEmpty()) {
                    getDzbqRenwu();
                } else {
                    startActivity(new Intent(this, SweepingBasketActivity.class).putExtra("djbh", SPUtils.getShare(DJBH_KEY)));
                }
                break;
        }
    }
}
