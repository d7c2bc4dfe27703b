/*
 * Searches goods using barcode, name, origin, approval number, batch and shelf position taken from
 * the launching intent. If exactly one match comes back, LocationDetailsActivity opens directly;
 * otherwise the matches appear in a LockTableView for the user to pick. The chosen row is handed
 * on through the public static main field before the details screen starts, and onDestroy clears
 * it. Column order comes from a stored sort string read with SettingUtils and decoded by
 * SettingNum. Because the table is rebuilt from the cached reply on every onResume, changes made
 * in TableSettingActivity appear when the user returns.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingKeyValue;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingNum;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.TableSettingActivity;
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc  选择商品界面
 */
public class LocationActivity extends BaseActivity {

    /**
     * Last reply from fillValue. It is null until that reply arrives, which turns rexJsonArray
     * into a no-op before then.
     */
    private JSONObject mJsonObj;
    /**
     * Selected row, shared statically so the next screen needs no extras; cleared in onDestroy.
     */
    public static MainBean main;
    /**
     * Search criteria copied from intent extras in initDate; a criterion left empty is sent as an
     * empty JSON field.
     */
    private String TM = "";
    private String MC = "";
    private String CD = "";
    private String PW = "";
    private String PH = "";
    private String HW = "";
    private SettingNum mSettingNum;
    /**
     * Column order string from SettingUtils; mSettingNum turns it into headings and column
     * indexes.
     */
    private String mSortChar;
    /**
     * Index 0 holds the header row built by initListToll, and later indexes hold one data row per
     * match.
     */
    private ArrayList<LockBean> mList = new ArrayList<>();
    /**
     * Scratch list, reused first for the header cells and then for each data row's cells.
     */
    private ArrayList<LockBean> list;
    private LockTableView mLockTableView;
    public static LocationActivity INSTANCE;
    @Override
    public void initDate() {
        super.initDate();
        TM = stringExtra("TM");
        MC = stringExtra("MC");
        CD = stringExtra("CD");
        PW = stringExtra("PW");
        PH = stringExtra("PH");
        HW = stringExtra("HW");
        // The search request is sent only here; onResume only redraws the cached reply.
        fillValue();
    }

