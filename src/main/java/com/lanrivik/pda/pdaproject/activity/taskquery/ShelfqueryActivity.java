/*
 * Screen where the user types or scans a document number and pulls down (or taps the search icon)
 * to query its shelving tracking status from the server. Each swipe-to-refresh runs getDate. getDate builds a JSON request from
 * the input box and the stored operator id and posts it through HttpHelper. Both the success and
 * the error callback stop the refresh spinner, so the indicator never stays stuck.
 */
package com.lanrivik.pda.pdaproject.activity.taskquery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ShelfqueryActivity extends BaseActivity {

    @BindView(R.id.etInputValue)
    EditText etInputValue;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private PerfectAdapter adapterRK;
    private PerfectAdapter adapterBH;
    private PerfectAdapter adapterYK;
    private List<JSONObject> mListRK = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelfquery);
        ButterKnife.bind(this);
        setToolBar("入库跟踪");

        // The scan icon is removed from the layout (GONE) whenever the stored "scan" flag is not
        // true.
        if (!SPUtils.getBooleanShare("scan"))
            findViewById(R.id.ivScanValue).setVisibility(View.GONE);

        // Each row is one receipt of the queried document, as 上架单跟踪查询 returns it.
        adapterRK = new PerfectAdapter<JSONObject>(this, R.layout.item_shelfquery, mListRK) {
            @Override
            public void setData(PerfectViewholder holder, JSONObject o) {
                holder.setText(R.id.tv_shelfquery_djbh, "单据编号：" + o.optString("djbh"));
                holder.setText(R.id.tv_shelfquery_djsn, "行号：" + o.optString("dj_sn"));
                holder.setText(R.id.tv_shelfquery_spmch, "名称：" + o.optString("spmch"));
                holder.setText(R.id.tv_shelfquery_pihao, "批号：" + o.optString("pihao"));
                holder.setText(R.id.tv_shelfquery_shl, "数量：" + o.optString("shl"));
                holder.setText(R.id.tv_shelfquery_jwh, "架位号：" + o.optString("jwh"));
                holder.setText(R.id.tv_shelfquery_czy, "操作员：" + o.optString("czy"));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapterRK);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDate();
            }
        });

        switch (getIntent().getIntExtra("where", 0)) {

        }
    }

    private void getDate() {
        // JSONObject.quote wraps the typed number in quotes and escapes characters such as quotes
        // and backslashes, so any input keeps the body valid JSON; the other filters are sent as
        // empty strings.
        String data = "{\"type\":\"上架单跟踪查询\",\"var\":\"\",\"djbh\":" + JSONObject.quote(etInputValue.getText().toString()) + "," +
                "\"czy\":\"\",\"pihao\":\"\",\"spmch\":\"\",\"jwh\":\"\"," +
                "\"dzyid\":\"" + SPUtils.getShare("id") + "\"}";

        // With the loading animation off, the swipe spinner is the only progress indicator, so
        // each callback must stop it.
        HttpHelper.init("/jk/DocumenttrackingHandler.ashx", data)
                .setShowLoadAnimation(false)
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject loadJson) {
                        refreshLayout.setRefreshing(false);
                        mListRK.clear();
                        try {
                            // The rows sit in the first element of Msg_info; each search replaces
                            // the rows shown.
                            JSONArray array = loadJson.getJSONArray("Msg_info").getJSONArray(0);
                            for (int i = 0; i < array.length(); i++) {
                                mListRK.add(array.getJSONObject(i));
                            }
                            adapterRK.notifyDataSetChanged();
                        } catch (JSONException e) {
                            adapterRK.notifyDataSetChanged();
                            ShowUtils.errorLog(e);
                        }
                    }

                    @Override
                    public void loadError(String error) {
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @OnClick({R.id.ivScanValue, R.id.ivSearchValue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivScanValue:
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.ivSearchValue:
                refreshLayout.setRefreshing(true);
                getDate();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110: the scanner's result, queried like a typed number.
        if (requestCode == 110 && data != null) {
            etInputValue.setText(data.getStringExtra("result").trim());
            refreshLayout.setRefreshing(true);
            getDate();
        }
    }
}
