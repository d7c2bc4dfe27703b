/*
 * Shows the detail rows of one tracked order, where the kind of order comes from the shared
 * AppManager.isOrderTrace flag. onCreate binds the views, picks a title from that flag, sets up a
 * two-level list, then sends the request that matches the flag, using ids read from the launching
 * Intent. Every request callback hands its JSON to getJsonObject. That method rebuilds mList as
 * one CommonBean per group, each holding its own title/value rows, and then refreshes the outer
 * adapter. The flag must be set before this screen starts, because both the title and the request
 * depend on it.
 */
package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.CommonBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: OrderTraceDetailActivity
 * @Description: 订单跟踪明细页面
 */

public class OrderTraceDetailActivity extends BaseActivity {

    @BindView(R.id.orderRraceDetail)
    RecyclerView rvItemRecyclerview;
    @BindView(R.id.msv_tracing)
    MultiStateView msvTracing;

    /**
     * The adapter holds a reference to mList, so getJsonObject changes that same list in place and
     * only calls notifyDataSetChanged; no new adapter is made.
     */
    private PerfectAdapter mAdapter;
    private List<CommonBean> mList = new ArrayList<>();

    /**
     * These are filled from Intent extras, and which ones depend on the order kind. A missing
     * extra makes the field null, because getStringExtra returns null for an absent key.
     */
    private String spid = "";
    private String djbh = "";
    private String dj_sn = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_trace_detail);
        // This must run after setContentView so the views exist, and before initAdapter, which
        // uses rvItemRecyclerview.
        ButterKnife.bind(this);

        setTitleString();
        initAdapter();
        // The request is sent last, so the adapter is already attached when its callback calls
        // notifyDataSetChanged.
        getDataOfDetailInfo();
    }

    private void setTitleString() {
        String titleName = "";
        // A switch on a null String throws NullPointerException. A flag that matches no case
        // leaves the title empty.
        switch (AppManager.isOrderTrace) {
            case "isTreasuryReview":
                titleName = "复核跟踪明细";
                break;
            case "isOnShelf":
                titleName = "上架跟踪明细";
                break;
            case "isPickShelf":
                titleName = "收货跟踪明细";
                break;
            case "isAcceptOperator":
                titleName = "验收跟踪明细";
                break;
            case "isMaintenaceDeaily":
                titleName = "养护跟踪明细";
                break;
        }
        setTitleTextView(titleName);
    }

    private void initAdapter() {
        // Each outer row holds its own RecyclerView. setData builds a new inner adapter over the
        // bean's getmCommonList every time a row is bound, so a recycled row always shows its
        // current group.
        mAdapter = new PerfectAdapter<CommonBean>(AppManager.activity, R.layout.item_recycleview, mList) {
            @Override
            public void setData(PerfectViewholder viewholder, CommonBean commonBean) {
                RecyclerView rvItemRecyclerview = viewholder.getView(R.id.rv_item_recyclerview);
                PerfectAdapter detailAdapter = new PerfectAdapter<CommonBean>(AppManager.activity, R.layout.item_textview, commonBean.getmCommonList()) {
                    @Override
                    public void setData(PerfectViewholder viewholder, CommonBean commonBean) {
                        // The title is followed by a full-width colon to form the label, and the
                        // value goes in the second TextView.
                        viewholder.setText(R.id.tv_item_title, commonBean.getTitle() + "：");
                        viewholder.setText(R.id.tv_item_textview, commonBean.getValue());
                    }
                };
                rvItemRecyclerview.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
                rvItemRecyclerview.setAdapter(detailAdapter);
                rvItemRecyclerview.setHasFixedSize(true);
                // The inner list does not act as a nested-scrolling child inside its row.
                rvItemRecyclerview.setNestedScrollingEnabled(false);
            }
        };
        rvItemRecyclerview.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        rvItemRecyclerview.setAdapter(mAdapter);
        rvItemRecyclerview.setHasFixedSize(true);
        rvItemRecyclerview.setNestedScrollingEnabled(false);
    }

    /**
     * Each case reads only the extras its request needs. Every callback logs the raw JSON and
     * forwards it to getJsonObject. A flag that matches no case sends no request, and the list
     * stays empty.
     */
    private void getDataOfDetailInfo() {
        switch (AppManager.isOrderTrace) {
            case "isTreasuryReview":
                spid = getIntent().getStringExtra("spid");
                djbh = getIntent().getStringExtra("djbh");
                HttpHelper.getDataByTreasuryDetail(spid, djbh, getName(), new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        ShowUtils.myLog(jsonObject.toString());
                        getJsonObject(jsonObject);
                    }
                });
                break;
            case "isOnShelf":
                spid = getIntent().getStringExtra("spid");
                djbh = getIntent().getStringExtra("djbh");
                HttpHelper.getDataByOnShelfDetail(spid, djbh, getName(), new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        ShowUtils.myLog(jsonObject.toString());
                        getJsonObject(jsonObject);
                    }
                });
                break;
            case "isPickShelf":
                // This kind uses dj_sn in place of spid, and it is passed after djbh.
                dj_sn = getIntent().getStringExtra("dj_sn");
                djbh = getIntent().getStringExtra("djbh");
                HttpHelper.getDataByShouHuoDetail(djbh, dj_sn, new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        ShowUtils.myLog(jsonObject.toString());
                        getJsonObject(jsonObject);
                    }
                });
                break;
            case "isAcceptOperator":
                djbh = getIntent().getStringExtra("djbh");
                HttpHelper.getDataByAcceptOperatorDetail(djbh, new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        ShowUtils.myLog(jsonObject.toString());
                        getJsonObject(jsonObject);
                    }
                });
                break;
            case "isMaintenaceDeaily":
                spid = getIntent().getStringExtra("spid");
                HttpHelper.getDataByCuringDailyDetail(spid, new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        ShowUtils.myLog(jsonObject.toString());
                        getJsonObject(jsonObject);
                    }
                });
                break;
        }
    }

    /**
     * The expected shape is an object whose "Msg_info" array holds arrays of objects with Style,
     * Value, Title and Key. For example, two inner arrays of three objects each give mList two
     * beans, with indexes 0 and 1, each holding three rows. A missing key or a wrong type throws
     * JSONException.
     */
    private void getJsonObject(JSONObject jsonObject) {
        try {
            // 当Json里没有元素返回空数据显示
            JSONArray msg_info = jsonObject.getJSONArray("Msg_info");
            // Only a non-empty result clears and refills mList. An empty array leaves the earlier
            // contents in place and switches the state view.
            if (msg_info.length() > 0) {
                mList.clear();
                for (int i = 0; i < msg_info.length(); i++) {
                    JSONArray jsonArray = msg_info.getJSONArray(i);
                    List<CommonBean> mCommonList = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(j);
                        // The values are trimmed and passed in the order Style, Value, Title, Key.
                        mCommonList.add(new CommonBean(jsonObj.getString("Style").toString().trim(), jsonObj.getString("Value").toString().trim(), jsonObj.getString("Title").toString().trim(), jsonObj.getString("Key").toString().trim()));
                    }
                    // The group keeps its position i together with its rows.
                    mList.add(new CommonBean(i, mCommonList));
                }
            } else {
                msvTracing.setImageAndButton(R.drawable.no_message, "暂无数据");
                msvTracing.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
            // This runs after both branches, so the adapter is refreshed even when the result is
            // empty.
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // The exception text is shown as the message of the state view.
            msvTracing.setImageAndButton(R.drawable.no_message, e.getMessage());
            msvTracing.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

}
