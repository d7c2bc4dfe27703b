/*
 * Lists orders matching a document-number search and lets the operator close a whole order or open
 * its detail screen. getLoadData posts a search and rebuilds mList from the reply. The anonymous
 * PerfectAdapter then binds each OrderBean to a row: the left label closes the order and the right
 * label opens OrderDetailsCloseActivity. setCloseOrDel and getMsg both change one bean in mList
 * and refresh only that row, so mList, mAdapter and mClickPosition are shared by network
 * callbacks, click listeners and the broadcast receiver. onCreate must bind views and build mList
 * and mAdapter before the first getLoadData, whose callbacks write to them.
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
import com.lanrivik.pda.pdaproject.utils.BroadcastUtils;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单关闭
 */
public class OrderCloseActivity extends BaseActivity implements BroadcastUtils.ItemReturnMessage{

    //region 控件的定义
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;
    @BindView(R.id.mvOrder)
    MultiStateView mvOrder;
    @BindView(R.id.slOrder)
    SwipeRefreshLayout slOrder;
    //endregion

    //region Adapter的数据类型
    private List<OrderBean> mList;
    /**
     * Backed by mList, so it must be notified after mList changes: notifyDataSetChanged after a
     * search, notifyItemChanged after one order changes.
     */
    private PerfectAdapter mAdapter;
    //endregion

    private BroadcastUtils broadcastUtils;

