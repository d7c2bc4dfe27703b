/*
 * Lets the operator scan a basket code and, after a button press, asks the server to start picking
 * with it. If the reply carries a task, the task id is stored and that task's detail screen opens.
 * onCreate builds the goods-row adapter and shows the empty scan prompt through bindBaskets. Both
 * the Enter key in the scan field and the search button lead to setBindBasket, which only swaps
 * the state view to a start button. The request is sent from that button's click handler, and
 * success replaces this screen with the detail screen.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.basket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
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
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.SavePickingActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.SavePickingPhActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task.PickingTaskDetailsActivity;
import com.lanrivik.pda.pdaproject.bean.BindGoodsBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.RunJianPanUtils;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBasketsActivity extends BaseActivity {
    /**
     * One request code is shared by both save screens that a goods row can open, so the code alone
     * does not tell which screen answered.
     */
    private static final int TO_SAVE_REQUEST_CODE = 1010;
    public static final int TO_SAVE_RESULT_CODE = 1011;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_addbaskets)
    RecyclerView rlAddbaskets;
    @BindView(R.id.mv_order)
    MultiStateView mvOrder;
    @BindView(R.id.srl_addbaskets)
    SwipeRefreshLayout srlAddbaskets;
    private ArrayList<BindGoodsBean> mBindGoodsList;
    private PerfectAdapter mBindGoodsAdapter;
    private String mSearchJWH = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baskets);
        ButterKnife.bind(this);

        mBindGoodsList = new ArrayList<>();
        mBindGoodsAdapter = new PerfectAdapter(this, R.layout.item_basket_bindgoods, mBindGoodsList) {
            @Override
            public void setData(PerfectViewholder perfectViewholder, Object o) {
                BindGoodsBean bindGoodsBean = (BindGoodsBean) o;
                // Row text is three lines joined by newlines: goods name, quantity and planned
                // quantity.
                perfectViewholder.setText(R.id.tv_msg, bindGoodsBean.getSpname() + "\n数量:　　" +
                        bindGoodsBean.getNum() + "\n计划数量:" + bindGoodsBean.getJhnum());
                TextView tvState = perfectViewholder.getView(R.id.tv_state);
                // Only the exact value "n" counts as batch not apportioned (red label); any other
                // value takes the apportioned branch.
                if (bindGoodsBean.isIsftph().equals("n")) {
                    tvState.setTextColor(getResources().getColor(R.color.red));
                    tvState.setText("未分摊批号");
                } else {
                    tvState.setTextColor(getResources().getColor(R.color.list_item_click));
                    tvState.setText("已分摊批号");
                }
                perfectViewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bindGoodsBean);

                        // The same "n" test picks the target: unapportioned rows go to
                        // SavePickingPhActivity, the rest to SavePickingActivity; both get the row
                        // bean under "bean".
                        if (bindGoodsBean.isIsftph().equals("n")) {
                            startActivityForResult(new Intent(AddBasketsActivity.this, SavePickingPhActivity.class).putExtras(bundle), TO_SAVE_REQUEST_CODE);
                        } else {
                            startActivityForResult(new Intent(AddBasketsActivity.this, SavePickingActivity.class).putExtras(bundle), TO_SAVE_REQUEST_CODE);
                        }

                    }
                });
            }
        };


        rlAddbaskets.setLayoutManager(new LinearLayoutManager(this));
        rlAddbaskets.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlAddbaskets.setAdapter(mBindGoodsAdapter);

        srlAddbaskets.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads nothing on this screen; the spinner is stopped at once.
                srlAddbaskets.setRefreshing(false);
            }

        });

        // Must follow ButterKnife.bind, since it writes to the bound views to set the toolbar
        // title, button text, hint and empty-basket prompt.
        bindBaskets();

        // Enter in the scan field hides the soft keyboard, then follows the same path as the
        // search button.
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                RunJianPanUtils.showKeyboard(AddBasketsActivity.this, false);
                setBindBasket();
            }
        });

    }

    /**
     * Puts the screen in its initial scan state: visible search button, title, hint and the
     * no-basket image with its prompt.
     */
    private void bindBaskets() {
        tvSearch.setVisibility(View.VISIBLE);
        setToolBar("绑定篮子");
        tvSearch.setText("搜索");
        etSearch.setHint("扫篮子");

        mvOrder.setImageAndButton(R.drawable.no_baskets, "先扫一下篮子吧~");
        mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * Only changes the state view; nothing is sent until its button is pressed, and etSearch is
     * read at that moment, so the field's text at click time is what gets sent.
     */
    private void setBindBasket() {
        mvOrder.setImageAndButton(R.drawable.baskets, "开始拣货", "已选择篮子，点击按钮【开始拣货】~", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the scanned code is quoted so that it cannot break the request JSON
                HttpHelper.init("/jk/PickingHandler.ashx",
                        "{\"type\":\"开始拣货\",\"tm\":" + JSONObject.quote(etSearch.getText().toString()) +
                                ",\"czyid\":\"" + SPUtils.getShare("id") + "\"}")
                        .loadJson(new OnLoadJsonAndError() {
                            @Override
                            public void loadError(String s) {

                            }

                            @Override
                            public void loadJson(JSONObject jsonObject) {
                                try {
                                    // The field is cleared before parsing, so it happens even if
                                    // the reply is then intercepted or fails to parse.
                                    etSearch.setText("");
                                    // Expected shape: Msg_info is an array whose first element is
                                    // an array whose first object holds msg and taskid; any other
                                    // shape throws JSONException, caught below, and the screen
                                    // stays open.
                                    JSONObject object = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);

                                    // When interceptChar returns true the handler stops here, with
                                    // no task id stored and no navigation.
                                    if (MyJsonObj.interceptChar(object, "msg", "taskid")) {
                                        return;
                                    }
                                    String msg = object.getString("msg");
                                    String id = object.getString("taskid");
                                    // The task id is kept in shared preferences under baskettaskid
                                    // and is also passed to the detail screen as the "id" extra.
                                    SPUtils.setShare("bindbasket", true);//绑定了篮子
                                    SPUtils.setShare("baskettaskid", id);
                                    ShowUtils.mytoast(msg);
                                    startActivity(new Intent(AddBasketsActivity.this, PickingTaskDetailsActivity.class)
                                            .putExtra("id", id));
                                    // Finishing removes this screen from the back stack, so Back
                                    // from the detail screen does not return here.
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ShowUtils.mytoast("返回数据有误");
                                }
                            }
                        });
            }
        });

        mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }


    /**
     * Reached through AddBasketsActivity_ViewBinding, which wraps this handler in a debouncing
     * click listener.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:

                setBindBasket();
                break;
        }
    }
}
