/*
 * Lists the documents stored in the local SQLite table input with var 采购上架 and lets the user open
 * one. take reads the matching rows into a JSON string, fillRecycle parses that string into
 * LockBean rows under a fixed header, and initLockTable draws the rows into contentView. The
 * reload runs from initDate and again on onRestart, so the table reflects changes made in screens
 * opened from here. Tapping a table row opens LandingListActivity, while typed, searched or
 * scanned numbers open ShelvingActivity.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pdazxing.ZxingBaseUtil;
import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PUTAWAYActivity extends BaseActivity {
    @BindView(R.id.edPutaway)
    EditText editText;
    @BindView(R.id.contentView)
    LinearLayout contentView;
    /**
     * Scratch list reused for the header cells and for each row's cells; mList holds the whole
     * table, with the header first.
     */
    private ArrayList<LockBean> list;
    private ArrayList<LockBean> mList = new ArrayList<>();
    private LockTableView mLockTableView;
    /**
     * Filled by take. The three strings after it keep the values of the last row read.
     */
    StringBuffer jsonBuffer;
    String documentNo;
    String warehouseCode;
    String companyName;

    private void fillRecycle(){
        try {
            take();

            if (jsonBuffer != null) {
                // Clearing mList and then adding the header keeps the header at index 0 and stops
                // rows from piling up on each reload.
                mList.clear();
                addHeaderRow();
                JSONObject jsonMY = new JSONObject(jsonBuffer.toString());
                JSONArray jsonArray = jsonMY.getJSONArray("LoadJson");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    String djbh = jb.getString("djbh");
                    String wc = jb.getString("wc");
                    String dwmc = jb.getString("dwmc");
                    list = new ArrayList<>();
                    list.add(new LockBean(djbh));
                    list.add(new LockBean(wc));
                    list.add(new LockBean(dwmc));
                    // Each data row is a LockBean keyed by its document number and carrying three
                    // cells; for djbh A1, wc 1 and dwmc X, the cells read A1, 1, X.
                    mList.add(new LockBean(djbh, list));
                }
                initLockTable();
            }
        }catch (JSONException e) {
            // JSON解析失败时提示错误，并显示已有的表格
            e.printStackTrace();
            ShowUtils.mytoast("数据解析错误");
            // If parsing stops partway through the array, mList still holds the header and every
            // row parsed before the failure, and those rows are drawn.
            initLockTable();
        }
    }

    // 从本地库读取采购上架的单据，拼成JSON
    public void take() {
        // With two matching rows, count starts at 2. The first row is followed by a comma (count
        // 1) and the second by ]} (count 0), giving {"LoadJson":[ {...},{...}]}. With no rows, the
        // zero check closes the array at once.
        jsonBuffer = new StringBuffer();
        jsonBuffer.append("{\"LoadJson\":[ ");
        MySql mySql = new MySql(PUTAWAYActivity.this);
        SQLiteDatabase db = mySql.getReadableDatabase();
        // Selects rows whose type is 单据检索 and var is 采购上架, returning all columns in the order
        // SQLite chooses.
        Cursor cursor = db.query("input", null, "type =? and var=?", new String[]{"单据检索","采购上架"}, null, null, null, null);
        int count = cursor.getCount();
        if (count == 0) {
            jsonBuffer.append("]}");
        }
        while (cursor.moveToNext()) {
            count--;
            documentNo = cursor.getString(cursor.getColumnIndex("djbh"));
            warehouseCode = cursor.getString(cursor.getColumnIndex("wc"));
            companyName = cursor.getString(cursor.getColumnIndex("dwmc"));
            jsonBuffer.append("{\"djbh\":\"" + documentNo + "\",\"wc\":\"" + warehouseCode + "\",\"dwmc\":\"" + companyName + "\"}");
            jsonBuffer.append(count != 0 ? "," : "]}");
        }
        cursor.close();
    }

    // 初始化表头
    private void addHeaderRow(){
        // Unlike the data rows, the header LockBean has no key, only its three column titles.
        list = new ArrayList<>();
        list.add(new LockBean("单据编号"));
        list.add(new LockBean("完成"));
        list.add(new LockBean("其他"));
        mList.add(new LockBean(list));
    }

    // 填充表格
    private void initLockTable(){
        // A new LockTableView is built from the current mList on every reload, with
        // AppManager.activity as its context.
        mLockTableView = new LockTableView(AppManager.activity, contentView, mList);
        mLockTableView.setLockFristColumn(false)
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
                        SoundManger.playSound();
                        // Takes the first cell of the tapped entry, which is its document number,
                        // and passes it as ordercode with activity set to false.
                        startActivity(new Intent(PUTAWAYActivity.this, LandingListActivity.class).putExtra("ordercode",mList.get(position).getLockBeans().get(0).getName()).putExtra("activity",false));
                    }
                }).setOnItemSeletor(R.color.huisezhezhao)
                .show();
    }

    @Override
    public void initDate() {
        super.initDate();

        fillRecycle();
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_putaway);
        setTitleTextView("入库上架");
        ButterKnife.bind(this);
        // The scan icon stays visible only when the scan preference is true.
        if (!SPUtils.getBooleanShare("scan")) {
            findViewById(R.id.ivScanSJ).setVisibility(View.GONE);
        }
        RunJianPanListener.onEnterListener(editText, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                SoundManger.playSound();
                // Opens ShelvingActivity with the typed text as djbh, then clears the field for
                // the next entry.
                startActivity(new Intent(AppManager.activity, ShelvingActivity.class).putExtra("djbh",editText.getText().toString()));
                editText.setText("");
            }
        });
    }

    // 扫码事件，打开扫码界面
    public void ivPutaway(View view) {
        ZxingBaseUtil.startIntent(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 110 are handled, and only when an intent came back with
        // them.
        if (110 == requestCode) {
            if (data != null) {
                // 接收返回的扫码结果
                String djbh = data.getStringExtra("result").toString().trim();
                SoundManger.playSound();
                startActivity(new Intent(this, ShelvingActivity.class).putExtra("djbh",djbh));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Rebuilds the table when the user returns from another screen, so changes made there show
        // up.
        fillRecycle();
    }

    // 搜索事件，跳转到上架
    public void sdPutaway(View view) {
        SoundManger.playSound();
        // The text is sent as is, so an empty field still opens ShelvingActivity with an empty
        // djbh.
        startActivity(new Intent(this,ShelvingActivity.class).putExtra("djbh",editText.getText().toString()));
        editText.setText("");
    }
}
