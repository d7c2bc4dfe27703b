/*
 * A login dialog for a second person who confirms an action (the second checker of a sales
 * recheck upload, see LinShiDanDetail). It asks for a user number and a password, looks the user
 * up on the server with the same 获取用户信息 request the login screen sends, and compares the
 * password the same way (ignoring case). Only when they match is the dialog closed and the user's
 * number (dzycode) handed to the OnLoginClickTrueListener. The logged-in operator cannot confirm
 * their own work, and a wrong number or password only shows a message and keeps the dialog open.
 * 确定 or Enter in the password field submits; 取消 closes. The dialog can be shown again: each
 * show clears the password.
 */
package com.lanrivik.pda.pdaproject.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.URL;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：复核人登录确认Dialog
 */

public class ShowLoginDialog extends Dialog {
    private EditText mUserEditText;//复核人工号
    private EditText mPasswordEditText;//密码
    private TextView mMessageTextView;//校验结果提示
    private Button mSureButton;//确定按钮

    private OnLoginClickTrueListener onLoginClickTrueListener;
    /**
     * True while a lookup is on its way, so a second tap does not send a second request.
     */
    private boolean isChecking = false;
    /**
     * Counts lookups; a reply whose number is no longer current is ignored.
     */
    private int checkSeq = 0;

    public ShowLoginDialog(@NonNull Context context, OnLoginClickTrueListener listener) {
        super(context, R.style.MyDialog);
        this.onLoginClickTrueListener = listener;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_show_login, null, false);
        setContentView(view);
        mUserEditText = view.findViewById(R.id.et_show_login_user);
        mPasswordEditText = view.findViewById(R.id.et_show_login_password);
        mMessageTextView = view.findViewById(R.id.tv_show_login_msg);
        mSureButton = view.findViewById(R.id.btn_show_login_sure);
        Button cancelButton = view.findViewById(R.id.btn_show_login_cancel);

        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Enter in the user field moves on to the password; Enter in the password submits.
        RunJianPanListener.onEnterListener(mUserEditText, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                mPasswordEditText.requestFocus();
            }
        });
        RunJianPanListener.onEnterListener(mPasswordEditText, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                submit();
            }
        });
        setCanceledOnTouchOutside(false);
    }

    /**
     * 校验输入并向服务器查询复核人
     */
    private void submit() {
        if (isChecking) {
            return;
        }
        final String user = mUserEditText.getText().toString().trim();
        final String password = mPasswordEditText.getText().toString().trim();
        if (user.isEmpty()) {
            showMessage("请输入复核人工号");
            return;
        }
        if (password.isEmpty()) {
            showMessage("密码不能为空");
            return;
        }
        // The second checker has to be someone other than the operator who did the recheck.
        if (user.equalsIgnoreCase(SPUtils.getShare("id"))) {
            showMessage("复核人不能是当前登录人");
            return;
        }
        String param;
        try {
            param = new JSONObject().put("type", "获取用户信息").put("var", user).toString();
        } catch (JSONException e) {
            showMessage(e.toString());
            return;
        }
        isChecking = true;
        final int seq = ++checkSeq;
        mSureButton.setEnabled(false);
        showMessage("正在校验…");
        String url = ExampleApplicatio.INTER_FACE_V2 ? URL.USER_v2 : URL.login;
        HttpHelper.init(url, param).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                if (seq != checkSeq) {
                    return;
                }
                finishChecking();
                try {
                    JSONArray rows = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                    if (rows.length() == 0) {
                        showMessage("未查询到此用户信息");
                        return;
                    }
                    JSONObject row = rows.getJSONObject(0);
                    if (MyJsonObj.interceptChar(row, "dzycode", "dzyPwd")) {
                        showMessage("用户信息不完整");
                        return;
                    }
                    if (!row.getString("dzyPwd").equalsIgnoreCase(password)) {
                        showMessage("用户名与密码不匹配");
                        return;
                    }
                    String id = row.getString("dzycode");
                    dismiss();
                    if (onLoginClickTrueListener != null) {
                        onLoginClickTrueListener.getId(id);
                    }
                } catch (JSONException e) {
                    ShowUtils.myLog(e.toString());
                    showMessage("数据解析失败：" + e.toString());
                }
            }

            @Override
            public void loadError(String error) {
                if (seq != checkSeq) {
                    return;
                }
                finishChecking();
                showMessage(error);
            }
        });
    }

    /**
     * 取消 and Back both close the dialog here; a lookup still on its way is then ignored.
     */
    @Override
    public void cancel() {
        checkSeq++;
        finishChecking();
        super.cancel();
    }

    private void finishChecking() {
        isChecking = false;
        mSureButton.setEnabled(true);
    }

    private void showMessage(String msg) {
        mMessageTextView.setText(msg);
        mMessageTextView.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        // A reused dialog never offers the previous password again.
        mPasswordEditText.setText("");
        showMessage("");
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
        mUserEditText.requestFocus();
    }

    /**
     * 复核人校验通过
     */
    public interface OnLoginClickTrueListener {
        /**
         * @param id the confirming user's number (dzycode)
         */
        void getId(String id);
    }
}
