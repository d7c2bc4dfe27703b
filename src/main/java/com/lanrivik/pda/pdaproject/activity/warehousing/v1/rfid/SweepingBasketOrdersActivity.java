/*
 * Looks up, by scanned basket number, the review-station and document rows that the server holds,
 * lists them, and then confirms each row back to the server. The enter key, the search icon and a
 * camera scan result each set mLzh and call getData, which rebuilds mList from the reply. The
 * submit button starts a chain through uploadHandler and submit, using mUpPosition as a cursor
 * that both of them share. Once every row is confirmed, the list is emptied and the screen prompts
 * for the next basket.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.BasketBean;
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
 * 功能：上传篮子号/确定
 */
public class SweepingBasketOrdersActivity extends BaseActivity {

    @BindView(R.id.etSearch)
    EditText       etSearch;
    @BindView(R.id.iv_saoyisao)
    ImageView      ivSaoyisao;
    @BindView(R.id.rv_order)
    RecyclerView   rvOrder;
    @BindView(R.id.msv_order)
    MultiStateView msvOrder;

    /**
     * The basket number of the latest query; it is always assigned before getData is called.
     */
    private String mLzh = "";//篮子号
    /**
     * The adapter shows this same list; each query replaces its contents, and a finished
     * confirmation empties it.
     */
    private ArrayList<BasketBean> mList = new ArrayList<>();
    private PerfectAdapter mAdapter;
    /**
     * Index of the next row to confirm; a success moves it forward, and a failure or a finished
     * round sets it back to 0.
     */
    private int mUpPosition = 0;
    private boolean mUploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket_sweeping_orders);
        ButterKnife.bind(this);
        setToolBar("查询复核台");
        etSearch.setHint("扫篮子号");
        //输入框监听回车事件
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                // Reads the text and then clears the box before the request, so the box is ready
                // for the next scan.
                mLzh = etSearch.getText().toString();
                etSearch.setText("");
                getData();
            }
        });
        //默认状态为扫篮子号查询
        msvOrder.setImageAndButton(R.drawable.no_message, "扫篮子号查询");
        // The screen opens in the empty state, asking for a basket scan.
        msvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        mAdapter = new PerfectAdapter(this, R.layout.item_basket_order, mList) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                BasketBean bean = (BasketBean) o;
                holder.setText(R.id.tv_basket_lzh, "篮子号：" + bean.getLzh());
                // Html.fromHtml is used so that the station number can be shown in a different
                // colour from its label.
                holder.setText(R.id.tv_basket_fhtbh, Html.fromHtml("<html>复核台/暂存位：<font color='#dc143c'>" + bean.getFhtbh() + "</html>"));
                holder.setText(R.id.tv_basket_djbh, "单据：" + bean.getJhdjbh());
            }
        };
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvOrder.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 110 that carries data is taken as a scan; its "result"
        // extra is trimmed before the query.
        if (110 == requestCode && data != null) {
            mLzh = data.getStringExtra("result").trim();
            getData();
        } else {
            ShowUtils.mytoast("扫描失败，请重新扫描");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != uploadHandler) {
            uploadHandler.removeCallbacksAndMessages(null);
            uploadHandler = null;
        }
    }

    @OnClick({R.id.btn_submit, R.id.ivSearch, R.id.iv_saoyisao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                mLzh = etSearch.getText().toString();
                etSearch.setText("");
                getData();
                break;
            case R.id.iv_saoyisao:
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.btn_submit:
                if (!mUploading) {
                    mUploading = true;
                    uploadHandler.sendEmptyMessage(0);
                }
                break;
        }
    }

    /**
     * 获取订单列表
     */
    private void getData() {
        JSONObject body = new JSONObject();
        try {
            // The user id comes from the "id" preference, and djbh is sent empty because the
            // lookup is by basket number alone.
            body.put("USERID", String.valueOf(SPUtils.getShare("id")));
            body.put("lzbh", String.valueOf(mLzh));
            body.put("djbh", "");
            body.put("type", "扫篮子获取复核台");
        } catch (JSONException e) {
            ShowUtils.errorLog(e);
            return;
        }
        HttpHelper instance = HttpHelper.init("/jk/GetTask.ashx", body.toString());
        instance.loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String str) {
                // The error text from HttpHelper becomes the prompt of the empty state.
                msvOrder.setImageAndButton(R.drawable.no_message, str);
                msvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Old rows are removed before parsing, so a new query never mixes with the
                    // previous results.
                    mList.clear();
                    JSONArray msgInfo = json.getJSONArray("Msg_info");
                    // The rows are nested one level deep: "Msg_info" is an array whose first
                    // element is the array of row objects.
                    msgInfo = msgInfo.getJSONArray(0);
                    if (msgInfo.length() > 0) {
                        JSONObject obj = msgInfo.getJSONObject(0);
                        // Only the first row is passed to MyJsonObj.interceptChar with the four
                        // keys; when it returns true, the method returns before any row is built.
                        if (MyJsonObj.interceptChar(obj, "fhtbh", "lzh", "zcwbh", "jhdjbh")) {
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    // Each row maps four string keys onto a bean; a missing key makes getString
                    // throw, and the catch below logs the error.
                    for (int i = 0; i < msgInfo.length(); i++) {
                        JSONObject obj = msgInfo.getJSONObject(i);
                        BasketBean bean = new BasketBean();
                        bean.setFhtbh(obj.getString("fhtbh"));
                        bean.setLzh(obj.getString("lzh"));
                        bean.setZcwbh(obj.getString("zcwbh"));
                        bean.setJhdjbh(obj.getString("jhdjbh"));
                        mList.add(bean);
                    }
                    mAdapter.notifyDataSetChanged();
                    // An empty reply leads to the "no data found" empty state instead of an empty
                    // list.
                    if (mList.size() > 0) {
                        msvOrder.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        msvOrder.setImageAndButton(R.drawable.no_message, "未搜索到数据");
                        msvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                } catch (JSONException e) {
                    ShowUtils.errorLog(e);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    msvOrder.setImageAndButton(R.drawable.no_message, "未搜索到数据");
                    msvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        });
    }

    /**
     * 上传复核台确认
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With two rows, the messages confirm rows 0 and 1, and the third message sees 2 ==
            // size and ends the round; an empty list ends the round on the first press.
            if (mUpPosition < mList.size()) {
                submit();
            } else {
                // The index is reset so that a later list is confirmed from its first row.
                mUpPosition = 0;
                mUploading = false;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                //复核台确认完成，清空列表并提示扫篮子号
                msvOrder.setImageAndButton(R.drawable.no_message, "确认完成，继续扫篮子号查询");
                msvOrder.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    };

    /**
     * 提交复核台确认
     */
    private void submit() {
        JSONObject body = new JSONObject();
        try {
            body.put("USERID", String.valueOf(SPUtils.getShare("id")));
            // Each request confirms one row by sending its basket number and its picking document
            // number.
            body.put("lzbh", String.valueOf(mList.get(mUpPosition).getLzh()));
            body.put("djbh", String.valueOf(mList.get(mUpPosition).getJhdjbh()));
            body.put("type", "复核台确认");
        } catch (JSONException e) {
            ShowUtils.errorLog(e);
            return;
        }
        HttpHelper instance = HttpHelper.init("/jk/GetTask.ashx", body.toString());
        instance.loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String str) {
                // No further message is sent, so the chain stops, and the next submit restarts
                // from the first row.
                mUpPosition = 0;
                mUploading = false;
            }

            @Override
            public void loadJson(JSONObject json) {
                // The index moves forward before the next message is posted, so that message
                // handles the following row; the reply body is not read.
                mUpPosition++;
                if (uploadHandler != null) {
                    uploadHandler.sendEmptyMessage(0);
                }
            }
        });
    }
}
