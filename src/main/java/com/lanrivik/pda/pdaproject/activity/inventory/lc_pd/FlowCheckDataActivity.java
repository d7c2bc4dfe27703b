/*
 * Shows the count lines of one flow-check document and lets the operator filter them, open one
 * line to enter a count, add new items, and submit the document. getOrderData fills the full list
 * mFcAllDataList from the server and copies it into mFcDataList, which is the list the adapter
 * shows; resetOrderData rebuilds only the shown list from the full one. Opening a row records its
 * position and sets isAddSP false, so onResume skips the reload and onActivityResult updates the
 * row locally instead. The add screen sets isAddSP true, so returning from it reloads everything.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.lc_pd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.CheckBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowCheckDataActivity extends BaseActivity {

    @BindView(R.id.et_flow_check)
    EditText etFlowCheck;
    @BindView(R.id.srl_flow_check)
    SwipeRefreshLayout srlFlowCheck;
    @BindView(R.id.msv_flow_check)
    MultiStateView msvFlowCheck;
    @BindView(R.id.rl_flow_check)
    RecyclerView rlFlowCheck;
    @BindView(R.id.tv_flow_check_tips)
    TextView tvFlowCheckTips;
    /**
     * Rows currently shown, possibly filtered; this exact instance is handed to the adapter, so it
     * is cleared and refilled, never replaced.
     */
    private ArrayList<CheckBean> mFcDataList;
    /**
     * Every row of the document as last loaded; searches filter from here and saveOrder checks it.
     */
    private ArrayList<CheckBean> mFcAllDataList;
    private PerfectAdapter mFcAdapter;
    private String mDjbh;
    private String mQy;
    private int mClickPosition = -1;//传值==-1不执行下面操作
    /**
     * Total row count shown in the tips line.
     */
    private int mPddjNum = 0;
    /**
     * Rows whose is_pd is "y", counted on load and raised by one when an uncounted row gets a count.
     */
    private int mYpddjNum = 0;
    /**
     * Starts true so the first onResume performs the initial load.
     */
    private boolean isAddSP = true;
    /**
     * Last search or scanned text; toAddActivity passes it as the shelf number.
     */
    private String mVar = "";

    /**
     * Both lists and the counted tally are reset before the request, so the screen and tips start
     * from zero even if the request fails.
     */
    private void getOrderData() {
        mFcAllDataList.clear();
        mFcDataList.clear();
        mFcAdapter.notifyDataSetChanged();
        mYpddjNum = 0;
        HttpHelper.init("/jk/pd2/LiuChengHandler.ashx", "{\"type\":\"流程盘点明细\",\"czy\":\"" + SPUtils.getShare("name") + "\",\"qy\":\"" + mQy + "\",\"djbh\":\"" + mDjbh + "\"}")
                .setShowLoadAnimation(false)
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String msg) {
                        srlFlowCheck.setRefreshing(false);
                        msvFlowCheck.setImageAndButton(R.drawable.no_message, msg);
                        // The server message is shown on the state view, and the refresh spinner
                        // is stopped so the user can pull again.
                        msvFlowCheck.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }

                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        try {
                            JSONArray dataArr = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                            int mLength = dataArr.length();
                            // Rows are parsed only when the array is empty or interceptChar
                            // returns false for the first row with these keys; otherwise both
                            // lists stay empty and only the spinner is stopped in finally. An
                            // empty array skips the loop and ends in the "没有数据" state with tips
                            // "共有0条，已盘0".
                            if (dataArr.length() <= 0 || !MyJsonObj.interceptChar(dataArr.getJSONObject(0), "jwh", "pihao", "zhmshl", "shpshl", "shengccj",
                                    "dw", "jlgg", "pizhwh", "pici", "spid", "spmch", "zjm", "is_pd")) {
                                for (int i = 0; i < mLength; i++) {
                                    JSONObject itemJSON = dataArr.getJSONObject(i);
                                    CheckBean objItem = new CheckBean();
                                    objItem.setJwh(itemJSON.getString("jwh"));//架位号
                                    objItem.setPihao(itemJSON.getString("pihao"));//批号
                                    objItem.setZhmshl(itemJSON.getString("zhmshl"));//账面数量
                                    objItem.setShpshl(itemJSON.getString("shpshl"));//盘点数量
                                    objItem.setShengccj(itemJSON.getString("shengccj"));//厂家
                                    objItem.setDw(itemJSON.getString("dw"));//单位
                                    objItem.setJlgg(itemJSON.getString("jlgg"));//规格
                                    objItem.setPizhwh(itemJSON.getString("pizhwh"));//批准文号
                                    objItem.setPici(itemJSON.getString("pici"));//批次
                                    objItem.setSpid(itemJSON.getString("spid"));//ID
                                    objItem.setSpmch(itemJSON.getString("spmch"));//名称
                                    objItem.setZjm(itemJSON.getString("zjm"));//助记码
                                    objItem.setHw(itemJSON.getString("hw"));
                                    String isPd = itemJSON.getString("is_pd");
                                    objItem.setIspd(isPd);
                                    // Case-insensitive, so "Y" also counts as counted.
                                    if (isPd.equalsIgnoreCase("y")) {
                                        mYpddjNum++;
                                    }
                                    mFcAllDataList.add(objItem);
                                }
                                mPddjNum = mFcAllDataList.size();//总盘点单据
                                setTips();

                                // The shown list starts unfiltered, even if a search was active
                                // before the reload.
                                mFcDataList.addAll(mFcAllDataList);
                                if (mFcDataList.size() > 0) {
                                    mFcAdapter.notifyDataSetChanged();
                                    msvFlowCheck.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                } else {
                                    msvFlowCheck.setImageAndButton(R.drawable.no_message, "没有数据");
                                    msvFlowCheck.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                }
                            }
                        } catch (JSONException e) {
                            msvFlowCheck.setImageAndButton(R.drawable.no_message, "意外错误：" + e.toString());
                            msvFlowCheck.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        } finally {
                            // Runs on success, parse failure and the interceptChar branch alike,
                            // so the spinner never stays on after a response.
                            srlFlowCheck.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Matches the entered text case-insensitively as a substring of shelf number, mnemonic code or
     * hw, keeping a row if any one matches. Example: "a01" keeps a row with jwh "A01-03". Empty
     * text matches every row, since every string contains "". The input is cleared after reading,
     * but mVar keeps the text for the add button.
     */
    private void resetOrderData() {
        mVar = etFlowCheck.getText().toString();
        mFcDataList.clear();
        etFlowCheck.setText("");
        for (CheckBean item : mFcAllDataList) {
            if (!item.getJwh().toLowerCase().contains(mVar.toLowerCase()) && !item.getZjm().toLowerCase().contains(mVar.toLowerCase())
                    && !item.getHw().toLowerCase().contains(mVar.toLowerCase())) continue;
            mFcDataList.add(item);
        }
        if (mFcDataList.size() > 0) {
            mFcAdapter.notifyDataSetChanged();
            msvFlowCheck.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            // With no match, the state view offers an add button that opens the add screen for the
            // searched shelf.
            msvFlowCheck.setImageAndButton(R.drawable.no_message, "添加品种", "货位：" + mVar + "\u2000没有数据", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toAddActivity();
                }
            });
            msvFlowCheck.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * Submission is refused while any row in the full list, not just the shown one, has is_pd "n"
     * in any case; rows with any other value pass. On success the screen returns RESULT_OK to its
     * caller and closes. The failure callback does nothing, so the screen stays open.
     */
    private void saveOrder() {
        for (CheckBean bean : mFcAllDataList) {
            if (bean.getIspd().equalsIgnoreCase("n")) {
                ShowUtils.mytoast("还有未盘点品种");
                return;
            }
        }
        HttpHelper.init("/jk/pd2/LiuChengHandler.ashx", "{\"type\":\"提交流程盘点\",\"djbh\":\"" + mDjbh + "\",\"qy\":\"" + mQy + "\",\"czy\":\"" + SPUtils.getShare("name") + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String msg) {

                    }

                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        ShowUtils.mytoast("提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void setTips() {
        String s = "共有";
        String s2 = "条，已盘";
        // Example: 12 rows with 5 counted gives "共有12条，已盘5".
        tvFlowCheckTips.setText(s + mPddjNum + s2 + mYpddjNum);
    }

    @OnClick({R.id.iv_flow_check_search})
    public void ivClick() {
        resetOrderData();
    }

    /**
     * Needs a non-empty mVar, which comes from the search text or the menu action. Setting isAddSP
     * makes onResume reload the document when the user comes back.
     */
    private void toAddActivity() {
        if (mVar.isEmpty()) {
            ShowUtils.mytoast("在输入框内扫入架位号");
            return;
        }
        isAddSP = true;
        startActivity(new Intent(this, FlowCheckAddSpsActivity.class)
                .putExtra("djbh", mDjbh)
                .putExtra("qy", mQy)
                .putExtra("jwh", mVar));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (mClickPosition != -1) {
                try {
                    CheckBean bean = mFcDataList.get(mClickPosition);
                    boolean wasCounted = bean.getIspd().equalsIgnoreCase("y");
                    bean.setIspd("y");
                    bean.setShpshl(String.valueOf(data.getFloatExtra("num", 0)));//盘点数量赋值
                    mFcDataList.remove(mClickPosition);
                    mFcDataList.add(bean);
                    mFcAdapter.notifyItemRemoved(mClickPosition);
                    mFcAdapter.notifyItemInserted(mFcDataList.size() - 1);

                    //修改总数据的盘点数量
                    int index = 0;
                    for (CheckBean item : mFcAllDataList) {
                        if (item == bean) {
                            mFcAllDataList.remove(index);
                            mFcAllDataList.add(bean);
                            break;
                        }
                        index++;
                    }
                    if (!wasCounted) {
                        mYpddjNum++;
                    }
                    setTips();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_check_data);
        ButterKnife.bind(this);
        setToolBar(getIntent().getStringExtra("name"));
        mDjbh = getIntent().getStringExtra("djbh");
        mQy = getIntent().getStringExtra("qy");
        mFcDataList = new ArrayList<>();
        mFcAllDataList = new ArrayList<>();
        // Each row shows name, shelf, batch and counted quantity, plus book quantity when present;
        // a corner mark appears only for counted rows.
        mFcAdapter = new PerfectAdapter(this, R.layout.item_flow_check_data, mFcDataList) {
            @Override
            public void setData(final PerfectViewholder holder, final Object o) {
                final CheckBean bean = (CheckBean) o;
                holder.setText(R.id.tv_flow_check_data_title, bean.getSpmch());
                holder.setText(R.id.tv_flow_check_data_hw, bean.getJwh());
                holder.setText(R.id.tv_flow_check_data_ph, bean.getPihao());
                holder.setText(R.id.tv_flow_check_data_sp, "实盘　" + bean.getShpshl());
                if (!bean.getZhmshl().isEmpty())
                    holder.setText(R.id.tv_flow_check_data_zm, "账面　" + bean.getZhmshl());
                else holder.setText(R.id.tv_flow_check_data_zm, "");
                ImageView iv = holder.getView(R.id.iv_flow_check_data_over);
                if (bean.getIspd().equalsIgnoreCase("y"))
                    PicassoUtils.setImage(R.drawable.ic_right_top_complete, iv);
                else iv.setImageDrawable(null);

                // The click stores the row's position for onActivityResult, turns off the onResume
                // reload, and sends the bean and document keys to the detail screen with request
                // code 1.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isAddSP = false;
                        mClickPosition = holder.getPosition();
                        Bundle args = new Bundle();
                        args.putSerializable("bean", bean);
                        args.putString("djbh", mDjbh);
                        args.putString("qy", mQy);
                        startActivityForResult(new Intent(FlowCheckDataActivity.this, FlowCheckDataDetailsActivity.class).putExtras(args), 1);
                    }
                });
            }
        };
        rlFlowCheck.setLayoutManager(new LinearLayoutManager(this));
        rlFlowCheck.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlFlowCheck.setAdapter(mFcAdapter);
        srlFlowCheck.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderData();
            }
        });
        // Only shows the spinner; setRefreshing does not call the refresh listener, so the data is
        // loaded in onResume.
        srlFlowCheck.setRefreshing(true);

        // The enter key in the input runs the same filter as the search icon.
        RunJianPanListener.onEnterListener(etFlowCheck, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                resetOrderData();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lcpd, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item_add:
                // Unlike search, this reads the text without clearing it or filtering the list.
                mVar = etFlowCheck.getText().toString();
                toAddActivity();
                break;
            case R.id.item_updata:
                saveOrder();
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False after opening a row, so the local update from onActivityResult is not overwritten
        // by a reload.
        if (isAddSP) {
            getOrderData();
        }
    }
}
