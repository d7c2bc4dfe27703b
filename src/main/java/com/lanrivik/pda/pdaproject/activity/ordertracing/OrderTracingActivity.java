/*
 * Shows a swipe-refreshable list of order-tracking records whose kind is chosen by
 * AppManager.isOrderTrace, which decides the title, the HttpHelper query sent and the extras
 * passed when a row is tapped. onCreate binds the views, sets the date range to today, builds a
 * two-level adapter (one row per record, with a nested list of title/value fields inside it) and
 * loads the data. Every fetch path (first load, pull-to-refresh, the search icon, a date pick, the
 * lock-order toggle) goes through getDataInfo, whose callback hands the JSON to getJsonObject.
 * getJsonObject refills mOrderTraceList in place and notifies the adapter. Tapping a row reads key
 * fields from that record and opens OrderTraceDetailActivity.
 */
package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.CommonBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;
import com.lanrivik.pda.pdaproject.utils.doubletime.OnSureLisener;
import com.lanrivik.pda.pdaproject.utils.doubletime.TimeDilaogUtils;
import com.lanrivik.pda.pdaproject.utils.doubletime.bean.DateType;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTracingActivity extends BaseActivity {

    /**
     * Backing list shared with mAdapter; getJsonObject clears and refills this same instance, so
     * the adapter keeps seeing the current data without being rebuilt.
     */
    private List<CommonBean> mOrderTraceList = new ArrayList<>();
    private PerfectAdapter mAdapter;
    /**
     * Every request asks for up to 1000 records from page pageIndex; pageIndex is only ever set
     * back to 1, so each query loads one large page.
     */
    private int pageSize = 1000;
    private int pageIndex = 1;
    /**
     * Range bounds as yyyy-MM-dd strings, sent with every query; both start as today's date.
     */
    private String mStime;
    private String mEtime;
    /**
     * Label text put together across the two date-dialog callbacks: onStartSure sets the start
     * part and onEndSure appends the end part before showing it.
     */
    private String mTime;
    /**
     * Only consulted in the isOnShelf mode: when true, getDataInfo calls getSjsdDate instead of
     * getDataByOnShelf. It is flipped by tapping tvTrackingSd.
     */
    private boolean isShowSjsd = false;

    @BindView(R.id.rv_order_trace)
    RecyclerView rvOrderTrace;
    @BindView(R.id.swipeFresh)
    SwipeRefreshLayout swipeFresh;
    @BindView(R.id.ev_order_search)
    EditText evOrderSearch;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.msv_tracing)
    MultiStateView msvTracing;
    @BindView(R.id.tv_tracking_sd)
    TextView tvTrackingSd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracing);
        ButterKnife.bind(OrderTracingActivity.this);
        setTitleString();
        mStime = TimeUtil.getStringDate();
        mEtime = mStime;
        // The label mirrors mStime and mEtime; both bounds start equal, so the first load covers
        // only today.
        tvOrderTime.setText("时间　　：" + mStime + "\u2000至\u2000" + mEtime);
        // Outer adapter: each CommonBean row carries its own list of field beans, which is shown
        // through an inner list inside the row.
        mAdapter = new PerfectAdapter(AppManager.activity, R.layout.item_recycleview, mOrderTraceList) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                // The click listener captures this row's bean, so a tap opens the record that was
                // bound to this holder.
                final CommonBean traceBean = (CommonBean) o;
                RecyclerView rvItemRecyclerview = holder.getView(R.id.rv_item_recyclerview);

                holder.setOnCLickListener(R.id.item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClicked(traceBean);
                    }
                });
                // A new inner adapter is built on every bind over the row's own field list, so the
                // nested rows always show the currently bound record.
                PerfectAdapter itemAdapter = new PerfectAdapter(AppManager.activity, R.layout.item_textview, traceBean.getmCommonList()) {
                    @Override
                    public void setData(PerfectViewholder holder, Object bean) {
                        CommonBean commonBean = (CommonBean) bean;
                        TextView itemTitle = holder.getView(R.id.tv_item_title);
                        TextView itemTextview = holder.getView(R.id.tv_item_textview);
                        itemTitle.setText(commonBean.getTitle() + "：");
                        itemTextview.setText(commonBean.getValue());
                        // Only fields whose title contains 状态 get a colour: values containing 未完成
                        // use dimgray and all others use titlecolor. Other fields keep the colour
                        // they already have.
                        if (commonBean.getTitle().contains("状态")) {
                            if (commonBean.getValue().contains("未完成"))
                                itemTextview.setTextColor(OrderTracingActivity.this.getResources().getColor(R.color.dimgray));
                            else
                                itemTextview.setTextColor(OrderTracingActivity.this.getResources().getColor(R.color.titlecolor));
                        }
                    }
                };
                rvItemRecyclerview.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
                rvItemRecyclerview.setAdapter(itemAdapter);

                rvItemRecyclerview.setHasFixedSize(true);
                // Keeps the inner list out of nested scrolling with the outer list and the
                // SwipeRefreshLayout.
                rvItemRecyclerview.setNestedScrollingEnabled(false);
            }
        };


        rvOrderTrace.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        rvOrderTrace.setAdapter(mAdapter);
        rvOrderTrace.setHasFixedSize(true);
        // The first load runs with today's range and an empty search text.
        getDataInfo();


        swipeFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and keeps the current date range and search text.
                // setRefreshing(false) runs as soon as getDataInfo returns, not from the response
                // callback.
                pageIndex = 1;
                getDataInfo();
                swipeFresh.setRefreshing(false);
            }
        });

    }

    /**
     * Maps the mode key to a title; an unknown key leaves the title empty. Only the isOnShelf mode
     * makes the lock-order toggle visible.
     */
    private void setTitleString() {
        String s = "";
        switch (AppManager.isOrderTrace) {
            case "isAcceptOperator":
                s = "验收跟踪";
                break;
            case "isPickShelf":
                s = "收货跟踪";
                break;
            case "isTreasuryReview":
                s = "复核跟踪";
                break;
            case "isOnShelf":
                s = "上架跟踪";
                tvTrackingSd.setVisibility(View.VISIBLE);
                break;
            case "isMaintenaceDeaily":
                s = "养护跟踪";
                break;
        }
        setTitleTextView(s);
    }

    /**
     * 根据模块信息获取对应数据
     */
    public void getDataInfo() {
        // Each mode calls its own HttpHelper query with the same page, size, date range and
        // current search text; isTreasuryReview and isOnShelf also pass getName(). An unknown mode
        // sends nothing, so the list keeps its old content.
        switch (AppManager.isOrderTrace) {
            case "isAcceptOperator":
                HttpHelper.getDataByAcceptOperator(
                        pageIndex,
                        pageSize, mStime, mEtime, evOrderSearch.getText().toString(), new LoadJson() {
                            @Override
                            public void loadJson(JSONObject jsonObject) {
                                getJsonObject(jsonObject);
                            }
                        });
                break;
            case "isPickShelf":
                HttpHelper.getDataByShouHuo(
                        pageIndex,
                        pageSize, mStime, mEtime, evOrderSearch.getText().toString(), new LoadJson() {
                            @Override
                            public void loadJson(JSONObject jsonObject) {
                                getJsonObject(jsonObject);
                            }
                        });
                break;
            case "isTreasuryReview":
                HttpHelper.getDataByTreasuryReview(getName(),
                        pageIndex,
                        pageSize, mStime, mEtime, evOrderSearch.getText().toString(), new LoadJson() {
                            @Override
                            public void loadJson(JSONObject jsonObject) {
                                ShowUtils.myLog(jsonObject.toString());
                                getJsonObject(jsonObject);
                            }
                        });
                break;
            case "isOnShelf":
                // With the toggle on, the lock-order query replaces the normal shelving query.
                if (isShowSjsd) {
                    getSjsdDate();
                } else {
                    HttpHelper.getDataByOnShelf(getName(), pageIndex,
                            pageSize, mStime, mEtime, evOrderSearch.getText().toString(), new LoadJson() {
                                @Override
                                public void loadJson(JSONObject jsonObject) {
                                    // The toggle label is set again from isShowSjsd when the
                                    // response arrives.
                                    if (!isShowSjsd) {
                                        tvTrackingSd.setText("（当前状态）隐藏上架锁单");
                                    } else {
                                        tvTrackingSd.setText("（当前状态）显示上架锁单");
                                    }
                                    getJsonObject(jsonObject);
                                }
                            });
                }
                break;
            case "isMaintenaceDeaily":
                HttpHelper.getDataByCuringDaily(
                        pageIndex,
                        pageSize, mStime, mEtime, evOrderSearch.getText().toString(), new LoadJson() {
                            @Override
                            public void loadJson(JSONObject jsonObject) {
                                getJsonObject(jsonObject);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 获取上架锁单数据
     */
    private void getSjsdDate() {
        // Same parameters as the normal shelving query, including getName(); the result goes
        // through the same getJsonObject parsing.
        HttpHelper.getSjSd(getName(), pageIndex, pageSize, mStime, mEtime, evOrderSearch.getText().toString(), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                if (!isShowSjsd) {
                    tvTrackingSd.setText("（当前状态）隐藏上架锁单");
                } else {
                    tvTrackingSd.setText("（当前状态）显示上架锁单");
                }
                getJsonObject(jsonObject);
            }
        });
    }


    /**
     * Json数据处理
     */
    private void getJsonObject(JSONObject orderTrace) {
        try {
            // Expects Msg_info to be an array of arrays: each inner array is one record, and each
            // of its elements is an object with Style, Value, Title and Key strings. A missing key
            // or a wrong type throws JSONException.
            JSONArray msgInfo = orderTrace.getJSONArray("Msg_info");


            // The list is cleared only when at least one record comes back; on an empty result
            // mOrderTraceList keeps its previous rows while the no-data state is shown.
            if (msgInfo.length() > 0) {
                mOrderTraceList.clear();
                for (int x = 0; x < msgInfo.length(); x++) {
                    JSONArray jsonArray = msgInfo.getJSONArray(x);
                    List<CommonBean> list = new ArrayList<>();
                    for (int y = 0; y < jsonArray.length(); y++) {
                        JSONObject msgArray = jsonArray.getJSONObject(y);
                        list.add(new CommonBean(msgArray.getString("Style").toString().trim(),
                                msgArray.getString("Value").toString().trim(),
                                msgArray.getString("Title").toString().trim(),
                                msgArray.getString("Key").toString().trim()));
                    }
                    // The record's index x is stored with its field list. For example, a Msg_info
                    // of two arrays with three objects each gives two rows of three fields.
                    mOrderTraceList.add(new CommonBean(x, list));
                }
                // State 0 is set when records exist; state 2 is set together with the no_message
                // image when none do.
                msvTracing.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                msvTracing.setImageAndButton(R.drawable.no_message, "暂无数据");
                msvTracing.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
            // Runs on both branches, so the outer list redraws from the backing list whether it
            // was refilled or left as it was.
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // Parse failures use the same no-data state but show the exception message as its
            // text.
            msvTracing.setImageAndButton(R.drawable.no_message, e.getMessage());
            msvTracing.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @OnClick({R.id.iv_search_order, R.id.tv_order_time, R.id.tv_tracking_sd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_order:
                // Search keeps the current pageIndex and date range and only picks up the new text
                // from evOrderSearch.
                getDataInfo();
                break;
            case R.id.tv_order_time:
                // mTime is started in onStartSure and completed in onEndSure, so the label depends
                // on the start callback coming first. Only onEndSure triggers a reload.
                TimeDilaogUtils.showDatePickDialog("开始时间/结束时间", TimeUtil.strToDate(mStime), TimeUtil.strToDate(mEtime), DateType.TYPE_YMD, true, new OnSureLisener() {
                    @Override
                    public void onEndSure(Date date) {
                        // Both bounds are stored as yyyy-MM-dd strings, the same form the queries
                        // receive.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        mEtime = sdf.format(date);
                        mTime += "\u2000至\u2000" + mEtime;
                        tvOrderTime.setText(mTime);
                        getDataInfo();
                    }

                    @Override
                    public void onStartSure(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        mStime = sdf.format(date);
                        mTime = "时间　　：" + mStime;
                    }
                });
                break;
            case R.id.tv_tracking_sd:
                // Flips isShowSjsd and reloads at once; in the isOnShelf mode this switches
                // between getSjSd and getDataByOnShelf.
                if (isShowSjsd) {
                    tvTrackingSd.setText("（当前状态）隐藏上架锁单");
                    isShowSjsd = false;
                } else {
                    tvTrackingSd.setText("（当前状态）显示上架锁单");
                    isShowSjsd = true;
                }
                getDataInfo();
                break;
        }
    }

    /**
     * 根据模块信息跳转到具体详情页面
     */
    private void onClicked(CommonBean item) {
        // Each mode pulls different keys out of the tapped record. A key that is not present
        // leaves its extra as an empty string.
        String djbh = "", spid = "", djSn = "";
        Intent intent = null;
        int it = -1;
        // Two-step mapping: the mode key becomes a case number, and isTreasuryReview and isOnShelf
        // share case 0.
        switch (AppManager.isOrderTrace) {
            case "isTreasuryReview":
            case "isOnShelf":
                it = 0;
                break;
            case "isAcceptOperator":
                it = 1;
                break;
            case "isPickShelf":
                it = 2;
                break;
            case "isMaintenaceDeaily":
                it = 3;
                break;
        }
        switch (it) {
            case 0:
                // Linear scan over the record's fields; if a key appears twice, the last match
                // wins.
                for (int i = 0; i < item.getmCommonList().size(); i++) {
                    if (item.getmCommonList().get(i).getKey().equals("spid")) {
                        spid = item.getmCommonList().get(i).getValue();
                    } else if (item.getmCommonList().get(i).getKey().equals("djbh")) {
                        djbh = item.getmCommonList().get(i).getValue();
                    }
                }
                intent = new Intent(OrderTracingActivity.this, OrderTraceDetailActivity.class);
                intent.putExtra("spid", spid);
                intent.putExtra("djbh", djbh);
                break;
            case 1:
                for (int i = 0; i < item.getmCommonList().size(); i++) {
                    if (item.getmCommonList().get(i).getKey().equals("djbh")) {
                        djbh = item.getmCommonList().get(i).getValue();
                    }
                }
                intent = new Intent(OrderTracingActivity.this, OrderTraceDetailActivity.class);
                intent.putExtra("djbh", djbh);
                break;
            case 2:
                for (int i = 0; i < item.getmCommonList().size(); i++) {
                    if (item.getmCommonList().get(i).getKey().equals("dj_sn")) {
                        djSn = item.getmCommonList().get(i).getValue();
                    } else if (item.getmCommonList().get(i).getKey().equals("djbh")) {
                        djbh = item.getmCommonList().get(i).getValue();
                    }
                }
                intent = new Intent(OrderTracingActivity.this, OrderTraceDetailActivity.class);
                intent.putExtra("dj_sn", djSn);
                intent.putExtra("djbh", djbh);
                break;
            case 3:
                for (int i = 0; i < item.getmCommonList().size(); i++) {
                    if (item.getmCommonList().get(i).getKey().equals("spid")) {
                        spid = item.getmCommonList().get(i).getValue();
                    }
                }
                intent = new Intent(OrderTracingActivity.this, OrderTraceDetailActivity.class);
                intent.putExtra("spid", spid);
                break;
            // Unknown mode: no activity is started, so startActivity is never reached with a null
            // intent.
            default:
                return;
        }
        startActivity(intent);
    }
}
