/*
 * Shows the details of one count line passed in as a serialized bean and sends a new quantity to
 * the server. initBundleValue reads the bean into fields and builds the label-value rows, so it
 * must run after mSpList is created and before the already-counted check in onCreate. saveFCDD
 * posts the quantity and returns the new counted amount to the caller as a float extra "num", then
 * closes. Lines already marked counted hide the input and button, so the screen can only be left
 * without a result.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.lc_pd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.bean.CheckBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.DecimalUtil;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowCheckDataDetailsActivity extends BaseActivity {

    /**
     * The caller only checks that result data is present, not this code.
     */
    public final static int RESULT_CODE = 18;
    @BindView(R.id.rl_fcdd)
    RecyclerView rlFcdd;
    @BindView(R.id.et_fcdd)
    EditText etFcdd;
    @BindView(R.id.btn_fcdd)
    Button btnFcdd;
    private ArrayList<AccepBean> mSpList;
    private PerfectAdapter mSpAdapter;
    private String mDjbh;
    private String mQy;
    private String isPd;
    private String mJwh;
    private String mSpId;
    private String mYpShl;
    private String mPh;
    private String mPici;

    /**
     * Expects extras with "djbh", "qy" and a CheckBean under "bean". Book quantity is listed only
     * when non-empty, so the list has seven or eight rows.
     */
    private void initBundleValue() {
        Bundle bundle = getIntent().getExtras();
        mDjbh = bundle.getString("djbh");
        mQy = bundle.getString("qy");
        CheckBean bean = (CheckBean) bundle.getSerializable("bean");
        String name = bean.getSpmch();
        setToolBar(name);
        isPd = bean.getIspd();//是否盘点
        mJwh = bean.getJwh();//架位号
        mSpId = bean.getSpid();//id
        mYpShl = bean.getShpshl();//已盘点数量   实盘数量
        mPh = bean.getPihao();//批号
        mPici = bean.getPici();//批次

        mSpList.add(new AccepBean("架位号", mJwh));
        mSpList.add(new AccepBean("批号", mPh));
        if (!bean.getZhmshl().isEmpty())
            mSpList.add(new AccepBean("账面数量", bean.getZhmshl()));
        mSpList.add(new AccepBean("已盘", mYpShl));
        mSpList.add(new AccepBean("批次", mPici));
        mSpList.add(new AccepBean("批准文号", bean.getPizhwh()));
        mSpList.add(new AccepBean("规格/单位", bean.getJlgg() + "/" + bean.getDw()));
        mSpList.add(new AccepBean("厂家", bean.getShengccj()));
    }

    /**
     * Empty input is refused with a toast and nothing is sent; the quantity is quoted by
     * JSONObject.quote while the other values are inserted as they are.
     */
    private void saveFCDD(final String shpspl) {
        if(shpspl.isEmpty()){
            ShowUtils.mytoast("数量不能为空");
            return;
        }
        HttpHelper.init("/jk/pd2/LiuChengHandler.ashx", "{\"type\":\"提交流程盘点明细\",\"djbh\":\"" + mDjbh + "\",\"jwh\":\"" + mJwh +
                "\",\"spid\":\"" + mSpId + "\",\"pihao\":\"" + mPh + "\",\"pici\":\"" + mPici + "\",\"qy\":\"" + mQy + "\"" +
                ",\"shpshl\":" + JSONObject.quote(shpspl) + ",\"czy\":\"" + SPUtils.getShare("name") + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String msg) {

                    }

                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        try {
                            // Reads the first object of the first array in Msg_info and shows its
                            // message.
                            JSONObject obj = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                            ShowUtils.mytoast(obj.getString("msg"));
                            String style = obj.getString("style");

                            // The server's style sets the returned amount: "累加" passes the
                            // previous count and the input to DecimalUtil.add, "覆盖" takes the
                            // input alone (entering "4" returns 4.0), and any other style returns
                            // 0.
                            float f = 0;
                            if (style.equals("累加")) {
                                f = DecimalUtil.add(mYpShl, shpspl);
                            } else if (style.equals("覆盖")) {
                                f = Float.parseFloat(shpspl);
                            }
                            // The data intent is what makes the caller mark the line counted and
                            // store this amount.
                            setResult(RESULT_CODE, new Intent().putExtra("num", f));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_check_data_details);
        ButterKnife.bind(this);


        mSpList = new ArrayList<>();
        initBundleValue();
        mSpAdapter = new PerfectAdapter(this, R.layout.item_savepicking_spvalue, mSpList) {
            @Override
            public void setData(PerfectViewholder perfectViewholder, Object o) {
                AccepBean bean = (AccepBean) o;
                perfectViewholder.setText(R.id.tv_savepicking_name, bean.getTitle());
                perfectViewholder.setText(R.id.tv_savepicking_value, bean.getContent());
            }
        };

        rlFcdd.setLayoutManager(new LinearLayoutManager(this));
        rlFcdd.setAdapter(mSpAdapter);
        // An already counted line shows details only, with no way to submit again.
        if (isPd.equalsIgnoreCase("y")) {
            btnFcdd.setVisibility(View.GONE);
            etFcdd.setVisibility(View.GONE);
        }

        //接收键盘输入
        RunJianPanListener.onEnterListener(etFcdd, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                saveFCDD(etFcdd.getText().toString());
            }
        });
        // Focus goes to the quantity field so a scanner or keyboard can enter the number right
        // away.
        etFcdd.setFocusable(true);
        etFcdd.requestFocus();
    }

    @OnClick(R.id.btn_fcdd)
    public void onViewClicked() {
        saveFCDD(etFcdd.getText().toString());
    }
}
