/*
 * Lists stop-sale candidates fetched from /jk/SaleManagerHandler.ashx, lets the user tick entries,
 * and submits a stop-sale request. loadData builds the adapter over mStopSaleList and wires the
 * refresh, Enter-key and all-select listeners. getSaleData then refills that same list in place
 * and notifies the adapter, so loadData must have run before a search reply arrives. mScreenId is
 * chosen from the popup and travels with both the search and the submit request. mSelectNum is a
 * running count of ticked entries: every checkbox, title tap and the all-select control updates
 * it, and it gates submission.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.stop_sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.SaleManagerBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.LazyLoadFragment;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.ConfirmPopWindow;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StopSaleFragment extends LazyLoadFragment {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.msvSale)
    MultiStateView msvSale;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.iv_sale_screen)
    ImageView ivSaleScreen;
    @BindView(R.id.tv_sale_help)
    TextView tvSaleHelp;
    @BindView(R.id.cb_sale_check)
    CheckBox cbSaleCheck;
    @BindView(R.id.tv_sale_selectnum)
    TextView tvSaleSelectNum;
    @BindView(R.id.swl_sale)
    SwipeRefreshLayout swlSale;
    /**
     * Backing list shared with mStopSaleAdapter; it is cleared and refilled in place, never
     * replaced, so the adapter always sees current data.
     */
    private ArrayList<SaleManagerBean> mStopSaleList = new ArrayList<>();
    private PerfectAdapter mStopSaleAdapter;
    private ConfirmPopWindow cpwSaleScreen;
    /**
     * Sent as screenid; the popup items set it to 架位号, 品种 or 批号, and it starts at 架位号.
     */
    private String mScreenId = "架位号";//筛选的哪个id
    /**
     * New entries built by getSaleData take this as their initial checked state.
     */
    private boolean isAllSelect = false;//是否全选标志
    /**
     * Items raise or lower it one at a time, and all-select or a reload resets it to the list size
     * or 0. Submission needs it above 0.
     */
    private int mSelectNum = 0;//选择了多少条


    /**
     * Sends the search text, the operator id from SPUtils and mScreenId, then rebuilds
     * mStopSaleList from the first inner array of Msg_info. JSONObject.quote escapes only the
     * search text; the other values are concatenated as they are.
     */
    private void getSaleData() {
        String param = "{" + "\"type\":\"停售筛选\"," + "\"var\":" + JSONObject.quote(etSearch.getText().toString()) + "," + "\"czyid\":\"" + SPUtils.getShare("id") + "\"," + "\"screenid\":\"" + mScreenId + "\"}";
        HttpHelper.init("/jk/SaleManagerHandler.ashx", param).setShowLoadAnimation(false).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject Json) {
                try {
                    // Clears the input on every successful reply, before parsing, so the next
                    // entry starts from an empty box.
                    etSearch.setText("");
                    mStopSaleList.clear();
                    mSelectNum = 0;
                    tvSaleSelectNum.setText("已选中：" + mSelectNum + "条");
                    mStopSaleAdapter.notifyDataSetChanged();
                    JSONArray jsonArray = Json.getJSONArray("Msg_info").getJSONArray(0);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // When interceptChar returns true for the first row, the method returns
                        // with the list already cleared; the finally block still stops the refresh
                        // spinner.
                        if (MyJsonObj.interceptChar(jsonObject, "title", "value")) {
                            return;
                        }
                    }

                    // 相同标题的连续记录合并到同一条目
                    String lastTitle = "";
                    // k indexes the entry currently being filled, and is -1 before the first one
                    // exists.
                    int k = -1;
                    ArrayList<SaleManagerBean.VALUES> mValuesList = null;
                    SaleManagerBean bean = null;
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        JSONObject childObject = jsonArray.getJSONObject(i);
                        String title = childObject.getString("title").trim();
                        String value = childObject.getString("value").trim();
                        // Only consecutive rows with the same trimmed title merge.
                        // (A,1),(A,2),(B,3) gives A with [1,2] and B with [3], with k ending at 1;
                        // (A,1),(B,2),(A,3) gives three entries because the two A rows are not
                        // adjacent.
                        if (!title.equals(lastTitle)) {
                            lastTitle = title;
                            bean = new SaleManagerBean();
                            mValuesList = new ArrayList<>();
                            mValuesList.add(new SaleManagerBean.VALUES(value));
                            bean.setTitle(title);
                            bean.setChecked(isAllSelect);
                            bean.setmValuesList(mValuesList);
                            mStopSaleList.add(bean);
                            k++;
                        } else {
                            if (mValuesList != null) {
                                mValuesList.add(new SaleManagerBean.VALUES(value));
                            }
                            if (bean != null) {
                                bean.setmValuesList(mValuesList);
                            }
                            // Writes the same bean back at index k; the value was already added to
                            // the list that this bean holds.
                            mStopSaleList.set(k, bean);
                        }
                    }
                    // Every new entry took isAllSelect as its checked state, so the count is
                    // either all entries or none.
                    if (mStopSaleList.size() > 0) {
                        if (isAllSelect) {
                            mSelectNum = mStopSaleList.size();
                        } else {
                            mSelectNum = 0;
                        }
                        tvSaleSelectNum.setText("已选中：" + mSelectNum + "条");
                        mStopSaleAdapter.notifyDataSetChanged();
                        // State 0 is used whenever the list has entries, and state 2 with an image
                        // and message otherwise.
                        msvSale.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        msvSale.setImageAndButton(R.drawable.no_message, "没有数据");
                        msvSale.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msvSale.setImageAndButton(R.drawable.no_message, "意外的错误：" + e.toString());
                    msvSale.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } finally {
                    // Runs on every path, including the early return above, so the spinner is
                    // stopped after each reply.
                    swlSale.setRefreshing(false);
                }

            }

            @Override
            public void loadError(String e) {
                msvSale.setImageAndButton(R.drawable.no_message, "错误" + e);
                msvSale.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                swlSale.setRefreshing(false);
            }
        });
    }


    public static StopSaleFragment instance() {
        return new StopSaleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_stop;
    }

    /**
     * Creates the adapter and every listener; the first view state depends on whether earlier
     * results are still in mStopSaleList.
     */
    @Override
    protected void loadData() {
        if (mStopSaleList.size() > 0) {
            msvSale.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            msvSale.setImageAndButton(R.drawable.no_message, "请搜索数据");
            msvSale.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }

        // Created once here over mStopSaleList; getSaleData calls notifyDataSetChanged on it, so
        // it must exist before any search reply is handled.
        mStopSaleAdapter = new PerfectAdapter(getContext(), R.layout.item_sale_manager, mStopSaleList) {
            @Override
            public void setData(PerfectViewholder viewholder, Object o) {
                final SaleManagerBean item = (SaleManagerBean) o;
                ArrayList<SaleManagerBean.VALUES> mValuesList = item.getmValuesList();
                TextView tvTitle = viewholder.getView(R.id.tv_sale_title);
                TextView tvValue1 = viewholder.getView(R.id.tv_sale_value1);
                TextView tvValue2 = viewholder.getView(R.id.tv_sale_value2);
                TextView tvAllValue = viewholder.getView(R.id.tv_sale_allvalue);
                final CheckBox checkBox = viewholder.getView(R.id.cb_sale_check);
                tvTitle.setText(item.getTitle());
                // Tapping the title toggles the entry just like the checkbox: model, checkbox and
                // count change together, +1 when it becomes checked and -1 when it becomes
                // unchecked.
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = item.isChecked();
                        item.setChecked(!checked);
                        checkBox.setChecked(!checked);
                        if (!checked) {
                            mSelectNum++;
                        } else {
                            mSelectNum--;
                        }
                        tvSaleSelectNum.setText("已选中：" + mSelectNum + "条");
                    }
                });

                // Previews at most two values and hides empty slots. An entry with three values
                // shows the first two and 查看全部（3）.
                if (mValuesList.size() > 0) {
                    tvValue1.setVisibility(View.VISIBLE);
                    tvValue1.setText(mValuesList.get(0).getValue());
                } else {
                    tvValue1.setVisibility(View.GONE);
                }
                if (mValuesList.size() > 1) {
                    tvValue2.setVisibility(View.VISIBLE);
                    tvValue2.setText(mValuesList.get(1).getValue());
                } else {
                    tvValue2.setVisibility(View.GONE);
                }

                tvAllValue.setText("查看全部（" + mValuesList.size() + "）");

                tvAllValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the title and the entry's own value list, as a Serializable, to
                        // SaleDetailsActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", item.getTitle());
                        bundle.putSerializable("value", item.getmValuesList());
                        StopSaleFragment.this.startActivity(new Intent(StopSaleFragment.this.getContext(), SaleDetailsActivity.class).putExtras(bundle));
                    }
                });

                // Restores the checkbox from the model because row views are reused. The count is
                // changed by a click listener rather than a change listener, so this setChecked
                // leaves mSelectNum alone.
                checkBox.setChecked(item.isChecked());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = checkBox.isChecked();
                        item.setChecked(checked);
                        if (checked) {
                            mSelectNum++;
                        } else {
                            mSelectNum--;
                        }
                        tvSaleSelectNum.setText("已选中：" + mSelectNum + "条");
                    }
                });
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleview.setAdapter(mStopSaleAdapter);

        // Applies the all-select state to every entry, redraws all rows and sets the count to the
        // list size or 0, discarding any per-item count.
        cbSaleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAllSelect = isChecked;
                for (SaleManagerBean bean : mStopSaleList) {
                    bean.setChecked(isAllSelect);
                }
                mStopSaleAdapter.notifyItemRangeChanged(0, mStopSaleList.size());
                if (isAllSelect) {
                    mSelectNum = mStopSaleList.size();
                } else {
                    mSelectNum = 0;
                }
                tvSaleSelectNum.setText("已选中：" + mSelectNum + "条");
            }
        });

        //刷新
        swlSale.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSaleData();
            }
        });
        // The listener registered through RunJianPanListener.onEnterListener shows the spinner and
        // runs the same search that pull-to-refresh runs.
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                swlSale.setRefreshing(true);
                getSaleData();
            }
        });
    }

    /**
     * Single handler for the four clickable views bound in StopSaleFragment_ViewBinding.
     */
    @OnClick({R.id.ivSearch, R.id.iv_sale_screen,R.id.ll_all_select, R.id.rl_sale_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                getSaleData();
                break;
            case R.id.iv_sale_screen:
                // The popup is created and given its listener only on first open, then reused.
                if (cpwSaleScreen == null) {
                    cpwSaleScreen = new ConfirmPopWindow(getActivity());
                    cpwSaleScreen.setOnClickListener(new ConfirmPopWindow.OnLLClickListener() {
                        @Override
                        public void item1() {
                            etSearch.setHint("架位号");
                            tvSaleHelp.setText("按架位：搜索架位号，选中需要停售的架位，并停售该架位的所有品种");
                            // Each item's mScreenId value is sent verbatim as screenid in both the
                            // search and the stop request.
                            mScreenId = "架位号";
                            etSearch.setFocusable(true);
                            etSearch.requestFocus();
                        }

                        @Override
                        public void item2() {
                            etSearch.setHint("架位号、商品条码");
                            tvSaleHelp.setText("按品种：通过架位、商品条码确定品种，选中需要停售的品种，并停售品种的所有批号");
                            mScreenId = "品种";
                            etSearch.setFocusable(true);
                            etSearch.requestFocus();
                        }

                        @Override
                        public void item3() {
                            etSearch.setHint("商品条码");
                            tvSaleHelp.setText("按批号：通过商品条码确定一个品种，选中需要停售的批次,并停售该批号");
                            mScreenId = "批号";
                            etSearch.setFocusable(true);
                            etSearch.requestFocus();
                        }
                    });
                }
                cpwSaleScreen.showAtBottom(ivSaleScreen);
                break;
            case R.id.ll_all_select:
                // Flips the flag first; setChecked then fires cbSaleCheck's change listener, which
                // applies the same value to every entry and to the count.
                isAllSelect = !isAllSelect;
                cbSaleCheck.setChecked(isAllSelect);
                break;
            case R.id.rl_sale_submit:
                // Nothing is sent while no entry is counted as selected.
                if (mSelectNum > 0) {
                    saveSaleStop();
                }
                break;
        }
    }

    /**
     * Joins the title of every ticked entry in mStopSaleList with commas and sends it as stopvar,
     * together with mScreenId and the operator id.
     */
    private void saveSaleStop() {
        StringBuilder builder = new StringBuilder();
        for (SaleManagerBean bean : mStopSaleList) {
            if (!bean.isChecked()) continue;
            builder.append(bean.getTitle());
            builder.append(",");
        }
        String stopVar = builder.toString();
        // Drops the trailing comma: titles A and B build A,B, which becomes A,B.
        stopVar = stopVar.substring(0, stopVar.length() - 1);
        String param = "{\"type\":\"执行停售\"," + "\"screenid\":" + "\"" + mScreenId + "\"," + "\"czyid\":" + "\"" + SPUtils.getShare("id") + "\"," + "\"stopvar\":" + "\"" + stopVar + "\"}";
        HttpHelper.init("/jk/SaleManagerHandler.ashx", param).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject Json) {
                try {
                    JSONArray jsonArray = Json.getJSONArray("Msg_info").getJSONArray(0);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // Shows the server's msg from the first row in the state view with the
                    // completion image.
                    msvSale.setImageAndButton(R.drawable.yes_complete, jsonObject.getString("msg"));
                    msvSale.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } catch (Exception e) {
                    ShowUtils.mytoast("一个预料外的错误" + e.toString());
                }
            }

            @Override
            public void loadError(String e) {
                ShowUtils.mytoast("错误" + e);
            }
        });
    }
}
