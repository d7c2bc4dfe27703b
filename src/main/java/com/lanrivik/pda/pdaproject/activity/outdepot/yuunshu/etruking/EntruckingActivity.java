/*
 * Drives the truck-loading confirmation search screen: a document number is typed, searched or
 * returned from the scanner, posted to the transport endpoint, and the matching loading documents
 * are listed. Enter calls getData directly, while the search icon, scan results and
 * pull-to-refresh go through the refresh listener, which reads the search box into mDjbh first.
 * Tapping a row opens EntruckingDetailsActivity for that document and empties this list, so the
 * screen is back at its scan prompt when the user returns.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu.etruking;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.FuHeSaoMaBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装车确认页面
 */
public class EntruckingActivity extends BaseActivity {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.iv_saoyisao)
    ImageView ivSaoyisao;
    @BindView(R.id.rv_entruking)
    RecyclerView rvEntruking;
    @BindView(R.id.msv_entruking)
    MultiStateView msvEntruking;
    @BindView(R.id.srl_entruking)
    SmartRefreshLayout srlEntruking;

    private PerfectAdapter mAdapter; //列表适配器
    private String mDjbh; //单据编号
    /**
     * Shared by the adapter and the load callback; every change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<FuHeSaoMaBean> mList = new ArrayList<>(); //列表集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrucking);
        ButterKnife.bind(this);
        etSearch.setHint("扫描或输入单据编号");
        //判断有没有扫一扫功能
        if (!SPUtils.getBooleanShare("scan")) {
            ivSaoyisao.setVisibility(View.GONE);
        }
        setToolBar("装车确认");
        //回车
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                // The value is used untrimmed; only a completely empty box is rejected here.
                mDjbh = etSearch.getText().toString();
                if (!mDjbh.isEmpty()) {
                    etSearch.setText("");
                    getData();
                } else {
                    ShowUtils.mytoast("输入不能为空");
                }
            }
        });
        msvEntruking.setImageAndButton(R.drawable.no_message, "请扫描单据编号");
        // State 2 shows the message set just above and serves as both the idle prompt and the
        // error view, while state 0 is used once rows arrive.
        msvEntruking.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        mAdapter = new PerfectAdapter<FuHeSaoMaBean>(EntruckingActivity.this, R.layout.item_summary_details, mList) {
            @Override
            public void setData(PerfectViewholder viewholder, final FuHeSaoMaBean b) {
                final FuHeSaoMaBean bean = b;
                viewholder.setText(R.id.tv_external_review_title, "单据编号" + bean.getDjbh());
                viewholder.setText(R.id.tv_external_review_content, bean.getContent());
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The number goes in the "djbh" extra that EntruckingDetailsActivity
                        // reads; the list is cleared right after, so coming back shows the scan
                        // prompt instead of the old result.
                        startActivity(new Intent(EntruckingActivity.this, EntruckingDetailsActivity.class).putExtra("djbh", bean.getDjbh()));
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        msvEntruking.setImageAndButton(R.drawable.no_message, "请扫描单据编号");
                        msvEntruking.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                });

            }
        };
        rvEntruking.setLayoutManager(new LinearLayoutManager(EntruckingActivity.this));
        rvEntruking.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvEntruking.setAdapter(mAdapter);

        srlEntruking.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The box is read here because the scan result and the search icon only fill the
                // box and call autoRefresh. A blank or whitespace-only box ends the refresh as
                // failed without any request.
                mDjbh = etSearch.getText().toString();
                if (!mDjbh.trim().isEmpty()) {
                    getData();
                } else {
                    srlEntruking.finishRefresh(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 is handled, with the scanned text in the "result" extra;
        // autoRefresh then runs the refresh listener, which copies the box into mDjbh and calls
        // getData.
        if (110 == requestCode) {
            if (data == null) return;
            //扫描结果
            String result = data.getStringExtra("result").trim();
            etSearch.setText(result);
            srlEntruking.autoRefresh();
        }
    }

    /**
     * 获取装车信息
     */
    private void getData() {
        etSearch.setText("");
        // JSONObject.quote escapes the number and adds the surrounding quotes, so AB"1 is sent as
        // "AB\"1".
        HttpHelper.init("/jk/YunShuGuanLi/YunShuGuanLi.ashx", "{" +
                "\"type\":\"获取装车单据\"," +
                "\"userid\":\"" + SPUtils.getUserId() + "\"," +
                "\"djbh\":" + JSONObject.quote(mDjbh) +
                "}"
        ).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String errorMsg) {
                srlEntruking.finishRefresh();
                msvEntruking.setImageAndButton(R.drawable.no_message, errorMsg);
                msvEntruking.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Expected shape is {"Msg_info":[[row, row, ...]]}; a missing key or non-array
                    // throws JSONException and lands in the catch.
                    JSONArray array = json.getJSONArray("Msg_info").getJSONArray(0);
                    // If the first row exists and interceptChar returns true for these five keys,
                    // the handler returns with the list untouched; finally still ends the refresh.
                    // An empty array skips this check.
                    if (array.length() > 0 && MyJsonObj.interceptChar(array.getJSONObject(0), "djbh", "rq", "ytquyu", "ywy", "zcr"))
                        return;
                    mList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        FuHeSaoMaBean b = new FuHeSaoMaBean();
                        b.setDjbh(o.getString("djbh"));
                        // The full-width spaces pad each label to four characters so the colons
                        // line up across the four lines.
                        b.setContent("日期　　：" + o.getString("rq").trim() + "\n" +
                                "月台区域：" + o.getString("ytquyu").trim() + "\n" +
                                "业务员　：" + o.getString("ywy").trim() + "\n" +
                                "操作人　：" + o.getString("zcr").trim());
                        mList.add(b);
                    }
                    mAdapter.notifyDataSetChanged();
                    msvEntruking.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } catch (JSONException e) {
                    msvEntruking.setImageAndButton(R.drawable.no_message, "后台数据格式错误");
                    msvEntruking.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } finally {
                    // Runs on success, early return and parse error alike, so this callback always
                    // stops the spinner.
                    srlEntruking.finishRefresh();
                }
            }
        });
    }

    @OnClick({R.id.ivSearch, R.id.iv_saoyisao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                // autoRefresh fires the refresh listener, which does the reading and the request.
                srlEntruking.autoRefresh();
                break;
            case R.id.iv_saoyisao:
                // The scan result is handled in onActivityResult under request code 110.
                ZxingBaseUtil.startIntent(EntruckingActivity.this);
                break;
        }
    }
}
