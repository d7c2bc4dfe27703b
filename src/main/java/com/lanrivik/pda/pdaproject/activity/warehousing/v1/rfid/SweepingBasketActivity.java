/*
 * Collects the basket numbers scanned for one picking document and uploads them to the server one
 * at a time. The document number comes from the launching intent's "djbh" extra, and baskets saved
 * earlier for it are reloaded from the local database. The enter key, the search icon and a camera
 * scan result all lead to insertLzh, which skips duplicates, puts the new basket at the top of the
 * list and saves it. The submit button starts a chain through uploadHandler and submit, using
 * upPosition as a cursor that both of them share. When every basket has been uploaded, the chain
 * clears the stored rows and the "dzbq_djbh" preference, then closes the screen.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.BasketBean;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:拣货篮子号扫描
 */
public class SweepingBasketActivity extends BaseActivity {
    @BindView(R.id.tv_djbh)
    TextView      tvDjbh;
    @BindView(R.id.etSearch)
    EditText      etSearch;
    @BindView(R.id.recycleview)
    RecyclerView  recycleview;
    @BindView(R.id.iv_saoyisao)
    ImageView     ivSaoyisao;
    @BindView(R.id.msv_basket)
    MultiStateView msvBasket;

    /**
     * The adapter shows this same list instance, so each change to it must be followed by an
     * adapter notify call; the newest basket sits at index 0.
     */
    private List<BasketBean> list;
    private PerfectAdapter   adapter;
    private MySql            mySql;
    private String           mDjbh;
    /**
     * Index of the next basket to upload; only a successful reply moves it forward, and a failure
     * sets it back to 0, so the next submit starts again from the first basket.
     */
    private int              upPosition = 0;//上传位置
    private boolean          uploading  = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweeping_basket);
        ButterKnife.bind(this);
        setToolBar("扫描篮子号");
        mySql = new MySql(this);
        // The camera-scan icon is shown only when the "scan" preference is true.
        if (SPUtils.getBooleanShare("scan")) {
            ivSaoyisao.setVisibility(View.VISIBLE);
        } else {
            ivSaoyisao.setVisibility(View.GONE);
        }
        mDjbh = getIntent().getStringExtra("djbh");
        etSearch.setHint("请扫描篮子号");
        tvDjbh.setText("单据编号：" + mDjbh);
        // Reloads the baskets already saved for this document, so reopening the screen continues
        // the earlier work.
        list = mySql.queryTABLE_0014(mDjbh);
        adapter = new PerfectAdapter(this, R.layout.item_text, list) {
            @Override
            public void setData(final PerfectViewholder holder, final Object o) {
                final BasketBean bean = (BasketBean) o;
                ImageView iv_delete = holder.getView(R.id.image);
                holder.setText(R.id.teName, bean.getTm());
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            list.remove(holder.getPosition());
                            adapter.notifyItemRemoved(holder.getPosition());
                            // The saved row goes too, so reopening the screen does not bring it back.
                            mySql.db.delete("basket", "djbh=? and lzh=?", new String[]{mDjbh, bean.getTm()});
                            // Once the last row is deleted, the screen switches to the same empty
                            // prompt that onCreate uses for an empty list.
                            if (list.size() == 0) {
                                msvBasket.setImageAndButton(R.drawable.no_message, "请扫篮子号");
                                msvBasket.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                        } catch (Exception e) {
                            ShowUtils.errorLog(e);
                        }
                    }
                });
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
        //输入框监听回车事件
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                insertLzh(etSearch.getText().toString());
            }
        });
        // State 0 shows the list; state 2 is always set together with an image and prompt for the
        // empty case.
        if (list.size() > 0) {
            msvBasket.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            msvBasket.setImageAndButton(R.drawable.no_message, "请扫篮子号");
            msvBasket.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * Clears the input first, so the box is ready for the next scan even when this one is a
     * duplicate. Duplicates are found by exact equals: with [A], scanning A changes nothing and
     * writes nothing, while scanning B gives [B, A] and stores B.
     */
    private void insertLzh(String tm) {
        etSearch.setText("");
        if (tm.isEmpty()) {
            return;
        }
        for (BasketBean bean : list) {
            if (tm.equals(bean.getTm())) {
                return;
            }
        }
        BasketBean bean = new BasketBean(tm);
        // The new item goes at index 0 so the newest scan shows on top; every position shifts, so
        // the whole data set is refreshed.
        list.add(0, bean);
        adapter.notifyDataSetChanged();
        msvBasket.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (mySql == null) {
            mySql = new MySql(this);
        }
        mySql.insertTABLE_0014(mDjbh, tm);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 110 that carries data counts as a scan; its "result"
        // extra is trimmed before it is inserted.
        if (110 == requestCode && data != null) {
            insertLzh(data.getStringExtra("result").trim());
        } else {
            ShowUtils.mytoast("扫描失败，请重新扫描");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued upload steps so that none of them runs after the activity is gone.
        if (null != uploadHandler) {
            uploadHandler.removeCallbacksAndMessages(null);
            uploadHandler = null;
        }
    }

    @OnClick({R.id.btn_submit, R.id.ivSearch, R.id.iv_saoyisao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                insertLzh(etSearch.getText().toString());
                break;
            case R.id.iv_saoyisao:
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.btn_submit:
                // Starts the upload chain at the current upPosition.
                if (uploading) {
                    break;
                }
                uploading = true;
                uploadHandler.sendEmptyMessage(0);
                break;
        }
    }


    /**
     * 上传篮子号
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message either uploads the basket at upPosition or, once past the end, finishes
            // the job. With three baskets, messages submit 0, 1 and 2, and the fourth sees 3 ==
            // size and completes. An empty list completes on the first press.
            if (upPosition < list.size()) {
                submit();
            } else {
                ShowUtils.mytoast("上传完成！");
                if (null == mySql) {
                    mySql = new MySql(SweepingBasketActivity.this);
                }
                // The local rows for this document are cleared only after every basket has been
                // uploaded successfully.
                mySql.clearTABLE_0014(mDjbh);
                SPUtils.setShare("dzbq_djbh", "");
                finish();
            }
        }
    };

    /**
     * 篮子号上传
     */
    private void submit() {
        JSONObject body = new JSONObject();
        try {
            // Each request carries one basket number and the document number; the "type" value
            // selects the server operation.
            body.put("lzbh", String.valueOf(list.get(upPosition).getTm()));
            body.put("djbh", String.valueOf(mDjbh));
            body.put("type", "拣货篮子号上传");
        } catch (JSONException e) {
            ShowUtils.errorLog(e);
            return;
        }
        HttpHelper instance = HttpHelper.init("/jk/GetTask.ashx", body.toString());
        instance.loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String str) {
                // No message is sent here, so the chain stops, and the reset index makes the next
                // submit resend from the first basket.
                upPosition = 0;
                uploading = false;
                ShowUtils.mytoast("上传失败！");
            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    // The index moves forward before the next message is posted, so that message
                    // handles the following basket; the reply body is not read.
                    upPosition++;
                    uploadHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    upPosition = 0;
                    uploading = false;
                    ShowUtils.mytoast("上传失败！");
                }
            }
        });
    }
}
