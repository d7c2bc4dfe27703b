/*
 * Sends the document number from the launching intent to an HTTP handler and acts on the records
 * that come back. A single match opens LinShiDanDetail directly. Any other count is shown in a
 * LockTableView, and tapping a row opens the detail screen for it. ExampleApplicatio.INTER_FACE_V2
 * chooses both the endpoint and the request type. The response callback rebuilds mList as a header
 * row plus one row per record, so contentView must already be bound when the response arrives.
 * Either way of opening the detail screen finishes this activity.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuoDan extends BaseActivity {
    @BindView(R.id.contentView)
    LinearLayout contentView;
    /**
     * Table data for LockTableView: each entry wraps a list of four cells, and index 0 holds the
     * header row added by addHeaderRow().
     */
    private ArrayList<LockBean> mList = new ArrayList<>();
    /**
     * Scratch list of cells, replaced for each row; every row in mList keeps its own list.
     */
    private ArrayList<LockBean> list;
    private LockTableView mLockTableView;


    /**
     * Adds the four header cells in the same order as the ytqy, djbh, dwmch and rq cells of each
     * data row.
     */
    private void addHeaderRow() {
        list = new ArrayList<LockBean>();
        list.add(new LockBean("月台"));
        list.add(new LockBean("单号"));
        list.add(new LockBean("单位名称"));
        list.add(new LockBean("日期"));
        mList.add(new LockBean(list));
    }


    private void initLockTable() {
        // The table is built from mList as it stands, so this runs only after the rows are filled;
        // it is placed inside contentView.
        mLockTableView = new LockTableView(AppManager.activity, contentView, mList);
        mLockTableView
                .setLockFristColumn(false)
                .setLockFristRow(true)
                .setMaxColumnWidth(300)
                .setMinColumnWidth(20)
                .setMinRowHeight(20)
                .setMaxRowHeight(100)
                .setTextViewSize(16)
                .setFristRowBackGroudColor(R.color.table_head)
                .setTableHeadTextColor(R.color.beijin)
                .setTableContentTextColor(R.color.border_color)
                .setCellPadding(15)
                .setNullableString("N/A")
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // Reads cells 1 and 2 of the tapped row, which hold djbh and dwmch in
                        // build order, and passes the number twice, as djbh and as danhao, just as
                        // the single-result path does.
                        SoundManger.playSound();
                        Intent intent = new Intent(AppManager.activity, LinShiDanDetail.class);
                        intent.putExtra("djbh", ((LockBean) mList.get(position).getLockBeans().get(1)).getName());
                        intent.putExtra("dwmc", ((LockBean) mList.get(position).getLockBeans().get(2)).getName());
                        intent.putExtra("danhao", ((LockBean) mList.get(position).getLockBeans().get(1)).getName());
                        startActivity(intent);
                        SuoDan.this.finish();
                    }
                })
                .setOnItemSeletor(R.color.huisezhezhao)
                .show();
    }

    /**
     * 查询索单
     */
    private void initPost() {

        // The same number is sent as djbh in the request.
        String distributionno = getIntent().getStringExtra("danhao");
        String content = "";
        // Both variants send the same var value; only the type field differs between the two
        // interface versions.
        if (ExampleApplicatio.INTER_FACE_V2) {
            content = "{\"type\":\"" + "销售复核扫码" + "\",\"var\":\"" + "销售复核扫码" + "\",\"djbh\":\"" + distributionno + "\",\"czy\":\"" + getName() + "\"}";
        } else {
            content = "{\"type\":\"" + "单据检索" + "\",\"var\":\"" + "销售复核扫码" + "\",\"djbh\":\"" + distributionno + "\",\"czy\":\"" + getName() + "\"}";
        }
        // The handler path follows the same flag, so the request type and the endpoint always
        // change together.
        String url_root = ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CkfhHandler.ashx" : "/FUHE/FUHESAOMA.ashx";
        HttpHelper.getUrlValue(url_root, URLEncoder.encode(content),
                new LoadJson() {
                    @Override
                    public void loadJson(JSONObject obj) {
                        try {
                            // Clearing first and re-adding the header stops a repeated response
                            // from stacking its rows onto earlier ones.
                            mList.clear();
                            addHeaderRow();
                            JSONArray array = obj.getJSONArray("Msg_info");
                            JSONArray tableinfo = array.getJSONArray(0);
                            // interceptChar gets the first record and the four keys read below;
                            // when it returns true, the handler stops without opening a screen or
                            // building a table.
                            if (tableinfo.length() > 0) {
                                if (MyJsonObj.interceptChar(tableinfo.getJSONObject(0), "rq", "dwmch", "djbh", "ytqy")) {
                                    return;
                                }
                            }
                            // Exactly one record skips the table and opens the detail screen with
                            // the same extras that a table tap would pass.
                            if (tableinfo.length() == 1) {
                                JSONObject row = tableinfo.getJSONObject(0);
                                Intent intent = new Intent(AppManager.activity, LinShiDanDetail.class);
                                intent.putExtra("djbh", row.getString("djbh"));
                                intent.putExtra("dwmc", row.getString("dwmch"));
                                intent.putExtra("danhao", row.getString("djbh"));
                                startActivity(intent);
                                SuoDan.this.finish();
                            } else {
                                // Zero or several records are handled here, with each row's cells
                                // in header order; for example, two records give mList a size of
                                // three.
                                for (int i = 0; i < tableinfo.length(); i++) {
                                    JSONObject row = tableinfo.getJSONObject(i);
                                    list = new ArrayList<LockBean>();
                                    list.add(new LockBean(row.getString("ytqy")));
                                    list.add(new LockBean(row.getString("djbh")));
                                    list.add(new LockBean(row.getString("dwmch")));
                                    list.add(new LockBean(row.getString("rq")));
                                    mList.add(new LockBean(list));
                                }
                                if (mList.size() > 1) {
                                    initLockTable();
                                } else {
                                    ShowUtils.mytoast("未查询到数据");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowUtils.myLog(e.toString());
                        }
                    }
                });
    }

    @Override
    public void initDate() {
        super.initDate();
        initPost();
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must be set before ButterKnife.bind(this), which looks up contentView inside
        // it.
        setContentView(R.layout.activity_suo_dan);
        ButterKnife.bind(this);
        setTitleTextView("索单汇总");
    }
}
