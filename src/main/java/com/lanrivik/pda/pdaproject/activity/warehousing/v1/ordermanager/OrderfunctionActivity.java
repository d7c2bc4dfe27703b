/*
 * Shows the order functions as a two-column grid of tiles and opens the matching screen when a
 * tile is tapped. onCreate binds views, builds an adapter over mList, then requests the function
 * list. getLoadData turns each returned entry into an OrderBean, with an icon chosen by its id,
 * and appends it to mList. The tile click handler uses the same id to pick OrderCloseActivity or
 * OrderDelActivity, so ids 1 and 2 must mean the same thing in both switches. A failed request
 * retries itself until mTryPosition runs out.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.OrderBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderfunctionActivity extends BaseActivity {

    @BindView(R.id.rvOrder) RecyclerView rvOrder;

    private PerfectAdapter mAdapter;
    private List<OrderBean> mList;

    /**
     * Remaining request attempts. Errors bring it from 3 to 2 and then to 1, retrying each time;
     * the third error brings it to 0 and stops, so at most three requests go out. A successful
     * response resets it to 3.
     */
    private int mTryPosition = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderfunction);
        ButterKnife.bind(this);
        setToolBar("订单管理");

        mList = new ArrayList<>();
        // The adapter keeps this mList reference, so getLoadData only has to add to the list and
        // notify. Assigning a new list to mList would leave the adapter showing the old one.
        mAdapter = new PerfectAdapter(this, R.layout.item_order_gn, mList) {
            @Override
            public void setData(PerfectViewholder holder, Object item) {
                final OrderBean bean = (OrderBean) item;
                holder.setText(R.id.tvNmae, bean.getName());
                // 加载图片
                ImageView iv = holder.getView(R.id.ivName);
                PicassoUtils.setImage(bean.getImage(), iv);

                // The listener captures this row's bean, so a tap acts on the item most recently
                // bound to this view.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 判断是什么动作
                        switch (bean.getId()) {
                            // Ids other than 1 and 2 match no case, so tapping such a tile does
                            // nothing.
                            case 1: {
                                // 订单关闭
                                startActivity(new Intent(AppManager.activity, OrderCloseActivity.class));
                                break;
                            }
                            case 2: {
                                // 订单删除
                                startActivity(new Intent(AppManager.activity, OrderDelActivity.class));
                                break;
                            }
                        }
                    }
                });
            }
        };
        // Two tiles per row.
        rvOrder.setLayoutManager(new GridLayoutManager(this, 2));
        rvOrder.setAdapter(mAdapter);

        getLoadData();
    }

    private void getLoadData() {
        // The body is a fixed JSON string that asks for the function summary; the same callback
        // receives both the error and the success outcome.
        HttpHelper.init("/jk/OrderManagerHandler.ashx", "{\"type\":\"功能汇总\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String s) {
                mTryPosition--;
                // Each retry calls getLoadData again, which builds a new request and a new
                // callback.
                if (mTryPosition > 0) getLoadData();
            }

            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    mTryPosition = 3;
                    // The entries are the first element of the Msg_info array. A missing key or a
                    // wrong type throws and is caught below, leaving the list as it was. If
                    // interceptChar returns true for the first entry, the method returns before
                    // anything is added.
                    JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                    // 判断服务器返回来的是不是错误
                    if (array.length() > 0)
                        if (MyJsonObj.interceptChar(array.getJSONObject(0), "id", "name"))
                            return;

                    // 加载信息进去列表
                    for (int i = 0, len = array.length(); i < len; i++) {
                        JSONObject jsObj = array.getJSONObject(i);
                        // The id picks the icon: 1 gets order_close and 2 gets order_del. Any
                        // other id still adds a bean, but its image is never set here.
                        OrderBean bean = new OrderBean();
                        // 从后台传输来的数据的标识
                        int id = jsObj.getInt("id");
                        // 根据id来判断，加载什么数据
                        switch (id) {
                            case 1: {
                                // 订单关闭
                                bean.setImage(R.drawable.order_close);
                                break;
                            }
                            case 2: {
                                // 订单删除
                                bean.setImage(R.drawable.order_del);
                                break;
                            }
                        }
                        bean.setId(id);
                        bean.setName(jsObj.getString("name"));
                        mList.add(bean);
                    }
                    // One full refresh after the loop rather than a notification for each item.
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
