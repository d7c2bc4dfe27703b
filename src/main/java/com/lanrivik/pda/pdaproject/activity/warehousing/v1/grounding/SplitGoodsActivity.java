/*
 * Splits one goods line's total quantity across several JWH rows and keeps each row in the local
 * SQLite table shalfsql, keyed by djbh, position and jwh. initView reads the intent and builds the
 * list adapter, and initDate loads saved rows through take, fillRecycle and getNum. A JWH entry
 * asks the server about is_liku, which chooses either the tray dialog or a direct isAdd. isAdd
 * checks the entry against NOW_NUM and saves it through initInsert, a tray row only after execute
 * has sent it to the server.
 * TitleUpdate confirms completion only once NOW_NUM is zero. mEdJwh and mEdNum carry the active
 * row's editors from a request into its callbacks.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.interfaces.ISpliteEdResultListener;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.DecimalUtil;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.RunJianPanUtils;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;
import com.lanrivik.pda.pdaproject.utils.dialog.SplitDialog;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplitGoodsActivity extends BaseActivity {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * MAXNUM is the total to split, NUM is the sum of the row quantities, and NOW_NUM is what
     * remains (MAXNUM - NUM). Only getNum updates NUM and NOW_NUM. ONE_NUM is the factor the row
     * toggle multiplies or divides by.
     */
    private float MAXNUM = 0, NUM = 0, NOW_NUM = 0, ONE_NUM;
    private String GOODS_NAME;
    private String GOODS_PH;
    private String GOODS_NUM;
    private String GOODS_GG;
    private String GOODS_JWH;
    private String DJ_SN;
    private String ORDER_CODE;
    private List<MainBean> mList;
    private PerfectAdapter adapter;
    /**
     * One flag for the whole activity, so a toggle tap in any row sets the direction of the next
     * tap in every row.
     */
    private boolean isZH = true;
    /**
     * Set by the tray dialog and cleared after every initInsert, so a tray number never carries
     * over to the next row.
     */
    private String mTuoPan = "";
    private final String CF_STYLE_1 = "COMMON";
    private final String CF_STYLE_2 = "LIKU";
    /**
     * These are the editors of the row that started the most recent request. The callbacks read
     * them later, so a newer request replaces them before an older reply arrives.
     */
    private EditText mEdJwh, mEdNum;

    private SplitDialog rateDialog;
    private String mSpid = "";

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_split_goods);
        ButterKnife.bind(this);
        setTitleTextView("上架明细分配");
        initIntentData();
        // An empty "num" extra leaves MAXNUM at 0, so NOW_NUM starts at 0 and isAdd refuses every
        // entry.
        if (!GOODS_NUM.equals("")) {
            MAXNUM = Float.parseFloat(GOODS_NUM);
        }
        mList = new ArrayList<>();
        adapter = new PerfectAdapter(this, R.layout.item_splitgoods, mList) {
            //进库上架
            @Override
            public void setData(final PerfectViewholder holder, Object o) {
                // Position 0 is always the editable input row (isNew) that fillRecycle inserts.
                // Every other position is a saved row shown read-only.
                final MainBean bean = (MainBean) o;
                final EditText etJwh = holder.getView(R.id.etJWH);
                final EditText etNum = holder.getView(R.id.etNum);
                ImageView ivButton = holder.getView(R.id.ivButton);
                ImageView ivZh = holder.getView(R.id.ivZH);

                // Rows marked LIKU, which are saved with a tray number, get no button, so they
                // cannot be deleted here. All other rows show it as add on the input row or delete
                // on a saved row.
                if (bean.getCF_STYPE() == null || !bean.getCF_STYPE().equals(CF_STYLE_2)) {
                    ivButton.setVisibility(View.VISIBLE);
                } else {
                    ivButton.setVisibility(View.GONE);
                }

                if (!bean.isNew()) {
                    ivZh.setVisibility(View.INVISIBLE);
                    etJwh.setEnabled(false);
                    etNum.setEnabled(false);

                    etJwh.setText(bean.getJWH());
                    etNum.setText(bean.getNum());
                    ivButton.setImageResource(R.drawable.ic_indeterminate_check_box_red_a200_24dp);
                } else {
                    if (!etJwh.isEnabled()) {
                        // A scrolled list hands over a holder that showed a saved row: clear it
                        // and make it the editable input row again.
                        etJwh.setText("");
                        etNum.setText("");
                        etJwh.setEnabled(true);
                        etNum.setEnabled(true);
                        ivZh.setVisibility(View.VISIBLE);
                        ivButton.setImageResource(R.drawable.ic_add_box_red_a200_48dp);
                    }
                    etJwh.setFocusable(true);
                    etJwh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etJwh.requestFocus();
                        }
                    }, 500);
                    // The hint shows the remaining quantity at bind time. Leaving the field empty
                    // makes isAdd assign exactly that remainder.
                    etNum.setHint(NOW_NUM + "");
                }

                RunJianPanListener.onEnterListener(etJwh, new RunJianPanListener.edtextChangeListener() {
                    @Override
                    public void ChangeListener() {
                        rxTuoPanJwh(etJwh, etNum);
                    }
                });
                ivZh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // With ONE_NUM 10, text "3" becomes "30.0", and the next tap turns it
                            // back into "3.0". Non-numeric text shows the conversion toast and
                            // leaves the flag unchanged.
                            if (isZH) {
                                etNum.setText(String.valueOf(Float.parseFloat(etNum.getText().toString()) * ONE_NUM));
                            } else {
                                etNum.setText(String.valueOf(Float.parseFloat(etNum.getText().toString()) / ONE_NUM));
                            }
                            isZH = !isZH;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ShowUtils.mytoast("数据类型转换错误");
                        }
                    }
                });
                ivButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManger.playSound();
                        if (bean.isNew()) {
                            rxTuoPanJwh(etJwh, etNum);
                        } else {
                            // Deletes the database row by order, JWH and DJ_SN first, then removes
                            // it from the list. Resetting the adapter rebinds every row, and
                            // getNum recomputes NOW_NUM so the freed quantity becomes available
                            // again.
                            deleteShalfSQL(ORDER_CODE, mList.get(holder.getPosition()).getJWH(), DJ_SN);
                            mList.remove(holder.getPosition());
                            recycleview.setAdapter(adapter);
                            getNum();
                        }
                    }
                });


            }
        };
        recycleview.setAdapter(adapter);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initDate() {
        super.initDate();
        tvName.setText(GOODS_NAME);
        fillRecycle(take());  //数据库读取货品集合
        getNum();  //每一次获得托盘，计算当前一共有多少件
    }

    /**
     * 请求分配货位，立库时弹出托盘输入框
     */
    private void rxTuoPanJwh(final EditText etJwh, final EditText etNum) {

        mEdJwh = etJwh;
        mEdNum = etNum;
        // Only the typed JWH is sent. The reply is read at Msg_info[0][0]. When interceptChar
        // reports true for is_liku, the flow stops. A value of "y" in any case opens the tray
        // dialog, and any other value saves the row directly without a tray.
        HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CgsjHandler.ashx" : "/jk/SplitGoods.ashx",
                "{\"type\":\"上架分配货位\",\"var\":\"分配货位\",\"fp_jwh\":\"" + etJwh.getText().toString() + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String error) {
                    }

                    @Override
                    public void loadJson(JSONObject result) {

                        try {
                            JSONArray array = result.getJSONArray("Msg_info");
                            JSONObject object = array.getJSONArray(0).getJSONObject(0);
                            if (MyJsonObj.interceptChar(object, "is_liku")) {
                                return;
                            }
                            if (object.getString("is_liku").equalsIgnoreCase("y")) {
                                showEditDialog();
                            } else {
                                isAdd(mEdJwh, mEdNum, false);
                            }
                        } catch (JSONException e) {
                            ShowUtils.mytoast("后台数据格式异常");
                        }
                    }

                });


    }

    /**
     * 上架执行扫描托盘码
     */
    private void execute() {

        // Sends the order, sn, spid, batch, JWH, tray and quantity for the row in mEdJwh and
        // mEdNum. isAdd calls it only for a tray row that passed its local checks. The reply body
        // is not inspected: any successful response saves the row with the tray flag set.
        HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CgsjHandler.ashx" : "/jk/SplitGoods.ashx",
                "{\"type\":\"上架分配货位\",\"var\":\"扫描托盘\",\"djbh\":\"" + ORDER_CODE + "\",\"djsn\":\"" + DJ_SN + "\",\"spid\":\"" + mSpid + "\",\"ph\":\"" + GOODS_PH + "\"," +
                        "\"fp_jwh\":\"" + mEdJwh.getText().toString() + "\",\"tph\":\"" + mTuoPan + "\",\"shl\":\"" + mEdNum.getText().toString() + "\",\"czyid\":\"" + SPUtils.getUserId() + "\"}")
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String error) {
                    }

                    @Override
                    public void loadJson(JSONObject result) {
                        initInsert(true);
                        getNum();

                    }
                });
    }

    /**
     * 解析本地记录的JSON，生成列表数据源
     */
    private void fillRecycle(String json) {
        // The input row is added first. Records are then added from the end of the array, so the
        // last record read from the database lands directly under the input row, the same spot
        // where initInsert puts new rows. An is_lk value of the string "true" marks a row as LIKU.
        mList.clear();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("LoadJson");
            MainBean bean = new MainBean(true);
            mList.add(bean);
            for (int i = array.length() - 1; i >= 0; i--) {
                JSONObject object1 = array.getJSONObject(i);
                MainBean bean1 = new MainBean();
                bean1.setJWH(object1.getString("jwh"));
                bean1.setNum(object1.getString("num"));
                bean1.setCF_STYPE(object1.getString("is_lk").equals("true") ? CF_STYLE_2 : CF_STYLE_1);
                bean1.setNew(false);
                mList.add(bean1);
            }
            recycleview.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
            ShowUtils.myLog(e.toString());
        }
    }

    /**
     * 将数据保存进数据库
     */
    private void initInsert(boolean isTP) {
        // Saves the GOODS_JWH and GOODS_NUM that isAdd just set. A tray number is stored only when
        // isTP is true, and that is what take later reports as is_lk.
        ContentValues values = new ContentValues();
        values.put("djbh", ORDER_CODE);
        values.put("position", DJ_SN);
        values.put("jwh", GOODS_JWH);
        values.put("num", GOODS_NUM);
        values.put("tuopan", isTP ? mTuoPan : "");
        if (insertShalf(values)) {
            // Index 1 keeps the input row at the top and puts the newest saved row right below it.
            mList.add(1, new MainBean(false, GOODS_JWH, GOODS_NUM, isTP ? CF_STYLE_2 : CF_STYLE_1));
            recycleview.setAdapter(adapter);
        } else {
            ShowUtils.mytoast("数据记录失败，请重新操作！");
        }
        mTuoPan = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initRequestFoucus(EditText ed) {
        ed.setFocusable(true);
        ed.requestFocus();
    }

    /**
     * @param isTP 是否是托盘
     */
    private void isAdd(EditText etJwh, EditText etNum, boolean isTP) {
        // Every path ends by moving focus back to the JWH editor, including the early refusal when
        // nothing is left to assign.
        if (NOW_NUM == 0) {
            showToastDialog("可分配数量不足");
        } else {
            RunJianPanUtils.closeJianPan(etJwh);
            RunJianPanUtils.closeJianPan(etNum);

            GOODS_JWH = etJwh.getText().toString();
            GOODS_NUM = etNum.getText().toString();

            // Example: with NOW_NUM 5 and an empty quantity, GOODS_NUM becomes "5.0", which
            // assigns the whole remainder.
            if (GOODS_NUM.isEmpty()) {
                GOODS_NUM = NOW_NUM + "";
            }
            try {
                if (GOODS_JWH.isEmpty() || GOODS_NUM.isEmpty()) {
                    showToastDialog("未输入架位号或者核数");
                } else if (NOW_NUM < Float.parseFloat(GOODS_NUM)) //小于改数据的话
                {
                    showToastDialog("可分配数量不足");
                } else {  //其他的则自己判断

                    MySql helper = new MySql(SplitGoodsActivity.this);
                    SQLiteDatabase db = helper.getReadableDatabase();
                    // Only one row per JWH is allowed within the same order and position. A
                    // duplicate clears both editors, and nothing is inserted.
                    Cursor mCursor = db.query("shalfsql", null, "djbh=? and position=? and jwh=?", new String[]{ORDER_CODE, DJ_SN, GOODS_JWH}, null, null, null, null);
                    if (mCursor.getCount() > 0) {
                        ShowUtils.mytoast("架位号已存在");
                        etJwh.setText("");
                        etNum.setText("");
                    } else if (isTP) {
                        // A tray row is saved once the server has taken it.
                        execute();
                    } else {
                        //插入数据
                        initInsert(isTP);
                        //统计数量
                        getNum();
                    }
                    mCursor.close();
                    db.close();
                }
            } catch (NumberFormatException e) {
                ShowUtils.mytoast("输入类型错误，请重新输入");
                etNum.setText("");
                initRequestFoucus(etNum);
            }

        }
        initRequestFoucus(etJwh);
    }

    /**
     * 获得分配数量，并计算出剩余数量
     */
    private void getNum() {
        // The input row has no num, so it is skipped. Example: MAXNUM 10 with saved rows 4 and 3
        // gives NUM 7 and NOW_NUM 3.
        NUM = 0;
        for (int i = 0; i < mList.size(); i++) {
            MainBean bean = mList.get(i);
            String s = bean.getNum();
            if (s != null) {
                NUM = DecimalUtil.add(NUM, Float.parseFloat(s));
            }
        }
        if (mList.size() == 0) {
            NUM = 0;
        }
        NOW_NUM = DecimalUtil.sub(MAXNUM, NUM);
        tvContent.setText("规格：" + GOODS_GG + "\n批号：" + GOODS_PH + "\n\n拆分数量：" + NUM + "/" + MAXNUM);
    }

    /**
     * 扫描托盘码
     */
    private void showEditDialog() {
        // The dialog and its listener are created once and then reused. Confirming stores the
        // tray, copies the dialog quantity into the active row's quantity editor, and continues
        // with isAdd as a tray row.
        if (rateDialog == null) {
            rateDialog = new SplitDialog(SplitGoodsActivity.this);
            rateDialog.setMyClickListener(new ISpliteEdResultListener() {

                @Override
                public void onClickLeft() {
                    rateDialog.dismiss();
                }

                @Override
                public void onClickRight(String tuoPan, String berNum) {
                    mTuoPan = tuoPan;
                    rateDialog.clearEdtext();
                    rateDialog.dismiss();
                    mEdNum.setText(berNum);
                    isAdd(mEdJwh, mEdNum, true);
                }
            });
        }
        rateDialog.show();
        rateDialog.setNowNumHint(NOW_NUM);
        try {
            // An empty or non-numeric quantity only logs an error, and the dialog keeps whatever
            // it showed before.
            float num = Float.parseFloat(mEdNum.getText().toString());
            rateDialog.setNowNum(num);
        } catch (NumberFormatException e) {
            ShowUtils.errorLog(e);
        }
    }

    /**
     * 明细分配完成确认
     */
    private void submit() {
        // The local record is marked complete with the current time only when is_ok is "y". Any
        // other is_ok value shows the server msg, and a request error or unparseable reply shows
        // an error, leaving the record unmarked. Completing the request does not close the screen.
        HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CgsjHandler.ashx" : "/jk/SplitGoods.ashx",
                "{\"type\":\"上架分配货位\",\"var\":\"明细分配完成确认\",\"djbh\":\"" + ORDER_CODE + "\",\"djsn\":\"" + DJ_SN + "\",\"czyid\":\"" + SPUtils.getUserId() + "\"}", false)
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadError(String error) {
                        ShowUtils.mytoast(error);
                    }

                    @Override
                    public void loadJson(JSONObject result) {
                        try {
                            JSONObject object = result.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                            if (object.getString("is_ok").equalsIgnoreCase("y")) {
                                ContentValues mValues = new ContentValues();
                                mValues.put("wc", "是");
                                mValues.put("time", TimeUtil.getStringDate());
                                updateResult(mValues, "入库上架", ORDER_CODE, DJ_SN);  //修改成完成
                            } else {
                                ShowUtils.mytoast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            ShowUtils.mytoast("后台数据格式异常");
                        }
                    }
                });
    }

    /**
     * 对所有数据进行判断，合格才能提交
     */
    public void TitleUpdate(View v) {
        SoundManger.playSound();
        // Exact float comparison: submission only happens when the remainder is exactly zero. If
        // isWC_Sucess already holds for this order and sn, the screen skips the server, returns
        // result code 10 and finishes.
        if (NOW_NUM == 0) {
            if (!isWC_Sucess(ORDER_CODE, DJ_SN)) {
                submit();
            } else {
                ShowUtils.mytoast("修改成功");
                setResult(10);
                finish();
            }

        } else {
            showToastDialog("\n剩余" + NOW_NUM + "个单位尚未分配");
        }
    }

    /**
     * 获得从上个页面传过来的数据
     */
    private void initIntentData() {
        // Read as the float ShelvesDetailsActivity puts, defaulting to 0. GOODS_JWH and GOODS_NUM
        // start from the intent, and isAdd later overwrites them with each row's input.
        ONE_NUM = getIntent().getFloatExtra("onenum", 0);
        DJ_SN = getIntent().getStringExtra("sn");
        GOODS_NAME = getIntent().getStringExtra("name");
        GOODS_GG = getIntent().getStringExtra("guige");
        GOODS_PH = getIntent().getStringExtra("pihao");
        GOODS_NUM = getIntent().getStringExtra("num");
        GOODS_JWH = getIntent().getStringExtra("jwh");
        ORDER_CODE = getIntent().getStringExtra("ordercode");
        mSpid = getIntent().getStringExtra("spid");
    }

    /**
     * 从数据库读取已分配的记录，拼成JSON字符串返回
     */
    public String take() {

        // Builds the JSON that fillRecycle parses, with one object per saved row. count holds how
        // many rows are still to come, which decides between "," and the closing "]}". Example:
        // two rows give "{...}," and then "{...}]}", while no rows give an empty array. is_lk is
        // true whenever a tray number was stored.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"LoadJson\":[ ");

        MySql helper = new MySql(SplitGoodsActivity.this);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor mCursor = db.query("shalfsql", null, "djbh =? and position=?", new String[]{ORDER_CODE, DJ_SN}, null, null, null, null);
        int count = mCursor.getCount();
        if (count == 0) {
            sb.append("]}");
        }
        while (mCursor.moveToNext()) {
            count--;
            String djbh = mCursor.getString(mCursor.getColumnIndex("djbh"));
            String jwh = mCursor.getString(mCursor.getColumnIndex("jwh"));
            String num = mCursor.getString(mCursor.getColumnIndex("num"));
            String tuopan = mCursor.getString(mCursor.getColumnIndex("tuopan"));
            sb.append("{\"djbh\":\"").append(djbh).append("\",")
                    .append("\"jwh\":\"").append(jwh).append("\",")
                    .append("\"is_lk\":\"").append(tuopan != null && !tuopan.isEmpty()).append("\",")
                    .append("\"").append("num").append("\":\"").append(num).append("\"")
                    .append("}");
            sb.append(count != 0 ? "," : "]}");
        }
        db.close();
        mCursor.close();
        return sb.toString();
    }

}
