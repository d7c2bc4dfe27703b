/*
 * Login screen that looks up a user's record on the server once a login ID is entered, caches the
 * returned fields with SPUtils, and lets the user in when the typed password matches the fetched
 * one. Leaving the ID field calls getLogValue. Its callback fills the user-name field, stores
 * password, name, code, permissions and flags, and moves focus to the password field. isLog then
 * compares the typed values with the fields that callback filled, so it can only succeed after a
 * lookup. With the saved "zddl" flag on, startup fetches the saved ID at once and opens
 * MainActivity if the stored password has not changed.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.MainActivity;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.BreathingUtils;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.InputUtils;
import com.lanrivik.pda.pdaproject.utils.InterfaceUtils;
import com.lanrivik.pda.pdaproject.utils.Promptdialog;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowMessageDialog;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.net.URLEncoder;

import net.lemonsoft.lemonhello.LemonHelloView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_breathing)
    ImageView ivBreathing;
    @BindView(R.id.mainBtnDL)
    Button btnDL;
    @BindView(R.id.mainTeGY)
    TextView btnGY;
    @BindView(R.id.mainDLMedtext)
    EditText mainDLMedtext;
    @BindView(R.id.mainYHMedtext)
    EditText mainYHMedtext;
    @BindView(R.id.mainMLedtext)
    EditText mainMLedtext;
    /**
     * Login ID as typed, captured each time a lookup starts; isLog compares LOGNAME against it.
     */
    private String EDTEXT_LOGNAME = "";
    private String EDTEXT_PASSWORD = "";
    /**
     * PASSWORD, LOGNAME and USERNAME hold the last lookup's dzyPwd, dzycode and dzyName; they stay
     * empty until a lookup succeeds, so isLog reports a mismatch before then.
     */
    private String PASSWORD = "";
    private String LOGNAME = "";
    private String USERNAME = "";
    @BindView(R.id.mainSheZhi)
    TextView mainSheZhi;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Kept so the HTTP callback in getLogValue can pass this activity to InputUtils.
     */
    private Activity activity;
    /**
     * Created at most once, in initBreathing; onResume starts it and onDestroy stops it.
     */
    private BreathingUtils bUtils;

    @Override
    public void initDate() {
        super.initDate();
        // The checkbox mirrors the saved "zddl" flag, and isLog writes its state back on a
        // successful login.
        checkbox.setChecked(SPUtils.getBooleanShare("zddl"));
        if (SPUtils.getBooleanShare("zddl")) {
            // With "zddl" on, the ID saved by the last lookup is prefilled and fetched right away,
            // without waiting for a focus change.
            mainDLMedtext.setText(SPUtils.getShare("id"));
            getLogValue();
        }
            // The listeners are attached after the prefill, so the setText above does not reach
            // textWatcher.
            btnDL.setOnClickListener(clickListener);
            btnGY.setOnClickListener(clickListener);
            mainDLMedtext.addTextChangedListener(textWatcher);
            mainDLMedtext.setOnFocusChangeListener(focusChangeListener);
            RunJianPanListener.onEnterListener(mainMLedtext, new RunJianPanListener.edtextChangeListener() {
                @Override
                public void ChangeListener() {
                    // Enter in the password field runs the same check as the login button.
                    isLog();
                }
            });
            mainSheZhi.setOnClickListener(clickListener);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        activity = this;
        // Needs ivBreathing, so it comes after the bind.
        initBreathing();
    }

    private void initBreathing() {
        if (bUtils == null)
            bUtils = BreathingUtils.instance(this, ivBreathing);
    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A sound plays for every click before the dispatch by view ID.
            SoundManger.playSound();
            switch (view.getId()) {
                case R.id.mainBtnDL:
                    isLog();
                    break;
                case R.id.mainTeGY:
                    startActivity(new Intent(AppManager.activity, AboutAppActivity.class));
                    break;
                case R.id.mainSheZhi:
                    toActivity(IpActivity.class);
                    break;
            }
        }
    };

    private void getLogValue() {
        EDTEXT_LOGNAME = mainDLMedtext.getText().toString();
        String Url = "";
        // The ExampleApplicatio.INTER_FACE_V2 switch selects the endpoint; the request body is the
        // same for both.
        if (ExampleApplicatio.INTER_FACE_V2) {
            Url = "/jk/v2/UserDataHandler.ashx";
        } else {
            Url = "/SelectAndReturnJson2.ashx"; // 接口
        }
        // The body is a JSON object with a fixed type and the typed ID as var; it is URL-encoded
        // before it is sent.
        String var = "{\"type\":\"获取用户信息\",\"var\":\"" + EDTEXT_LOGNAME + "\"}";

        HttpHelper.getUrlValue(Url, URLEncoder.encode(var), new LoadJson() {

            @Override
            public void loadJson(JSONObject j) {
                try {
                    // Expects Msg_info to be an array whose first element is the array of matching
                    // user rows; only row 0 is read.
                    JSONArray jsonObject_info = j.getJSONArray("Msg_info");
                    JSONArray jsonArray = jsonObject_info.getJSONArray(0);
                    if (jsonArray.length() == 0) {
                        showToastDialog("未查询到此用户信息");
                    } else {
                        JSONObject json = jsonArray.getJSONObject(0);
                        // When interceptChar returns true for these four keys, the callback
                        // returns before anything is stored or shown.
                        if (MyJsonObj.interceptChar(json, "dzyPwd", "dzyName", "dzycode", "appkygn")) {
                            return;
                        }
                        PASSWORD = json.getString("dzyPwd");
                        USERNAME = json.getString("dzyName");
                        LOGNAME = json.getString("dzycode");
                        // A missing is_shop counts as "n"; only the exact value "y" saves true.
                        String isShop = json.has("is_shop") ? json.getString("is_shop") : "n";
                        // The old password is read before it is overwritten below, so the
                        // auto-login check compares the previous value with the server's current
                        // one.
                        String savedPsd = SPUtils.getShare("psd");
                        SPUtils.setShare("power", json.getString("appkygn"));
                        SPUtils.setShare("id", LOGNAME);
                        SPUtils.setShare("name", USERNAME);
                        SPUtils.setShare("psd", PASSWORD);
                        if (isShop.equals("y")) {
                            SPUtils.setShare("is_shop",true);
                        }else{
                            SPUtils.setShare("is_shop",false);
                        }
                        mainYHMedtext.setText(USERNAME);
                        // These four optional keys are copied only when present; otherwise values
                        // saved by an earlier lookup stay in place.
                        if (json.has("refresh")) {
                            SPUtils.setShare("refresh", json.getString("refresh"));
                        }
                        if (json.has("gs")) {
                            SPUtils.setShare("gs", json.getString("gs"));
                        }
                        if (json.has("is_sm")) {
                            SPUtils.setShare("is_sm", json.getString("is_sm"));
                        }
                        if (json.has("is_wfh_sx")) {
                            SPUtils.setShare("is_wfh_sx", json.getString("is_wfh_sx"));
                        }
                        // 自动获取Edittext的焦点
                        InputUtils.showSoftInputFromWindow(activity,mainMLedtext );
                        if (SPUtils.getBooleanShare("zddl")) {
                            // Example: the saved psd is "123" and the server now returns "456", so
                            // auto-login is switched off and a dialog asks the user to log in
                            // again.
                            if (savedPsd.equals(PASSWORD)) {
                                toActivity(MainActivity.class);
                                finish();
                            } else {
                                SPUtils.setShare("zddl", false);
                                ShowMessageDialog.init(AppManager.activity).setBtnStr("错误提示").setMessage("密码已经改变，请重新登录").show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or an unexpected shape only logs; keys saved before the
                    // failing step stay saved.
                    e.printStackTrace();
                    ShowUtils.myLog(e.toString());
                }
            }
        });
    }
    /**
     * Empty password: shows a prompt. Otherwise both ID and password must match the last lookup,
     * ignoring case, so "ab12" matches "AB12". On a match the checkbox state is saved as "zddl"
     * and MainActivity opens.
     */
    private void isLog() {
        EDTEXT_PASSWORD = mainMLedtext.getText().toString();
        if (EDTEXT_PASSWORD.equals("")) {
            new Promptdialog(LoginActivity.this, "密码不能为空", "我知道了");
        } else if (LOGNAME.equalsIgnoreCase(EDTEXT_LOGNAME) && PASSWORD.equalsIgnoreCase(EDTEXT_PASSWORD)) {
            SPUtils.setShare("zddl", checkbox.isChecked());
            toActivity(MainActivity.class);
            finish();
        } else {
            new Promptdialog(LoginActivity.this, "用户名与密码不匹配", "我知道了");
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to the ID clears the displayed name and the typed password, so they cannot
            // be left paired with a different ID.
            mainYHMedtext.setText("");
            mainMLedtext.setText("");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // An empty server address offers a jump to IpActivity instead of making a request.
                if (HttpHelper.myip().equals("")) {
                    new Promptdialog(LoginActivity.this, "未设置连接服务器", new InterfaceUtils.OnZDYClicklistener() {
                        @Override
                        public void OnClickListener(LemonHelloView v) {
                            toActivity(IpActivity.class);
                        }
                    });
                } else {
                    // The saved ID is cleared before the new lookup; the callback writes it again
                    // on success.
                    SPUtils.setShare("id", "");
                    getLogValue();
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initBreathing has run.
        if (bUtils != null) {
            bUtils.stopHeartBeat();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bUtils != null) {
            bUtils.startHeartBeat();
        }
    }
}
