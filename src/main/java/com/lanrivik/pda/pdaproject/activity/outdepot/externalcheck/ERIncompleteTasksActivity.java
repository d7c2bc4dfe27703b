/*
 * Shows the unfinished external-review tasks for the line and gzid passed in the Intent, and
 * returns the barcode of the task the user picks to the caller. onCreate binds views, builds the
 * adapter and starts the first load, and pull-to-refresh repeats the same request.
 * getIncompleteTaskData refills the shared mERITList from the server reply. It then switches the
 * MultiStateView between the list (state 0) and a message (state 2).
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 外复核未完成任务列表Activity
 */
public class ERIncompleteTasksActivity extends BaseActivity {

    /**
     * Passed to mERITAdapter's constructor in onCreate and afterwards only cleared and refilled,
     * never reassigned.
     */
    private ArrayList<LINE> mERITList;
    private PerfectAdapter mERITAdapter;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.msvERITHistory)
    MultiStateView msvERETHistory;
    @BindView(R.id.srlERITHistory)
    SwipeRefreshLayout srlERETHistory;
    /**
     * mRdLine and mGzid are read from the Intent extras "line" and "gzid" in onCreate and sent as
     * rdline and gzid in every request. If the caller omitted an extra, string concatenation puts
     * the text null into the request.
     */
    private String mRdLine;
    private String mGzid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erincomplete_tasks);
        ButterKnife.bind(this);
        setToolBar("外复核未完成任务");

        //页面初始化
        mERITList = new ArrayList<>();
        mRdLine = getIntent().getStringExtra("line");
        mGzid = getIntent().getStringExtra("gzid");
        // Each row shows name, barcode, customer and maker from a LINE, and always hides the clear
        // icon that item_external_review_task contains.
        mERITAdapter = new PerfectAdapter(ERIncompleteTasksActivity.this, R.layout.item_external_review_task, mERITList) {
            @Override
            public void setData(final PerfectViewholder holder, final Object item) {
                final LINE line = (LINE) item;
                holder.setText(R.id.tv_external_review_title, line.getName());
                holder.setText(R.id.tv_external_review_ph, "条码：" + line.getTm());
                holder.setText(R.id.tv_external_review_gg, "客户：" + line.getCustomer());
                holder.setText(R.id.tv_external_review_cj, "厂家：" + line.getShengccj());
                holder.getView(R.id.iv_external_review_clear).setVisibility(View.GONE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a row returns its barcode under the extra "tm" with result code
                        // 1 and closes the list, so the caller must check for 1 rather than
                        // RESULT_OK (-1).
                        setResult(1, new Intent().putExtra("tm", line.getTm()));
                        finish();
                    }
                });
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(ERIncompleteTasksActivity.this));
        recycleview.addItemDecoration(new DividerItemDecoration(ERIncompleteTasksActivity.this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(mERITAdapter);

        srlERETHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getIncompleteTaskData();
            }
        });
        // The spinner is switched on by hand because calling getIncompleteTaskData directly does
        // not start it; every reply path switches it off again.
        srlERETHistory.setRefreshing(true);
        getIncompleteTaskData();
    }

    /**
     * 查询外复核未完成任务列表
     */
    private void getIncompleteTaskData() {
        // Cleared first so the loop below rebuilds the rows from scratch on each refresh instead
        // of appending to the old ones.
        mERITList.clear();
        mERITAdapter.notifyDataSetChanged();
        // Endpoint and type depend on ExampleApplicatio.INTER_FACE_V2: when it is set, type and
        // var are both 查看未外复核任务; otherwise type is 外复扫码. czy is taken from SPUtils.getShare("id").
        HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/ExternalReviewHandler.ashx" : "/jk/ExternalReviewHandler.ashx"
                , "{\"type\":\"" + (ExampleApplicatio.INTER_FACE_V2 ? "查看未外复核任务" : "外复扫码") + "\",\"var\":\"查看未外复核任务\",\"gzid\":\"" + mGzid + "\",\"czy\":\"" + SPUtils.getShare("id") + "\",\"rdline\":\"" + mRdLine + "\"}")
                .setShowLoadAnimation(false)
                .loadJson(new OnLoadJsonAndError() {

                    @Override
                    public void loadError(String error) {
                        msvERETHistory.setImageAndButton(R.drawable.no_message, error);
                        msvERETHistory.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        srlERETHistory.setRefreshing(false);
                    }

                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        try {
                            // Rows are the first inner array of Msg_info, so
                            // {"Msg_info":[[{…},{…}]]} gives two rows. A missing key or an empty
                            // outer array throws into the catch below, which shows the 意外的错误
                            // message.
                            JSONArray jlgj = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                            int jlgjlen = jlgj.length();
                            // 首条数据被拦截时不再处理
                            if (jlgj.length() > 0) {
                                JSONObject linedata = jlgj.getJSONObject(0);
                                String[] s = {"spmch", "dwmch", "shpgg", "shengccj", "baozhshl", "pihao", "bqtm"};
                                // If interceptChar returns true for the first row with these keys,
                                // no rows are listed and the view state is left unchanged; the
                                // finally block still stops the spinner.
                                if (MyJsonObj.interceptChar(linedata, s)) {
                                    return;
                                }
                            }

                            for (int i = 0; i < jlgjlen; i++) {
                                JSONObject datas = jlgj.getJSONObject(i);
                                LINE line = new LINE();
                                // getString throws on a missing key, so one incomplete row aborts
                                // the whole list through the catch. Only name and spec are
                                // trimmed.
                                line.setName(datas.getString("spmch").trim());
                                line.setCustomer(datas.getString("dwmch"));
                                line.setShpgg(datas.getString("shpgg").trim());
                                line.setShengccj(datas.getString("shengccj"));
                                line.setBaozhshl(datas.getString("baozhshl"));
                                line.setPihao(datas.getString("pihao"));
                                line.setTm(datas.getString("bqtm"));
                                mERITList.add(line);
                            }

                            // A reply with zero rows lands in state 2 with the message 没有数据.
                            if (mERITList.size() > 0) {
                                msvERETHistory.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                mERITAdapter.notifyDataSetChanged();
                            } else {
                                msvERETHistory.setImageAndButton(R.drawable.no_message, "没有数据");
                                msvERETHistory.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                        } catch (Exception e) {
                            ShowUtils.myLog(e.toString());
                            msvERETHistory.setImageAndButton(R.drawable.no_message, "意外的错误：" + e.toString());
                            msvERETHistory.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        } finally {
                            // This runs after success, the early return and an exception alike, so
                            // the spinner always stops once a reply is handled.
                            srlERETHistory.setRefreshing(false);
                        }

                    }
                });
    }
}
