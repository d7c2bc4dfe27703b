/*
 * Lists box-order documents that can be revoked and revokes the one the user confirms. getLoaddata
 * posts the search text as djbh and is triggered by the Enter key, the search button and
 * pull-to-refresh, and it rebuilds mList from the first array in Msg_info. Tapping a row opens a
 * confirmation dialog whose yes button calls setDelOrder with that row's document number. A
 * response to the revoke request sets result 101 and closes the activity.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.spellbox;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.SpellBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowMessageDialog;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RevokeOrderActivity
 * 单据撤销界面
 */
public class RevokeOrderActivity extends BaseActivity {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;
    @BindView(R.id.slOrder)
    SwipeRefreshLayout slOrder;
    @BindView(R.id.mvOrder)
    MultiStateView mvOrder;

    /**
     * Adapter over mList, which is changed in place before each notifyDataSetChanged.
     */
    private PerfectAdapter mAdapter;
    private List<SpellBean> mList;
    /**
     * Text of the search field at the moment of the last search; it is sent as-is, even when
     * empty.
     */
    private String mInputDjbh = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revoke_order);
        ButterKnife.bind(this);
        setToolBar("撤销订单");
        // Before any search the view starts in state 2, showing the hint message.
        mvOrder.setImageAndButton(R.drawable.no_message,"没有可撤销订单？尝试扫描单号搜索一下");
        mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        // The Enter key, the search button and pull-to-refresh all call getLoaddata, so each of
        // them repeats the same request.
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                getLoaddata();
            }
        });
        slOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLoaddata();
            }
        });
        mList = new ArrayList<>();
        // Each row shows only the prepared message; a tap opens a confirmation dialog naming the
        // document number, and only its yes button sends the revoke.
        mAdapter = new PerfectAdapter(this, R.layout.item_spellbox_order, mList) {
            @Override
            public void setData(final PerfectViewholder holder, Object item) {
                final SpellBean bean = (SpellBean) item;
                holder.setText(R.id.tvOrderM, bean.getMessage());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessageDialog.init(AppManager.activity)
                                .setTitle("提示")
                                .setMessage("撤回订单：" + bean.getDjbh())
                                .setBtnStr("确认")
                                .setBtnBackGround(R.color.danbai)
                                .setYesOnclickListener(new ShowMessageDialog.OnYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        setDelOrder(bean.getDjbh(),holder.getPosition());
                                    }
                                })
                                .show();
                    }
                });
            }
        };
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.setAdapter(mAdapter);
    }

    @OnClick(R.id.btnSearch)
    public void onViewClicked() {
        getLoaddata();
    }

    //得到加载的数据
    private void getLoaddata() {
        //获取输入框输入的单据编号
        mInputDjbh = etSearch.getText().toString();
        // Without V2, type keeps the default value; with V2 it matches var, which always names the
        // search action. A search field of D001 puts "djbh":"D001" in the body.
        String url, type, datatext2;
        type = "二次拼箱";
        if (ExampleApplicatio.INTER_FACE_V2) {
            url = "/jk/v2/EcpxHandler.ashx";
            type = "检索撤消单据";
        } else url = "/jk/getEcpxGoods.ashx";

        datatext2 = "{\"type\":\"" + type + "\",\"var\":\"检索撤消单据\",\"czy\":" +
                JSONObject.quote(String.valueOf(SPUtils.getShare("id"))) +
                ",\"djbh\":" + JSONObject.quote(mInputDjbh) + "}";

        HttpHelper.init(url,datatext2).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String err) {
                // On a failed request the refresh spinner stops and state 2 shows a connection
                // failure; mList keeps its previous rows.
                slOrder.setRefreshing(false);
                mvOrder.setImageAndButton(R.drawable.no_message,"服务器链接失败");
                mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

            @Override
            public void loadJson(JSONObject dataobj){

                try {
                    // The list is cleared before parsing, so any rows from an earlier search are
                    // gone even if parsing stops below.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    JSONArray Msg_info = dataobj.getJSONArray("Msg_info");
                    JSONArray rows = Msg_info.getJSONArray(0);
                    int rowCount = rows.length();
                    if(rows.length() > 0){
                        // When interceptChar returns true the handler returns early, but the
                        // finally block still stops the refresh spinner.
                        if(MyJsonObj.interceptChar(rows.getJSONObject(0),"djbh","msg")) return;
                    }
                    for (int i = 0; i < rowCount; i++) {
                        JSONObject item = rows.getJSONObject(i);
                        SpellBean bean = new SpellBean();
                        bean.setDjbh(item.getString("djbh").trim());
                        bean.setMessage(item.getString("msg").replace("|", "\n").replace("/","　").trim());
                        mList.add(bean);
                    }
                    // State 0 shows the list when rows exist; otherwise state 2 shows the starting
                    // hint again.
                    if(mList.size() > 0) mvOrder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    else{
                        mvOrder.setImageAndButton(R.drawable.no_message,"没有可撤销订单？尝试扫描单号搜索一下");
                        mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    mvOrder.setImageAndButton(R.drawable.no_message,"数据出现一个意外的错误");
                    mvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } finally {
                    // Runs on every path through the try, including the early return, so the
                    // spinner never stays on.
                    slOrder.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Posts a revoke request for one document number, with the same endpoint and type rules as
     * getLoaddata.
     */
    private void setDelOrder(String djbh, final int position){
        String url, type,datatext2;
        type = "二次拼箱";
        if (ExampleApplicatio.INTER_FACE_V2) {
            url = "/jk/v2/EcpxHandler.ashx";
            type = "二次拼箱单据撤消";
        } else url = "/jk/getEcpxGoods.ashx";

        datatext2 = "{\"type\":\"" + type + "\",\"var\":\"二次拼箱单据撤消\",\"czy\":" +
                JSONObject.quote(String.valueOf(SPUtils.getShare("id"))) +
                ",\"djbh\":" + JSONObject.quote(djbh) + "}";

        HttpHelper.init(url,datatext2).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String err) {
                ShowUtils.mytoast("链接失败："+err);
            }

            @Override
            public void loadJson(JSONObject dataobj) {
                try {
                    // Any parsed response counts as success: the body is not read, the toast
                    // appears, and the activity ends with result code 101 for its caller.
                    ShowUtils.mytoast("撤销成功");
                    setResult(101);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
