/*
 * Fetches a staff summary for the stored operator id and shows it in a table whose first row and
 * first column stay fixed. The reply's "type" array gives the column headers after a leading staff
 * column; each "data" object gives one row, read by the header names. Rows are collected in mList
 * and passed to LockTableView, which draws them inside contentView.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffActivity extends BaseActivity {

    @BindView(R.id.contentView)
    LinearLayout contentView;

    /**
     * Row 0 is the header and each later entry is one staff row; every row is a LockBean wrapping
     * a list of cell LockBeans.
     */
    private ArrayList<LockBean> mList = new ArrayList<>();

    private void getStaffData() {
        HttpHelper.init("/jk/BusinessReport.ashx", "{\"type\":\"" + "员工汇总" + "\",\"czyid\":\"" + SPUtils.getShare("id") + "\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject json) {
                try {
                    JSONObject object = json.getJSONObject("Msg_info");
                    JSONArray typeArray = object.getJSONArray("type");

                    ArrayList<LockBean> bar = new ArrayList<>();
                    // The header begins with the staff column, then adds one column per type name,
                    // in the order the reply lists them.
                    bar.add(new LockBean("员工"));
                    if (typeArray.length() > 0) {
                        // When MyJsonObj.interceptChar returns true for the first type entry,
                        // parsing stops early and no table is built.
                        if (MyJsonObj.interceptChar(typeArray.getJSONObject(0), "type")) {
                            return;
                        }
                    }
                    for (int i = 0; i < typeArray.length(); i++) {
                        JSONObject typeObj = typeArray.getJSONObject(i);
                        bar.add(new LockBean(typeObj.getString("type")));
                    }
                    mList.add(new LockBean(bar));

                    JSONArray dataArray = object.getJSONArray("data");
                    if (dataArray.length() > 0) {
                        if (MyJsonObj.interceptChar(dataArray.getJSONObject(0), "czy")) {
                            return;
                        }
                    }
                    for (int i = 0; i < dataArray.length(); i++) {
                        ArrayList<LockBean> bar2 = new ArrayList<>();
                        JSONObject dataObj = dataArray.getJSONObject(i);
                        // Cell 0 comes from "czy" and cell j from the key equal to header j's
                        // name; for example, headers [员工, A, B] read czy, A and B. A missing key
                        // throws JSONException, so the table is skipped.
                        for (int j = 0; j < bar.size(); j++) {
                            if (j == 0) {
                                bar2.add(new LockBean(dataObj.getString("czy")));
                            } else {
                                bar2.add(new LockBean(dataObj.getString(bar.get(j).getName())));
                            }

                        }
                        mList.add(new LockBean(bar2));
                    }

                    initLockTable();

                } catch (JSONException e) {
                    // Any parse failure is only logged.
                    ShowUtils.myLog(e.toString());
                }
            }

            @Override
            public void loadError(String msg) {

            }
        });
    }

    /**
     * 初始化表格
     */
    private void initLockTable() {
        // Builds and shows the table from everything now in mList, header row first.
        LockTableView tableView = new LockTableView(AppManager.activity, contentView, mList);
        tableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(300) //列最大宽度
                .setMinColumnWidth(20) //列最小宽度
                .setMinRowHeight(20)//行最小高度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(16) //单元格字体大小
                .setFristRowBackGroudColor(R.color.table_head) //表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字色
                .setTableContentTextColor(R.color.border_color) //单元格字体颜色
                .setCellPadding(10)//内容格子字体上下或者左右间隔
                .setNullableString("空值")//空值显示的文字
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View v, int row) {
                        // A row tap only plays a sound.
                        SoundManger.playSound();
                    }
                }).setOnItemSeletor(R.color.huisezhezhao).show(); //设置最好以后在显示

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff);
        ButterKnife.bind(this);
        setToolBar("员工汇总");
        // The table appears only after the network reply has been parsed.
        getStaffData();
    }
}
