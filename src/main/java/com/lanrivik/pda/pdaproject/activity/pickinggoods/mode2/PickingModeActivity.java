/*
 * Lets the operator choose a picking mode from a server-supplied list and opens the matching
 * workflow. onCreate builds the adapter, binds it to the RecyclerView, loads the stored mode id
 * from SPUtils, then calls getModeData, which posts a request and rebuilds mModeList from the
 * reply. The adapter marks the row whose id equals mSelectorModeId. A tap saves that id, redraws
 * the marks, and for ids "0" and "1" opens the next screen and finishes this one. Pull-to-refresh
 * reruns getModeData, and every outcome stops the refresh spinner.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.basket.AddBasketsActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task.PickingTaskActivity;
import com.lanrivik.pda.pdaproject.bean.PickingBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickingModeActivity extends BaseActivity {


    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.srl_pickingmode)
    SwipeRefreshLayout srlPickingmode;
    @BindView(R.id.teViewTitle)
    TextView teViewTitle;
    private ArrayList<PickingBean> mModeList;
    private PerfectAdapter mModeAdapter;
    /**
     * Id of the mode currently marked as in use; compared against each row's id and rewritten on
     * every tap.
     */
    private String mSelectorModeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_mode);
        ButterKnife.bind(this);

        setToolBar("拣货模式");
        srlPickingmode.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getModeData();
            }
        });
        mModeList = new ArrayList<>();
        // The adapter shares mModeList by reference, so getModeData only mutates that list and
        // then calls notifyDataSetChanged.
        mModeAdapter = new PerfectAdapter<PickingBean>(PickingModeActivity.this, R.layout.item_picking_mode, mModeList) {
            @Override
            public void setData(PerfectViewholder holder, final PickingBean a) {
                holder.setText(R.id.tv_pickingmode_title, a.getTitle());
                holder.setText(R.id.tv_pickingmode_content, a.getMsg());
                ImageView ivPickingMode = holder.getView(R.id.iv_pickingmode_state);
                if (mSelectorModeId.equals(a.getId())) {
                    PicassoUtils.setImage(R.drawable.ic_yishiyong, ivPickingMode);
                } else {
                    ivPickingMode.setImageDrawable(null);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving before redrawing means the next visit to this screen shows the
                        // same row marked.
                        mSelectorModeId = a.getId();
                        SPUtils.setPickingMode(mSelectorModeId);
                        notifyDataSetChanged();
                        //跳转页面
                        Intent intent = null;
                        // Id "0" opens PickingTaskActivity and id "1" opens AddBasketsActivity,
                        // each closing this chooser with finish(). Any other id only saves and
                        // marks the choice, and the screen stays open.
                        switch (mSelectorModeId) {
                            case "0":
                                intent = new Intent(PickingModeActivity.this, PickingTaskActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case "1":
                                intent = new Intent(PickingModeActivity.this, AddBasketsActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };


        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(mModeAdapter);

        // This runs after the adapter is attached but before the first load, so the first rows
        // drawn already see the stored id.
        mSelectorModeId = SPUtils.getPickingMode();
        getModeData();
    }

    private void getModeData() {
        // The request body is a JSON string built by concatenation and carries the operator id
        // stored under "id" in SPUtils.
        HttpHelper.init("/jk/PickingHandler.ashx", "{\"type\":\"拣货模式\",\"czyid\":\"" + SPUtils.getShare("id") + "\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String info) {
                // Without this, a failed request would leave the pull-to-refresh spinner running.
                srlPickingmode.setRefreshing(false);
            }

            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    // The old rows are dropped first, so a refresh replaces the list instead of
                    // adding to it.
                    mModeList.clear();
                    // The rows are the first element of "Msg_info", which is itself an array of
                    // objects holding title, msg and id.
                    JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                    // When the first row makes MyJsonObj.interceptChar return true for the title,
                    // msg and id keys, the method returns without adding rows. The finally block
                    // still runs.
                    if (jsonArray.length() > 0 && MyJsonObj.interceptChar(jsonArray.getJSONObject(0), "title", "msg", "id")) {
                        return;
                    }
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        PickingBean pickingBean = new PickingBean();
                        pickingBean.setTitle(jsonObj.getString("title"));
                        // Each "|" becomes a line break. For example, "scan|pick" is shown as two
                        // lines.
                        pickingBean.setMsg(jsonObj.getString("msg").replace("|", "\n"));
                        pickingBean.setId(jsonObj.getString("id"));
                        mModeList.add(pickingBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("拣货模式数据解析失败");
                } finally {
                    // Because this is in the finally block, the list is redrawn and the spinner
                    // stops after a normal load, the early return, or a JSONException.
                    mModeAdapter.notifyDataSetChanged();
                    srlPickingmode.setRefreshing(false);
                }
            }
        });
    }
}
