/*
 * Shows the stock-count items for one shelf location, taken from the "jwh" extra, as a table with
 * a locked header, and opens a detail screen to record a counted quantity. getDate sends the
 * request. initListToll puts the header row at index 0 of mTableDatas. The callback then appends
 * one row per item, placing each cell by the header's column order in mSortChar, and initLockTable
 * redraws the table. Results from the detail screen update one row's count and flags in place, and
 * onRestart reloads everything from the server.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingKeyValue;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingNum;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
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

public class StockingSPActivity extends BaseActivity {


    @BindView(R.id.contentView)
    LinearLayout contentView;

    @BindView(R.id.mulState)
    MultiStateView mulState;

    /**
     * Scratch row shared by initListToll and the row loop; each row gets a fresh list before it is
     * wrapped in a LockBean.
     */
    private ArrayList<LockBean> mList;
    private LockTableView mLockTableView;
    /**
     * Table model: index 0 is always the header row added by initListToll, so item rows start at
     * index 1 and a row's position equals its index here.
     */
    private ArrayList<LockBean> mTableDatas = new ArrayList<>();
    private boolean isShop;
    private String mJWH;
    private int REQUEST_CODE = 1012;
    /**
     * Column order of the header shown, set in initListToll before any row is filled; getPosition
     * uses it to map a column label to a cell index.
     */
    private String mSortChar;
    private SettingNum mSettingNum;
    /**
     * True only for the first load, so the single-item auto-open in getDate happens once;
     * onRestart clears it.
     */
    private boolean isStart = true;
    /**
     * True while the detail screen shown is the single-item auto-open from getDate.
     */
    private boolean isAutoOpen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stocking_sp);

        ButterKnife.bind(this);

        if (mSettingNum == null) mSettingNum = new SettingNum();

        // Shop mode drops the 账面数量 column, so each row has 10 cells instead of 11.
        isShop = Boolean.valueOf(SPUtils.getBooleanShare("is_shop"));

        mJWH = getIntent().getStringExtra("jwh");
        setToolBar("货位：" + mJWH);

        getDate();
    }

    private void getDate() {
        // The request body is a hand-built JSON string, URL-encoded, carrying the user id from the
        // "id" share and the location from mJWH.
        HttpHelper.getUrlValue("/jk/pd2/StockingMXHandle.ashx",
                URLEncoder.encode("{\"type\":\"索取盘点货位商品明细\",\"dzyid\":\"" + SPUtils.getShare("id")
                        + "\",\"jwh\":\"" + mJWH + "\"}"), new LoadJson() {
                    @Override
                    public void loadJson(JSONObject json) {

                        // Clearing before adding the header keeps reloads from onRestart from
                        // stacking up duplicate rows.
                        mTableDatas.clear();
                        initListToll();

                        try {

                            // Items are read from the first inner array of Msg_info.
                            JSONArray array = json.getJSONArray("Msg_info").getJSONArray(0);

                            if (array.length() > 0) {
                                JSONObject jsonObject = array.getJSONObject(0);
                                // Only the first item is checked by interceptChar. When it returns
                                // true, the callback draws the header-only table and stops.
                                if (MyJsonObj.interceptChar(jsonObject, "shpshl", "zhmshl", "spid", "pici", "jwh",
                                        "pihao", "spmch", "shengccj", "dw", "jlgg", "pizhwh", "hw")) {
                                    initLockTable();
                                    return;
                                }
                            }

                            boolean select = false;
                            boolean error = false;

                            // Declared outside the loop, so a row without an is_pd key keeps the
                            // value from the previous row.
                            String is_pd = "n";

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jsonObject = array.getJSONObject(i);

                                mList = new ArrayList<>();

                                // Filled with empty cells first, so set() can place each value at
                                // the index given by the column order.
                                for (int b = 0; b < (isShop ? 10 : 11); b++)
                                    mList.add(new LockBean());


                                String shpshl = jsonObject.getString("shpshl");
                                String zmshl = jsonObject.getString("zhmshl");
                                String spid = jsonObject.getString("spid");
                                String pici = jsonObject.getString("pici");
                                if (jsonObject.has("is_pd")) {
                                    is_pd = jsonObject.getString("is_pd");
                                }

                                //添加data
                                mList.set(mSettingNum.getPosition(mSortChar, "架位号"), new LockBean(jsonObject.getString("jwh").trim()));
                                mList.set(mSettingNum.getPosition(mSortChar, "批号"), new LockBean(jsonObject.getString("pihao")));
                                mList.set(mSettingNum.getPosition(mSortChar, "商品名称"), new LockBean(jsonObject.getString("spmch").trim()));
                                if (!isShop)
                                    mList.set(mSettingNum.getPosition(mSortChar, "账面数量"), new LockBean(zmshl));
                                mList.set(mSettingNum.getPosition(mSortChar, "实盘数量"), new LockBean(shpshl));
                                mList.set(mSettingNum.getPosition(mSortChar, "生产厂家"), new LockBean(jsonObject.getString("shengccj").trim()));
                                mList.set(mSettingNum.getPosition(mSortChar, "单位"), new LockBean(jsonObject.getString("dw")));
                                mList.set(mSettingNum.getPosition(mSortChar, "大包装"), new LockBean(jsonObject.getString("jlgg")));
                                mList.set(mSettingNum.getPosition(mSortChar, "批准文号"), new LockBean(jsonObject.getString("pizhwh").trim()));
                                mList.set(mSettingNum.getPosition(mSortChar, "货位"), new LockBean(jsonObject.getString("hw").trim()));
                                mList.set(mSettingNum.getPosition(mSortChar, "批次"), new LockBean(pici));

                                //是否盘点
                                if (is_pd.equals("y")) {
                                    //是否和实盘数量一致
                                    if (shpshl.equals(zmshl)) {
                                        error = false;
                                        select = true;
                                    } else {
                                        error = true;
                                        select = false;
                                    }
                                } else {
                                    select = false;
                                    error = false;
                                }

                                // A counted row is marked selected when shpshl and zhmshl match as
                                // strings, and marked as an error otherwise. For example, "10"
                                // against "10.0" counts as a mismatch. Uncounted rows get neither
                                // flag.
                                mTableDatas.add(new LockBean(error, select, zmshl, spid, mList));

                            }

                            // Rebuilds the whole table view from mTableDatas.
                            initLockTable();

                            // Size 2 means the header plus exactly one item. Outside shop mode,
                            // and on the first load only, that item's detail screen opens straight
                            // away, and onActivityResult then finishes this screen.
                            if (mTableDatas.size() == 2 && !isShop && isStart) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("list", mTableDatas.get(1));
                                bundle.putInt("position", 1);

                                isAutoOpen = true;
                                startActivityForResult(new Intent(AppManager.activity, StockingDetails2Activity.class).putExtras(bundle), REQUEST_CODE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowUtils.myLog(e.toString());
                            mTableDatas.clear();
                            initListToll();
                            initLockTable();
                            ShowUtils.mytoast("获取货位商品明细失败");
                        }

                    }
                });

    }


    private void initListToll() {

        // An empty saved order means first use: the default header is built, and the order is
        // derived from it and stored for later loads.
        mSortChar = SettingUtils.getZxpdZdPx();
        if (mSortChar.isEmpty()) {
            mList = new ArrayList<>();

            mList.add(new LockBean("架位号"));
            mList.add(new LockBean("批号"));
            mList.add(new LockBean("商品名称"));
            if (!isShop)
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

            // Otherwise the header follows the saved order, leaving out 账面数量 in shop mode so it
            // lines up with the 10-cell rows.
            ArrayList<SettingKeyValue> array = mSettingNum.getSortChar(mSortChar);

            for (SettingKeyValue item : array) {
                String key = item.getKey();
                if (key.equals("账面数量")) {
                    if (!isShop) {
                        mList.add(new LockBean(key));
                    }
                } else {
                    mList.add(new LockBean(key));
                }
            }

            mTableDatas.add(new LockBean(mList));
            // Cells are placed by the header as shown, so a saved 账面数量 column that shop mode
            // leaves out shifts the columns after it along with the header.
            mSortChar = mSettingNum.getListToLockChar(mTableDatas);
        }


    }

    private void initLockTable() {
        // A new LockTableView is built on every redraw and draws into contentView.
        mLockTableView = new LockTableView(AppManager.activity, contentView, mTableDatas);
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(200) //列最大宽度
                .setMinColumnWidth(20) //列最小宽度
                .setMinRowHeight(20)//行最小高度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(14) //单元格字体大小
                .setFristRowBackGroudColor(R.color.table_head)//表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.gray) //单元格字体颜色
                .setCellPadding(8)//设置单元格内边距(dp)
                .setNullableString("N/A") //空值替换值
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A click sends the row and its index; the detail screen returns that
                        // index so onActivityResult can update the same row.
                        SoundManger.playSound();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", mTableDatas.get(position));
                        bundle.putInt("position", position);

                        isAutoOpen = false;
                        startActivityForResult(new Intent(AppManager.activity, StockingDetails2Activity.class).putExtras(bundle), REQUEST_CODE);
                    }
                })
                .setOnItemSeletor(R.color.transparent)
                .show(); //显示表格,此方法必须调用
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_sp, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_add) {

            // Items added there show up once onRestart reloads the list.
            startActivity(new Intent(this, StockingAddSpsActivity.class)
                    .putExtra("jwh", mJWH));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent nData) {
        super.onActivityResult(requestCode, resultCode, nData);

        if (REQUEST_CODE == requestCode) {
            // A cancelled result with no data leaves the table unchanged.
            if (nData == null) return;

            // In the auto-open case (one item, not shop), returning from details closes this
            // screen, but the row update below still runs first.
            if (mTableDatas.size() == 2 && !isShop && isAutoOpen) {
                finish();
            }

            int position = nData.getIntExtra("position", -1);

            // position > 0 skips both the header and the -1 default used when no index came back.
            if (position > 0) {
                float num = nData.getFloatExtra("num", 0);
                //设置实盘数量颜色和值
                // The 实盘数量 cell is where getDate placed it under the header's column order. num +
                // "" gives text such as "5.0".
                mTableDatas.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar, "实盘数量")).setName(num + "");


                //是否盘点
                float zmnum = nData.getFloatExtra("zmnum", 0);
                // For example, num 5 with zmnum 5 marks the row selected, num 3 with zmnum 5 marks
                // it as an error, and num 0 with zmnum 5 sets neither flag.
                boolean isSelect = false;
                boolean isError = false;
                if (num == zmnum)
                    isSelect = true;
                if (num != 0 && num != zmnum)
                    isError = true;

                mTableDatas.get(position).setSelect(isSelect);
                mTableDatas.get(position).setError(isError);

                initLockTable();
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Later reloads skip the single-item auto-open.
        isStart = false;
        getDate();
    }

}
