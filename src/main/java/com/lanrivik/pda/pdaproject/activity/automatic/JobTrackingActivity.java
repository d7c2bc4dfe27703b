/*
 * Shows the current user's job list from the server for the query type held in type, and lets the
 * user confirm a return for any row that carries a message. doPost() reloads jobList in the
 * LoadJson callback; PerfectAdapter renders it, and each row's button leads to upPost(), whose
 * success reply triggers doPost() again. Pull-to-refresh and the teIng tab also call doPost(), and
 * onCreate starts the first load after the adapter is attached.
 */
package com.lanrivik.pda.pdaproject.activity.automatic;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.FancyAlertDialog;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobTrackingActivity extends BaseActivity {

    @BindView(R.id.teIng)
    TextView teIng;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeFresh)
    SwipeRefreshLayout swipeFresh;
    @BindView(R.id.teError)
    TextView teError;
    @BindView(R.id.teSucess)
    TextView teSucess;
    @BindView(R.id.teMsg)
    TextView teMsg;
    PerfectAdapter jobAdapter;

    /**
     * Query type sent by doPost(); only teIng ever sets it, to the same value it starts with.
     */
    private String type = "正在作业";
    List<AccepBean> jobList = new ArrayList<AccepBean>();

    /**
     * Requests the jobs for type and the stored user name, then rebuilds jobList from the rows in
     * the first Msg_info array.
     */
    private void doPost() {

        HttpHelper.getZDH(type, "", "", "", "", "", "", "", SPUtils.getShare("name"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    // The old rows are removed before the reply is parsed, so a reply that fails
                    // to parse leaves the list empty.
                    jobList.clear();
                    jobAdapter.notifyDataSetChanged();
                    JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                    // The count shown is the number of rows returned, and it is set even when that
                    // number is 0.
                    teMsg.setText("共有" + jsonArray.length() + "条信息未处理");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        AccepBean accepBean = new AccepBean();
                        accepBean.setTitle(json.getString("zt"));
                        accepBean.setValue(json.getString("beizhu"));
                        accepBean.setContent(json.getString("msg"));
                        accepBean.setDjh(json.getString("djh"));
                        jobList.add(accepBean);
                    }
                    // For an empty result only a toast is shown; the list was already cleared
                    // above.
                    if (jobList.size() > 0) {
                        jobAdapter.notifyItemRangeChanged(0, jobList.size());
                    } else {
                        ShowUtils.mytoast("暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("数据解析失败");
                }
            }
        });
    }

    /**
     * Resets all three tabs to white and then marks only the given one, so exactly one tab looks
     * selected.
     */
    private void setBackground(TextView textView) {
        teSucess.setBackgroundResource(R.color.white);
        teError.setBackgroundResource(R.color.white);
        teIng.setBackgroundResource(R.color.white);
        textView.setBackgroundResource(R.drawable.bk_kongxin_danlvse_bottom);
    }

    //返仓的按钮被点击.
    private void upPost(final int position) {
        // Opens a confirmation dialog that shows the row's message; confirming sends the
        // confirm-return query with the row's djh and the user name.
        final AccepBean accepBean = jobList.get(position);

        new FancyAlertDialog.Builder(AppManager.activity)
                .setTextSubTitle(accepBean.getContent().toString())
                .setPositiveButtonText("确认")
                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {
                        // Only the djh slot and the user-name slot carry values; every other
                        // argument is empty.
                        HttpHelper.getZDH("确认返仓", "", "", "", "", "", accepBean.getDjh(), "", SPUtils.getShare("name"), new LoadJson() {
                            @Override
                            public void loadJson(JSONObject jsonObject) {

                                try {
                                    JSONObject json = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                                    String result = json.getString("result");
                                    // A result that contains the success text reloads the list;
                                    // any other reply leaves the list alone, and the server's text
                                    // is toasted in both cases.
                                    if (result.contains("成功")) {
                                        //刷新数据
                                        doPost();
                                    }
                                    ShowUtils.mytoast(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ShowUtils.mytoast("返仓结果解析失败");
                                }
                            }
                        });
                        // The dialog closes right after the request is started, without waiting
                        // for its reply.
                        dialog.dismiss();
                    }
                }).setNegativeButtonText("关闭")
                .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_tracking);
        ButterKnife.bind(this);
        setToolBar("作业跟踪");

        //刷新调用和运行方法
        swipeFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新的时候请求网络
                doPost();
                // The refresh indicator is turned off as soon as doPost() returns, not when the
                // data arrives.
                swipeFresh.setRefreshing(false);
            }
        });


        // Each row shows its title and value; the button is hidden when content is empty, because
        // upPost() shows content as the dialog text.
        jobAdapter = new PerfectAdapter(AppManager.activity, R.layout.item_jobtracking, jobList) {
            @Override
            public void setData(final PerfectViewholder holder, Object data) {


                final AccepBean accepBean = ((AccepBean) data);

                holder.setText(R.id.textState, accepBean.getTitle());
                holder.setText(R.id.textContent, accepBean.getValue());

                Button btnSubmit = holder.getView(R.id.btnSubmit);

                // The listener is set only when content is non-empty, and the position comes from
                // the holder when the button is clicked.
                if (((AccepBean) data).getContent().toString().isEmpty()) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //按钮被点击
                            upPost(holder.getPosition());
                        }
                    });
                }
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(AppManager.activity));
        recycleview.addItemDecoration(new DividerItemDecoration(AppManager.activity, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(jobAdapter);


        // The first load runs after the adapter is attached, because doPost() calls notify on
        // jobAdapter.
        doPost();
    }

    @OnClick({R.id.teSucess, R.id.teError, R.id.teIng})
    public void onViewClicked(View view) {
        // Only the teIng tab is handled; clicks on the other two bound tabs match no case and do
        // nothing.
        switch (view.getId()) {
            case R.id.teIng:
                type = "正在作业";
                setBackground(teIng);
                doPost();
                return;
        }
    }
}
