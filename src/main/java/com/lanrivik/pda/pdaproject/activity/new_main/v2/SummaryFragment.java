/*
 * Shows per-module task counts for the id stored under "id" in SPUtils, and opens a detail screen
 * for a module's unfinished or abnormal tasks. loadData, an override from LazyLoadFragment, sets
 * the user name, creates the list and builds the adapter once, then calls getHzData. onResume
 * calls getHzData as well. getHzData posts a request, rebuilds mHzList from the reply and switches
 * msvSummary between state 0 and an image-and-message state 2. Each row's click handlers pass id,
 * title, an error flag and a label to SummaryOrderActivity.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.LazyLoadFragment;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *汇总消息model
 * */

public class SummaryFragment extends LazyLoadFragment {
    @BindView(R.id.msv_summary)
    MultiStateView msvSummary;
    @BindView(R.id.tv_summary_name)
    TextView tvSummaryName;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    private PerfectAdapter mHzadapter;
    /**
     * Created in loadData and handed to the adapter, which shows whatever getHzData puts into it.
     */
    private List<MainBean> mHzList;

    //获取数据
    private void getHzData() {
        // The body is a JSON string built by concatenation, with czyid taken from SPUtils under
        // "id"; the loading animation flag is turned off.
        HttpHelper.init("/jk/GetDataHandler.ashx", "{\"type\":\"任务汇总\",\"czyid\":\"" + SPUtils.getShare("id") + "\"}").setShowLoadAnimation(false).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String error) {
                // A request failure shows the returned message with the no_message image in state
                // 2, the same state used for empty and unparsable replies.
                msvSummary.setImageAndButton(R.drawable.no_message, error);
                msvSummary.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Clearing first means each reply replaces the rows rather than appending, so
                    // repeated calls from onResume and loadData don't duplicate modules.
                    mHzList.clear();
                    // Msg_info must be an array whose first element is itself the array of module
                    // rows;
                    // {"Msg_info":[[{"mudolar":"A","completenum":"3","errornum":"1","id":"1"}]]}
                    // yields one bean named A with counts 3 and 1 and id 1.
                    JSONArray jsonArray = json.getJSONArray("Msg_info").getJSONArray(0);
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        // A missing key throws JSONException, which leaves the loop and shows the
                        // exception text; rows already added stay in mHzList, but the adapter is
                        // not notified.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MainBean bean = new MainBean();
                        bean.setName(jsonObject.getString("mudolar"));
                        bean.setComplete(jsonObject.getString("completenum"));
                        bean.setError(jsonObject.getString("errornum"));
                        bean.setID(jsonObject.getString("id"));
                        mHzList.add(bean);
                    }
                    // Only a non-empty result notifies the adapter and shows state 0; zero rows
                    // show a no-data message in state 2.
                    if (mHzList.size() > 0) {
                        mHzadapter.notifyDataSetChanged();
                        msvSummary.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        msvSummary.setImageAndButton(R.drawable.no_message, "没有数据");
                        msvSummary.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                } catch (JSONException e) {
                    msvSummary.setImageAndButton(R.drawable.no_message, "意外错误" + e.toString());
                    msvSummary.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        });
    }

    /**
     * Each call returns a new fragment with no arguments.
     */
    public static SummaryFragment instance() {
        return new SummaryFragment();
    }

    /**
     * Fetches the counts again every time the fragment resumes after loadData has built the
     * adapter, on top of the fetch at the end of loadData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mHzadapter != null) {
            getHzData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_summary;
    }

    @Override
    protected void loadData() {
        tvSummaryName.setText(SPUtils.getUserName());
        if (mHzList == null) {
            mHzList = new ArrayList<>();
        }
        // Only the first call builds the adapter and configures the RecyclerView; later calls only
        // set the name and fetch again.
        if (mHzadapter == null) {
            mHzadapter = new PerfectAdapter<MainBean>(AppManager.activity, R.layout.item_main_hz, mHzList) {
                @Override
                public void setData(PerfectViewholder holder, final MainBean bean) {
                    holder.setText(R.id.tv_hz_modular, bean.getName());
                    LinearLayout lnComplete = holder.getView(R.id.ll_complete);
                    LinearLayout lnError = holder.getView(R.id.ll_error);
                    // Each count sits on the line below its label, e.g. completenum "3" shows the
                    // label, a newline, then 3.
                    holder.setText(R.id.tv_hz_complete, "未完成任务\n" + bean.getComplete());
                    holder.setText(R.id.tv_hz_error, "异常任务\n" + bean.getError());
                    // The handler captures this row's bean, so the id and title sent are those of
                    // the tapped module.
                    lnComplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getID());
                            bundle.putBoolean("is_error", false);
                            bundle.putString("title", bean.getName());
                            String type = "";
                            // Ids 1 to 4 map to a fixed label for the detail screen; any other id
                            // shows a toast and returns before any activity is started.
                            switch (bean.getID()) {
                                case "1":
                                    //入库
                                    type = "入库未完成任务";
                                    break;
                                case "2":
                                    //出库
                                    type = "出库未完成任务";
                                    break;
                                case "3":
                                    //补货
                                    type = "补货未完成任务";
                                    break;
                                case "4":
                                    //养护
                                    type = "养护未完成任务";
                                    break;
                                default:
                                    ShowUtils.mytoast("该分组无法查看明细");
                                    return;
                            }
                            bundle.putString("type", type);
                            startActivity(new Intent(getContext(), SummaryOrderActivity.class).putExtras(bundle));
                        }
                    });
                    // Same as the unfinished-task handler, except is_error is true and the labels
                    // name abnormal tasks.
                    lnError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getID());
                            bundle.putBoolean("is_error", true);
                            bundle.putString("title", bean.getName());
                            String type = "";
                            switch (bean.getID()) {
                                case "1":
                                    //入库
                                    type = "入库异常任务";
                                    break;
                                case "2":
                                    //出库
                                    type = "出库异常任务";
                                    break;
                                case "3":
                                    //补货
                                    type = "补货异常任务";
                                    break;
                                case "4":
                                    //养护
                                    type = "养护异常任务";
                                    break;
                                default:
                                    ShowUtils.mytoast("该分组无法查看明细");
                                    return;
                            }
                            bundle.putString("type", type);
                            startActivity(new Intent(getContext(), SummaryOrderActivity.class).putExtras(bundle));
                        }
                    });
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(AppManager.activity));
            recyclerView.setAdapter(mHzadapter);
            // Keeps the RecyclerView out of nested scrolling with any scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
        }
        // The fetch runs after the adapter exists, so the reply always has an adapter to notify.
        getHzData();
    }
}
