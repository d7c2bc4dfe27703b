/*
 * Shows the line items of one order, identified by the djbh extra, and lets the user close single
 * items when the screen is opened in close mode. onCreate reads the extras, builds the row adapter
 * over mList and calls getLoadData, which also runs on pull-to-refresh. The network callback
 * rebuilds mList and updates the title and the MultiStateView. Tapping an item's left label calls
 * setCloseOrDel, which on success marks that row closed in place. mList is shared by the adapter,
 * both callbacks and onDestroy, which in close mode broadcasts whether every item ended up closed.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.OrderBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.BroadcastUtils;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailsCloseActivity extends BaseActivity {
    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;
    @BindView(R.id.mvOrder)
    MultiStateView mvOrder;
    @BindView(R.id.slOrder)
    SwipeRefreshLayout slOrder;
    @BindView(R.id.tvOrderTitle)
    TextView tvOrderTitle;

    /**
     * Order number from the "djbh" extra; it is shown in the toolbar and sent with every request.
     */
    private String mDjbh;
    /**
     * Mode from the "state" extra, compared against OrderHistoryActivity.DEL_ORDER and
     * CLOSE_ORDER; it stays -1 when the extra is absent, and then neither mode branch below
     * applies.
     */
    private int mState=-1;
    /**
     * Rows behind mAdapter; getLoadData clears and refills this same list in place, so the adapter
     * keeps its reference.
     */
    private List<OrderBean> mList;
    private PerfectAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_close);
        ButterKnife.bind(this);
        mDjbh=getIntent().getStringExtra("djbh");
        mState=getIntent().getIntExtra("state",-1);
        setToolBar("单据："+mDjbh);

        mList=new ArrayList<>();
        // Binds one item: the left label acts as the close button and reflects spstate, the right
        // label is always hidden, and the middle text is the item name followed by its message.
        mAdapter=new PerfectAdapter(this,R.layout.item_ordermanagement,mList) {
            @Override
            public void setData(final PerfectViewholder viewholder, Object o) {
                final OrderBean bean= (OrderBean) o;
                TextView tvOrderL=viewholder.getView(R.id.tvOrderL);
                TextView tvOrderR=viewholder.getView(R.id.tvOrderR);

                //是否显示左右按钮
                switch (mState){
                    // Delete mode is read-only, so both labels are hidden and the close click can
                    // never be reached.
                    case OrderHistoryActivity.DEL_ORDER:
                        tvOrderL.setVisibility(View.GONE);
                        tvOrderR.setVisibility(View.GONE);
                        break;

                    case OrderHistoryActivity.CLOSE_ORDER:
                        // spstate "1" means the item is already closed, so both labels turn grey;
                        // any other value, including "0", shows the red close prompt.
                        switch (bean.getSpstate()){
                            case "1":
                                tvOrderL.setText("品种已关闭");
                                tvOrderL.setTextColor(getResources().getColor(R.color.huibai));
                                tvOrderR.setTextColor(getResources().getColor(R.color.huibai));
                                break;
                            default:
                                tvOrderL.setText("品种关闭");
                                tvOrderL.setTextColor(getResources().getColor(R.color.red));
                                tvOrderR.setTextColor(getResources().getColor(R.color.red));
                                break;
                        }
                        break;
                }
                tvOrderR.setVisibility(View.GONE);//不需要删除和执行 按钮
                //明细
                viewholder.setText(R.id.tvOrderM,bean.getName() +bean.getMsg());
                //关闭
                tvOrderL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an open item (spstate "0") sends a close request; once
                        // setCloseOrDel has set it to "1", later taps do nothing. The position is
                        // read from the holder at click time, not captured at bind time.
                        if (bean.getSpstate().equals("0") && viewholder.getPosition() != RecyclerView.NO_POSITION) {
                            setCloseOrDel(viewholder.getPosition(), bean.getSpid());
                        }
                    }
                });
            }
        };
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.setAdapter(mAdapter);

        // Called only after the adapter is attached, because the callback clears mList and
        // notifies mAdapter.
        getLoadData();

        slOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLoadData();
            }
        });
    }

    /**
     * Fetches every item of mDjbh for the operator id stored under "id" and replaces mList.
     * Msg_info in the reply is an array whose first element holds the rows. Each row must have
     * djbh, spmch, spstate, spid and msg; a missing key throws into the catch branch and shows the
     * error state.
     */
    private void getLoadData(){
        HttpHelper.init("/jk/OrderManagerHandler.ashx","{\"type\":\""+"检索明细"+"\",\"djbh\":\""+mDjbh+"\",\"czyid\":\""+ SPUtils.getShare("id")+"\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject object) {
                        try {
                            mList.clear();
                            JSONArray array=object.getJSONArray("Msg_info").getJSONArray(0);
                            if(array.length()>0){
                                JSONObject obj = array.getJSONObject(0);
                                String[] key={"djbh","spmch","spstate","spid","msg"};
                                // When MyJsonObj.interceptChar reports true for the first row, the
                                // method returns before any row is read; the finally block still
                                // stops the refresh spinner.
                                if (MyJsonObj.interceptChar(obj,key)) {
                                    return;
                                }
                            }
                            int length=array.length();
                            for (int i = 0; i <length ; i++) {
                                JSONObject o = array.getJSONObject(i);
                                OrderBean bean=new OrderBean();
                                bean.setDjbh(o.getString("djbh").trim());
                                bean.setName(o.getString("spmch").trim());
                                bean.setSpstate(o.getString("spstate").trim());
                                bean.setSpid(o.getString("spid").trim());
                                // The server separates message lines with '|'; for example "a|b"
                                // is shown as two lines in the middle text.
                                bean.setMsg(o.getString("msg").replace("|","\n"));
                                mList.add(bean);
                            }
                            // State 0 is used when rows exist; state 2, with an image and a
                            // message, covers no rows, a parse failure and a network failure.
                            if(mList.size()>0){
                                tvOrderTitle.setText("已检索到"+length+"条明细");
                                mvOrder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            }else{
                                mvOrder.setImageAndButton(R.drawable.no_message,"没有查询到订单信息");
                                mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvOrder.setImageAndButton(R.drawable.no_message,"数据出现一个意外的错误");
                            mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }finally {
                            // Runs on success, on the early return and on an exception, so the
                            // pull-to-refresh indicator always stops.
                            slOrder.setRefreshing(false);
                            mAdapter.notifyDataSetChanged();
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
    /**
     * Asks the server to close item spid of the order that owns the row at position. An empty
     * Msg_info array ("[]") counts as success: the row's spstate becomes "1" and only that row is
     * rebound, which turns its label grey. Any other reply leaves the row unchanged, and a
     * connection failure only shows a toast.
     */
    private void setCloseOrDel(final int position, final String spid){
        HttpHelper.init(
                "/jk/OrderManagerHandler.ashx","{\"type\":\""+"订单关闭"+"\",\"djbh\":\""+mList.get(position).getDjbh()+"\",\"spid\":\""+spid+"\",\"czyid\":\""+SPUtils.getShare("id")+"\"}")
                .loadJson(new OnLoadJsonAndError() {

                    @Override
                    public void loadJson(JSONObject object) {
                        try {
                            String msg = object.getJSONArray("Msg_info").toString();
                            if(msg.equals("[]")){
                                for (int i = 0; i < mList.size(); i++) {
                                    if (spid.equals(mList.get(i).getSpid())) {
                                        mList.get(i).setSpstate("1");
                                        mAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void loadError(String msg) {
                        ShowUtils.mytoast("链接失败："+msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only close mode reports back. isClose stays true unless some row is still "0": rows
        // "1","1" send true, rows "1","0" send false, and an empty list also sends true.
        if(mState==OrderHistoryActivity.CLOSE_ORDER){
            boolean isClose=true;
            for (OrderBean orderBean : mList) {
                if(orderBean.getSpstate().equals("0")){
                    isClose=false;
                    break;
                }

            }
            BroadcastUtils.sendMsg(isClose);
        }
    }
}