    /**
     * Row whose detail screen was opened last; -1 means none, and getMsg ignores broadcasts
     * then. getMsg resets it once that screen has reported, so a later broadcast marks no row.
     */
    private int mClickPosition = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_close);
        ButterKnife.bind(this);
        setToolBar("订单关闭");
        // Registers this activity once as the BroadcastUtils.ItemReturnMessage receiver, which is
        // how getMsg gets called.
        if (broadcastUtils == null){
            broadcastUtils = new BroadcastUtils();
            broadcastUtils.regist(this);
        }
        etSearch.setHint("单据编号");
        // Pull-to-refresh reruns the same search; getLoadData turns the spinner off on both the
        // error and the success paths.
        slOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    getLoadData();
            }
        });

        mList = new ArrayList<>();
        mAdapter = new PerfectAdapter(this,R.layout.item_ordermanagement,mList) {
            @Override
            public void setData(final PerfectViewholder holder, Object item) {
                final OrderBean bean = (OrderBean) item;
                TextView tvOrderL = holder.getView(R.id.tvOrderL);
                TextView tvOrderR = holder.getView(R.id.tvOrderR);
                String state = null;
                // Only djstate "1" is shown as already closed, with a grey label; every other
                // value, including an empty string, falls to default and shows the red whole-order
                // close action.
                switch (bean.getDjstate()){
                    case "1":
                        state = "查看明细";
                        tvOrderL.setText("订单已关闭");
                        tvOrderL.setTextColor(getResources().getColor(R.color.huibai));
                        break;
                    default:
                        state = "明细关闭";
                        tvOrderL.setText("整单关闭");
                        tvOrderL.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
                tvOrderR.setText(state);
                holder.setText(R.id.tvOrderM,bean.getDjbh() + "\n起运时间："+ bean.getRq()+"\n供应商："+bean.getDwmch()+"\n运输单位："+ bean.getYsdw()+"\nerp单号"+bean.getErpbillcode());
                tvOrderL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A close request is sent only for "0"; any other non-"1" value still
                        // shows the red label, but a tap on it does nothing.
                        if (bean.getDjstate().equals("0")){
                            // Position is read from the holder at click time rather than captured
                            // at bind time, so it matches mList as the rows stand now.
                            final int position = holder.getPosition();
                            if (position == RecyclerView.NO_POSITION) return;
                            setCloseOrDel(position,"");
                        }
                    }
                });
                tvOrderR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembered before leaving so getMsg can flip this row to closed when the
                        // detail screen reports back; 1023 is also what the history icon passes.
                        mClickPosition = holder.getPosition();
                        startActivity(new Intent(AppManager.activity,OrderDetailsCloseActivity.class).putExtra("djbh",bean.getDjbh()).putExtra("state",1023));
                    }
                });
            }
        };
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.setAdapter(mAdapter);
        getLoadData();
        // Pressing enter in the search box runs the same query as the search icon and
        // pull-to-refresh.
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                getLoadData();
            }
        });
    }

    @OnClick({R.id.ivOrderHistory, R.id.ivSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivOrderHistory:
                startActivity(new Intent(this,OrderHistoryActivity.class).putExtra("state",1023));
                break;
            case R.id.ivSearch:
                getLoadData();
                break;
        }
    }

    /**
     * 加载数据
     */
    private void getLoadData(){
        // The typed text goes through JSONObject.quote, so quotes or backslashes in it still form
        // valid JSON; an empty box sends "djbh":"".
        HttpHelper.init("/jk/OrderManagerHandler.ashx" ,"{\"type\":\"检索汇总\",\"djbh\":"+ JSONObject.quote(etSearch.getText().toString())+",\"czyid\":\""+ SPUtils.getShare("id") +"\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String error) {
                        // On failure the spinner stops and the failure image appears, while mList
                        // keeps its previous contents.
                        slOrder.setRefreshing(false);
                        mvOrder.setImageAndButton(R.drawable.no_message,"服务器链接失败");
                        mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }

                    @Override
                    public void loadJson(JSONObject json) {
                        try {
                            mList.clear();
                            // Rows come from the first element of Msg_info, e.g.
                            // {"Msg_info":[[{"djbh":"A1",...}]]}; a missing key or a non-array
                            // element throws into the catch.
                            JSONArray jsonArray = json.getJSONArray("Msg_info").getJSONArray(0);
                            // Rows are copied only when the array is empty or
                            // MyJsonObj.interceptChar returns false for the first row and these
                            // six keys; otherwise mList just stays cleared.
                            if (jsonArray.length() <= 0 || !MyJsonObj.interceptChar(jsonArray.getJSONObject(0),"djbh","qytime","ysdw","dwmch","erpbillcode","djstate")){
                                int length = jsonArray.length();
                                JSONObject jsonObject;
                                OrderBean orderBean;
                                for (int i = 0 ;i < length ; i++){
                                    jsonObject = jsonArray.getJSONObject(i);
                                    orderBean = new OrderBean();
                                    // getString throws if a row lacks any of the six keys, ending
                                    // the loop in the error state; rows added before that stay in
                                    // mList. The qytime field is stored as Rq.
                                    orderBean.setDjbh(jsonObject.getString("djbh").trim());
                                    orderBean.setRq(jsonObject.getString("qytime").trim());
                                    orderBean.setYsdw(jsonObject.getString("ysdw").trim());
                                    orderBean.setDwmch(jsonObject.getString("dwmch").trim());
                                    orderBean.setErpbillcode(jsonObject.getString("erpbillcode").trim());
                                    orderBean.setDjstate(jsonObject.getString("djstate").trim());
                                    mList.add(orderBean);
                                }
                                // An empty array reaches here with no rows, so the no-orders
                                // message replaces the list.
                                if (mList.size() > 0){
                                    mvOrder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                }else {
                                    mvOrder.setImageAndButton(R.drawable.no_message,"没有查询到订单信息");
                                    mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvOrder.setImageAndButton(R.drawable.no_message,"数据出现一个意外的错误");
                            mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        } finally {
                            // Stops the spinner whichever branch ran, including the exception
                            // path.
                            slOrder.setRefreshing(false);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 发送订单关闭请求，成功后将该订单标记为已关闭
     */
    private void setCloseOrDel(final int position,String spid){
        // The only caller passes an empty spid; the bean is taken from mList once and its
        // current row is looked up again when the reply arrives.
        final OrderBean bean = mList.get(position);
        HttpHelper.init("/jk/OrderManagerHandler.ashx" ,"{\"type\":\"订单关闭\",\"djbh\":\""+ bean.getDjbh()+"\",\"spid\":\""+ spid +"\",\"czyid\":\""+ SPUtils.getShare("id") +"\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String error) {
                        // The row keeps djstate "0", so the operator can tap again.
                        ShowUtils.mytoast("链接失败：" + error);
                    }

                    @Override
                    public void loadJson(JSONObject json) {
                        try {
                            // Only an empty Msg_info array counts as success; any other reply
                            // leaves the row unchanged and shows nothing.
                            if (json.getJSONArray("Msg_info").toString().equals("[]")){
                                bean.setDjstate("1");
                                int index = mList.indexOf(bean);
                                if (index >= 0){
                                    mAdapter.notifyItemChanged(index);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 收到广播后将最近点击的订单标记为已关闭
     */
    @Override
    public void getMsg(boolean isUpdata) {
        // A remembered row and a true flag are both needed to mark the row closed.
        if (mClickPosition != -1 && isUpdata){
            mList.get(mClickPosition).setDjstate("1");
            mAdapter.notifyItemChanged(mClickPosition);
        }
        mClickPosition = -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastUtils);
    }
}
