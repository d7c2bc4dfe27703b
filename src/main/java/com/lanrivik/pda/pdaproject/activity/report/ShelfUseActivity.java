/*
 * Shows how the storage locations are occupied, one row per area, in a table whose first row and
 * first column stay fixed. getShelfData posts the 货位占用 report request for the stored operator
 * id; each object of the reply's Msg_info array is one area, with its name (qy), its number of
 * locations (zs) and how many of them hold goods (zy). The free count and the occupation rate are
 * worked out here, a 合计 row sums all areas, and areas with no free location are marked as errors.
 * mulState shows a message instead of the table when the reply is empty or fails.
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
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.URL;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//货位占用
public class ShelfUseActivity extends BaseActivity {

    @BindView(R.id.contentView)
    LinearLayout contentView;
    @BindView(R.id.mulState)
    MultiStateView mulState;

    /**
     * Row 0 is the header, then one row per area and the 合计 row last; every row is a LockBean
     * wrapping its cell LockBeans.
     */
    private ArrayList<LockBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_use);
        ButterKnife.bind(this);
        setToolBar("货位占用");
        // The table appears only after the network reply has been parsed.
        getShelfData();
    }

    private void getShelfData() {
        HttpHelper.init(URL.REPORT, "{\"type\":\"" + "货位占用" + "\",\"czyid\":\"" + SPUtils.getShare("id") + "\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject json) {
                try {
                    JSONArray array = json.getJSONArray("Msg_info");
                    if (array.length() == 0) {
                        showMessage("暂无货位占用数据");
                        return;
                    }
                    // Stops before any row is built when the first area lacks a field.
                    if (MyJsonObj.interceptChar(array.getJSONObject(0), "qy", "zs", "zy")) {
                        showMessage("货位占用数据不完整");
                        return;
                    }
                    mList.clear();
                    ArrayList<LockBean> head = new ArrayList<>();
                    head.add(new LockBean("区域"));
                    head.add(new LockBean("货位总数"));
                    head.add(new LockBean("已占用"));
                    head.add(new LockBean("空闲"));
                    head.add(new LockBean("占用率"));
                    mList.add(new LockBean(head));

                    long sumTotal = 0;
                    long sumUsed = 0;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject area = array.getJSONObject(i);
                        long total = area.getLong("zs");
                        long used = area.getLong("zy");
                        sumTotal += total;
                        sumUsed += used;
                        mList.add(buildRow(area.getString("qy").trim(), total, used));
                    }
                    mList.add(buildRow("合计", sumTotal, sumUsed));

                    mulState.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    initLockTable();
                } catch (JSONException e) {
                    // A row whose counts are not numbers ends up here.
                    ShowUtils.myLog(e.toString());
                    showMessage("数据解析错误");
                }
            }

            @Override
            public void loadError(String msg) {
                showMessage(msg);
            }
        });
    }

    /**
     * One table row: name, total, used, free (total - used, never below 0) and the used share of
     * the total as a percentage with one decimal, e.g. 45 of 60 gives 75.0%. An area without
     * locations shows 0.0%. The row is marked as an error when no location is left free.
     */
    private LockBean buildRow(String name, long total, long used) {
        long free = Math.max(0, total - used);
        float rate = total > 0 ? used * 100f / total : 0f;
        ArrayList<LockBean> cells = new ArrayList<>();
        cells.add(new LockBean(name));
        cells.add(new LockBean(String.valueOf(total)));
        cells.add(new LockBean(String.valueOf(used)));
        cells.add(new LockBean(String.valueOf(free)));
        cells.add(new LockBean(String.format(Locale.CHINA, "%.1f%%", rate)));
        return new LockBean(total > 0 && free == 0, false, cells);
    }

    private void showMessage(String message) {
        mulState.setImageAndButton(R.drawable.no_message, message);
        mulState.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * 初始化表格
     */
    private void initLockTable() {
        LockTableView tableView = new LockTableView(AppManager.activity, contentView, mList);
        tableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(300) //列最大宽度
                .setMinColumnWidth(60) //列最小宽度
                .setMinRowHeight(20)//行最小高度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(16) //单元格字体大小
                .setFristRowBackGroudColor(R.color.table_head) //表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字色
                .setTableContentTextColor(R.color.text_secondary) //单元格字体颜色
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
}
