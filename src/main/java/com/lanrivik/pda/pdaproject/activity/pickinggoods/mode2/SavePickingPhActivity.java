/*
 * Confirms one picking line. The screen receives a task id and a BindGoodsBean through the Intent
 * extras and shows the goods' fields as title/value rows. The user then scans or types batch codes
 * (ph); each one is sent to the picking handler, and the batch it returns is added to the batch
 * list with quantity 1. Every change to that list recomputes the "实际数量" row and the tips text.
 * Submit compares that actual total with the planned quantity, asks for confirmation when they
 * differ, posts all batches, and on success returns the updated bean, marked complete, with result
 * code 1011. setSpValue must run before the adapters are built, because it fills mSpList and
 * supplies mPhList.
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
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认保存 拣货信息
 */
public class SavePickingPhActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.et_savepicking_ph)
    EditText etSavepickingPh;
    @BindView(R.id.rl_savepicking_ph)
    RecyclerView rlSavepickingPh;
    @BindView(R.id.tv_savepicking_phtips)
    TextView tvSavepickingPhtips;
    @BindView(R.id.btn_savepicking_submit)
    Button btnSavepickingSubmit;
    /**
     * Created on the first quantity-edit click and then reused for every row.
     */
    private PickingNumEditDialog pickingNumEditDialog;
    private PerfectAdapter mSpAdapter;
    /**
     * Filled by setSpValue from the extras and the incoming bean, and sent with both requests.
     */
    private String mDjsn, mSpId, mJwh,mTskId;
    private ArrayList<AccepBean> mSpList;
    /**
     * May be the very list returned by mBGBean.getPhList(), so changes here also change the bean
     * handed back on success; mPhAdapter displays this same instance.
     */
    private ArrayList<PHSBean> mPhList;
    private PerfectAdapter mPhAdapter;
    private String mInputPh;
    /**
     * Index of the "实际数量" row, always the last row of mSpList; onViewClicked reads the planned
     * quantity at mAmountPosition - 1.
     */
    private int mAmountPosition;
    private BindGoodsBean mBGBean;

    //保存 拣货
    private void savePicking() {
        // Builds "ph|num" pairs joined by commas, for example "A|2.0,B|1.0" for batch A with
        // quantity 2.0 and batch B with quantity 1.0.
        StringBuilder sb = new StringBuilder();
        for (PHSBean bean : mPhList) {
            sb.append(bean.getPh())
                    .append("|")
                    .append(String.valueOf(bean.getNum()))
                    .append(",");
        }
        String string = sb.toString();
        // Drops the trailing comma. At least one batch is needed here, and onViewClicked returns
        // early on an empty list before any path reaches this call.
        String phs = string.substring(0, string.length() - 1);
        // The request body is JSON text built by hand; czyid is the "id" value read through
        // SPUtils.
        String content = "{\"type\":\"保存拣货\"," +
                "\"jwh\":\"" + mJwh + "\"," +
                "\"dj_sn\":\"" + mDjsn + "\"," +
                "\"spid\":\"" + mSpId + "\"," +
                "\"taskid\":\"" + mTskId + "\"," +
                "\"phs\":\"" + phs + "\"," +
                "\"czyid\":\"" + SPUtils.getShare("id") + "\"}";
        HttpHelper.init("/jk/PickingHandler.ashx", content)
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject json) {
                        try {
                            // The result is the first object of the first inner array under
                            // Msg_info.
                            JSONObject jsonObject = json.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                            // When interceptChar returns true for the msg key, the handler stops
                            // and the screen stays open without a result.
                            if (MyJsonObj.interceptChar(jsonObject, "msg"))
                                return;
                            ShowUtils.mytoast(jsonObject.getString("msg"));
                            // Writes the batches and their actual total back and sets the same "y"
                            // flag that setSpValue checks to hide the submit button when the screen
                            // is reopened.
                            mBGBean.setPhList(mPhList);
                            mBGBean.setNum(mSpList.get(mAmountPosition).getContent().toString());
                            mBGBean.setIsComplete("y");
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("bean",mBGBean);
                            // The caller receives result code 1011 with the bean under the key
                            // "bean".
                            setResult(AddBasketsActivity.TO_SAVE_RESULT_CODE,new Intent().putExtras(bundle));
                            finish();
                        } catch (Exception e) {
                            // Any exception here, such as a missing key, ends in a toast only, and
                            // the screen stays open.
                            ShowUtils.mytoast("一个预料外的错误" + e.toString());
                        }
                    }

                    @Override
                    public void loadError(String error) {

                    }
                });

    }

    //获取批号
    private void getPhData() {
        // tm carries the scanned text and goes through JSONObject.quote, so quotes or backslashes
        // in a scan are escaped; the other values are inserted as they are.
        String content = "{\"type\":\"获取批号\",\"czyid\":\"" + SPUtils.getShare("id") +
                "\",\"jwh\":\"" + mJwh +
                "\",\"dj_sn\":\"" + mDjsn + "\"," +
                "\"spid\":\"" + mSpId + "\"," +
                "\"taskid\":\"" + mTskId + "\"," +
                "\"tm\":" + JSONObject.quote(mInputPh) + "}";
        HttpHelper.init("/jk/PickingHandler.ashx", content)
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject json) {
                        try {
                            JSONObject jsonObject = json.getJSONArray("Msg_info")
                                    .getJSONArray(0).getJSONObject(0);
                            // Returns early when interceptChar returns true for ph or zzm, so no
                            // row is added and the list is not refreshed.
                            if (MyJsonObj.interceptChar(jsonObject, "ph", "zzm"))
                                return;
                            String ph = jsonObject.getString("ph");
                            String zzm = jsonObject.getString("zzm");
                            // The new batch goes to the top with quantity 1. Scanning a code that
                            // is already listed adds another row rather than merging with it.
                            mPhList.add(0, new PHSBean(ph, 1.0F, zzm));
                            //计算出 实际数量
                            initAmount();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowUtils.mytoast("批号数据解析失败");
                        }
                        // Runs after the catch block, so the list is refreshed even when parsing
                        // threw partway.
                        mPhAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void loadError(String error) {

                    }
                });
    }

    private void initAmount() {
        // The total is a float summed with DecimalUtil.add, so fractional quantities are kept: 1.5
        // then 1.5 gives 3.0, and 1.1 then 2.2 gives 3.3.
        float total = 0;
        for (PHSBean bean : mPhList) {
            total = DecimalUtil.add(total, bean.getNum());
        }
        // Replaces the row with a new bean and refreshes only that row; setPhTips then reads this
        // new content.
        mSpList.set(mAmountPosition, new AccepBean("实际数量", total + ""));
        mSpAdapter.notifyItemChanged(mAmountPosition);
        setPhTips();
    }

    private void setPhTips() {
        String s = "实际拣货：" + mSpList.get(mAmountPosition).getContent() + "，有\u2000"
                + mPhList.size() + "\u2000个不同的批号";
        tvSavepickingPhtips.setText(s);
    }

    private void setSpValue() {
        // The extra "id" is the task id, and "bean" is the serialized BindGoodsBean for this line.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTskId = bundle.getString("id");
            mBGBean = (BindGoodsBean) bundle.getSerializable("bean");
        }
        if (mBGBean != null) {
            mJwh = mBGBean.getJwh();
            mSpId = mBGBean.getSpid();
            mDjsn = mBGBean.getDj_sn();
            mPhList = mBGBean.getPhList();
        }

        // Guarantees a non-null list for the adapter, the add calls and the submit check.
        if (mPhList == null) {
            // 初始化批号 列表
            mPhList = new ArrayList<>();
        }
        // 初始化浏览
        mSpList.add(new AccepBean("品名", mBGBean != null ? mBGBean.getSpname() : null));
        mSpList.add(new AccepBean("架位号", mJwh));
        mSpList.add(new AccepBean("规格/单位", mBGBean.getGg() + "/" + mBGBean.getDw()));
        mSpList.add(new AccepBean("厂家", mBGBean.getCj()));
        mSpList.add(new AccepBean("数量", mBGBean.getNum()));
        mSpList.add(new AccepBean("计划数量", mBGBean.getJhnum()));
        // Starts at "0"; when restored batches exist, onCreate calls initAmount once the adapters
        // are built.
        mSpList.add(new AccepBean("实际数量", "0"));
        mAmountPosition = mSpList.size() - 1;

        //当任务完成。隐藏提交按钮
        String isComplete = mBGBean.getIsComplete();
        // A completed task hides submit, but scanning and quantity editing stay available.
        if (isComplete != null && isComplete.equals("y")) {
            btnSavepickingSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_picking_ph);
        // Views must be bound before the toolbar, the focus request and the adapters touch them.
        ButterKnife.bind(this);
        setToolBar("拣货确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back action closes the soft keyboard before finishing.
                RunJianPanUtils.closeJianPan(etSavepickingPh);
                finish();
            }
        });

        etSavepickingPh.requestFocus();
        // Must exist before setSpValue appends the rows.
        mSpList = new ArrayList<>();
        setSpValue();
        mSpAdapter = new PerfectAdapter(this, R.layout.item_savepicking_spvalue, mSpList) {

            @Override
            public void setData(PerfectViewholder holder, Object item) {
                AccepBean bean = (AccepBean) item;
                holder.setText(R.id.tv_savepicking_name, bean.getTitle());
                holder.setText(R.id.tv_savepicking_value, bean.getContent());
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(mSpAdapter);
        if (!mPhList.isEmpty()) {
            initAmount();
        }

        //初始化批号 列表
        mPhAdapter = new PerfectAdapter(this, R.layout.item_savepicking_ph,
                mPhList) {
            @Override
            public void setData(final PerfectViewholder holder, Object item) {
                final PHSBean bean = (PHSBean) item;
                TextView tvSavepickingZzm = holder.getView(R.id.tv_savepicking_zzm);
                holder.setText(R.id.tv_savepicking_ph, bean.getPh());
                holder.setText(R.id.tv_savepicking_num, bean.getNum() + "");
                // Each bind sets a fresh listener that captures this row's bean and holder.
                holder.getView(R.id.image).setOnClickListener(new View.OnClickListener() {//弹出数量编辑框
                    @Override
                    public void onClick(View v) {
                        if (pickingNumEditDialog == null) {
                            pickingNumEditDialog = new PickingNumEditDialog(SavePickingPhActivity.this);
                        }
                        pickingNumEditDialog.setPh(bean.getPh());
                        pickingNumEditDialog.setNum(bean.getNum(),
                                new PickingNumEditDialog.OnObtainQuantityListener() {
                                    @Override
                                    public void returnNum(EditText et, float num) {
                                        // The position is read when the dialog confirms, not at
                                        // bind time, because rows shift when new batches are
                                        // prepended.
                                        int adapterPos = holder.getPosition();
                                        RunJianPanUtils.closeJianPan(et);
                                        bean.setNum(num);
                                        mPhList.set(adapterPos, bean);
                                        // mPhList.size() is passed as the change payload argument,
                                        // not as a count.
                                        mPhAdapter.notifyItemChanged(adapterPos, mPhList.size());
                                        initAmount();
                                    }
                                });
                        pickingNumEditDialog.show();
                    }
                });

                String zzm = bean.getZzm();
                // The view is hidden explicitly so a recycled view never keeps the previous row's
                // zzm.
                if (zzm == null || zzm.isEmpty()) {
                    tvSavepickingZzm.setVisibility(View.GONE);
                } else {
                    tvSavepickingZzm.setVisibility(View.VISIBLE);
                    tvSavepickingZzm.setText(bean.getZzm());
                }
            }
        };
        rlSavepickingPh.setLayoutManager(new LinearLayoutManager(this));
        rlSavepickingPh.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlSavepickingPh.setAdapter(mPhAdapter);

        //编辑监听
        RunJianPanListener.onEnterListener(etSavepickingPh, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                RunJianPanUtils.closeJianPan(etSavepickingPh);
                mInputPh = etSavepickingPh.getText().toString();
                if (!mInputPh.isEmpty()) {
                    // The field is cleared right away so the next scan starts empty; mInputPh
                    // keeps the value that getPhData sends.
                    etSavepickingPh.setText("");
                    getPhData();
                } else {
                    ShowUtils.mytoast("不能为空值");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RunJianPanUtils.closeJianPan(etSavepickingPh);
    }

    @OnClick(R.id.btn_savepicking_submit)
    public void onViewClicked() {
        try {
            //验证数据
            if (mPhList.size() == 0) {
                ShowUtils.mytoast("未录入批号");
                return;
            }
            // The planned quantity comes from the row above the actual row. For example, planned
            // "10" with actual "12" opens the "more than planned" dialog, and "8" opens the "less
            // than planned" one.
            float jhnum = Float.parseFloat(mSpList.get(mAmountPosition - 1).getContent().toString());
            float num = Float.parseFloat(mSpList.get(mAmountPosition).getContent().toString());
            // Exact float equality, so only identical values save without a confirmation prompt.
            if (num == jhnum) {
               savePicking();
            } else if (num > jhnum) {
                ShowMessageDialog.init(this)
                        .setSubTitle("提示")
                        .setMessage("拣货数量\u2000多于\u2000计划数量\n" +
                                "是否继续提交？")
                        .setBtnStr("提交")
                        .setYesOnclickListener(new ShowMessageDialog.OnYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                savePicking();
                            }
                        })
                        .show();
            } else if (num < jhnum) {
                ShowMessageDialog.init(this)
                        .setSubTitle("提示")
                        .setMessage("拣货数量\u2000少于\u2000计划数量\n" +
                                "是否继续提交？")
                        .setBtnStr("提交")
                        .setYesOnclickListener(new ShowMessageDialog.OnYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                savePicking();
                            }
                        })
                        .show();
            }
        } catch (NumberFormatException e) {
            // Shown when either row's text is not a parseable number.
            ShowMessageDialog.init(this)
                    .setMessage("(数量)数据类型转换错误")
                    .show();
        }
    }
}
