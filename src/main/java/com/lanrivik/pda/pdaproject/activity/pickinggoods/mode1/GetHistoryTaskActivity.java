/*
 * Lists finished picking tasks, one card per document showing completion time, item count and
 * basket number. onCreate builds the adapter over list and then requests the history. The response
 * callback replaces the contents of list and refreshes the adapter. Tapping a card opens
 * GetHistoryDetailActivity with that document number. The detail screen reads the number back
 * under the same extra key.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.HistoryTaskBean;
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

public class GetHistoryTaskActivity extends BaseActivity {
    @BindView(R.id.rv_gethistory_content)
    RecyclerView rvGethistoryContent;
    private PerfectAdapter adapter;
    /**
     * Filled only in the response callback. The adapter holds this same list, so it is cleared and
     * refilled in place, never replaced.
     */
    private List<HistoryTaskBean> list = new ArrayList<>();

    private void initAdapter() {
        adapter = new PerfectAdapter(AppManager.activity, R.layout.item_gethistory, list) {
            @Override
            public void setData(final PerfectViewholder holder, Object o) {
//         设置每行数据
                final HistoryTaskBean bean = (HistoryTaskBean) o;
                holder.setText(R.id.tv_gethistory_ddjhdjbh, "单据编号："+bean.getDjbh());
                holder.setText(R.id.tv_gethistory_jhwcsj, "完成时间：" + bean.getJhwctime());
                holder.setText(R.id.tv_gethistory_jhzts, "拣货条数：" + bean.getTms());
                holder.setText(R.id.tv_gethistory_lzh, "篮子编号：" + bean.getLanzi());
//       布局Item的点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(GetHistoryTaskActivity.this, GetHistoryDetailActivity.class);
                        // The key must stay "ddjhdjbh", the name GetHistoryDetailActivity.onCreate
                        // reads.
                        intent.putExtra("ddjhdjbh", bean.getDjbh());
                        startActivity(intent);
                    }
                });
            }
        };
        rvGethistoryContent.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        rvGethistoryContent.setAdapter(adapter);
        rvGethistoryContent.setHasFixedSize(true);
        rvGethistoryContent.setNestedScrollingEnabled(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_history_task);
        ButterKnife.bind(this);
        setTitleTextView("历史任务");
        // initAdapter runs first because the callback calls adapter.notifyDataSetChanged().
        initAdapter();
        getHistoryTask();
    }

    public void getHistoryTask() {
        HttpHelper.getHistoryTask(new LoadJson() {
            @Override
            public void loadJson(JSONObject object) {
                String Msg_code, Msg_info;
                try {
                    Msg_code = object.getString("Msg_code").trim();
                    if (Msg_code.equals("0")) {
                        // Msg_info is read as text and parsed. Element 0 of that array holds the
                        // rows.
                        Msg_info = object.getString("Msg_info").trim();
                        JSONArray jsonArray = new JSONArray(Msg_info);
                        JSONArray jsonArray2 = (JSONArray) jsonArray.get(0);
                        if (jsonArray2.length() > 0) {
                            JSONObject jsonObject1 = jsonArray2.getJSONObject(0);
                            String[] stringsArr = {"djbh", "jhwctime", "tms", "lanzi"};
                            // Only the first row is checked. When interceptChar returns true, the
                            // callback returns before clearing list or refreshing, so the old
                            // cards stay.
                            boolean b_ZiFu = MyJsonObj.interceptChar(jsonObject1, stringsArr);
                            if (b_ZiFu) {
                                return;
                            }
                        }
                        // Clearing here replaces the previous history instead of appending to it.
                        list.clear();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jb = (JSONObject) jsonArray2.get(j);
                            // A row missing any of the four keys throws JSONException. That stops
                            // the loop; the catch below still refreshes.
                            HistoryTaskBean historyTaskBean = new HistoryTaskBean(jb.getString("djbh").trim(), jb.getString("jhwctime").trim(), jb.getString("tms").trim(), jb.getString("lanzi").trim());
                            list.add(historyTaskBean);
                        }
                    } else {
                        // A non-zero code shows the whole response as a toast and keeps list as it
                        // was.
                        ShowUtils.mytoast(object.toString());
                    }
                    // Checked after both branches, so an error with an empty list shows two
                    // toasts.
                    if (list.size() <= 0)
                        ShowUtils.mytoast("暂无数据");
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("数据解析失败");
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }
}
