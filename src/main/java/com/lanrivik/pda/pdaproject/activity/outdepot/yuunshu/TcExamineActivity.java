/*
 * Keeps a persistent list of scanned barcodes under the "理货员考核" category and uploads them one at a
 * time to an HTTP endpoint. Barcodes come in from the search field (Enter key or search icon) or
 * from the scanner activity result. addTm writes each one to MySql and to mList, and the adapter
 * shows each row's state: "0" not uploaded, "1" success, "2" failure. Saving starts uploadHandler,
 * which skips uploaded rows and calls upTm; each success advances upPosition and posts to the
 * handler again, so uploads run strictly in sequence. A failure ends the chain and sets
 * isContinueSave, so the next save resumes at the failed row instead of row zero.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.UpTmBean;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowMessageDialog;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONObject;

public class TcExamineActivity extends BaseActivity {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.iv_saoyisao)
    ImageView ivSaoyisao;
    @BindView(R.id.rv_examine)
    RecyclerView rvExamine;
    @BindView(R.id.msv_examine)
    MultiStateView msvExamine;
    @BindView(R.id.tv_examine)
    TextView tvExamine;
    @BindView(R.id.btn_examine_save)
    Button btnExamineSave;
    private PerfectAdapter adapter;
    private MySql mySql;
    /**
     * Mirrors the database rows for this category; upPosition and deleteTm index into it, and the
     * adapter reads it directly, so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<UpTmBean> mList = new ArrayList<>();
    /**
     * Set true by a failed upload; save then keeps upPosition, and the delete dialog warns that
     * upload progress will be lost.
     */
    private boolean isContinueSave = false;
    /**
     * Index of the next barcode to upload; incremented on success, left on the failed row on
     * error.
     */
    private int upPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_examine);
        ButterKnife.bind(this);
        setToolBar("理货员考核");
        // The camera scan icon is shown only when the shared preference "scan" is true.
        if (!SPUtils.getBooleanShare("scan")){
            ivSaoyisao.setVisibility(View.GONE);
        }
        mySql = new MySql(this);
        // Pressing Enter in the field submits the typed text the same way as the search icon.
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                addTm(etSearch.getText().toString());
            }
        });

        adapter = new PerfectAdapter(TcExamineActivity.this, R.layout.listitem_main, mList) {
            @Override
            public void setData(PerfectViewholder holder, Object item) {
                UpTmBean upTmBean = (UpTmBean) item;
                holder.setText(R.id.JGMList_jianguanma, upTmBean.getTm());
                TextView tv_biaoshi = holder.getView(R.id.jianguanmalist_biaoshi);
                // Maps the stored state string to a label and colour; the same strings are written
                // by update during upload.
                switch (upTmBean.getState()) {
                    case "0":
                        tv_biaoshi.setText("未上传");
                        tv_biaoshi.setTextColor(TcExamineActivity.this.getResources().getColor(R.color.dimgray));
                        break;
                    case "1":
                        tv_biaoshi.setText("上传成功");
                        tv_biaoshi.setTextColor(TcExamineActivity.this.getResources().getColor(R.color.event_center));
                        break;
                    case "2":
                        tv_biaoshi.setText("上传失败");
                        tv_biaoshi.setTextColor(TcExamineActivity.this.getResources().getColor(R.color.crimson));
                        break;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessageDialog dialog;
                        // Deleting mid-upload shifts the indexes after the removed row, so
                        // upPosition goes back to 0; on the next save the skip loop walks past
                        // rows already marked "1".
                        if (isContinueSave) {
                            dialog = ShowMessageDialog.init(TcExamineActivity.this)
                                    .setMessage("删除条码的同时，也将删除上传进度，确认是否继续删除")
                                    .setBtnStr("确认").setBtnBackGround(R.color.white).setBtnteColor(R.color.gray)
                                    .setYesOnclickListener(new ShowMessageDialog.OnYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            upPosition = 0;
                                            // The holder's current position is read at click time,
                                            // so it stays correct after earlier rows are removed.
                                            deleteTm(holder.getPosition());
                                        }
                                    });
                        } else {
                            dialog = ShowMessageDialog.init(TcExamineActivity.this)
                                    .setSubTitle("删除条码")
                                    .setMessage("条码：" + upTmBean.getTm() + ",删除后不可恢复，请确认操作")
                                    .setBtnBackGround(R.color.white).setBtnStr("确认").setBtnteColor(R.color.darkorange)
                                    .setYesOnclickListener(new ShowMessageDialog.OnYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            deleteTm(holder.getPosition());
                                        }
                                    });
                        }
                        dialog.show();
                    }
                });
            }
        };
        rvExamine.setLayoutManager(new LinearLayoutManager(TcExamineActivity.this));
        rvExamine.addItemDecoration(new DividerItemDecoration(TcExamineActivity.this, LinearLayoutManager.VERTICAL));
        rvExamine.setAdapter(adapter);
        getHistoryTm();
    }

    @OnClick({R.id.iv_saoyisao, R.id.ivSearch, R.id.btn_examine_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                addTm(etSearch.getText().toString());
                break;
            case R.id.iv_saoyisao:
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.btn_examine_save:
                save();
                break;
        }
    }

    //保存提交
    private void save() {
        // A fresh save starts from the top. After a failure it resumes: with three codes where the
        // second fails, upPosition stays 1 and the next save retries index 1.
        if (!isContinueSave) {
            upPosition = 0;
        }
        uploadHandler.sendEmptyMessage(0);
    }

    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //跳过已上传的条码
            while (upPosition < mList.size()) {
                if (mList.get(upPosition).getState().equals("1")) {
                    upPosition++;
                } else {
                    break;
                }
            }
            if (upPosition < mList.size()) {
                upTm();
            } else {
                ShowUtils.mytoast("上传监管码成功");
                isContinueSave = false;
                tvExamine.setText("已扫条码：" + 0);
                int i = 0;
                for (UpTmBean bean : mList) {
                    mySql.deletTm("理货员考核", mList.get(i).getTm());
                    i++;
                }
                mList.clear();
                adapter.notifyDataSetChanged();
                msvExamine.setImageAndButton(R.drawable.no_ask, "请扫条码");
                msvExamine.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

        }
    };

    //上传某一个码，如果成功，提交下一个
    private void upTm() {
        // The barcode is escaped with JSONObject.quote, so quotes or backslashes in scanned text
        // keep the body valid JSON; the user id is inserted without escaping.
        final UpTmBean bean = mList.get(upPosition);
        HttpHelper.init("/jk/YunShuGuanLi/YunShuGuanLi.ashx", "{\"type\":\"理货员扫码上传\",\"djbh\":" + JSONObject.quote(bean.getTm()) + ",\"userid\":\"" + SPUtils.getUserId() + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject json) {
                        // The next step is posted to the handler instead of calling upTm directly;
                        // the loop then continues through the handler's skip check.
                        int position = mList.indexOf(bean);
                        if (position >= 0) {
                            update(position, "1");
                            upPosition = position + 1;
                        }
                        uploadHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void loadError(String errorMsg) {
                        // No message is posted here, so the chain stops; the row is marked "2" and
                        // the button label changes to offer a continue.
                        ShowUtils.mytoast("上传中断，原因：" + errorMsg);
                        int position = mList.indexOf(bean);
                        if (position >= 0) {
                            update(position, "2");
                            upPosition = position;
                        }
                        isContinueSave = true;
                        btnExamineSave.setText("继续提交");
                    }
                });
    }

    //添加条码
    private void addTm(String tm) {
        // Blank or whitespace-only input returns early and the field is not cleared.
        if (tm.trim().isEmpty()) return;
        // The row is added to the list only when the database insert reports success; in either
        // case the input field is cleared afterwards.
        if (mySql.insertTm("理货员考核", tm, "0")) {
            mList.add(new UpTmBean(tm, "0"));
            adapter.notifyDataSetChanged();
            if (mList.size() > 0) {
                msvExamine.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                tvExamine.setText("已扫条码：" + mList.size());
            }
        }
        etSearch.setText("");
    }

    //删除条码
    private void deleteTm(int position) {
        // The row leaves the list only after the database delete succeeds, which keeps the list
        // and the table in step.
        if (mySql.deletTm("理货员考核", mList.get(position).getTm())) {
            mList.remove(position);
            if (position < upPosition) {
                upPosition--;
            }
            adapter.notifyDataSetChanged();
            if (mList.size() > 0) {
                msvExamine.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                msvExamine.setImageAndButton(R.drawable.no_ask, "请扫条码");
                msvExamine.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
            tvExamine.setText("已扫条码：" + mList.size());
        } else {
            ShowUtils.mytoast("删除失败，不存在该条码");
        }
    }

    //获取历史条码
    private void getHistoryTm() {
        // Rebuilds the list from the database, so barcodes and their upload states from earlier
        // sessions reappear.
        mList.clear();
        mList.addAll(mySql.queryTm("理货员考核"));
        adapter.notifyDataSetChanged();
        if (mList.size() > 0) {
            msvExamine.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            tvExamine.setText("已扫条码：" + mList.size());
        } else {
            msvExamine.setImageAndButton(R.drawable.no_ask, "请扫条码");
            msvExamine.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 110 and non-null data are accepted; the "result" extra is
        // trimmed before it is added.
        if (110 == requestCode && data != null) {
            addTm(data.getStringExtra("result").trim());
        }
    }

    private void update(int position, String types) {
        // The database is updated first, and the bean's state changes only if that write succeeds.
        if (mySql.updateTm("理货员考核", mList.get(position).getTm(), types)) {
            mList.get(position).setState(types);
            adapter.notifyDataSetChanged();
        } else {
            ShowUtils.mytoast("更新状态失败，不存在该条码");
        }
    }
}
