/*
 * Adds goods that are not yet on a shelf location's count list. The location comes from the "jwh"
 * extra that StockingSPActivity passes. The user searches by barcode or mnemonic code, typed or
 * scanned; getData lists the distinct goods the server returns, each with its batches. Tapping a
 * goods row picks one of its batches (a popup when there are several), then asks for the counted
 * quantity, and upDate sends the new count line for this location. Once the server has answered,
 * the screen closes; StockingSPActivity reloads its table when it comes back to the front, so the
 * added line shows there.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.PickingNumEditDialog;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.bean.StockBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.RunJianPanUtils;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.URL;
import com.lanrivik.pda.pdaproject.utils.custom.CustomPopuUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.OnItemClickListener;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货位盘点添加品种
 */
public class StockingAddSpsActivity extends BaseActivity {
    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.iv_saoyisao)
    ImageView ivSaoyisao;

    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    @BindView(R.id.msv_stock)
    MultiStateView msvStock;

    /**
     * The shelf location being counted; sent with the search and with every added line.
     */
    private String mJwh;
    /**
     * One StockBean per distinct spid; its phList holds one AccepBean per distinct batch, with the
     * batch number as name, that batch's counted quantity as value, and its pici and hw.
     */
    private ArrayList<StockBean> mList = new ArrayList<>();

    private PerfectAdapter mAdapter;
    private PickingNumEditDialog mNumDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocking_add_sps);
        ButterKnife.bind(this);
        setToolBar("添加品种");

        mJwh = getIntent().getStringExtra("jwh");

        // The scan icon stays visible only when the "scan" shared preference is true.
        if (!SPUtils.getBooleanShare("scan")) ivSaoyisao.setVisibility(View.GONE);
        etSearch.setHint("通过条码、助记码搜索品种");

        msvStock.setImageAndButton(R.drawable.no_message, "通过条码、助记码搜索品种，添加到货位 " + mJwh);
        msvStock.setViewState(MultiStateView.VIEW_STATE_EMPTY);

        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                getData(etSearch.getText().toString());
            }
        });

        mAdapter = new PerfectAdapter<StockBean>(this, R.layout.item_platform_goods, mList) {
            @Override
            public void setData(PerfectViewholder viewholder, final StockBean a) {
                viewholder.setText(R.id.tv_external_review_title, a.getSpmch());
                viewholder.setText(R.id.tv_external_review_content, "厂家：" + a.getShengccj() + "\n规格：" + a.getJlgg() + "/" + a.getDw()
                        + "\n批号：" + a.getPhList().size() + "个");
                viewholder.getView(R.id.tv_external_review_time).setVisibility(View.GONE);

                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManger.playSound();
                        chooseBatch(a, v);
                    }
                });
            }
        };

        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(mAdapter);
    }

    /**
     * Searches the goods matching var (a barcode or mnemonic code) for this location; the box is
     * cleared first so that the next scan starts empty.
     */
    private void getData(String var) {
        etSearch.setText("");
        if (var.trim().isEmpty()) {
            ShowUtils.mytoast("请输入条码或助记码");
            return;
        }
        HttpHelper.init(URL.STOCKINGMX,
                "{\"type\":\"获取品种信息\",\"dzyid\":\"" + SPUtils.getShare("id") + "\",\"jwh\":" + JSONObject.quote(mJwh == null ? "" : mJwh)
                        + ",\"var\":" + JSONObject.quote(var.trim()) + "}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String error) {
                msvStock.setImageAndButton(R.drawable.no_message, error);
                msvStock.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Rows are read from the first inner array of "Msg_info", one per batch.
                    JSONArray jsonArray = json.getJSONArray("Msg_info").getJSONArray(0);
                    int length = jsonArray.length();
                    if (length > 0 && MyJsonObj.interceptChar(jsonArray.getJSONObject(0),
                            "spid", "pihao", "spmch", "zhmshl", "shpshl", "shengccj", "dw", "jlgg", "pizhwh", "hw", "pici", "jwh"))
                        return;

                    mList.clear();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String spid = object.getString("spid").trim();
                        StockBean bean = findBean(spid);
                        if (bean == null) {
                            // The first row of a product supplies its name, maker and the rest.
                            bean = new StockBean();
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
                            bean.setPhList(new ArrayList<AccepBean>());
                            mList.add(bean);
                        }
                        // Each batch number is kept once, with the values of its first row.
                        String pihao = object.getString("pihao").trim();
                        boolean known = false;
                        for (AccepBean batch : bean.getPhList()) {
                            if (batch.getName().equals(pihao)) {
                                known = true;
                                break;
                            }
                        }
                        if (!known) {
                            AccepBean batch = new AccepBean(pihao);
                            batch.setValue(object.getString("shpshl").trim());
                            batch.setPici(object.getString("pici").trim());
                            batch.setHw(object.getString("hw").trim());
                            bean.getPhList().add(batch);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    if (mList.size() > 0) {
                        msvStock.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        msvStock.setImageAndButton(R.drawable.no_message, "没有搜索到相关结果！");
                        msvStock.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                } catch (Exception e) {
                    ShowUtils.errorLog(e);
                    msvStock.setImageAndButton(R.drawable.no_message, "数据出现意外错误");
                    msvStock.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        });
    }

    private StockBean findBean(String spid) {
        for (StockBean bean : mList) {
            if (bean.getSpid().equals(spid)) return bean;
        }
        return null;
    }

    /**
     * A product with one batch goes straight to the quantity; with several, a popup under the
     * tapped row lists the batch numbers.
     */
    private void chooseBatch(final StockBean bean, View anchor) {
        final ArrayList<AccepBean> batches = bean.getPhList();
        if (batches.size() == 1) {
            inputNum(bean, batches.get(0));
            return;
        }
        CustomPopuUtils.init(this, anchor).showPopMenu(batches, new OnItemClickListener<AccepBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, AccepBean batch, int position) {
                inputNum(bean, batch);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, AccepBean batch, int position) {
                return false;
            }
        });
    }

    /**
     * Asks for the counted quantity of the chosen batch, starting from the quantity the server
     * reported for it (0 when that is not a number).
     */
    private void inputNum(final StockBean bean, final AccepBean batch) {
        float current = 0;
        try {
            current = Float.parseFloat(batch.getValue());
        } catch (NumberFormatException | NullPointerException e) {
            current = 0;
        }
        if (mNumDialog == null) {
            mNumDialog = new PickingNumEditDialog(this);
        }
        mNumDialog.setPh(batch.getName());
        mNumDialog.setNum(current, new PickingNumEditDialog.OnObtainQuantityListener() {
            @Override
            public void returnNum(EditText etNum, float num) {
                RunJianPanUtils.closeJianPan(etNum);
                if (num < 0) {
                    ShowUtils.mytoast("数量不能小于0");
                    return;
                }
                upDate(bean, batch, num);
            }
        });
        mNumDialog.show();
    }

    /**
     * Sends the new count line for this location: goods, batch, pici, hw and the counted
     * quantity, e.g. 5 rather than 5.0 for whole numbers. The server's msg is shown when it sends
     * one; either way the screen then closes with RESULT_OK.
     */
    private void upDate(StockBean bean, AccepBean batch, float num) {
        String shpshl = num == (long) num ? String.valueOf((long) num) : String.valueOf(num);
        String params = "{\"type\":\"货位新增品种\",\"spid\":" + JSONObject.quote(bean.getSpid())
                + ",\"jwh\":" + JSONObject.quote(mJwh == null ? "" : mJwh)
                + ",\"pihao\":" + JSONObject.quote(batch.getName())
                + ",\"hw\":" + JSONObject.quote(batch.getHw() == null ? "" : batch.getHw())
                + ",\"pici\":" + JSONObject.quote(batch.getPici() == null ? "" : batch.getPici())
                + ",\"shpshl\":\"" + shpshl + "\",\"dzyid\":\"" + SPUtils.getShare("id") + "\"}";
        HttpHelper.getUrlValue(URL.LCPD_ADD_SP, URLEncoder.encode(params), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    ShowUtils.mytoast(jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("msg"));
                } catch (JSONException e) {
                    ShowUtils.mytoast("添加成功");
                }
                setResult(RESULT_OK, new Intent().putExtra("jwh", mJwh));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //二维码或者条形码扫描
        if (110 == requestCode && null != data) {
            SoundManger.playSound();
            String result = data.getStringExtra("result");
            if (result != null) getData(result.trim());
        }
    }

    @Override
    protected void onDestroy() {
        if (mNumDialog != null && mNumDialog.isShowing()) mNumDialog.dismiss();
        super.onDestroy();
    }

    @OnClick({R.id.iv_saoyisao, R.id.ivSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_saoyisao:
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.ivSearch:
                getData(etSearch.getText().toString());
                break;
        }
    }
}
