/*
 * Lists deleted or closed order records, chosen by the "state" extra, with a search box that
 * filters by order number. getLoadData builds the request type from mState and the search text,
 * then refills mList and the MultiStateView from the reply. It runs on create, on pull-to-refresh,
 * on the keyboard enter key and on the search icon. Each row's right label opens
 * OrderDetailsCloseActivity for that order with the same state, so the detail screen shows the
 * matching mode.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager;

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
import com.lanrivik.pda.pdaproject.bean.OrderBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderHistoryActivity extends BaseActivity {
    /**
     * Mode codes passed in the "state" extra to this activity and to OrderDetailsCloseActivity,
     * which compares against them; any other value leaves the toolbar, the row status label and
     * the request type unset.
     */
    public static final int DEL_ORDER=1021;
    public static final int CLOSE_ORDER=1023;

    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;
    @BindView(R.id.mvOrder)
    MultiStateView mvOrder;
    @BindView(R.id.slOrder)
    SwipeRefreshLayout slOrder;
    @BindView(R.id.etSearch)
    EditText etSearch;

    /**
     * Set once in onCreate from the intent; it stays -1 when the extra is missing.
     */
    private int mState=-1;
    private List<OrderBean> mList;
    private PerfectAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(this);

        mState=getIntent().getIntExtra("state",-1);
        String toolTile="";
        // setToolBar is called only for the two known modes.
        switch (mState){
            case OrderHistoryActivity.DEL_ORDER:
                //代表是删除记录
                toolTile="删除记录";
                setToolBar(toolTile);
                break;
            case OrderHistoryActivity.CLOSE_ORDER:
                //代表是关闭记录
                toolTile="关闭记录";
                setToolBar(toolTile);
                break;
        }

        etSearch.setHint("单据编号");

        slOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLoadData();
            }
        });

        // mList and mAdapter are created before the first getLoadData call, because its callback
        // clears mList and notifies mAdapter.
        mList=new ArrayList<>();
        mAdapter=new PerfectAdapter(this,R.layout.item_ordermanagement,mList) {
            @Override
            public void setData(PerfectViewholder viewholder, Object o) {
                final OrderBean bean= (OrderBean) o;
                TextView tvOrderL=viewholder.getView(R.id.tvOrderL);
                TextView tvOrderR=viewholder.getView(R.id.tvOrderR);
                // The left label only states the record's status; no click handler is attached to
                // it here.
                switch (mState){
                    case DEL_ORDER:
                        tvOrderL.setText("订单已删除");
                        tvOrderL.setTextColor(getResources().getColor(R.color.huibai));
                        break;
                    case CLOSE_ORDER:
                        tvOrderL.setText("订单已关闭");
                        tvOrderL.setTextColor(getResources().getColor(R.color.huibai));
                        break;
                }
                tvOrderR.setText("查看明细");
                tvOrderR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // AppManager.activity is used as the launching context; this row's djbh
                        // and the current mode are passed on, so the detail screen loads the same
                        // order in the same mode.
                        startActivity(new Intent(AppManager.activity, OrderDetailsCloseActivity.class)
                                .putExtra("djbh",bean.getDjbh())
                                .putExtra("state",mState));
                    }
                });
                // The middle text has five lines: order number, start time (held in rq, read from
                // qytime), supplier, carrier and ERP bill code.
                viewholder.setText(R.id.tvOrderM,bean.getDjbh() +"\n起运时间："+bean.getRq() +"\n供应商："+bean.getDwmch() +"\n运输单位："+bean.getYsdw()+"\nerp单号"+bean.getErpbillcode());
            }
        };
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.setAdapter(mAdapter);

        getLoadData();

        // Pressing enter in the search box reloads with the current text; an empty box still sends
        // a request, with an empty djbh.
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                getLoadData();
            }
        });
    }

    @OnClick({R.id.ivSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                getLoadData();
                break;

        }
    }

    /**
     * Sends the type for the current mode, the search text and the operator id from SPUtils "id",
     * then rebuilds mList from Msg_info[0]. Every row must have djbh, qytime, ysdw, dwmch,
     * erpbillcode and djstate; a missing key lands in the catch branch and shows the error state.
     */
    private void getLoadData(){
        String leiXingTitle="";
        switch (mState){
            case OrderHistoryActivity.DEL_ORDER:
                leiXingTitle="订单删除记录";
                break;
            case OrderHistoryActivity.CLOSE_ORDER:
                leiXingTitle="订单关闭记录";
                break;
        }
        // the search text is quoted so that it cannot break out of the JSON string
        HttpHelper.init(
                "/jk/OrderManagerHandler.ashx","{\"type\":\""+leiXingTitle+"\",\"djbh\":"+JSONObject.quote(etSearch.getText().toString())+",\"czyid\":\""+SPUtils.getShare("id")+"\"}")
                .loadJson(new OnLoadJsonAndError() {

                    @Override
                    public void loadJson(JSONObject object) {
                        try {
                            mList.clear();
                            JSONArray array=object.getJSONArray("Msg_info").getJSONArray(0);
                            if(array.length()>0){
                                JSONObject obj = array.getJSONObject(0);
                                String[] s={"djbh","qytime","ysdw","dwmch","erpbillcode","djstate"};
                                // When MyJsonObj.interceptChar reports true for the first row, the
                                // method returns before any row is read; only the finally block
                                // still runs.
                                if (MyJsonObj.interceptChar(obj, s)) {
                                    return;
                                }
                            }
                            int length=array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject o = array.getJSONObject(i);
                                OrderBean bean= new OrderBean();
                                bean.setDjbh(o.getString("djbh").trim());
                                bean.setRq(o.getString("qytime").trim());
                                bean.setYsdw(o.getString("ysdw").trim());
                                bean.setDwmch(o.getString("dwmch").trim());
                                bean.setErpbillcode(o.getString("erpbillcode").trim());
                                bean.setDjstate(o.getString("djstate").trim());
                                mList.add(bean);
                            }
                            // State 0 when records exist, otherwise state 2 with a no-records
                            // message.
                            if(mList.size()>0){
                                mvOrder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            }else{
                                mvOrder.setImageAndButton(R.drawable.no_message,"没有查询到订单记录");
                                mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvOrder.setImageAndButton(R.drawable.no_message,"数据出现一个意外的错误");
                            mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }finally {
                            // Reached on every path of loadJson, including the early return, so
                            // the adapter always sees the current list and the refresh spinner
                            // always stops.
                            mAdapter.notifyDataSetChanged();
                            slOrder.setRefreshing(false);
                        }
                    }

                    @Override
                    public void loadError(String msg) {
                        slOrder.setRefreshing(false);
                        mvOrder.setImageAndButton(R.drawable.no_message,"服务器链接失败");
                        mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                });
    }
}
