/*
 * Lists the operator's orders and lets each one be closed or deleted, with a tab choosing which of
 * the two actions the list offers. getLoadData fetches the orders for the operator id stored in
 * SPUtils, refills mList, and drives the MultiStateView and the pull-to-refresh spinner. The
 * adapter reads isLeft on every bind, so switching tabs only flips that flag and rebinds all rows.
 * setCloseOrDel sends the chosen action for one row. On success it changes that bean's djstate, so
 * the rebound row shows the new status.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.OrderBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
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

public class OrdermanagementActivity extends BaseActivity {

    @BindView(R.id.tabOrderSelector) TabLayout tabOrderSelector;
    @BindView(R.id.rvOrder) RecyclerView rvOrder;
    @BindView(R.id.mvOrder) MultiStateView mvOrder;
    @BindView(R.id.slOrder) SwipeRefreshLayout slOrder;

    /**
     * True while the close tab is selected and false for delete. It decides the row texts, the
     * request type in setCloseOrDel, and the djstate written back on success.
     */
    private boolean isLeft = true;
    private PerfectAdapter mAdapter;
    private List<OrderBean> mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordermanagement);
        ButterKnife.bind(this);
        setToolBar("订单管理");

        tabOrderSelector.addTab(tabOrderSelector.newTab().setText("订单关闭"));
        tabOrderSelector.addTab(tabOrderSelector.newTab().setText("订单删除"));
        tabOrderSelector.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // The mode is chosen by comparing the tab text, so it must match the text given to
            // addTab above exactly. Any other tab text means delete mode. Every row is then
            // rebound with the new flag.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 判断是什么动作
                if (tab.getText().toString().equals("订单关闭"))
                    isLeft = true;
                else
                    isLeft = false;
                // 更新列表
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        slOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 加载期间禁止点击tab
                setTabClick(false);
                // Tab clicks are switched off before the request; loadJson or loadError switches
                // them back on when the request ends.
                getLoadData();
            }
        });

        mList = new ArrayList<>();
        // The adapter holds the same mList that getLoadData clears and refills.
        mAdapter = new PerfectAdapter(this, R.layout.item_ordermanagement, mList) {
            @Override
            public void setData(final PerfectViewholder holder, Object item) {
                final OrderBean bean = (OrderBean) item;
                final TextView tvLeft = holder.getView(R.id.tvOrderL);
                final TextView tvRight = holder.getView(R.id.tvOrderR);
                // 判断是要设置什么属性
                if (isLeft) {
                    // 设置整单关闭
                    switch (bean.getDjstate()) {
                        // Close mode: a djstate of "0" or "-1" still offers a red whole-order
                        // close. Any other value, such as the "1" written after a close, shows the
                        // grey closed label.
                        case "0":
                        case "-1": {
                            tvLeft.setText("整单关闭");
                            tvLeft.setTextColor(getResources().getColor(R.color.red));
                            break;
                        }
                        default: {
                            tvLeft.setText("订单已关闭");
                            tvLeft.setTextColor(getResources().getColor(R.color.huibai));
                            break;
                        }
                    }
                    // The detail-close button appears only in close mode; delete mode hides it
                    // below.
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText("明细关闭");
                }
                else {
                    // 设置订单删除
                    switch (bean.getDjstate()) {
                        // Delete mode: "0" or "1" still offers deletion, so an order closed to "1"
                        // can still be deleted, while "-1" shows the grey deleted label.
                        case "0":
                        case "1": {
                            tvLeft.setText("订单删除");
                            tvLeft.setTextColor(getResources().getColor(R.color.red));
                            break;
                        }
                        default: {
                            tvLeft.setText("订单已删除");
                            tvLeft.setTextColor(getResources().getColor(R.color.huibai));
                            break;
                        }
                    }
                    // 隐藏右边按钮
                    tvRight.setVisibility(View.GONE);
                }

                // The middle text has three lines: order number, date, then name.
                holder.setText(R.id.tvOrderM, bean.getDjbh() + "\n日期：" + bean.getRq() + "\n" + bean.getName());

                // 设置关闭或者删除按钮监听
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    // Both branches make the same call, and setCloseOrDel reads isLeft again to
                    // choose close or delete. The position is read from the holder when the click
                    // happens, not when the row is bound.
                    @Override
                    public void onClick(View v) {
                        /** 关闭有两个：
                         * 1、整单关闭
                         * 2、明细关闭
                         *
                         * 删除只有一个：
                         * 只有删除
                         */
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        if (isLeft) {
                            // 整单关闭
                            setCloseOrDel(pos, "");
                        }
                        else {
                            // 订单删除
                            setCloseOrDel(pos, "");
                        }
                    }
                });
                // The detail button only shows a toast.
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 显示这个订单与它相应的商品信息
                        ShowUtils.mytoast("显示明细");

                    }
                });
            }
        };
        rvOrder.setLayoutManager(new LinearLayoutManager(this));

        rvOrder.setAdapter(mAdapter);
        getLoadData();
    }

    private void getLoadData() {
        // The body asks for the order summary for the operator id read from SPUtils; that value is
        // placed into the JSON text as it is.
        HttpHelper.init("/jk/OrderManagerHandler.ashx", "{\"type\":\"检索汇总\",\"czyid\":\"" + SPUtils.getShare("id") + "\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String s) {
                // 加载错误，设置mv状态
                slOrder.setRefreshing(false);
                setTabClick(true);
                // On failure the spinner stops, and mvOrder is given the error icon and message
                // before it switches to state 2.
                mvOrder.setImageAndButton(R.drawable.ic_order_error, "服务器链接失败");
                mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    // 清空列表
                    mList.clear();
                    setTabClick(true);

                    JSONArray msgInfo = jsonObject.getJSONArray("Msg_info");
                    // The orders are the first element of Msg_info, and a missing key or a wrong
                    // type throws into the catch below. If interceptChar returns true for the
                    // first order, the method returns with the list already cleared, after
                    // notifying the adapter; the finally block still stops the spinner.
                    JSONArray array = msgInfo.getJSONArray(0);
                    // 判断服务器返回来的是不是错误
                    if (array.length() > 0)
                        if (MyJsonObj.interceptChar(array.getJSONObject(0), "djbh", "rq", "dwbh", "name", "djstate")) {
                            mAdapter.notifyDataSetChanged();
                            return;
                        }

                    // 加载信息进去列表
                    for (int i = 0, len = array.length(); i < len; i++) {
                        JSONObject jsObj = array.getJSONObject(i);
                        OrderBean bean = new OrderBean();
                        // 单据编号
                        bean.setDjbh(jsObj.getString("djbh"));
                        // 日期
                        bean.setRq(jsObj.getString("rq"));
                        // 单位
                        bean.setDwbh(jsObj.getString("dwbh"));
                        // 名称
                        bean.setName(jsObj.getString("name"));
                        // 单据状态
                        bean.setDjstate(jsObj.getString("djstate"));
                        mList.add(bean);
                    }
                    // mvOrder switches to state 0 only when at least one order was added; an empty
                    // result leaves its state as it was.
                    if (mList.size() > 0)
                        mvOrder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // 数据解析出错
                    mvOrder.setImageAndButton(R.drawable.ic_order_error, "数据出现一个意外的错误");
                    mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } finally {
                    // Runs on every exit from the try block, including the early return and a
                    // parse failure.
                    slOrder.setRefreshing(false);
                }
            }
        });
    }


    /**
     * position indexes mList and must be valid when the request is built. zdbh is sent as spid,
     * and every call here passes an empty string.
     */
    private void setCloseOrDel(final int position, String zdbh) {
        final OrderBean bean = mList.get(position);
        HttpHelper.init("/jk/OrderManagerHandler.ashx",
                "{\"type\":\"" + (isLeft ? "订单关闭" : "订单删除") + "\",\"djbh\":\"" + bean.getDjbh() + "\",\"spid\":\"" + zdbh + "\",\"czyid\":\"" + SPUtils.getShare("id") + "\"}"
                ).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String s) {
                ShowUtils.mytoast("链接失败：" + s);
            }

            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    JSONArray infoArray = jsonObject.getJSONArray("Msg_info");
                    // Success is taken to be an empty Msg_info array; any other content returns
                    // without touching the row.
                    if (!infoArray.toString().equals("[]")) return;
                    // 更改提示
                    if (isLeft)
                        bean.setDjstate("1");
                    else
                        bean.setDjstate("-1");
                    // On success, a close sets djstate to "1" and a delete sets it to "-1",
                    // matching the grey labels in setData. After a close the row reads as closed
                    // in close mode but still offers deletion in delete mode. Only this one row is
                    // rebound.
                    int index = mList.indexOf(bean);
                    if (index >= 0)
                        mAdapter.notifyItemChanged(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置tab的子选项是否可以被点击
     */
    private void setTabClick(boolean is) {
        // The tab views inside the TabLayout's tab strip have their clickable flag changed.
        ViewGroup strip = (ViewGroup) tabOrderSelector.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            if (child != null) child.setClickable(is);
        }
    }
}
