/*
 * Shows the lines of one loading document and sends its confirmation. The number arrives in the
 * "djbh" extra from EntruckingActivity and is kept in mDjbh for both requests. Opening the page
 * triggers a refresh that loads the lines into mList; the submit button posts the confirmation
 * and, on success, closes the page.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu.etruking;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.EntruckBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装车单明细页面
 */
public class EntruckingDetailsActivity extends BaseActivity {

    @BindView(R.id.rv_entruking_d)
    RecyclerView rvEntrukingD;
    @BindView(R.id.srl_entrucking_d)
    SmartRefreshLayout srlEntruckingD;

    private PerfectAdapter adapter;
    private String mDjbh; //当前单据编号
    private ArrayList<EntruckBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrucking_details);
        ButterKnife.bind(this);
        // Null when the extra is absent; string concatenation then writes the text null into both
        // request bodies.
        mDjbh = getIntent().getStringExtra("djbh");

        setToolBar("装车确认");
        adapter = new PerfectAdapter<EntruckBean>(EntruckingDetailsActivity.this, R.layout.item_entrucking_details, mList) {

            @Override
            public void setData(PerfectViewholder viewholder, EntruckBean b) {
                // Each bean field already carries its label, so binding is plain text setting; the
                // ywy view shows the thfs pickup-method line.
                final EntruckBean bean = b;
                viewholder.setText(R.id.tv_electronic_yth, bean.getYth());
                viewholder.setText(R.id.tv_electronic_pxs, bean.getPxs());
                viewholder.setText(R.id.tv_electronic_zjs, bean.getZjs());
                viewholder.setText(R.id.tv_electronic_erp, bean.getErp());
                viewholder.setText(R.id.tv_electronic_dw, bean.getDw());
                viewholder.setText(R.id.tv_electronic_ywy, bean.getThfs());
            }
        };

        rvEntrukingD.setLayoutManager(new LinearLayoutManager(EntruckingDetailsActivity.this));
        rvEntrukingD.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvEntrukingD.setAdapter(adapter);

        srlEntruckingD.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // autoRefresh fires the listener above, so the first load happens without a pull.
        srlEntruckingD.autoRefresh();
    }


    /**
     * 获取装车单据明细
     */
    private void getData() {
        // Body is built by concatenation, with mDjbh placed between the quotes unchanged.
        HttpHelper.init("/jk/YunShuGuanLi/YunShuGuanLi.ashx", "{" +
                "\"type\":\"获取装车单据明细\"," +
                "\"userid\":\"" + SPUtils.getUserId() + "\"," +
                "\"djbh\":\"" + mDjbh + "\"" +
                "}"
        ).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String errorMsg) {
                // On a failed request the list keeps whatever rows it showed before; only the
                // spinner stops.
                srlEntruckingD.finishRefresh();
            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Same shape as the list screen: the rows sit in the first element of
                    // Msg_info.
                    JSONArray array = json.getJSONArray("Msg_info").getJSONArray(0);
                    // Cleared before refilling so each refresh replaces the rows rather than
                    // appending to them.
                    mList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        EntruckBean bean = new EntruckBean();
                        // Labels are joined into the strings here; for example ytbh "A3" becomes
                        // 月台号：A3.
                        bean.setYth("月台号：" + o.getString("ytbh"));
                        bean.setZjs("整件数：" + o.getString("baozhshl"));
                        bean.setPxs("拼箱数：" + o.getString("pxshl"));
                        bean.setErp("erp单号：" + o.getString("erpbillcode"));
                        bean.setThfs("提货方式：" + o.getString("thfs"));
                        bean.setDw("单位：" + o.getString("dwmch"));
                        mList.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A missing key or malformed array is only logged; the finally block still
                    // stops the spinner.
                    ShowUtils.errorLog(e);
                    adapter.notifyDataSetChanged();
                } finally {
                    srlEntruckingD.finishRefresh();
                }
            }
        });
    }

    /**
     * 提交
     */
    private void save() {
        // Posts the confirmation with the same user id and document number as the detail query.
        HttpHelper.init("/jk/YunShuGuanLi/YunShuGuanLi.ashx", "{" +
                "\"type\":\"装车单确认\"," +
                "\"userid\":\"" + SPUtils.getUserId() + "\"," +
                "\"djbh\":\"" + mDjbh + "\"" +
                "}"
        ).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String errorMsg) {
                ShowUtils.mytoast("确认失败：" + errorMsg);
            }

            @Override
            public void loadJson(JSONObject json) {
                // Any JSON reply counts as success; finish returns to EntruckingActivity, whose
                // list was emptied when this page was opened.
                ShowUtils.mytoast("确认成功！");
                finish();
            }
        });
    }

    /**
     * Bound through EntruckingDetailsActivity_ViewBinding, which wraps it in a debouncing
     * listener.
     */
    @OnClick(R.id.btn_electornic_submit)
    public void onViewClicked() {
        save();
    }
}
