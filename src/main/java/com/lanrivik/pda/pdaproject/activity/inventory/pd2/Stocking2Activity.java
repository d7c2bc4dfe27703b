/*
 * Shows a stock-count table for the current user and lets them open other count screens or push
 * the counted data to the server. On create and on every restart, getHC asks the server for the
 * user's cached count rows, using the "id" preference as dzyid. It rebuilds the header row through
 * initListToll, fills one row per record with cells placed by the saved column order, and draws
 * the result with initLockTable. mTableDatas, mList, mSortChar and mSettingNum are shared by these
 * steps, so the header must be re-added after every clear and before any rows. Tapping a row opens
 * the detail screen, while typing, scanning or searching a shelf value opens StockingSPActivity.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingKeyValue;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingNum;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.TableSettingActivity;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stocking2Activity extends BaseActivity {
    @BindView(R.id.etInputValue)
    EditText etInputValue;
    @BindView(R.id.ivScanValue)
    ImageView ivScanValue;
    @BindView(R.id.contentView)
    LinearLayout contentView;
    @BindView(R.id.mulState)
    MultiStateView mulState;

    private LockTableView mLockTableView;
    /**
     * Table model: element 0 is always the header row added by initListToll, followed by one row
     * per server record; it is cleared and rebuilt on every load and after a successful submit.
     */
    private ArrayList<LockBean> mTableDatas = new ArrayList<>();
    /**
     * Scratch list used first for the header cells and then for each data row's cells; every use
     * assigns a new list, so rows never share cell lists.
     */
    private ArrayList<LockBean> mList;
    private SettingNum mSettingNum;
    /**
     * Saved column order read from settings; getPosition and getSortChar turn it into column
     * indexes and header labels, so header and rows always follow the same order.
     */
    private String mSortChar;

    private int REQUEST_CODE = 1012;

    /**
     * Loads the cached count rows and rebuilds the table. The request body is a URL-encoded JSON
     * object with type 获取缓存 and dzyid from the "id" preference. The callback clears the model and
     * re-adds the header before parsing; if parsing fails, a header-only table is drawn and a notice shown.
     */
    private void getHC() {
        HttpHelper.getUrlValue("/jk/pd2/StockingHCHandle.ashx", URLEncoder.encode("{\"type\":\"获取缓存\",\"dzyid\":\"" + SPUtils.getShare("id") + "\"}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject msgInfo) {
                mTableDatas.clear();
                initListToll();
                try {
                    // Rows are read from the first inner array of Msg_info; an empty array still
                    // reaches initLockTable and draws a header-only table.
                    JSONArray jsonArray = msgInfo.getJSONArray("Msg_info").getJSONArray(0);
                    if (jsonArray.length() > 0) {
                        // When interceptChar returns true for the first record and these keys, the
                        // header-only table is drawn and the method returns.
                        if (MyJsonObj.interceptChar(jsonArray.getJSONObject(0), "shpshl", "zhmshl", "spid", "pici", "jwh", "pihao", "spmch", "shengccj", "dw", "jlgg", "pizhwh", "hw")) {
                            initLockTable();
                            return;
                        }
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        mList = new ArrayList<>();
                        // Pre-fills 11 empty cells, one per header column, because List.set below
                        // needs the index to exist; a position outside 0..10 would throw.
                        for (int j = 0; j < 11; j++) {
                            mList.add(new LockBean());
                        }
                        String json_shpshl = object.getString("shpshl");
                        String json_zhmshl = object.getString("zhmshl");
                        String json_spid = object.getString("spid");
                        String json_pici = object.getString("pici");
                        // Each value goes to the index that getPosition gives for its label under
                        // mSortChar, so a row's cells line up with the header labels.
                        mList.set(mSettingNum.getPosition(mSortChar, "架位号"), new LockBean(object.getString("jwh").trim()));
                        mList.set(mSettingNum.getPosition(mSortChar, "批号"), new LockBean(object.getString("pihao")));
                        mList.set(mSettingNum.getPosition(mSortChar, "商品名称"), new LockBean(object.getString("spmch").trim()));
                        mList.set(mSettingNum.getPosition(mSortChar, "账面数量"), new LockBean(json_zhmshl));
                        mList.set(mSettingNum.getPosition(mSortChar, "实盘数量"), new LockBean(json_shpshl));
                        mList.set(mSettingNum.getPosition(mSortChar, "生产厂家"), new LockBean(object.getString("shengccj").trim()));
                        mList.set(mSettingNum.getPosition(mSortChar, "单位"), new LockBean(object.getString("dw")));
                        mList.set(mSettingNum.getPosition(mSortChar, "大包装"), new LockBean(object.getString("jlgg")));
                        mList.set(mSettingNum.getPosition(mSortChar, "批准文号"), new LockBean(object.getString("pizhwh").trim()));
                        mList.set(mSettingNum.getPosition(mSortChar, "货位"), new LockBean(object.getString("hw").trim()));
                        mList.set(mSettingNum.getPosition(mSortChar, "批次"), new LockBean(json_pici));

                        boolean color = false;
                        boolean textColor = false;
                        // The flags compare raw strings: counted 5 against book 5 sets textColor,
                        // counted 3 against 5 sets color, and counted 0 against 5 sets neither.
                        // "5" against "5.0" counts as different.
                        if (json_shpshl.equals(json_zhmshl)) {
                            textColor = true;
                        }
                        if (!json_shpshl.equals("0") && !json_shpshl.equals(json_zhmshl)) {
                            color = true;
                        }
                        mTableDatas.add(new LockBean(color, textColor, json_spid, mList));
                    }
                    initLockTable();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.myLog(e.toString());
                    mTableDatas.clear();
                    initListToll();
                    initLockTable();
                    ShowUtils.mytoast("获取缓存数据失败");
                }
            }
        });
    }


    /**
     * Appends the header row to mTableDatas, so callers must clear the list first. With no saved
     * order, it builds the default 11 labels, derives an order string from them with
     * getListToLockChar and saves it, so later loads take the else branch. Otherwise the header
     * labels come from the saved order via getSortChar.
     */
    private void initListToll() {
        mSortChar = SettingUtils.getZxpdZdPx();
        if (mSortChar.isEmpty()) {
            mList = new ArrayList<>();
            mList.add(new LockBean("架位号"));
            mList.add(new LockBean("批号"));
            mList.add(new LockBean("商品名称"));
            mList.add(new LockBean("账面数量"));
            mList.add(new LockBean("实盘数量"));
            mList.add(new LockBean("生产厂家"));
            mList.add(new LockBean("单位"));
            mList.add(new LockBean("大包装"));
            mList.add(new LockBean("批准文号"));
            mList.add(new LockBean("货位"));
            mList.add(new LockBean("批次"));
            mTableDatas.add(new LockBean(mList));
            mSortChar = mSettingNum.getListToLockChar(mTableDatas);
            SettingUtils.setZxpdZdPx(mSortChar);
        } else {
            mList = new ArrayList<>();
            ArrayList<SettingKeyValue> sortCharList = mSettingNum.getSortChar(mSortChar);
            for (SettingKeyValue value : sortCharList) {
                mList.add(new LockBean(value.getKey()));
            }
            mTableDatas.add(new LockBean(mList));
        }
    }

    /**
     * Builds a new LockTableView over contentView from the current mTableDatas on every call, with
     * the first row and first column frozen and cells kept within the given size limits.
     */
    private void initLockTable() {
        mLockTableView = new LockTableView(AppManager.activity, contentView, mTableDatas);
        mLockTableView
                .setLockFristColumn(true)
                .setLockFristRow(true)
                .setMaxColumnWidth(200)
                .setMinColumnWidth(20)
                .setMinRowHeight(20)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setFristRowBackGroudColor(R.color.table_head)
                .setTableHeadTextColor(R.color.beijin)
                .setTableContentTextColor(R.color.border_color)
                .setCellPadding(8)
                .setNullableString("N/A")
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        SoundManger.playSound();
                        Bundle bundle = new Bundle();
                        // The cast needs the row object to be Serializable, or it throws
                        // ClassCastException. The row and its position are passed to the detail
                        // screen launched with REQUEST_CODE.
                        bundle.putSerializable("list", (Serializable) mTableDatas.get(position));
                        bundle.putInt("position", position);
                        startActivityForResult(new Intent(AppManager.activity, StockingDetails2Activity.class).putExtras(bundle), REQUEST_CODE);
                    }
                })
                .setOnItemSeletor(R.color.transparent)
                .show();


        // Pull-to-refresh and load-more are turned off, so the table reloads only through
        // onRestart and submit.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 is handled here. The returned result text is written into the
        // input and then sent as jwh to open StockingSPActivity.
        if (110 == requestCode) {
            if (data != null) {
                String result = data.getStringExtra("result").toString().trim();
                etInputValue.setText(result);
                SoundManger.playSound();
                startActivity(new Intent(this, StockingSPActivity.class).putExtra("jwh", etInputValue.getText().toString()));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocking2);
        ButterKnife.bind(this);
        setToolBar("盘点明细");
        // Must exist before getHC runs, because initListToll and the row placement both use it.
        if (mSettingNum == null)
            mSettingNum = new SettingNum();

        // The scan icon is hidden unless the "scan" preference is true.
        if (!SPUtils.getBooleanShare("scan"))
            findViewById(R.id.ivScanValue).setVisibility(View.GONE);

        // Pressing enter on the input opens StockingSPActivity with the typed value as jwh; an
        // empty input only plays the sound.
        RunJianPanListener.onEnterListener(etInputValue, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                SoundManger.playSound();
                if (!etInputValue.getText().toString().isEmpty())
                    startActivity(new Intent(AppManager.activity, StockingSPActivity.class).putExtra("jwh", etInputValue.getText().toString()));
            }
        });
        getHC();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen clears the input and reloads, so counts changed elsewhere
        // show up in the table.
        etInputValue.setText("");
        getHC();
    }

    @OnClick({R.id.ivScanValue, R.id.ivSearchValue, R.id.btnSubmit, R.id.btn_pd_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivScanValue:
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.ivSearchValue:
                SoundManger.playSound();
                startActivity(new Intent(this, StockingSPActivity.class).putExtra("jwh", etInputValue.getText().toString()));
                break;
            case R.id.btnSubmit:
                // Batch upload: same endpoint as getHC, with type 盘点明细批量上传 and the same dzyid.
                HttpHelper.getUrlValue("/jk/pd2/StockingHCHandle.ashx", URLEncoder.encode("{\"type\":\"盘点明细批量上传\",\"dzyid\":\"" + SPUtils.getShare("id") + "\"}"), new LoadJson() {
                    @Override
                    public void loadJson(JSONObject jsonObject) {
                        try {
                            // Shows the server's msg, then resets the model to the header only and
                            // redraws. Any failure reading the reply, including a missing msg,
                            // shows a fixed toast and keeps the current table.
                            ShowUtils.mytoast(jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("msg"));
                            mTableDatas.clear();
                            initListToll();
                            initLockTable();
                        } catch (Exception e) {
                            ShowUtils.mytoast("上传出现意外，原因：上传结果无法获知");
                        }

                    }
                });
                break;
            case R.id.btn_pd_setting:
                // initListToll reads the column order again on every load, so order changes made
                // in settings apply once onRestart reloads.
                startActivity(new Intent(this, TableSettingActivity.class).putExtra("state", 4));
                break;
        }
    }
}
