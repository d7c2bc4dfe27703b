/*
 * Lets the user search for goods by barcode or mnemonic code, typed or scanned, lists the distinct
 * goods the server returns, and opens FlowCheckAddSpDetailsActivity for the one tapped. onCreate
 * reads three intent values, routes the Enter key, the search icon and the scan result into
 * getData, and sets up the adapter over mList. getData posts the query, rebuilds mList with one
 * StockBean per spid plus that product's distinct batch numbers, and switches msvStock between the
 * list and a message. A registered broadcast listener can close the screen through getMsg.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.lc_pd;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.bean.StockBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加品种
 */
public class FlowCheckAddSpsActivity extends BaseActivity implements BroadcastUtils.ItemReturnMessage {
    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.iv_saoyisao)
    ImageView ivSaoyisao;

    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    @BindView(R.id.msv_stock)
    MultiStateView msvStock;

    /**
     * Taken from the launching intent and forwarded unchanged to the details screen; mQy is also
     * sent with every search.
     */
    private String mJwh,mQy,mDjbh;
    /**
     * Backing list shared with mAdapter; only getData changes it, so the adapter must be notified
     * after each rebuild.
     */
    private ArrayList<StockBean> mList = new ArrayList<>();

    private PerfectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocking_add_sps);
        ButterKnife.bind(this);
        setToolBar("选择品种");

        mJwh = getIntent().getStringExtra("jwh");
        // Read and forwarded under the key "qy" that FlowCheckDataActivity and the details screen use.
        mQy = getIntent().getStringExtra("qy");
        mDjbh = getIntent().getStringExtra("djbh");

        // The scan icon stays visible only when the "scan" shared preference is true.
        if (!SPUtils.getBooleanShare("scan")) ivSaoyisao.setVisibility(View.GONE);
        etSearch.setHint("通过条码、助记码搜索品种");

        // State 2 is the message view used for the hint, for errors and for empty results; state
        // 0, set after a successful search, shows the list.
        msvStock.setImageAndButton(R.drawable.no_message, "通过条码、助记码搜索品种");
        //初始显示搜索提示
        msvStock.setViewState(MultiStateView.VIEW_STATE_EMPTY);

        //键盘事件监听
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                // Enter searches with the current text; getData clears the box itself.
                getData(etSearch.getText().toString());
            }
        });

        mAdapter = new PerfectAdapter<StockBean>(this, R.layout.item_platform_goods, mList) {
            @Override
            public void setData(PerfectViewholder viewholder, final StockBean a) {
                viewholder.setText(R.id.tv_external_review_title, a.getSpmch());
                viewholder.setText(R.id.tv_external_review_content, "厂家：" + a.getShengccj() + "\n规格：" + a.getJlgg() + "/" + a.getDw());
                viewholder.getView(R.id.tv_external_review_time).setVisibility(View.GONE);

                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", a);
                        bundle.putString("jwh", mJwh);
                        bundle.putString("qy", mQy);
                        bundle.putString("djbh", mDjbh);
                        startActivity(new Intent(FlowCheckAddSpsActivity.this, FlowCheckAddSpDetailsActivity.class).putExtras(bundle));
                    }
                });
            }
        };

        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(mAdapter);

        new BroadcastUtils().regist(this);
    }

    /**
     * 收到广播，为true时关闭页面
     */
    @Override
    public void getMsg(boolean isFinish) {
        if (isFinish) finish();
    }

    /**
     * Sends spid as the search term, together with the stored "id" share and mQy, with the values
     * concatenated straight into the JSON body.
     */
    private void getData(String spid) {
        // Clearing the box before the request leaves it empty for the next entry, on both the
        // typed and the scanned path.
        etSearch.setText("");
        HttpHelper.init("/jk/pd2/StockingMXHandle.ashx",
                "{\"type\":\"获取品种信息\",\"dzyid\":\"" + SPUtils.getShare("id") + "\",\"qy\":\"" + mQy + "\",\"var\":\"" + spid + "\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String error) {
                // On a failed request, the error text replaces the list with the message view;
                // mList keeps its old contents.
                msvStock.setImageAndButton(R.drawable.no_message, error);
                msvStock.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Rows are read from the first inner array of "Msg_info".
                    JSONArray jsonArray = json.getJSONArray("Msg_info").getJSONArray(0);

                    int length = jsonArray.length();
                    // If MyJsonObj.interceptChar returns true for the first row checked against
                    // these keys, the handler stops here before mList is cleared, so the previous
                    // results stay on screen.
                    if (length > 0 && MyJsonObj.interceptChar(jsonArray.getJSONObject(0),
                            "spid","pihao","spmch","zhmshl","shpshl","shengccj","dw","jlgg","pizhwh","hw","pici","jwh"))
                        return;

                    mList.clear();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        StockBean bean = new StockBean();
                        // The trimmed spid decides uniqueness: later rows whose spid is already in
                        // mList are skipped, so the first row for each product supplies its name,
                        // maker and other fields.
                        String spid = object.getString("spid").trim();

                        //判断是否已存在相同spid的对象
                        boolean isEqual = false;
                        for (StockBean stockBean : mList) {
                            if (stockBean.getSpid().equals(spid)) {
                                isEqual = true;
                                break;
                            }
                        }
                        if (isEqual) continue;

                        bean.setSpid(spid);
                        bean.setJwh(object.getString("jwh"));
                        bean.setPihao(object.getString("pihao").trim());
                        bean.setSpmch(object.getString("spmch").trim());
                        bean.setZhmshl(object.getString("zhmshl"));
                        bean.setShpshl(object.getString("shpshl"));
                        bean.setShengccj(object.getString("shengccj").trim());
                        bean.setDw(object.getString("dw"));
                        bean.setJlgg(object.getString("jlgg"));
                        bean.setPizhwh(object.getString("pizhwh").trim());
                        bean.setHw(object.getString("hw"));
                        bean.setPici(object.getString("pici"));

                        //解析批号
                        ArrayList<AccepBean> phlist = new ArrayList<>();
                        // Rescans every row for this product and keeps each batch number once,
                        // with the shpshl, pici and hw of its first row. Example: rows (A,p1,5),
                        // (A,p2,3), (A,p1,7), (B,p9,2) give A the batches p1:5 and p2:3 and B
                        // the batch p9:2, so mList holds two beans. getInt throws on a
                        // non-numeric shpshl, which sends the whole reply to the catch below.
                        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                            JSONObject object1 = jsonArray.getJSONObject(i1);
                            if (bean.getSpid().equals(object1.getString("spid"))) {
                                String pihao = object1.getString("pihao").trim();
                                int quantity = object1.getInt("shpshl");
                                //是否相同批号
                                boolean batchSeen = false;
                                //去掉与其 相同的批号
                               for (AccepBean a : phlist) {
                                   if (a.getName().equals(pihao)) {
                                       batchSeen = true;
                                       break;
                                   }
                               }

                                if (!batchSeen) {
                                    AccepBean batch = new AccepBean(pihao, quantity);
                                    batch.setPici(object1.getString("pici"));
                                    batch.setHw(object1.getString("hw"));
                                    phlist.add(batch);
                                }
                            }
                        }
                        bean.setPhList(phlist);

                        mList.add(bean);
                    }


                    // An empty reply shows the "no results" message instead of the list.
                    if (mList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                        msvStock.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        msvStock.setImageAndButton(R.drawable.no_message, "没有搜索到相关结果！");
                        msvStock.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                } catch (Exception e) {
                    msvStock.setImageAndButton(R.drawable.no_message, "数据出现意外错误");
                    ShowUtils.errorLog(e);
                    msvStock.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //二维码或者条形码扫描
        if (110 == requestCode && null != data) {
            SoundManger.playSound();
            String result = data.getStringExtra("result").trim();
            getData(result);
        }
    }

    @OnClick({R.id.iv_saoyisao, R.id.ivSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_saoyisao:
                // The search for a scanned code runs in onActivityResult.
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.ivSearch:
                // The search icon runs the same query as the Enter key.
                getData(etSearch.getText().toString());
                break;
        }
    }
}
