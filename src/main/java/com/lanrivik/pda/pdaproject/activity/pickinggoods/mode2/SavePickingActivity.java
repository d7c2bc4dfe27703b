/*
 * Shows one pick line's goods details and its batch list, lets the user edit each batch quantity
 * and, in scan mode, mark batches by scanning, then posts the result. setSpValue reads the
 * BindGoodsBean from the intent extras, builds the label/value rows and fixes mAmountPosition at
 * the last row, which holds the summed batch quantity. initAmount recomputes that row after every
 * quantity edit, and setPhTips mirrors it into the tips text. getPhData asks the server which
 * batch a scanned code belongs to and flags the matching PHSBean. Submitting compares the planned
 * and actual totals, asks for confirmation on any difference, then savePicking posts the batches
 * and returns the updated bean with result code 1011.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.basket.AddBasketsActivity;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.bean.BindGoodsBean;
import com.lanrivik.pda.pdaproject.bean.PHSBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.DecimalUtil;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.RunJianPanUtils;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowMessageDialog;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavePickingActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.rl_savepicking_ph)
    RecyclerView rlSavepickingPh;
    @BindView(R.id.tv_savepicking_phtips)
    TextView tvSavepickingPhtips;
    @BindView(R.id.btn_savepicking_submit)
    Button btnSavepickingSubmit;
    @BindView(R.id.ll_savepicking)
    LinearLayout llSavepicking;
    @BindView(R.id.et_savepicking)
    EditText etSavepicking;

    private PerfectAdapter mSpAdapter;
    /**
     * Fixed label/value rows shown by mSpAdapter; their order matters because mAmountPosition and
     * mAmountPosition - 1 index into this list.
     */
    private ArrayList<AccepBean> mSpList;
    /**
     * Batches taken from the bean in setSpValue; each entry's num feeds the actual total and its
     * select flag records a scan match.
     */
    private ArrayList<PHSBean> mPhList;
    private PerfectAdapter mPhAdapter;
    private String mJwh;
    private String mSpId;
    private String mTskId;
    private String mDjsn;
    /**
     * Always the last row, set in setSpValue; the planned-quantity row sits just before it, which
     * onViewClicked relies on.
     */
    private int mAmountPosition; // 实际数量的position
    private boolean mIsSm; // 是否启用扫码枪
    private String mInputPh; //输入的批号
    private BindGoodsBean mBGBean;
    /**
     * Created on the first edit tap and reused for every batch; each tap resets its batch,
     * quantity and listener.
     */
    private PickingNumEditDialog pickingNumEditDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_picking);
        ButterKnife.bind(this);
        setToolBar("拣货确认");

        // Scan input is enabled only when the stored is_sm value equals y, ignoring case;
        // otherwise the input row keeps its layout visibility and savePicking never requires
        // batches to be scanned.
        mIsSm = SPUtils.getShare("is_sm").equalsIgnoreCase("y");
        if (mIsSm) {
            llSavepicking.setVisibility(View.VISIBLE);
            etSavepicking.requestFocus();
            // Enter in the field triggers a lookup: the text is kept in mInputPh, the field is
            // cleared for the next scan and getPhData resolves it; empty input only shows a toast.
            RunJianPanListener.onEnterListener(etSavepicking, new RunJianPanListener.edtextChangeListener() {
                @Override
                public void ChangeListener() {
                    RunJianPanUtils.closeJianPan(etSavepicking);
                    mInputPh = etSavepicking.getText().toString();
                    if (!mInputPh.isEmpty()) {
                        etSavepicking.setText("");
                        getPhData();
                    } else {
                        ShowUtils.mytoast("不能为空值");
                    }
                }
            });
        }

        mSpList = new ArrayList<>();
        //recycleview的数据bean
        setSpValue();
        mSpAdapter = new PerfectAdapter(this, R.layout.item_savepicking_spvalue, mSpList) {
            @Override
            public void setData(PerfectViewholder viewholder, Object item) {
                AccepBean bean = (AccepBean) item;
                viewholder.setText(R.id.tv_savepicking_name, bean.getTitle());
                viewholder.setText(R.id.tv_savepicking_value, bean.getContent());
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(mSpAdapter);
        mPhAdapter = new PerfectAdapter(this, R.layout.item_savepicking_ph, mPhList) {
            @Override
            public void setData(final PerfectViewholder viewholder, Object item) {
                final PHSBean bean = (PHSBean) item;
                TextView tvZZM = viewholder.getView(R.id.tv_savepicking_zzm);
                // Batches flagged by getPhData get the highlight colour.
                if (bean.isSelect()) {
                    viewholder.itemView.setBackgroundResource(R.color.sandybrown);
                } else {
                    viewholder.itemView.setBackgroundResource(0);
                }
                viewholder.setText(R.id.tv_savepicking_ph, bean.getPh());
                viewholder.setText(R.id.tv_savepicking_num, bean.getNum() + "");
                viewholder.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, so the write-back
                        // targets the row the holder currently shows.
                        final int position = viewholder.getPosition();
                        if (pickingNumEditDialog == null) {
                            pickingNumEditDialog = new PickingNumEditDialog(SavePickingActivity.this);
                        }
                        pickingNumEditDialog.setPh(bean.getPh());
                        // On confirm the new quantity goes into the bean, the row is redrawn and
                        // initAmount recomputes the actual-quantity row and the tips.
                        pickingNumEditDialog.setNum(bean.getNum(), new PickingNumEditDialog.OnObtainQuantityListener() {
                            @Override
                            public void returnNum(EditText et, float num) {
                                RunJianPanUtils.closeJianPan(et);
                                bean.setNum(num);
                                mPhList.set(position, bean);
                                mPhAdapter.notifyItemChanged(position, mPhList.size());
                                initAmount();
                            }
                        });
                        pickingNumEditDialog.show();
                    }
                });
                // The zzm view is shown only for a non-empty zzm value and hidden otherwise, so a
                // recycled row does not keep stale text.
                String zzm = bean.getZzm();
                if (zzm != null && !zzm.isEmpty()) {
                    tvZZM.setVisibility(View.VISIBLE);
                    tvZZM.setText(bean.getZzm());
                } else {
                    tvZZM.setVisibility(View.GONE);
                }
            }
        };
        rlSavepickingPh.setLayoutManager(new LinearLayoutManager(this));
        rlSavepickingPh.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlSavepickingPh.setAdapter(mPhAdapter);
    }

    // 获取批号
    private void getPhData() {
        // Sends the operator id, jwh, dj_sn, spid, task id and the scanned code; JSONObject.quote
        // adds the quotes around the code and escapes it.
        HttpHelper.init("/jk/PickingHandler.ashx",
                "{\"type\":\"获取批号\",\"czyid\":\"" + SPUtils.getShare("id") +
                        "\",\"jwh\":\"" + mJwh + "\",\"dj_sn\":\"" + mDjsn +
                        "\",\"spid\":\"" + mSpId + "\",\"taskid\":\"" + mTskId +
                        "\",\"tm\":" + JSONObject.quote(mInputPh) + "}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String Msg) {

            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    JSONArray jsonArray = json.getJSONArray("Msg_info");
                    // The batch is read from the first object of the first inner array of
                    // Msg_info; a missing element throws JSONException, which is only logged.
                    JSONObject jsonObject = jsonArray.getJSONArray(0).getJSONObject(0);
                    boolean isRepeat = false; //是否在列表中找到该批号
                    String ph = jsonObject.getString("ph");
                    for (int i = 0, size = mPhList.size(); i < size; i++) {
                        PHSBean bean = mPhList.get(i);
                        // Matching ignores case and stops at the first batch with that ph; a code
                        // that matches nothing only shows a toast and changes no flags.
                        if (bean.getPh().equalsIgnoreCase(ph)) { //判断批号是否匹配
                            bean.setSelect(true);
                            mPhList.set(i, bean);
                            mPhAdapter.notifyDataSetChanged();
                            isRepeat = true;
                            break;
                        }
                    }
                    if (!isRepeat) {
                        ShowUtils.mytoast("该批号不需要拣选");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("批号数据解析失败");
                }
                mPhAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sums every batch quantity with DecimalUtil.add and replaces the actual-quantity row; for
     * example, batches of 2.0 and 3.5 give the row content 5.5.
     */
    private void initAmount() {
        float batchTotal = 0.0f;
        for (PHSBean bean : mPhList) {
            batchTotal = DecimalUtil.add(batchTotal, bean.getNum());
        }
        mSpList.set(mAmountPosition, new AccepBean("实际数量", batchTotal + ""));
        mSpAdapter.notifyItemChanged(mAmountPosition);
        setPhTips();
    }

    private void setPhTips() {
        // Reads the total back from the actual-quantity row, so that row must be updated first;
        // the count is of all batches, not only scanned ones.
        String tips = "实际拣货：" + mSpList.get(mAmountPosition).getContent() + "，有\u2000"
                + mPhList.size() + "\u2000个不同的批号";
        tvSavepickingPhtips.setText(tips);
    }


    // =============赋值=============
    private void setSpValue() {
        // Extras carry the task id under id and the BindGoodsBean under bean.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTskId = bundle.getString("id");
            mBGBean = (BindGoodsBean) bundle.getSerializable("bean");
            mPhList = mBGBean != null ? mBGBean.getPhList() : null;
        }
        if (mBGBean != null) {
            mJwh = mBGBean.getJwh();
            mSpId = mBGBean.getSpid();
            mDjsn = mBGBean.getDj_sn();
        }

        // The starting actual total is the sum of the quantities the batches arrive with, and
        // stays 0.0 when there are none.
        float batchTotal = 0.0f;
        if (mPhList != null) {
            for (PHSBean bean : mPhList) {
                batchTotal = DecimalUtil.add(batchTotal, bean.getNum());
            }
        }

        // Row order is fixed: planned quantity is added just before actual quantity, and
        // onViewClicked reads them as mAmountPosition - 1 and mAmountPosition.
        mSpList.add(new AccepBean("品名", mBGBean != null ? mBGBean.getSpname() : null));
        mSpList.add(new AccepBean("架位号", mJwh));
        mSpList.add(new AccepBean("规格/单位", mBGBean.getGg() + "/" + mBGBean.getDw()));
        mSpList.add(new AccepBean("厂家", mBGBean.getCj()));
        mSpList.add(new AccepBean("数量", mBGBean.getNum()));
        mSpList.add(new AccepBean("计划数量", mBGBean.getJhnum()));
        mSpList.add(new AccepBean("实际数量", batchTotal + ""));
        mAmountPosition = mSpList.size() - 1;

        // A line already marked complete hides the submit button, so it cannot be saved again from
        // here.
        String isComplete = mBGBean.getIsComplete();
        if (isComplete != null && isComplete.equals("y")) {
            btnSavepickingSubmit.setVisibility(View.GONE);
        }

        setPhTips();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard opened for the scan field.
        RunJianPanUtils.closeJianPan(etSavepicking);
    }

    @OnClick(R.id.btn_savepicking_submit)
    public void onViewClicked() {
        // Rejecting an empty batch list here ensures savePicking always has at least one batch to
        // join.
        if (mPhList.size() == 0) {
            ShowUtils.mytoast("未录入批号");
            return;
        }
        // Both row contents are parsed as floats; for example, planned 10 and actual 9.5 lead to
        // the fewer-than-planned dialog.
        float jhSum = Float.parseFloat(mSpList.get(mAmountPosition - 1).getContent().toString());
        float sjSum = Float.parseFloat(mSpList.get(mAmountPosition).getContent().toString());
        // Uses exact float equality, so any difference, however small, goes through a confirmation
        // dialog.
        if (sjSum == jhSum) { //判断计划数量和实际数量
            savePicking();
        } else {
            ShowMessageDialog dialog;
            ShowMessageDialog.OnYesOnclickListener yesOnclickListener;
            if (sjSum > jhSum) {
                dialog = ShowMessageDialog.init(this).setSubTitle("提示").setMessage("拣货数量\u2000多于\u2000计划数量，是否继续提交？").setBtnStr("提交");
                yesOnclickListener = new ShowMessageDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        savePicking();
                    }
                };
            } else if (sjSum < jhSum) {
                dialog = ShowMessageDialog.init(this).setSubTitle("提示").setMessage("拣货数量\u2000少于\u2000计划数量，是否继续提交？").setBtnStr("提交");
                yesOnclickListener = new ShowMessageDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        savePicking();
                    }
                };
            } else {
                return;
            }
            dialog.setYesOnclickListener(yesOnclickListener).show();
        }
    }

    /**
     * Joins batches as ph|num separated by commas and posts them; in scan mode the first batch not
     * flagged by a scan stops the save with a toast.
     */
    private void savePicking() {
        StringBuilder phSB = new StringBuilder();
        for (PHSBean bean : mPhList) {
            if (!bean.isSelect() && mIsSm) { //判断是否全部拣货
                ShowUtils.mytoast("批号" + bean.getPh() + "未拣");
                return;
            }
            phSB.append(bean.getPh());
            phSB.append("|");
            phSB.append(bean.getNum());
            phSB.append(",");
        }
        String phs = phSB.toString();
        // Cuts the trailing comma: batches A at 2.0 and B at 3.5 give A|2.0,B|3.5, becoming
        // A|2.0,B|3.5.
        phs = phs.substring(0, phs.length() - 1);

        HttpHelper.init("/jk/PickingHandler.ashx",
                "{\"type\":\"保存拣货\",\"jwh\":\"" + mJwh + "\",\"dj_sn\":\"" + mDjsn +
                        "\",\"spid\":\"" + mSpId + "\",\"taskid\":\"" + mTskId +
                        "\",\"phs\":\"" + phs + "\",\"czyid\":\"" + SPUtils.getShare("id") + "\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String Msg) {

            }

            @Override
            public void loadJson(JSONObject json) {
                try {
                    JSONArray jsonArray = json.getJSONArray("Msg_info");
                    JSONObject jsonObject = jsonArray.getJSONArray(0).getJSONObject(0);
                    ShowUtils.mytoast(jsonObject.getString("msg"));
                    // On success the bean takes the edited batches and their actual total and is
                    // marked complete, then goes back to the caller under bean with result code
                    // 1011 and the screen closes.
                    mBGBean.setPhList(mPhList);
                    mBGBean.setNum(mSpList.get(mAmountPosition).getContent().toString());
                    mBGBean.setIsComplete("y");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", mBGBean);
                    setResult(AddBasketsActivity.TO_SAVE_RESULT_CODE, new Intent().putExtras(bundle));
                    finish();
                } catch (Exception e) {
                    ShowUtils.mytoast("一个预料外的错误" + e.toString());
                }
            }
        });
    }
}