    @BindView(R.id.contentView)
    LinearLayout contentView;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_location);
        setToolBar("选择商品");
        ButterKnife.bind(this);
        INSTANCE = this;
        if (mSettingNum == null)
            mSettingNum = new SettingNum();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        main = null;
        if (INSTANCE == this) INSTANCE = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the reply has not arrived yet, this returns at once. Later resumes redraw with the
        // current column settings.
        rexJsonArray();
    }

    /**
     * @desc   寻找商品
     */
    private void fillValue() {
        // The V2 flag picks the endpoint. The criteria travel as one URL-encoded JSON string with
        // type 查找商品 and blank spid, pici and hwid.
        HttpHelper.getUrlValue(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/HwglHandler.ashx" :"/HWGL/SELECTGOODS" + ".ashx",
                URLEncoder.encode("{\"type\":\"查找商品\",\"spid\":\"\",\"tm\":\"" + HttpHelper.jsonText(TM) + "\"," + "\"spmch\":\"" + HttpHelper.jsonText(MC) +
                        "\",\"shpchd\":\"" + HttpHelper.jsonText(CD) + "\",\"pzwh\":\"" + HttpHelper.jsonText(PW) + "\"," + "\"pihao\":\"" + HttpHelper.jsonText(PH) + "\",\"jwh\"" +
                        ":\"" + HttpHelper.jsonText(HW) + "\",\"pici\":\"\",\"hwid\":\"\"}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                // Cached so that onResume can rebuild the table without a new request.
                mJsonObj = jsonObject;
                rexJsonArray();
            }
        });
    }

    /**
     * @desc  table属性
     */
    private void initListToll() {
        mSortChar = SettingUtils.getHwglZdPx();
        // With no stored order, the eleven default headings are used and their order string is
        // saved, so later calls take the else branch.
        if (mSortChar.isEmpty()) {
            list = new ArrayList<>();
            list.add(new LockBean("架位号"));
            list.add(new LockBean("名称"));
            list.add(new LockBean("批号"));
            list.add(new LockBean("数量"));
            list.add(new LockBean("产地"));
            list.add(new LockBean("规格"));
            list.add(new LockBean("编号"));
            list.add(new LockBean("批准文号"));
            list.add(new LockBean("追踪码"));
            list.add(new LockBean("商品分类"));
            list.add(new LockBean("货主"));
            // The header row uses the eight-string constructor with empty values; only its cell
            // list matters.
            mList.add(new LockBean("", "", "", "", "", "", "", list));
            mSortChar = mSettingNum.getListToLockChar(mList);
            SettingUtils.setHwglZdPx(mSortChar);
        } else {
            list = new ArrayList<>();
            // Each decoded key becomes one header cell, in the stored order.
            for (SettingKeyValue value : mSettingNum.getSortChar(mSortChar)) {
                list.add(new LockBean(value.getKey()));
            }
            mList.add(new LockBean(list));
        }
    }

    /**
     * @desc 初始化table
     */
    private void initLockTable() {
        // The table is built on AppManager.activity and drawn into contentView.
        mLockTableView = new LockTableView(AppManager.activity, contentView, mList);
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(300) //列最大宽度
                .setMinColumnWidth(20) //列最小宽度
                .setMinRowHeight(20)//行最小高度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(14) //单元格字体大小
                .setFristRowBackGroudColor(R.color.table_head)//表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.border_color) //单元格字体颜色
                .setCellPadding(10)
                .setNullableString("N/A")
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        SoundManger.playSound();
                        main = new MainBean();
                        // Cells are read at the index of their heading in the stored column
                        // order, as rexJsonArray placed them. Ids, barcode and message come from
                        // the row bean itself.
                        main.setJwh(mList.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar, "架位号")).getName());
                        main.setGoods(mList.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar, "名称")).getName());
                        main.setNum(mList.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar, "数量")).getName());
                        main.setPh(mList.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar, "批号")).getName());
                        main.setCd(mList.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar, "产地")).getName());
                        main.setGuige(mList.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar, "规格")).getName());
                        main.setBianhao(mList.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar, "编号")).getName());
                        main.setPizhunwenhao(mList.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar, "批准文号")).getName());
                        // Only GOODS_ID is trimmed here; the other hidden fields were already
                        // trimmed when the row was built.
                        main.setSPID(mList.get(position).getGOODS_ID().trim());
                        main.setHWID(mList.get(position).getHW_ID());
                        main.setPICI(mList.get(position).getPI_CI());
                        main.setTM(mList.get(position).getTM());
                        main.setDwmc(mList.get(position).getDW());
                        main.setHw(mList.get(position).getHW());
                        main.setDBZ(mList.get(position).getDBZ());
                        main.setIsDinghe(mList.get(position).getIsDingHe());
                        main.setMsg(mList.get(position).getMsg());

                        // main is filled completely before the details screen starts.
                        startActivity(new Intent(LocationActivity.this, LocationDetailsActivity.class));
                    }
                }).setOnItemSeletor(R.color.huisezhezhao).show(); //设置选中色
    }

    /**
     * @desc  解析JSon
     */
    private void rexJsonArray() {
        if (mJsonObj == null) return;
        // The list is cleared and the header rebuilt first, so a redraw neither duplicates rows
        // nor keeps an outdated column order.
        mList.clear();
        initListToll();
        try {
            // Rows are the first inner array of Msg_info. A missing required key throws
            // JSONException, which is caught below and logged.
            JSONArray jsonArray = mJsonObj.getJSONArray("Msg_info").getJSONArray(0);
            // If interceptChar returns true for the first row, parsing stops and no table is
            // drawn. An empty array skips this check.
            if (jsonArray.length() > 0 && MyJsonObj.interceptChar(jsonArray.getJSONObject(0), "jwh", "spmch", "shl",
                    "pihao", "shpchd", "shpgg", "spbh", "pzwh", "spid", "hwid", "pici", "tm", "is_dh", "other_msg",
                    "hw", "jlgg", "dw")) {
                return;
            }
            // Exactly one match skips the table: details open at once, and finish removes this
            // screen from the back stack.
            if (jsonArray.length() == 1) {
                JSONObject temp = jsonArray.getJSONObject(0);
                main = setMain(jsonArray.getJSONObject(0));
                main = new MainBean();
                main.setJwh(temp.getString("jwh").trim());
                main.setGoods(temp.getString("spmch").trim());
                main.setNum(temp.getString("shl").trim());
                main.setPh(temp.getString("pihao").trim());
                main.setCd(temp.getString("shpchd").trim());
                main.setGuige(temp.getString("shpgg").trim());
                main.setBianhao(temp.getString("spbh").trim());
                main.setPizhunwenhao(temp.getString("pzwh").trim());
                main.setSPID(temp.getString("spid").trim());
                main.setHWID(temp.getString("hwid").trim());
                main.setPICI(temp.getString("pici").trim());
                main.setTM(temp.getString("tm").trim());
                main.setDwmc(temp.getString("dw").trim());
                main.setHw(temp.getString("hw").trim());
                main.setDBZ(temp.getString("jlgg").trim());
                main.setIsDinghe(temp.getString("is_dh").trim());
                // Pipe characters become line breaks, so "a|b" shows as two lines.
                String msg = temp.getString("other_msg").trim().replace("|", "\n");
                main.setMsg(msg);
                startActivity(new Intent(LocationActivity.this, LocationDetailsActivity.class));
                finish();
            } else {
                // An empty array also reaches this branch and leaves only the header row.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.getJSONObject(i);
                    list = new ArrayList<>();
                    // Eleven placeholder cells, one per column, let set() place each value at the
                    // index getPosition finds for its heading in mSortChar.
                    for (int j = 0; j < 11; j++) {
                        list.add(new LockBean());
                    }
                    list.set(mSettingNum.getPosition(mSortChar, "架位号"),
                            new LockBean(temp.getString("jwh").trim()));
                    list.set(mSettingNum.getPosition(mSortChar, "名称"),
                            new LockBean(temp.getString("spmch").trim()));
                    list.set(mSettingNum.getPosition(mSortChar, "批号"),
                            new LockBean(temp.getString("pihao").trim()));
                    list.set(mSettingNum.getPosition(mSortChar, "数量"),
                            new LockBean(temp.getString("shl")));
                    list.set(mSettingNum.getPosition(mSortChar, "产地"),
                            new LockBean(temp.getString("shpchd").trim()));
                    list.set(mSettingNum.getPosition(mSortChar, "规格"),
                            new LockBean(temp.getString("shpgg").trim()));
                    list.set(mSettingNum.getPosition(mSortChar, "编号"),
                            new LockBean(temp.getString("spbh").trim()));
                    list.set(mSettingNum.getPosition(mSortChar, "批准文号"),
                            new LockBean(temp.getString("pzwh").trim()));
                    // lotno, spflei and ywhsdwmch may be absent and then default to empty; every
                    // other key is required.
                    list.set(mSettingNum.getPosition(mSortChar, "追踪码"),
                            new LockBean(temp.has("lotno") ? temp.getString("lotno").trim() : ""));
                    list.set(mSettingNum.getPosition(mSortChar, "商品分类"),
                            new LockBean(temp.has("spflei") ? temp.getString("spflei").trim() : ""));
                    list.set(mSettingNum.getPosition(mSortChar, "货主"),
                            new LockBean(temp.has("ywhsdwmch") ? temp.getString("ywhsdwmch").trim() : ""));
                    String msg = temp.getString("other_msg").trim().replace("|", "\n");
                    String isDh = temp.getString("is_dh").trim();
                    // The row bean carries the message, ids, barcode, unit and the is_dh flag that
                    // the click handler reads back.
                    mList.add(new LockBean(msg, temp.getString("shpgg").trim(), temp.getString("hwid")
                            .trim(), temp.getString("hw").trim(), temp.getString("pici").trim(),
                            temp.getString("tm").trim(), temp.getString("jlgg").trim(), temp.getString("spid").trim(),
                            temp.getString("dw"), list, isDh));
                }
                if (mList.size() > 1) {
                    initLockTable();
                } else {
                    showToastDialog("未获取到数据信息");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ShowUtils.myLog(e.toString());
        }
    }

    /**
     * Copies fifteen reply fields into a new MainBean without trimming; is_dh and other_msg are
     * not included.
     */
    private MainBean setMain(JSONObject temp) throws JSONException {
        MainBean info = new MainBean();
        info.setJwh(temp.getString("jwh"));
        info.setGoods(temp.getString("spmch"));
        info.setNum(temp.getString("shl"));
        info.setPh(temp.getString("pihao"));
        info.setCd(temp.getString("shpchd"));
        info.setGuige(temp.getString("shpgg"));
        info.setBianhao(temp.getString("spbh"));
        info.setPizhunwenhao(temp.getString("pzwh"));
        info.setSPID(temp.getString("spid"));
        info.setHWID(temp.getString("hwid"));
        info.setPICI(temp.getString("pici"));
        info.setTM(temp.getString("tm"));
        info.setDwmc(temp.getString("dw"));
        info.setHw(temp.getString("hw"));
        info.setDBZ(temp.getString("jlgg"));
        return info;
    }

    @OnClick(R.id.setting)
    public void onViewClicked() {
        // Opens table settings with state 3; onResume redraws the columns when the user comes
        // back.
        startActivity(new Intent(this, TableSettingActivity.class).putExtra("state",3));
    }
}
