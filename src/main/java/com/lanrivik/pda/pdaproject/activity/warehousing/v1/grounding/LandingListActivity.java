/*
 * Shows the detail lines of one put-away order in a lockable table and uploads the shelf records
 * saved on the device for that order. The order code from the intent drives a summary request
 * (getHz) and then a detail request (getMx). rexArray turns the detail JSON into mList, where row
 * 0 is always the header built from the saved column order, and the table is rebuilt from it. The
 * local result table records which lines are finished, and the upload button refuses to start
 * while any line there is still marked 否. Otherwise it builds up_json from shalfsql and runs a
 * start, per-line, per-record and end request chain paced by uploadHandler.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SaoyisaoUtils;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingListActivity extends BaseActivity {


    /**
     * Order number sent in every request and used as the djbh key in all local queries; getHz
     * overwrites it with the djbh the server returns.
     */
    String orderCode = "";

    @BindView(R.id.contentView)
    LinearLayout contentView;
    private SQLiteDatabase dbwrite;
    private SQLiteDatabase dbReader;

    private LockTableView mLockTableView;

    @BindView(R.id.teLandingTip)
    TextView teTip;
    @BindView(R.id.edPutaway)
    EditText editText;

    /**
     * Last detail response, kept so scans and typed text can re-filter the rows locally without
     * another request; while it is null, filtering does nothing.
     */
    JSONObject responseJson;

    //设置类
    private SettingNum mSettingNum;

    //数据集合
    private ArrayList<LockBean> mList = new ArrayList<>();
    //用于数据字段集合排序
    private ArrayList<LockBean> list;

    /**
     * Rows of the local result table for this order, in query order; rexArray matches them to
     * detail rows by index, not by lookup.
     */
    private List<MainBean> wcList = new ArrayList<>();
    /**
     * Read from the "activity" intent extra; only when true does getMx seed the result table with
     * one unfinished row per detail line.
     */
    private boolean IS_INSERT = false;
    /**
     * Completion flag handed to each row's LockBean; it is assigned only when a row finds its
     * matching wcList entry.
     */
    private boolean IS_OVER = false;
    private MySql mySql;
    /**
     * Column order string read from SettingUtils; every cell read or write goes through
     * mSettingNum.getPosition(mSortChar, label), so rows and header must be built with the same
     * value.
     */
    private String mSortChar;
    /**
     * Taken from the summary's is_jgmnumkz ("y" gives true) and passed to the detail screen; it
     * stays true if the summary never sets it.
     */
    private boolean isJgmNumIntercept = true;


    /**
     * Set by initSQL: true only when the result table has no 入库上架 rows for this order, so repeated
     * loads do not insert duplicates.
     */
    boolean needInsert = false;
    /**
     * Comma-joined line numbers still marked 否, rebuilt by each jianchaSQL call; it keeps a
     * trailing comma until the upload button trims it.
     */
    String unfinishedSns = "";

    @Override
    public void initView() {
        // The base call runs first; the layout and bindings below depend on it.
        super.initView();

        setContentView(R.layout.activity_landing_list);
        ButterKnife.bind(this);
        // Hooks up scanning for this screen; scan results come back through onActivityResult with
        // request code 110.
        SaoyisaoUtils.goSaoyisao(this);

        mySql = new MySql(this);

        // Created only once, so the same SettingNum serves every reload of the table.
        if (mSettingNum == null) mSettingNum = new SettingNum();

        setTitleTextView("上架单据汇总");

        // Defaults to false when the extra is absent, so no local result rows are created.
        IS_INSERT = getIntent().getBooleanExtra("activity", false);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads summary and details when the user comes back, for example from the column
        // settings screen, so a new column order or newly finished lines appear.
        getHz();
    }

    /**
     * 显示表格
     */
    private void initLockTable() {
        // A new LockTableView is built over mList on every call, so a refresh or filter replaces
        // the whole table rather than patching it.
        mLockTableView = new LockTableView(AppManager.activity, contentView, mList);
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(300) //列最大宽度
                .setMinColumnWidth(20) //列最小宽度
                .setMinRowHeight(20) //行最小高度
                .setMaxRowHeight(100) //行最大高度
                .setTextViewSize(16) //单元格字体大小

                .setFristRowBackGroudColor(R.color.table_head) //表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.border_color) //单元格字体颜色
                .setCellPadding(15) //设置单元格内边距(dp)
                .setNullableString("N/A") //null值替换值
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The clicked position indexes mList directly, and the line number and
                        // quantity are read from the columns the current mSortChar assigns to 行号
                        // and 数量.
                        startActivity(new Intent(LandingListActivity.this, ShelvesDetailsActivity.class)
                                .putExtra("ordercode", orderCode)
                                .putExtra("sn", mList.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar, "行号")).getName())
                                .putExtra("num", mList.get(position).getLockBeans().get(mSettingNum.getPosition(mSortChar,"数量")).getName())
                                .putExtra("dbz", mList.get(position).getDbzNum())
                                .putExtra("zbz", mList.get(position).getZbzNum())
                                .putExtra("xbz", mList.get(position).getXbzNum())
                                .putExtra("is_jgmnumkz", isJgmNumIntercept));
                    }
                })

                .setOnItemSeletor(R.color.huisezhezhao)  //设置Item条目点击背景色
                .show(); //显示表格,此方法必须调用

    }

    /**
     * 初始化表格排序
     */
    private void initListToll() {
        // An empty saved order means nothing has been configured yet; the default header is then
        // built and its order string is saved, so later calls take the else branch.
        mSortChar = SettingUtils.getCgsjZdPx();
        if (mSortChar.isEmpty()) {
            list = new ArrayList<>();
            list.add(new LockBean("名称"));
            list.add(new LockBean("件"));
            list.add(new LockBean("批号"));
            list.add(new LockBean("完成时间"));
            list.add(new LockBean("效期"));
            list.add(new LockBean("生产日期"));
            list.add(new LockBean("架位号"));
            list.add(new LockBean("产地"));
            list.add(new LockBean("规格"));
            list.add(new LockBean("特"));
            list.add(new LockBean("编号"));
            list.add(new LockBean("批准文号"));
            list.add(new LockBean("行号"));
            list.add(new LockBean("数量"));
            // The header row is always added as element 0 of mList; data rows start at index 1,
            // which is why the insert and upload loops begin at 1.
            mList.add(new LockBean(list));


            // Derives the order string from the default header so getPosition returns the
            // positions used above, for example 0 for 名称 and 13 for 数量.
            mSortChar = mSettingNum.getListToLockChar(mList);

            SettingUtils.setCgsjZdPx(mSortChar);

        } else {
            list = new ArrayList<>();
            // The header follows the saved order, so a column moved in the settings screen moves
            // in both the header and every row built by rexArray.
            for (SettingKeyValue s : mSettingNum.getSortChar(mSortChar)) {
                list.add(new LockBean(s.getKey()));
            }
            mList.add(new LockBean(list));
        }

    }


    @Override
    public void initDate() {
        super.initDate();

        // A null order code skips loading, so the table stays empty and only the tip shows.
        orderCode = getIntent().getStringExtra("ordercode");
        teTip.setText("单据编号：" + orderCode);
        if (orderCode != null) {
            getHz();
        }

    }

    /**
     * 获取汇总数据
     */
    private void getHz() {

        // The dialog stays open across both requests and is closed by getMx's callbacks or by the
        // early returns here.
        showDialog();
        // The interface flag picks the endpoint; the summary and detail requests differ only in
        // the var value.
        HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CgsjHandler.ashx":"/FUHE/FUHESAOMA.ashx",
               "{\"type\":\"采购上架\",\"var\":\"汇总\",\"djbh\":\"" + orderCode + "\",\"czy\":\"" + getName() + "\"}").setShowLoadAnimation(false).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String msg) {
                ShowUtils.mytoast("汇总数据查询失败");
                dismissDialog();
            }

            @Override
            public void loadJson(JSONObject json) {
                ShowUtils.myLog("单据汇总（采购上架）" + json);
                try {

                    // The summary is read from the first element of the first Msg_info array; an
                    // empty array stops the chain before details are requested.
                    JSONArray jsonarray = json.getJSONArray("Msg_info").getJSONArray(0);
                    if (jsonarray.length() <= 0) {
                        dismissDialog();
                        return;
                    }
                    JSONObject objs = jsonarray.getJSONObject(0);
                    // When MyJsonObj.interceptChar returns true for these three keys, the chain
                    // stops here, and the dialog is closed without loading details.
                    if(MyJsonObj.interceptChar(jsonarray.getJSONObject(0),"djbh","Tips","is_jgmnumkz")){
                        dismissDialog();
                        return;
                    }
                    orderCode =  objs.getString("djbh");
                    teTip.setText(objs.getString("Tips"));
                    // Any value other than "y" turns the check off.
                    isJgmNumIntercept = objs.getString("is_jgmnumkz").equals("y");
                } catch (JSONException e) {
                    // A malformed summary only shows a toast; execution still falls through to
                    // getMx with the order code it already had.
                    ShowUtils.mytoast("汇总数据格式错误：" + e.toString());
                }

                // Details are requested only after the summary succeeds, so they use the djbh
                // returned by the server.
                getMx();

            }
        });
    }

    /**
     * 获取明细数据
     */
    private void getMx() {
        HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CgsjHandler.ashx":"/FUHE/FUHESAOMA.ashx",
                "{\"type\":\"采购上架\",\"var\":\"明细\",\"djbh\":\"" + orderCode + "\",\"czy\":\"" + getName() + "\"}").setShowLoadAnimation(false).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String msg) {
                ShowUtils.mytoast("明细数据查询失败");
                dismissDialog();
            }

            @Override
            public void loadJson(JSONObject json) {
                // The dialog is closed before parsing, so a parse error here leaves no dialog
                // open.
                dismissDialog();
                responseJson = json;
                // An empty filter keeps every row, because String.contains("") is always true.
                rexArray(json, "");
                // mList always holds at least the header, so this only skips seeding when
                // IS_INSERT is false.
                if (IS_INSERT && mList.size() > 0) // 加载所扫到的数据到数据库
                {
                    // Decides once, before the loop, whether any rows may be inserted; for an
                    // order already in the table, no line is added, even a new one.
                    initSQL();
                    //从第二个元素继续遍历
                    for (int i = 1; i < mList.size(); i++) {

                        // A row without cells stops the whole loop, so the rows after it are not
                        // inserted.
                        if(mList.get(i).getLockBeans()==null){
                            ShowUtils.myLog(i+"个集合为null");
                            return;
                        }

                        //入库上架未存在的先插入
                        ContentValues values = new ContentValues();
                        values.put("type", "入库上架");
                        values.put("djbh", orderCode);
                        // Only the line number identifies the row; wc 否 marks it unfinished until
                        // another screen updates it.
                        values.put("sn", mList.get(i).getLockBeans().get(mSettingNum.getPosition(mSortChar,"行号")).getName());
                        values.put("wc", "否");
                        values.put("time", "");
                        if (needInsert) {
                            insertResult(values);
                        }
                    }
                }
            }
        });

    }


    private void initSQL() {
        // Uses a fresh MySql helper and closes the connection before returning, so only the
        // needInsert flag survives.
        dbwrite = new MySql(this).getWritableDatabase();
        //查询是否已经包含在result表当中
        Cursor cursor = dbwrite.query("result", null, "type=? and djbh=?", new String[]
                {"入库上架", orderCode}, null, null, null);
        // Any existing row for this type and order counts, so needInsert is all-or-nothing per
        // order.
        if (cursor.getCount() > 0) {
            needInsert = false;
        } else {
            needInsert = true;
        }
        //结束资源
        cursor.close();
        dbwrite.close();

    }


    /**
     * 检查未完成项
     */
    private void jianchaSQL(boolean is_value) {
        // Cleared even when is_value is false; the upload check then leaves wcList empty and only
        // unfinishedSns is rebuilt.
        wcList.clear();
        dbReader = mySql.getReadableDatabase();
        Cursor cursor_result = dbReader.query("result", null, "type=? and djbh=?", new String[]
                {"入库上架", orderCode}, null, null, null, null);
        cursor_result.getCount();
        unfinishedSns = "";
        while (cursor_result.moveToNext()) {
            String sn = cursor_result.getString(cursor_result.getColumnIndex("sn"));
            String wc = cursor_result.getString(cursor_result.getColumnIndex("wc"));
            String time = cursor_result.getString(cursor_result.getColumnIndex("time"));
            if (is_value) {
                MainBean b = new MainBean();
                b.setSN(sn);
                b.setWC(wc);
                // A null time becomes "" so the 完成时间 cell shows blank rather than null.
                b.setTime(time == null ? "" : time);
                wcList.add(b);
            }


            // Example: rows sn 1 (否), sn 2 (是), sn 3 (否) give "1,3,"; the trailing comma is
            // trimmed only by the upload button.
            if (wc.equals("否")) {
                unfinishedSns += sn + ",";
            }
        }

        cursor_result.close();
        dbReader.close();
    }


    /**
     * 解析数据
     */
    private void rexArray(JSONObject json, String shaomaOrhanhao) {
        // Each parse starts from scratch: the old rows are dropped, the header is rebuilt from the
        // current saved order, and wcList is reloaded.
        mList.clear();
        initListToll();
        String my_value = shaomaOrhanhao;

        try {

            // The local completion state is read before the loop so each row can take its 完成时间
            // from wcList.
            jianchaSQL(true);
            JSONArray json_arrayOne = json.getJSONArray("Msg_info").getJSONArray(0);

            for (int i = 0; i < json_arrayOne.length(); i++) {
                JSONObject json_goods = json_arrayOne.getJSONObject(i);

                String name = json_goods.getString("spmch");
                String batch = json_goods.getString("pihao");
                String tm = json_goods.getString("tm");
                String jian = json_goods.getString("jianshu");
                String expiry = json_goods.getString("sxrq");
                String produceDate = json_goods.getString("baozhiqi");
                String jwh = json_goods.getString("jwh");
                String spcj = json_goods.getString("shengccj");
                String spgg = json_goods.getString("shpgg");
                String code = json_goods.getString("spbh");
                String pzwh = json_goods.getString("pizhwh");
                String sn = json_goods.getString("dj_sn");
                String shl = json_goods.getString("shl");
                // Package sizes stay 0 unless the detail row has a zbz key; if it has one, jlgg
                // and xbz must also be present and numeric, or the whole parse fails.
                float jlgg = 0, zbz = 0, xbz = 0;
                //增加包装关（采购上架）

                if (json_goods.has("zbz")){
                    jlgg = Float.parseFloat(json_goods.getString("jlgg"));
                    zbz = Float.parseFloat(json_goods.getString("zbz"));
                    xbz = Float.parseFloat(json_goods.getString("xbz"));
                }

                // The filter is a substring match on the 批号, 名称 or tm value; for example, scanning
                // "A12" keeps only rows where one of these contains "A12".
                if (batch.contains(my_value) || name.contains(my_value) || tm.contains(my_value)) {
                    list = new ArrayList<>();
                    // Fourteen empty cells are created first so list.set can place each value at
                    // the index of its column under mSortChar.
                    for (int c = 0; c < 14; c++) {
                        list.add(new LockBean());
                    }

                    list.set(mSettingNum.getPosition(mSortChar,"名称"),new LockBean(name));
                    list.set(mSettingNum.getPosition(mSortChar,"件"),new LockBean(jian));
                    list.set(mSettingNum.getPosition(mSortChar,"批号"),new LockBean(batch));

                    // The match is positional: JSON row i is checked only against result row i.
                    // The time is shown only when that row's sn equals this line number; otherwise
                    // the cell is blank.
                    if (wcList.size() > i && wcList.get(i).getSN() != null && wcList.get(i).getSN().equals(sn)) {
                        IS_OVER = wcList.get(i).getWC().equals("是");
                        list.set(mSettingNum.getPosition(mSortChar,"完成时间"),new LockBean(wcList.get(i).getTime()));
                    } else {
                        list.set(mSettingNum.getPosition(mSortChar,"完成时间"),new LockBean(""));
                    }

                    list.set(mSettingNum.getPosition(mSortChar,"效期"),new LockBean(expiry));
                    list.set(mSettingNum.getPosition(mSortChar,"生产日期"),new LockBean(produceDate));
                    list.set(mSettingNum.getPosition(mSortChar,"架位号"),new LockBean(jwh));
                    list.set(mSettingNum.getPosition(mSortChar,"产地"),new LockBean(spcj));
                    list.set(mSettingNum.getPosition(mSortChar,"规格"),new LockBean(spgg));
                    list.set(mSettingNum.getPosition(mSortChar,"特"),new LockBean("无"));
                    list.set(mSettingNum.getPosition(mSortChar,"编号"),new LockBean(code));
                    list.set(mSettingNum.getPosition(mSortChar,"批准文号"),new LockBean(pzwh));
                    list.set(mSettingNum.getPosition(mSortChar,"行号"),new LockBean(sn));
                    list.set(mSettingNum.getPosition(mSortChar,"数量"),new LockBean(shl));

                    // shl must parse as a float; a non-numeric quantity throws and sends control
                    // to the catch below.
                    mList.add(new LockBean(Float.parseFloat(shl), jlgg, zbz, xbz, IS_OVER, list));

                }

            }

            if (mList.size() <= 0) {
                ShowUtils.mytoast("没有查询到明细");


            } else {
                // The table is drawn only after the whole array parses; after an exception the
                // screen keeps its previous table.
                initLockTable();


            }
        } catch (Exception e) {

            // Any missing key or bad number lands here; rows added before the failure remain in
            // mList even though they are not shown.
            ShowUtils.errorLog(e);
            ShowUtils.mytoast("数据解析错误");


        } finally {
            ShowUtils.myLog("mList.size(0):" + mList.size());
        }


    }


    /**
     * Shelf records of the line currently being uploaded, filled by rexUP_JSON and walked by upMX
     * through UP_POSITION.
     */
    private List<MainBean> upList = new ArrayList<>();

    /**
     * 清除本机数据
     *
     */
    private void delete(boolean isShowRefresh) {

        // isShowRefresh is true for the delete button and false after a successful upload; only
        // the first checks tuopan and notifies the server.
        SoundManger.playSound();
        dbwrite = mySql.getWritableDatabase();

        if(isShowRefresh){
            dbReader = mySql.getReadableDatabase();
            Cursor cursor_shalf = dbReader.query("shalfsql", null, "djbh =?", new String[]
                    {orderCode}, null, null, null, null);

            // Any shalfsql row of this order with a non-empty tuopan blocks the delete, and the
            // method returns before anything is removed.
            if(cursor_shalf.getCount()!=0){
                boolean isTuoPan = false;
                while (cursor_shalf.moveToNext()) {
                    String tp = cursor_shalf.getString(cursor_shalf.getColumnIndex("tuopan"));
                    if(tp!=null&&!tp.isEmpty()){
                        isTuoPan = true;
                        break;
                    }
                }
                if(isTuoPan){
                    ShowUtils.mytoast("存在立库任务，无法删除");
                    return;
                }
            }
            cursor_shalf.close();

        }


        // Removes the order's local rows in three tables after deleteSQL: scanned shelf records,
        // cgsj_mx rows and completion rows.
        deleteSQL(dbwrite, orderCode);

        //删除汇总中扫到的码值
        long delete_shalfsql_result = dbwrite.delete("shalfsql", "djbh=?", new String[]
                {orderCode});
        long delete_shalfsql_mx = dbwrite.delete("cgsj_mx", "djbh=?", new String[]
                {orderCode});
        long delete_shalfsql_result_table = dbwrite.delete("result", "djbh=?", new String[]
                {orderCode});


        // SQLiteDatabase.delete returns a row count, so zero rows deleted still counts as success
        // and the activity finishes.
        if (delete_shalfsql_result < 0 || delete_shalfsql_mx < 0 || delete_shalfsql_result_table < 0) {
            ShowUtils.mytoast("删除失败");
        } else {
            finish();
        }


        dbReader.close();
        dbwrite.close();


        if(isShowRefresh){
            // Sent only for a user-requested delete; the response is ignored and the activity is
            // already finishing.
            HttpHelper.deletCaiGouShangJia("采购上架",orderCode,new LoadJson(){

                @Override
                public void loadJson(JSONObject json) {
                }


            });

        }
    }

    //将保存的码值上传至服务器
    private StringBuffer up_json;
    /**
     * Number of records in upList for the current line; uploadHandler compares UP_POSITION with it
     * to decide when to move on.
     */
    private int up_count;

    /**
     * 解析上传的数据（多盘）
     */
    private void rexUP_JSON(String SN) {
        // Does nothing until takeMingxin has built up_json.
        if (up_json != null) {
            // Cleared before parsing, so if the JSON fails to parse upList stays empty for this
            // line.
            upList.clear();
            try {
                JSONObject json = new JSONObject(up_json.toString());

                JSONArray json_array = json.getJSONArray("LoadJson");

                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject json_goods = json_array.getJSONObject(i);
                    MainBean mainBean = new MainBean();

                    String sn = json_goods.getString("sn");
                    // Keeps only the records whose sn equals the line being uploaded, so each line
                    // uploads just its own shelf records.
                    if (SN.equals(sn)) {
                        mainBean.setDjbh(json_goods.getString("djbh"));
                        mainBean.setJwh(json_goods.getString("jwh"));
                        mainBean.setNum(json_goods.getString("num"));
                        mainBean.setTuoPan(json_goods.getString("tuopan"));
                        mainBean.setSN(sn);
                        upList.add(mainBean);
                    }

                }
            } catch (JSONException e) {
                ShowUtils.myLog(e.toString());
                e.printStackTrace();
            }
        }
    }


    /**
     * 导入多盘上传的数据
     */
    private void takeMingxin() {
        // Rebuilt from scratch on each upload, so records from an earlier attempt are not carried
        // over.
        up_json = new StringBuffer("{\"LoadJson\":[ ");
        int pan_total;
        dbReader = mySql.getReadableDatabase();
        Cursor cursor_shalf = dbReader.query("shalfsql", null, "djbh =?", new String[]
                {orderCode}, null, null, null, null);
        // pan_total counts down per row to decide the separator: with 3 rows it goes 2, 1, 0,
        // appending ",", "," and then "]}" after the last row.
        pan_total = cursor_shalf.getCount();

        while (cursor_shalf.moveToNext()) {
            pan_total--;
            String djbh1 = cursor_shalf.getString(cursor_shalf.getColumnIndex("djbh"));
            String jwh1 = cursor_shalf.getString(cursor_shalf.getColumnIndex("jwh"));
            String tuo_pan = cursor_shalf.getString(cursor_shalf.getColumnIndex("tuopan"));
            String num1 = cursor_shalf.getString(cursor_shalf.getColumnIndex("num"));
            String position1 = cursor_shalf.getString(cursor_shalf.getColumnIndex("position"));

            // The position column is written under the key "sn"; rexUP_JSON matches these values
            // against each line number.
            up_json.append("{\"djbh\":\"" + djbh1 + "\",").append("\"jwh\":\"" + jwh1 + "\",").append("\"tuopan\":\"" + tuo_pan + "\",")
                    .append("\"iswc\":\"" + jwh1 + "\",").append("\"num\":\"" + num1 + "\",").append("\"sn\":\"" + position1 + "\"}")
                    .append(pan_total != 0 ? "," : "]}");

        }
        cursor_shalf.close();
        dbReader.close();
    }


    /**
     * 上传订单数据
     */
    private void upOrder() {
        showDialog();
        // Resets the record index; the line index is set to 1 only after the start request
        // succeeds, so the header row is skipped.
        UP_POSITION = 0;
        // The two interface modes use different endpoints and swap the type and var values of
        // every upload request.
        HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CgsjHandler.ashx":"/UPDATE/UP_START.ashx",
                "{\"type\":\"" + (ExampleApplicatio.INTER_FACE_V2 ? "采购上架" : "上传数据汇总开始") + "\",\"var\":\""
                + (ExampleApplicatio.INTER_FACE_V2 ? "上传数据汇总开始" : "采购上架")
                + "\",\"czy\":\"" + getName() + "\",\"djbh\":\"" + orderCode + "\"}").setShowLoadAnimation(false).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String msg) {
                ShowUtils.mytoast("上传失败");
                dismissDialog();

            }

            @Override
            public void loadJson(JSONObject json) {

                // Uploading starts at mList index 1, the first data row after the header.
                UP_SN_POSITION = 1;
                upSN();

            }
        });
    }


    /**
     * Index in mList of the line being uploaded; it starts at 1 because row 0 is the header.
     */
    private int UP_SN_POSITION = 1;
    private int UP_POSITION = 0;

    /**
     * 上传明细
     */
    private void upSN() {

        // Each line is sent with shl fixed at "0" and its 数量 cell as fhshl, before its individual
        // shelf records are sent.
        HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CgsjHandler.ashx":"/UPDATE/UP_MINGXI.ashx",
                "{\"type\":\"" + (ExampleApplicatio.INTER_FACE_V2 ? "采购上架" : "上传数据明细") + "\",\"var\":\""
                + (ExampleApplicatio.INTER_FACE_V2 ? "上传数据明细" : "采购上架") + "\",\"djbh\":\"" + orderCode
                + "\",\"dj_sn\":\"" + mList.get(UP_SN_POSITION).getLockBeans().get(mSettingNum.getPosition(mSortChar,"行号")).getName()
                + "\",\"jwh\":\"" + mList.get(UP_SN_POSITION).getLockBeans().get(mSettingNum.getPosition(mSortChar,"架位号")).getName()
                + "\",\"shl\":\"0\",\"fhshl\":\"" + mList.get(UP_SN_POSITION).getLockBeans().get(mSettingNum.getPosition(mSortChar,"数量")).getName()
                + "\",\"czy\":\"" + getName() + "\"}").setShowLoadAnimation(false).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String msg) {
                ShowUtils.mytoast("上传失败");
                dismissDialog();
            }

            @Override
            public void loadJson(JSONObject json) {
                // After the line is accepted, its shelf records are selected from up_json and the
                // record upload starts at index 0.
                rexUP_JSON(mList.get(UP_SN_POSITION).getLockBeans().get(mSettingNum.getPosition(mSortChar,"行号")).getName());

                UP_POSITION = 0;
                up_count = upList.size();
                upMX();


            }
        });
    }

    /**
     * 上传明细
     */
    private void upMX() {

        try {
            // When upList is empty for the current line, get throws, the catch shows the done
            // toast and finishes, and the later lines and upEnd are not sent.
            MainBean mB = upList.get(UP_POSITION);

            HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CgsjHandler.ashx":"/UPDATE/UPVALUES.ashx",
                    "{\"type\":\"" + (ExampleApplicatio.INTER_FACE_V2 ? "采购上架" : "上传上架明细数据") + "\",\"var\":\""
                    + (ExampleApplicatio.INTER_FACE_V2 ? "上传上架明细数据" : "采购上架") + "\",\"djbh\":\"" + orderCode
                    + "\",\"dj_sn\":\"" + mB.getSN() + "\",\"jwh\":\"" + mB.getJwh() + "\",\"tuopan\":\"" + mB.getTuoPan()
                    + "\",\"shl\":\"" + mB.getNum() + "\",\"czy\":\"" + getName() + "\"}").setShowLoadAnimation(false).loadJson(new OnLoadJsonAndError() {
                @Override
                public void loadError(String msg) {
                    ShowUtils.mytoast("上传失败");
                    dismissDialog();

                }

                @Override
                public void loadJson(JSONObject json) {

                    ShowUtils.myLog("正在上传" + json);

                    // The next step is posted through the handler instead of called directly, so
                    // each request starts from the message queue after this callback returns.
                    UP_POSITION++;
                    uploadHandler.sendEmptyMessage(0x0);
                }
            });
        }catch (IndexOutOfBoundsException e){
            ShowUtils.mytoast("已经提交完成");
            finish();
        }
    }

    /**
     * Sent after the last line's records; on success the local data for the order is deleted
     * without the tuopan check or the server call.
     */
    private void upEnd(){
        ShowUtils.myLog("结束");

        HttpHelper.init(ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/CgsjHandler.ashx":"/UPDATE/UP_END.ashx",
                "{\"type\":\"" + (ExampleApplicatio.INTER_FACE_V2 ? "采购上架" : "上传数据汇总结束") + "\",\"var\":\""
                + (ExampleApplicatio.INTER_FACE_V2 ? "上传数据汇总结束" : "采购上架")
                + "\",\"czy\":\"" + getName() + "\",\"djbh\":\"" + orderCode + "\"}").setShowLoadAnimation(false).loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadError(String msg) {
                ShowUtils.mytoast("上传失败");
                dismissDialog();
            }

            @Override
            public void loadJson(JSONObject json) {
                ShowUtils.mytoast("上传成功");
                // finish only schedules closing, so the delete and the dismiss below still run.
                finish();
                delete(false);
                dismissDialog();
            }
        });


    }

    /**
     * The default Handler constructor binds to the looper of the thread that creates the activity.
     * Message 0x0 advances the upload: for example, with two lines holding 2 and 1 records, the
     * order is upSN(1), upMX twice, upSN(2), upMX once, then upEnd.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x0:
                    // More records remain for this line, so the next one is sent with the updated
                    // UP_POSITION.
                    if (UP_POSITION < up_count) {
                        upMX();
                    } else {
                        UP_SN_POSITION++;
                        // Once mList is exhausted, the end request closes the upload.
                        if(UP_SN_POSITION<mList.size()){
                            upSN();
                        }else upEnd();


                    }
                    break;
            }


        }
    };


    /**
     * 扫描结果返回码值查询
     */
    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // Only results for request code 110 are handled; a result with no data is ignored.
        if (110 == req) {//获取到扫描到的值
            if (null != data) {

                // The scanned value is trimmed and used as the row filter; until the details have
                // loaded once, nothing is filtered.
                String ThisCodeHaoma = data.getStringExtra("result").toString().trim();
                SoundManger.playSound();
                if (responseJson != null) {
                    rexArray(responseJson, ThisCodeHaoma);
                }


            }
        }
    }


    @OnClick({R.id.becausefloat, R.id.btn_landing_setting,R.id.btn_landing_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.becausefloat:
                //上传汇总结束数据 （完整性检查）
                SoundManger.playSound();
                // Only the unfinished list is needed here, so wcList is not filled.
                jianchaSQL(false);
                if(!unfinishedSns.equals("")){
                    // Drops the trailing comma, for example "1,3," becomes "1,3", before showing
                    // which lines are unfinished.
                    unfinishedSns = unfinishedSns.substring(0,unfinishedSns.length()-1);
                    showToastDialog("单据序号："+unfinishedSns+"尚未完成分配");
                }else{
                    // takeMingxin must run before upOrder because upSN reads the up_json it
                    // builds.
                    takeMingxin();
                    upOrder();
                }


                break;
            case R.id.btn_landing_delete:
                delete(true);
                break;
            case R.id.btn_landing_setting:
                // The column order changed there is picked up when onRestart reloads the data.
                startActivity(new Intent(this, TableSettingActivity.class).putExtra("state",2));
                break;
            default:
                break;
        }
    }

    public void cxStartStocking(View view) {
        SoundManger.playSound();
        if (responseJson != null) {
            // Filters on the typed text the same way as a scan; an empty box restores all rows.
            rexArray(responseJson, editText.getText().toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(uploadHandler!=null){
            // Drops any queued upload step so upMX or upSN does not run after the activity is
            // gone.
            uploadHandler.removeCallbacksAndMessages(null);
        }
    }
}
