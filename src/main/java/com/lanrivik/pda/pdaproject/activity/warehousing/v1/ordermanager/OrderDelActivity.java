/*
 * Lists orders matching a document-number search and lets the operator delete an order or open its
 * detail screen. getLoadData posts a search and rebuilds mList from the reply. The anonymous
 * PerfectAdapter binds each OrderBean to a row whose left label deletes and whose right label
 * always opens OrderDetailsCloseActivity with state 1021. setCloseOrDel marks a deleted bean "-1"
 * in mList and refreshes just that row, so mList and mAdapter are shared by the callbacks and
 * click listeners. Views, mList and mAdapter must exist before the first getLoadData in onCreate.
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
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单删除
 */
public class OrderDelActivity extends BaseActivity {

    //region 控件定义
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
    private PerfectAdapter mAdapter;
    /**
     * Filled only by getLoadData; its beans change in place when a delete succeeds.
     */
    private List<OrderBean> mList;
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_del);
        ButterKnife.bind(this);
        setToolBar("订单删除");

        etSearch.setHint("单据编号");
        // Swiping reruns the search; getLoadData's callbacks stop the spinner on both the failure
        // and the reply path.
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
                String state = "查看明细";
                // Only "-1" shows a grey deleted label; every other value shows the red delete
                // action, while the right label reads the same for all rows.
                switch (bean.getDjstate()){
                    case "-1":
                        tvOrderL.setText("订单已删除");
                        tvOrderL.setTextColor(getResources().getColor(R.color.huibai));
                        break;
                    default:
                        tvOrderL.setText("订单删除");
                        tvOrderL.setTextColor(getResources().getColor(R.color.red));
                }
                tvOrderR.setText(state);
                holder.setText(R.id.tvOrderM,bean.getDjbh() + "\n起运时间："+ bean.getRq()+"\n供应商："+bean.getDwmch()+"\n运输单位："+ bean.getYsdw()+"\nerp单号"+bean.getErpbillcode());
                tvOrderL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A delete is sent only for "0"; other non-"-1" values show the red label,
                        // but a tap does nothing.
                        if (bean.getDjstate().equals("0")){
                            // Read at click time so it reflects the holder's current place in
                            // mList.
                            final int position = holder.getPosition();
                            if (position == RecyclerView.NO_POSITION) return;
                            setCloseOrDel(position,"");
                        }
                    }
                });
                tvOrderR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the close screen, no row is remembered here and no broadcast is
                        // received, so changes made in the detail screen appear only after the
                        // next search.
                        startActivity(new Intent(AppManager.activity,OrderDetailsCloseActivity.class).putExtra("djbh",bean.getDjbh()).putExtra("state",1021));
                    }
                });
            }
        };
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.setAdapter(mAdapter);
        getLoadData();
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
                startActivity(new Intent(this,OrderHistoryActivity.class).putExtra("state",1021));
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
        // JSONObject.quote escapes the typed number, so any text gives valid JSON; an empty box
        // sends "djbh":"".
        HttpHelper.init("/jk/OrderManagerHandler.ashx" ,"{\"type\":\"检索汇总\",\"djbh\":"+ JSONObject.quote(etSearch.getText().toString())+",\"czyid\":\""+ SPUtils.getShare("id") +"\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String error) {
                        slOrder.setRefreshing(false);
                        mvOrder.setImageAndButton(R.drawable.no_message,"服务器链接失败");
                        mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }

                    @Override
                    public void loadJson(JSONObject json) {
                        try {
                            // Cleared first so results from an earlier search never mix with the
                            // new ones.
                            mList.clear();
                            // Expects Msg_info to hold an array of row arrays and reads only the
                            // first; a missing key throws into the catch below.
                            JSONArray jsonArray = json.getJSONArray("Msg_info").getJSONArray(0);
                            // Rows are parsed only when the array is empty or
                            // MyJsonObj.interceptChar returns false for the first row and these
                            // six keys.
                            if (jsonArray.length() <= 0 || !MyJsonObj.interceptChar(jsonArray.getJSONObject(0),"djbh","qytime","ysdw","dwmch","erpbillcode","djstate")){
                                int length = jsonArray.length();
                                JSONObject jsonObject;
                                OrderBean orderBean;
                                for (int i = 0 ;i < length ; i++){
                                    jsonObject = jsonArray.getJSONObject(i);
                                    orderBean = new OrderBean();
                                    // A row missing any of the six keys throws, ending the loop in
                                    // the unexpected-error state with earlier rows kept.
                                    orderBean.setDjbh(jsonObject.getString("djbh").trim());
                                    orderBean.setRq(jsonObject.getString("qytime").trim());
                                    orderBean.setYsdw(jsonObject.getString("ysdw").trim());
                                    orderBean.setDwmch(jsonObject.getString("dwmch").trim());
                                    orderBean.setErpbillcode(jsonObject.getString("erpbillcode").trim());
                                    orderBean.setDjstate(jsonObject.getString("djstate").trim());
                                    mList.add(orderBean);
                                }
                                // An empty result shows the no-orders message instead of an empty
                                // list.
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
                            // Runs after success and after the exception path alike, so the
                            // spinner always stops.
                            slOrder.setRefreshing(false);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 发送订单删除请求，成功后将该订单标记为已删除
     */
    private void setCloseOrDel(final int position,String spid){
        // spid is always empty from the row click; the bean is taken from mList once and its
        // current row is looked up again in the reply.
        final OrderBean bean = mList.get(position);
        HttpHelper.init("/jk/OrderManagerHandler.ashx" ,"{\"type\":\"订单删除\",\"djbh\":\""+ bean.getDjbh()+"\",\"spid\":\""+ spid +"\",\"czyid\":\""+ SPUtils.getShare("id") +"\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String error) {
                        ShowUtils.mytoast("链接失败：" + error);
                    }

                    @Override
                    public void loadJson(JSONObject json) {
                        try {
                            // Only an empty Msg_info array means success; any other reply leaves
                            // the row at "0" with no message.
                            if (json.getJSONArray("Msg_info").toString().equals("[]")){
                                // Setting "-1" rebinds the row grey, and later taps on its left
                                // label are ignored.
                                bean.setDjstate("-1");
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
}
