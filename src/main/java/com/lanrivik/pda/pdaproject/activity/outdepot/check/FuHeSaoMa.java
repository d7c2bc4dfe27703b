/*
 * Screen for the sales review scan: it reads cached rows of type 销售复核扫码 and var 复核扫码单 from the
 * local "input" table, shows them in a LockTableView with a fixed header row, and opens SuoDan
 * with an order number that comes from the Enter key, the suodan button or the scanner. initView
 * binds views through ButterKnife before it calls initData, because initData writes to
 * huancundanNum, fuhesaoma_danhao and contentView. mList is shared state: initData rebuilds it
 * with the header first and then one row per record, and the table click handler reads from it.
 * onRestart runs initData again, so coming back from another screen refreshes the table and clears
 * the number field.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import java.util.List;

/**
 * 复核扫码界面
 */

public class FuHeSaoMa extends BaseActivity {
    @BindView(R.id.huancundan)
    TextView huancundanNum;
    /**
     * Table model: index 0 is always the header row added by addHeaderRow, and each later entry
     * wraps one database record as a LockBean that holds a list of three cell beans.
     */
    private ArrayList<LockBean> mList = new ArrayList<>();//加载锁定随滑动数据会用到这个
    /**
     * Scratch list for the cells of the row being built; a new instance is made for each row so
     * earlier rows keep their own cells.
     */
    private ArrayList<LockBean> list;
    //界面控件
    @BindView(R.id.fuhesaoma_scan)
    ImageView scan;
    @BindView(R.id.fuhesaoma_danhao)
    EditText fuhesaoma_danhao;
    @BindView(R.id.contentView)
    LinearLayout contentView;
    @BindViews({R.id.suodan})
    List<Button> buttons;
    /**
     * 数据初始化
     */
    private void initData(){
        MySql helper = new MySql(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Selects only rows whose type and var match these two values; all columns come back and
        // are read by index below.
        Cursor data = db.query("input", null,
                "type =? and var=?", new String[]{"销售复核扫码","复核扫码单"}, null, null,null,null);
        // Clearing before the header is added keeps the header at index 0 and stops rows from
        // doubling when onRestart calls this again.
        mList.clear();
        addHeaderRow();
        while (data.moveToNext()){
            list = new ArrayList<>();
            // Columns 2, 3 and 4 become the three cells, in the same order as the header cells
            // 单据编号, 完成, 单位名称; columns 0 and 1 are not shown.
            list.add(new LockBean(data.getString(2)));
            list.add(new LockBean(data.getString(3)));
            list.add(new LockBean(data.getString(4)));
            mList.add(new LockBean(list));
        }
        // The cursor and database are closed before the table is drawn, because the values have
        // already been copied into mList.
        data.close();
        db.close();
        initLockTable();

        String danhao = "缓存未提交单";
        // The header row is subtracted, so with 3 cached records mList holds 4 entries and the
        // label reads 缓存未提交单3条.
        danhao +=  (mList.size()-1)+"条";
        huancundanNum.setText(danhao);
        //当按下回车键
        RunJianPanListener.onEnterListener(fuhesaoma_danhao, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                Intent intent_suodan = new Intent(FuHeSaoMa.this, com.lanrivik.pda.pdaproject.activity.outdepot.check.SuoDan.class);
                intent_suodan.putExtra("danhao", fuhesaoma_danhao.getText().toString());
                startActivity(intent_suodan);
            }
        });

    }
    private void addHeaderRow(){
        list = new ArrayList<>();
        list.add(new LockBean("单据编号"));
        list.add(new LockBean("完成"));
        list.add(new LockBean("单位名称"));
        mList.add(new LockBean(list));
    }
    /**
     * 加载锁定表头
     */
    private void initLockTable() {
        new LockTableView(AppManager.activity, contentView, mList)
                .setLockFristColumn(false) // 是否锁定第一列
                .setLockFristRow(true) // 是否锁定第一行
                .setMaxColumnWidth(300) // 列最大宽度
                .setMinColumnWidth(20) // 列最小宽度
                .setMinRowHeight(20)// 行最小高度
                .setMaxRowHeight(100)// 行最大高度
                .setTextViewSize(16) // 单元格字体大小
                .setFristRowBackGroudColor(R.color.table_head)// 表头背景色
                .setTableHeadTextColor(R.color.beijin) // 表头字体颜色
                .setTableContentTextColor(R.color.border_color) // 单元格字体颜色
                .setCellPadding(15) // 全局单元内边距
                .setNullableString("N/A") // 空值替换值
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View view, int position) {
                        SoundManger.playSound();
                        //查看详情
                        Intent intent = new Intent(AppManager.activity, LinShiDanDetail.class);
                        // Takes cell 0 (the order number) of the mList entry at the reported
                        // position and passes it to LinShiDanDetail as djbh.
                        intent.putExtra("djbh", mList.get(position).getLockBeans().get(0).getName());//单据编号
                        startActivity(intent);
                    }
                })
                .setOnItemSeletor(R.color.huisezhezhao)// 选中行颜色
                .show(); // 显示表格
    }

    private void setOnCliked() {
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZxingBaseUtil.startIntent(FuHeSaoMa.this);
            }
        });
    }

    @OnClick(R.id.suodan)
    void editViewsClicked(View view) {
        // Only R.id.suodan is bound to this handler, so this check always passes.
        if (view.getId() == R.id.suodan){
            Intent intent_suodan = new Intent(FuHeSaoMa.this, SuoDan.class);
            intent_suodan.putExtra("danhao", fuhesaoma_danhao.getText().toString());
            startActivity(intent_suodan);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_fu_he_sao_ma);
        ButterKnife.bind(this);
        setTitleTextView("复核扫码");
        initData();
        //判断是否开启扫码
        if (SPUtils.getBooleanShare("scan"))
            setOnCliked();
        else
            scan.setVisibility(View.GONE);
    }

    @Override
    public void main_back(View view) {
        finish();
    }

    /**
     * Request code expected back from the scanner screen; a result with any other code, or with no
     * data, goes to the failure toast.
     */
    int SCAN = 110;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫码成功则填入单号
        if (SCAN == requestCode && null != data) {
            // The scanned text is trimmed before it is shown and passed on, so leading or trailing
            // whitespace from the scanner does not reach SuoDan.
            String string = data.getStringExtra("result").trim();
            fuhesaoma_danhao.setText(string);
            //跳转到锁单
            Intent intent_suodan = new Intent(FuHeSaoMa.this, SuoDan.class);
            intent_suodan.putExtra("danhao", string);
            startActivity(intent_suodan);
        } else {
            ShowUtils.mytoast("扫描失败，请重新扫描");
        }
    }

    /**
     * 重新加载数据并清空单号
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
        // Clearing the field after the reload leaves it empty for the next order number.
        fuhesaoma_danhao.setText("");
    }
}
