/*
 * Lists the operator's picking tasks in a pull-to-refresh list, loaded from the server with the
 * operator id kept in shared preferences. getPickingTaskData runs on create, on every pull and
 * after returning from a task's detail screen. Each load clears the list, rebuilds it from the
 * reply and notifies the adapter. Tapping a row opens the detail screen with that task's bean, and
 * the settings button swaps this screen for the picking-mode screen.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.PickingModeActivity;
import com.lanrivik.pda.pdaproject.bean.PickingBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickingTaskActivity extends BaseActivity {
    /**
     * This is the only request code onActivityResult reacts to.
     */
    private static final int TO_DETAILS_REQUEST_CODE = 1;


    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.srl_pickingtask)
    SwipeRefreshLayout srlPickingtask;
    private ArrayList<PickingBean> mPickingTaskList;
    private PerfectAdapter mPickingTaskAdaapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_task);
        ButterKnife.bind(this);
        setToolBar("拣货任务");

        // Every pull reruns the full query rather than fetching only new tasks.
        srlPickingtask.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPickingTaskData();
            }
        });

        mPickingTaskList = new ArrayList<>();
        mPickingTaskAdaapter = new PerfectAdapter(this, R.layout.item_picking_task, mPickingTaskList) {
            @Override
            public void setData(PerfectViewholder perfectViewholder, Object o) {
                PickingBean pickingBean = (PickingBean) o;
                perfectViewholder.setText(R.id.tv_pickingtask_title, pickingBean.getTitle());
                // Counts and time are bound as the strings received from the server, with no
                // formatting.
                perfectViewholder.setText(R.id.tv_pickingtask_num, pickingBean.getNum());
                perfectViewholder.setText(R.id.tv_pickingtask_completenum, pickingBean.getCompletenum());
                perfectViewholder.setText(R.id.tv_pickingtask_time, pickingBean.getTime());
                perfectViewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The whole bean goes to the detail screen under "bean", and its task id
                        // under "id", the extra the detail screen reads.
                        bundle.putSerializable("bean", pickingBean);
                        startActivityForResult(new Intent(PickingTaskActivity.this, PickingTaskDetailsActivity.class)
                                .putExtras(bundle).putExtra("id", pickingBean.getId()), TO_DETAILS_REQUEST_CODE);
                    }
                });

            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(mPickingTaskAdaapter);

        getPickingTaskData();
    }

    /**
     * Whichever callback runs stops the refresh spinner, so it does not stay on after either a
     * reply or an error.
     */
    private void getPickingTaskData() {
        HttpHelper.init("/jk/PickingHandler.ashx",
                "{\"type\":\"索取全部拣货任务\",\"czyid\":\"" + SPUtils.getShare("id") + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String s) {
                        srlPickingtask.setRefreshing(false);
                    }

                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        try {
                            // Clearing first makes a reload replace rows instead of appending
                            // them; if parsing fails midway, the list keeps only the rows added
                            // before the failure.
                            mPickingTaskList.clear();
                            // Tasks are the first inner array of Msg_info; each object needs
                            // taskname, num, completenum, sj and taskid, or getString throws and
                            // the loop stops.
                            JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                PickingBean bean = new PickingBean();
                                bean.setTitle(object.getString("taskname"));
                                bean.setNum(object.getString("num"));
                                bean.setCompletenum(object.getString("completenum"));
                                bean.setTime(object.getString("sj"));
                                bean.setId(object.getString("taskid"));
                                mPickingTaskList.add(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally so the list is redrawn and the spinner stops also
                            // when parsing throws.
                            mPickingTaskAdaapter.notifyDataSetChanged();
                            srlPickingtask.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored; any return from the detail screen triggers a
        // reload, so the counts show the server's current values.
        switch (requestCode) {
            case TO_DETAILS_REQUEST_CODE:
                getPickingTaskData();
                break;
        }
    }

    /**
     * Swaps this screen for PickingModeActivity; finishing means Back does not come back here.
     */
    @OnClick(R.id.tv_addbaskets_setting)
    public void onViewClicked() {
        startActivity(new Intent(this, PickingModeActivity.class));
        finish();
    }
}
