/*
 * Shows a summary of picking tasks not yet started: one row per zhy value, with its document count
 * and item count. onCreate binds the view, builds the adapter and then requests the data. The
 * callback rebuilds list from the response and refreshes the adapter. The response must have
 * Msg_code "0", and Msg_info must be text whose first element is the row array.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.NoStartTaskBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoStartTaskActivity extends BaseActivity {
    @BindView(R.id.rv_nostarttask_content)
    RecyclerView rvNostarttaskContent;
    private PerfectAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place.
     */
    private List<NoStartTaskBean> list = new ArrayList<>();

    private void initAdapter() {

        adapter = new PerfectAdapter(AppManager.activity, R.layout.item_nostarttask, list) {
            @Override
            public void setData(final PerfectViewholder holder, Object o) {
//         设置每行数据
                final NoStartTaskBean taskBean = (NoStartTaskBean) o;
                // zhy is shown without a label. The two counts get their labels.
                holder.setText(R.id.tv_nostarttask,  taskBean.getZhy());
                holder.setText(R.id.tv_nostarttask_dj, "单据：" + taskBean.getDjs());
                holder.setText(R.id.tv_nostarttask_tm, "条目：" + taskBean.getTms());
            }
        };
        rvNostarttaskContent.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        // A vertical divider line is drawn between rows.
        rvNostarttaskContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvNostarttaskContent.setHasFixedSize(true);
        rvNostarttaskContent.setNestedScrollingEnabled(false);
        rvNostarttaskContent.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_start_task);
        ButterKnife.bind(this);
        setTitleTextView("未拣货任务");
        // The adapter is built first, since the callback refreshes it.
        initAdapter();
        getNoStartTask();
    }

    public void getNoStartTask() {
        HttpHelper.getNoStartTask(new LoadJson() {
            @Override
            public void loadJson(JSONObject object) {
                String Msg_code, Msg_info;
                try {
                    Msg_code = object.getString("Msg_code").trim();
                    if (Msg_code.equals("0")) {
                        Msg_info = object.getString("Msg_info").trim();
                        JSONArray jsonArray = new JSONArray(Msg_info);
                        JSONArray jsonArray2=(JSONArray)jsonArray.get(0);
                        if (jsonArray2.length()>0){
                            JSONObject jsonObject1=jsonArray2.getJSONObject(0);
                            // The keys checked must match those read below. Two of them are
                            // Chinese-named count fields.
                            String[]strings={"zhy","单据数","条目数"};
                            // When interceptChar returns true on the first row, the callback
                            // returns early. list is not cleared, and no refresh or empty toast
                            // follows.
                            boolean b_ZiFu= MyJsonObj.interceptChar(jsonObject1,strings);
                            if (b_ZiFu)
                                return;
                        }
                        // Rows are read into a new list first, and list is replaced only after
                        // every row has parsed, so each accepted response replaces the previous rows.
                        List<NoStartTaskBean> rows = new ArrayList<>();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jb=(JSONObject)jsonArray2.get(j);
                            // Counts are kept as trimmed strings, not numbers. A missing key
                            // throws and skips the refresh.
                            NoStartTaskBean noStartTaskBean=new NoStartTaskBean(jb.getString("zhy").trim(),jb.getString("单据数").trim(),jb.getString("条目数").trim());
                            rows.add(noStartTaskBean);
                        }
                        list.clear();
                        list.addAll(rows);
                    } else {
                        // On a non-zero code, the whole response is shown as a toast and list
                        // keeps its old rows.
                        ShowUtils.mytoast(object.toString());
                    }
                    // Runs after either branch. An empty result, or an error with no earlier rows,
                    // also shows this toast.
                    if (list.size()<=0)
                        ShowUtils.mytoast("暂无数据");
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("数据解析失败");
                }

            }
        });
    }

}
