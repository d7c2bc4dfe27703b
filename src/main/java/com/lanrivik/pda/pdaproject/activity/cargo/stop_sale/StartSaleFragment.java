/*
 * Lists entries that can be put back on sale and submits the chosen ones. A search sends the text
 * and the current screen mode to the SaleManagerHandler endpoint and folds the returned
 * title/value rows into one SaleManagerBean per run of equal titles. Those beans refill
 * mStopSaleList, which the adapter built in loadData shows with checkboxes. Selection lives in
 * each bean's checked flag and the shared count mSelectNum, which row clicks, the select-all box
 * and each new search keep in step. Submitting is allowed only while the count is above zero.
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

//复售
public class StartSaleFragment extends LazyLoadFragment {


    @BindView(R.id.cb_sale_check)
    CheckBox cbSaleCheck;
    @BindView(R.id.tv_sale_selectnum)
    TextView tvSaleSelectNum;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.msvSale)
    MultiStateView msvSale;
    @BindView(R.id.swl_sale)
    SwipeRefreshLayout swlSale;
    @BindView(R.id.iv_sale_screen)
    ImageView ivSaleScreen;
    @BindView(R.id.tv_sale_help)
    TextView tvSaleHelp;

    /**
     * Searches clear and refill this same list object and then notify the adapter created over it
     * in loadData.
     */
    private ArrayList<SaleManagerBean> mStopSaleList = new ArrayList<>();
    private PerfectAdapter mStopSaleAdapter;
    /**
     * Screen mode sent as "screenid" with both the search and the submit request; it starts at 架位号
     * and is switched to 品种 or 批号 by the screen popup.
     */
    private String mScreenId = "架位号";
    private ConfirmPopWindow cpwSaleScreen;
    /**
     * Mirror of the select-all checkbox; new search results copy it into every new bean, so fresh
     * rows appear checked while select-all is on.
     */
    private boolean isAllSelect = false;
    /**
     * Count of checked beans shown in tvSaleSelectNum and gating submission; row clicks move it by
     * one, while select-all and new results reset it to the list size or zero.
     */
    private int mSelectNum = 0;

    public StartSaleFragment() {

    }

    public static StartSaleFragment instance() {
        return new StartSaleFragment();
    }

    /**
     * Shows the list, or a "search first" empty state if mStopSaleList holds no rows yet. It then
     * builds the adapter and wires the select-all checkbox, pull-to-refresh and the keyboard enter
     * key; the last two both trigger getSaleData.
     */
    @Override
    protected void loadData() {
        if (mStopSaleList.size() > 0) {
            msvSale.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            msvSale.setImageAndButton(R.drawable.no_message, "请搜索数据");
            msvSale.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
        mStopSaleAdapter = new PerfectAdapter(getContext(), R.layout.item_sale_manager, mStopSaleList) {
            @Override
            public void setData(PerfectViewholder viewholder, Object item) {
                SaleManagerBean saleBean = (SaleManagerBean) item;
                ArrayList<SaleManagerBean.VALUES> mValuesList = saleBean.getmValuesList();
                TextView title = viewholder.getView(R.id.tv_sale_title);
                TextView value1 = viewholder.getView(R.id.tv_sale_value1);
                TextView value2 = viewholder.getView(R.id.tv_sale_value2);
                TextView allvalue = viewholder.getView(R.id.tv_sale_allvalue);
                CheckBox checkBox = viewholder.getView(R.id.cb_sale_check);
                title.setText(saleBean.getTitle());
                // Tapping the title toggles the same state as the checkbox; because setChecked on
                // the box does not fire its OnClickListener, the count changes only once per tap.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = saleBean.isChecked();
                        saleBean.setChecked(!isChecked);
                        checkBox.setChecked(!isChecked);
                        if (!isChecked) {
                            mSelectNum++;
                        } else {
                            mSelectNum--;
                        }
                        tvSaleSelectNum.setText("已选中：" + mSelectNum + "条");
                    }
                });
                if (mValuesList.size() > 0) {
                    value1.setVisibility(View.VISIBLE);
                    value1.setText(mValuesList.get(0).getValue());
                } else {
                    value1.setVisibility(View.GONE);
                }
                if (mValuesList.size() > 1) {
                    value2.setVisibility(View.VISIBLE);
                    value2.setText(mValuesList.get(1).getValue());
                } else {
                    value2.setVisibility(View.GONE);
                }
                allvalue.setText("查看全部（" + mValuesList.size() + "）");
                allvalue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", saleBean.getTitle());
                        // The details screen receives the whole values list, not just the two
                        // shown in this row.
                        bundle.putSerializable("value", saleBean.getmValuesList());
                        startActivity(new Intent(getContext(), SaleDetailsActivity.class).putExtras(bundle));
                    }
                });

                // The box is restored before the listener is attached, and that listener is an
                // OnClickListener, so this programmatic set during rebinding never changes
                // mSelectNum; only user taps do.
                checkBox.setChecked(saleBean.isChecked());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isSaleChecked = checkBox.isChecked();
                        saleBean.setChecked(isSaleChecked);
                        if (isSaleChecked) {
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
        cbSaleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets every bean's flag, then rebinds all rows so their checkboxes match. The
                // count is replaced outright instead of adjusted, e.g. 5 rows give 已选中：5条 and
                // unchecking gives 0.
                isAllSelect = isChecked;
                for (SaleManagerBean saleBean : mStopSaleList) {
                    saleBean.setChecked(isAllSelect);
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
        swlSale.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSaleData();
            }
        });
        // Pressing enter in the search field shows the refresh spinner first, since getSaleData
        // only clears it when the response or error arrives.
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                swlSale.setRefreshing(true);
                getSaleData();
            }
        });


    }

    /**
     * @function 获取停复售的数据
     */
    private void getSaleData() {
        // The search text goes through JSONObject.quote, which escapes quotes and backslashes and
        // adds the surrounding quotes; mScreenId is inserted as is because it only ever holds the
        // fixed mode names.
        HttpHelper httpHelper = HttpHelper.init("/jk/SaleManagerHandler.ashx",
                "{\"type\":\"复售筛选\",\"var\":" + JSONObject.quote(etSearch.getText().toString()) + ",\"screenid\":\"" + mScreenId + "\"}");
        httpHelper.setShowLoadAnimation(false).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject jb) {
                try {
                    // Clears the search field and the old rows before parsing, so a parse failure
                    // leaves the list empty behind the error state.
                    etSearch.setText("");
                    mStopSaleList.clear();
                    mSelectNum = 0;
                    tvSaleSelectNum.setText("已选中：" + mSelectNum + "条");
                    mStopSaleAdapter.notifyDataSetChanged();
                    // Rows arrive as the first inner array of Msg_info, each object carrying
                    // "title" and "value".
                    JSONArray msg_info = jb.getJSONArray("Msg_info").getJSONArray(0);
                    int length = msg_info.length();
                    if (length <= 0 || !MyJsonObj.interceptChar(msg_info.getJSONObject(0), "title", "value")) {
                        //去除重复再添加,并添加一级标题与它的二级标题组别
                        String lastTitle = "";
                        int pos = -1;
                        ArrayList<SaleManagerBean.VALUES> saleValues = null;
                        SaleManagerBean bean = null;
                        for (int i = 0; i < length; i++) {
                            JSONObject object = msg_info.getJSONObject(i);
                            String title = object.getString("title").trim();
                            String value = object.getString("value").trim();
                            if (!title.equals(lastTitle)) {
                                bean = new SaleManagerBean();
                                saleValues = new ArrayList<>();
                                saleValues.add(new SaleManagerBean.VALUES(value));
                                bean.setTitle(title);
                                bean.setChecked(isAllSelect);
                                bean.setmValuesList(saleValues);
                                mStopSaleList.add(bean);
                                pos = pos + 1;
                            } else {
                                if (saleValues != null) {
                                    saleValues.add(new SaleManagerBean.VALUES(value));
                                }
                                if (bean != null) {
                                    bean.setmValuesList(saleValues);
                                }
                                // Re-stores the current bean at its own index; the value was
                                // already appended to saleValues, which that bean holds.
                                mStopSaleList.set(pos, bean);
                            }
                            lastTitle = title;
                        }
                        if (mStopSaleList.size() > 0) {
                            // Keeps the count and its label consistent with the flags just given
                            // to the new beans.
                            if (isAllSelect) {
                                mSelectNum = mStopSaleList.size();
                            } else {
                                mSelectNum = 0;
                            }
                            tvSaleSelectNum.setText("已选中：" + mSelectNum + "条");
                            mStopSaleAdapter.notifyDataSetChanged();
                            msvSale.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        } else {
                            msvSale.setImageAndButton(R.drawable.no_message, "没有数据");
                            msvSale.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msvSale.setImageAndButton(R.drawable.no_message, "意外的错误：" + e.toString());
                    msvSale.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } finally {
                    swlSale.setRefreshing(false);
                }
            }

            @Override
            public void loadError(String error) {
                msvSale.setImageAndButton(R.drawable.no_message, "错误" + error);
                msvSale.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                swlSale.setRefreshing(false);
            }
        });
    }

    /**
     * @function 保存
     */
    private void saveSaleStop() {
        // Joins the title of every ticked bean in mStopSaleList with commas and drops the trailing
        // comma, e.g. titles A and B give stopvar "A,B". The operator id comes from
        // SPUtils.getShare("id").
        StringBuffer buffer = new StringBuffer();
        for (SaleManagerBean bean : mStopSaleList) {
            if (!bean.isChecked()) continue;
            String title = bean.getTitle();
            buffer.append(title + ",");
        }
        String data = buffer.toString();
        String stopVar = data.substring(0, data.length() - 1);
        HttpHelper.init("/jk/SaleManagerHandler.ashx",
                "{\"type\":\"执行复售\",\"screenid\":\"" + mScreenId + "\",\"czyid\":\"" + SPUtils.getShare("id") + "\",\"stopvar\":\"" + stopVar + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject jb) {
                        try {
                            // The result message is read from the first object of the first inner
                            // array of Msg_info and shown with the completion image; a parsing
                            // failure is reported in a toast instead.
                            JSONObject jsonObject = jb.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                            msvSale.setImageAndButton(R.drawable.yes_complete, jsonObject.getString("msg"));
                            msvSale.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        } catch (Exception e) {
                            ShowUtils.mytoast("一个预料外的错误" + e.toString());
                        }
                    }

                    @Override
                    public void loadError(String error) {
                        ShowUtils.mytoast("错误" + error);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_start;
    }


    /**
     * A single click handler serves four views: search, the screen popup, the select-all row and
     * submit.
     */
    @OnClick({R.id.ivSearch, R.id.iv_sale_screen, R.id.ll_all_select, R.id.rl_sale_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                getSaleData();
                break;
            case R.id.iv_sale_screen:
                // The popup is built once and reused; each of its three items sets the search
                // hint, the help text and mScreenId, then focuses the search field.
                if (cpwSaleScreen == null) {
                    cpwSaleScreen = new ConfirmPopWindow(getActivity());
                    cpwSaleScreen.setOnClickListener(new ConfirmPopWindow.OnLLClickListener() {
                        @Override
                        public void item1() {
                            etSearch.setHint("架位号");
                            tvSaleHelp.setText("按架位：搜索架位号，选中需要复售的架位，并复售该架位的所有品种");
                            mScreenId = "架位号";
                            etSearch.setFocusable(true);
                            etSearch.requestFocus();
                        }

                        @Override
                        public void item2() {
                            etSearch.setHint("架位号、商品条码");
                            tvSaleHelp.setText("按品种：通过架位、商品条码确定品种，选中需要复售的品种，并复售品种的所有批号");
                            mScreenId = "品种";
                            etSearch.setFocusable(true);
                            etSearch.requestFocus();
                        }

                        @Override
                        public void item3() {
                            etSearch.setHint("商品条码");
                            tvSaleHelp.setText("按批号：通过商品条码确定一个品种，选中需要复售的批次,并复售该批号");
                            mScreenId = "批号";
                            etSearch.setFocusable(true);
                            etSearch.requestFocus();
                        }
                    });
                }
                cpwSaleScreen.showAtBottom(ivSaleScreen);
                break;
            case R.id.ll_all_select:
                // Flips the flag and pushes it into cbSaleCheck; if that changes the box, its
                // listener applies the selection to all rows and resets the count.
                isAllSelect = !isAllSelect;
                cbSaleCheck.setChecked(isAllSelect);
                break;
            case R.id.rl_sale_submit:
                // Submission is skipped while nothing is counted as selected.
                if (mSelectNum > 0) {
                    saveSaleStop();
                }
                break;
        }
    }
}
