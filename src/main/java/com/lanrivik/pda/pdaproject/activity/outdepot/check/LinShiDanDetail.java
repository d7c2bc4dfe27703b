/*
 * Shows the detail lines of one sales-recheck order as a scrollable table, keeps them in a local
 * SQLite cache and uploads the rechecked quantities line by line. On first open the order is
 * marked in the "input" table and its lines are fetched from the server; later opens rebuild the
 * table from "upmingxi" instead. Both paths end in the shared fields mDataList (header row plus
 * data rows) and jsonob (server-shaped JSON), which the batch-number filter reuses without
 * touching the network. Tapping a row opens FuHeDetail, and returning reloads from the cache.
 * Uploading sends one line per request, chains the next through a Handler, and deletes the cache
 * once the last line is accepted.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.lanrivik.pda.pdaproject.bean.FuHeSaoMaBean;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.Promptdialog;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowLoginDialog;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one order number (intent extra "djbh"); it handles its own button clicks through
 * onClick.
 */
public class LinShiDanDetail extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.contentView)
    LinearLayout contentView;
    @BindView(R.id.djmx_danhao)
    TextView djmx_danhao;
    @BindView(R.id.djmx_tiaojian)
    EditText djmx_tiaojian;
    @BindView(R.id.djmx_chazhao)
    Button djmx_chazhao;

    @BindView(R.id.shanchu)
    Button shanchu;
    @BindView(R.id.shangchuan)
    Button shangchuan;
    /**
     * Opened in initView and closed in onDestroy; every cache read and write in this screen goes
     * through it.
     */
    private SQLiteDatabase dbWritable;
    private SettingNum mSettingNum;
    /**
     * Stored column-order string, reread by initListToll on every table build so changes made in
     * TableSettingActivity take effect on the next refresh.
     */
    private String mSortChar;
    /**
     * Table model: index 0 is always the header row added by initListToll, and the rest are data
     * rows, so the data row count is size() - 1.
     */
    private ArrayList<LockBean> mDataList = new ArrayList<>();//数据
    /**
     * Latest order lines in the server shape {"Msg_info":[[...]]}, either fetched or rebuilt from
     * the cache; the filter reruns saveJsonResponse on it.
     */
    private JSONObject jsonob;
    private String djbh;
    /**
     * Second checker id returned by the login dialog, sent as "diefhr" with every uploaded line.
     */
    private String mDefhr;
    private ArrayList<LockBean> mList = new ArrayList<>();
    private ShowLoginDialog showLoginDialog;
    /**
     * Set from the summary's "is_jsh" flag; when true, uploading first asks for a second login.
     */
    private boolean isEcfh = false;
    /**
     * True only while handling a fresh server response, so the "already rechecked" dialogs appear
     * once and not on every filter run.
     */
    private boolean isPost = false;
    /**
     * Index into list of the next line to upload; it is not reset between uploads, so a retry
     * after a rejected line resumes at that line.
     */
    private int position=0;//储存当前上传进度
    int upMessageWhat =1;
    /**
     * Lines collected from the cache by startSave and sent one at a time by upMX.
     */
    private List<FuHeSaoMaBean> list = new ArrayList<>();
    /**
     * Lines of the latest upload attempt, handed to startSave once the second checker is known.
     */
    private Cursor mUpQuery;

    private boolean isJgmKz = false;//是否接受监管码
    /**
     * Defaults to true until postTips reads "is_jgmnumkz"; both flags are passed on to FuHeDetail.
     */
    private boolean isJgmNumIntercept = true; //是否拦截监管码数量

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_lin_shi_dan);
        ButterKnife.bind(this);
        setTitleTextView("单据明细");
        if(mSettingNum==null){
            // getPosition maps a column name to its index under mSortChar, so a SettingNum must
            // exist before any row is built.
            mSettingNum = new SettingNum();//创建默认排序方式
        }
        shanchu.setOnClickListener(this);
        shangchuan.setOnClickListener(this);
        djmx_chazhao.setOnClickListener(this);
        RunJianPanListener.onEnterListener(djmx_tiaojian, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                // A local filter run, so isPost is cleared to keep the "already rechecked" dialogs
                // from repeating.
                isPost = false;
                saveJsonResponse(jsonob, djmx_tiaojian.getText().toString(),false);
            }
        });
        dbWritable = new MySql(this).getWritableDatabase();
        // Must come after the database is opened, because loading queries the cache right away.
        intiDate();
    }

    @Override
    public void main_back(View view) {
        finish();
    }

    private void intiDate() {
        // Runs the base class setup and then loads this order.
        super.initDate();
        initPost();
    }

    /**
     * Reads the order number and unit name from the launching intent and loads the order;
     * onRestart calls it again so progress made in FuHeDetail shows on return.
     */
    private void initPost() {
        Intent intent = getIntent();
        djbh = intent.getStringExtra("djbh");
        saveInfoByDJBH(djbh, intent.getStringExtra("dwmc"));
    }

    private void postMingxi() {
        // Requests the order lines from the endpoint chosen by ExampleApplicatio.INTER_FACE_V2
        // (the type value also differs); the reply is shown unfiltered and saved to the cache,
        // which also triggers postTips.
        HttpHelper.getUrlValue(ExampleApplicatio.INTER_FACE_V2?"/jk/v2/CkfhHandler.ashx":"/FUHE/FUHESAOMA.ashx", URLEncoder.encode("{\"type\":\""+ (ExampleApplicatio.INTER_FACE_V2?"明细":"销售复核扫码")+"\",\"var\":\"明细\",\"djbh\":\"" + djbh + "\",\"czy\":\""+getName()+"\"}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                jsonob = jsonObject;
                isPost = true;
                saveJsonResponse(jsonob, "", true);//储存数据
            }
        });
    }


    /**
     * 获取汇总信息
     */
    private void postTips() {
        // Same endpoint with var "汇总": puts the "Tips" text in the header and reads the three
        // control flags from the first object of the first Msg_info array.
        HttpHelper.getUrlValue(ExampleApplicatio.INTER_FACE_V2?"/jk/v2/CkfhHandler.ashx":"/FUHE/FUHESAOMA.ashx", URLEncoder.encode("{\"type\":\""+ (ExampleApplicatio.INTER_FACE_V2?"汇总":"销售复核扫码")+"\",\"var\":\"汇总\",\"djbh\":\"" + djbh + "\",\"czy\":\""+getName()+"\"}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    JSONObject jso = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);

                    djmx_danhao.setText(jso.getString("Tips"));
                    // When MyJsonObj.interceptChar returns true, the flags keep their current
                    // values.
                    if (MyJsonObj.interceptChar(jso, "is_jsh", "is_jgmkz", "is_jgmnumkz")) return;

                    isEcfh = jso.getString("is_jsh").trim().equals("是");
                    isJgmKz = jso.getString("is_jgmkz").trim().equals("是");
                    // Unlike the other two flags, this one is compared to "y" ignoring case, so
                    // "Y" and "y" both enable it.
                    isJgmNumIntercept = jso.getString("is_jgmnumkz").trim().equalsIgnoreCase("y");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.myLog(e.toString());
                }
            }
        });
    }

    /**
     * 保存订单号+单位名称到本地(有就查询 没有就新增)再进行明细分析保存数据
     *
     * @param djbh
     * @param dwmc
     */
    private void saveInfoByDJBH(final String djbh, final String dwmc) {
        // Decides between network and cache: no marker row in "input" means first open, so a
        // marker with wc "否" is inserted and the lines are fetched; a marker without cached lines
        // (an earlier fetch failed) fetches again; otherwise the lines are rebuilt from "upmingxi".
        try {
            mDataList.clear();
            Cursor cursor = dbWritable.query("input", null, "type=? and var=? and djbh=?", new String[]{"销售复核扫码", "复核扫码单", djbh}, null, null, null);
            if (!(cursor.getCount() > 0) || DatabaseUtils.queryNumEntries(dbWritable, "upmingxi", "djbh=?", new String[]{djbh}) == 0) {
                if (cursor.getCount() == 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("type", "销售复核扫码");
                    cv.put("var", "复核扫码单");
                    cv.put("djbh", djbh);
                    cv.put("wc", "否");
                    cv.put("dwmc", dwmc);
                    dbWritable.insert("input", null, cv);
                }
                cursor.close();
                postMingxi();//无数据请求接口
            } else {//有数据就查询upmingxi
                // Rows come back in table order, and each row's position in that order becomes its
                // row number i, as in the server path.
                Cursor query = dbWritable.query("upmingxi", null, "djbh=?", new String[]{djbh}, null, null, null);
                // Counts down once per row so the builder knows when to close the array: with 3
                // rows, count goes 2, 1, 0 and only the third row is followed by "]]}".
                int count = query.getCount();
                StringBuffer sb = new StringBuffer();
                sb.append("{\"Msg_info\":[[");
                // Adds the header row first so data rows start at index 1 of mDataList.
                initListToll();
                int i =0;
                while (query.moveToNext()) {
                    count--;
                    String time ="";

                    // Cursor column 19 holds the finish time; an empty time marks the row as not
                    // done in its LockBean.
                    if(query.getString(19)!=null){
                        time = query.getString(19);
                    }
                    mList = new ArrayList<>();
                    // Twelve empty cells are created first so each value can be set by index in
                    // whatever column order the user picked.
                    for (int j = 0; j < 12; j++) {
                        mList.add(new LockBean());
                    }
                    // Cells are placed by header name, not by fixed index: if the user moved "批号"
                    // to the front, getPosition returns 0 for it.
                    mList.set(mSettingNum.getPosition(mSortChar, "行号"), new LockBean( "" + i));
                    mList.set(mSettingNum.getPosition(mSortChar, "单位名称监管"), new LockBean(query.getString(3).trim()));
                    mList.set(mSettingNum.getPosition(mSortChar, "月台"), new LockBean(query.getString(4).trim()));// 月台
                    mList.set(mSettingNum.getPosition(mSortChar, "名称"), new LockBean( query.getString(5).trim()));    // 名称
                    mList.set(mSettingNum.getPosition(mSortChar, "件"), new LockBean(query.getString(6).trim()));
                    mList.set(mSettingNum.getPosition(mSortChar, "完成时间"), new LockBean(time));
                    mList.set(mSettingNum.getPosition(mSortChar, "批号"), new LockBean( query.getString(7).trim()));
                    mList.set(mSettingNum.getPosition(mSortChar, "产地"), new LockBean( query.getString(8).trim()));    // 产地
                    mList.set(mSettingNum.getPosition(mSortChar, "规格"), new LockBean( query.getString(9).trim()));    // 规格
                    mList.set(mSettingNum.getPosition(mSortChar, "架位号"), new LockBean( query.getString(10).trim()));
                    mList.set(mSettingNum.getPosition(mSortChar, "编号"), new LockBean( query.getString(11).trim()));
                    mList.set(mSettingNum.getPosition(mSortChar, "批准文号"), new LockBean(query.getString(12).trim()));

                    if(time.isEmpty()) {
                        // LockBean arguments: done flag, line id from column 2 and the recheck
                        // flag from column 16.
                        mDataList.add(new LockBean(false, query.getString(2), query.getString(16).trim(), mList));
                    }else{
                        mDataList.add(new LockBean(true, query.getString(2), query.getString(16).trim(), mList));
                    }
                    // Writes each cached row back as a JSON object under the same keys the server
                    // uses, e.g. column 7 as "pihao" and column 16 as "is_fh", so saveJsonResponse
                    // can filter it later.
                    sb.append("{\"spmch\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(5)));
                    sb.append("\",");
                    sb.append("\"");
                    sb.append("pihao");
                    sb.append("\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(7)));
                    sb.append("\",");
                    sb.append("\"tm\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(18)));
                    sb.append("\",");
                    sb.append("\"time\":\"");
                    sb.append(HttpHelper.jsonText(time));
                    sb.append("\",");
                    sb.append("\"spid\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(17)));
                    sb.append("\",");
                    sb.append("\"dj_sn\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(2)));
                    sb.append("\",");
                    sb.append("\"is_dzjg\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(3)));
                    sb.append("\",");
                    sb.append("\"ytqy\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(4)));
                    sb.append("\",");
                    sb.append("\"baozhshl\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(6)));
                    sb.append("\",");
                    sb.append("\"shpchd\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(8)));
                    sb.append("\",");
                    sb.append("\"dw\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(9)));

                    sb.append("\",");
                    sb.append("\"shl\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(14)));
                    sb.append("\",");
                    sb.append("\"fhshl\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(15)));
                    sb.append("\",");
                    sb.append("\"is_tssp\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(20)));
                    sb.append("\",");
                    sb.append("\"jwh\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(10)));
                    sb.append("\",");
                    sb.append("\"spbh\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(11)));
                    sb.append("\",");
                    sb.append("\"pizhwh\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(12)));
                    sb.append("\",");
                    sb.append("\"is_fh\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(16)));
                    sb.append("\",");
                    sb.append("\"other_msg\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(26)));
                    sb.append("\",");
                    sb.append("\"jlgg\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(23)));
                    sb.append("\",");
                    sb.append("\"zbz\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(24)));
                    sb.append("\",");
                    sb.append("\"xbz\":\"");
                    sb.append(HttpHelper.jsonText(query.getString(25)));
                    sb.append("\"}");
                    sb.append(count != 0 ? "," : "]]}");//结尾判定
                    i++;
                }
                query.close();
                cursor.close();
                // Rebuilt JSON replaces jsonob, so later searches filter the cached state and not
                // the original server reply.
                jsonob = new JSONObject(sb.toString());

                // The table and summary are refreshed only when rows were built; mDataList always
                // holds the header, so a single row here still passes.
                if(mDataList.size()>0){
                    initLockTable();
                    postTips();//更新汇总信息
                }
            }

        } catch (Exception e) {
            ShowUtils.errorLog(e);
        }
    }

    /**
     * 按筛选条件刷新表格，并按需保存到数据库
     * @param jsonObject
     * @param Tj 筛选条件
     * @param isSave 是否需要保存到数据
     */
    private void saveJsonResponse(JSONObject jsonObject, String Tj, boolean isSave) {
        try {
            // Cleared before the null check, so a search before any data has loaded leaves the
            // model empty and the table unchanged.
            mDataList.clear();
            if(jsonObject == null){
                return;
            }
            // Only the first inner array of "Msg_info" is read.
            JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
            initListToll();
            if(jsonArray.length()>0){
                // Checks the required keys on the first object only; when interceptChar returns
                // true nothing is shown or saved.
                if (MyJsonObj.interceptChar(jsonArray.getJSONObject(0), "spmch", "pihao", "tm",
                        "spid", "dj_sn",
                        "is_dzjg", "ytqy", "baozhshl",
                        "shpchd",
                        "dw",
                        "jwh",
                        "spbh",
                        "pizhwh",
                        "is_fh",

                        "shl",
                        "fhshl",

                        "other_msg", "zbz", "jlgg", "xbz")) return;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String spmch = json.getString("spmch").trim();//品名
                String pihao = json.getString("pihao").trim();//批号（筛选依据）
                String tm = json.getString("tm").trim();//条码


                // Two-way containment on the batch number: an empty filter matches every line, and
                // filter "A12" matches batch "A123"; "A123" also matches batch "A12".
                if (Tj.contains(pihao) || pihao.contains(Tj)) {//筛选
                    String spid = json.getString("spid").trim();
                    String djsn = json.getString("dj_sn").trim();
                    String is_dzjg = json.getString("is_dzjg").trim();
                    String ytqy = json.getString("ytqy").trim();
                    String baozhshl = json.getString("baozhshl").trim();

                    String shpchd = json.getString("shpchd").trim();
                    String dw = json.getString("dw").trim();//规格
                    String jwh = json.getString("jwh").trim();
                    String spbh = json.getString("spbh").trim();
                    String pizhwh = json.getString("pizhwh").trim();
                    String is_fh = json.getString("is_fh").trim();
                    String shl = json.getString("shl").trim();
                    String fhshl = json.getString("fhshl").trim();

                    // is_tssp is taken from the "is_dzjg" key of the line.
                    String is_tssp =json.getString("is_dzjg").trim();
                    String spMsg = "";
                    if(json.has("sp_msg")){
                        spMsg = json.getString("sp_msg");
                    }
                    // Only on a fresh fetch, one dialog per line the server already reports as
                    // rechecked; i is the index in the reply.
                    if (is_fh.equals("是")&&isPost) {
                        showToastDialog("行号："+i+"　已被复核");
                    }
                    String o_msg = json.getString("other_msg").replace("|", "\n");
                    // The three package values are parsed as floats and kept only for the cache
                    // insert below.
                    float jlgg = Float.parseFloat(json.getString("jlgg"));
                    float zbz = Float.parseFloat(json.getString("zbz"));
                    float xbz = Float.parseFloat(json.getString("xbz"));


                    mList = new ArrayList<>();
                    for (int j = 0; j < 12; j++) {
                        mList.add(new LockBean());
                    }

                    // The row number is the line's index in the full reply, not among the filtered
                    // lines, so numbers stay the same while filtering.
                    mList.set(mSettingNum.getPosition(mSortChar, "行号"), new LockBean( "" + i));
                    mList.set(mSettingNum.getPosition(mSortChar, "单位名称监管"), new LockBean( is_dzjg));
                    mList.set(mSettingNum.getPosition(mSortChar, "月台"), new LockBean( ytqy));// 月台
                    mList.set(mSettingNum.getPosition(mSortChar, "名称"), new LockBean( spmch));    // 名称
                    mList.set(mSettingNum.getPosition(mSortChar, "件"), new LockBean( baozhshl));
                    String time = "";
                    if(json.has("time")){
                        time = json.getString("time");
                    }
                    mList.set(mSettingNum.getPosition(mSortChar, "完成时间"), new LockBean( time));
                    mList.set(mSettingNum.getPosition(mSortChar, "批号"), new LockBean( pihao));
                    mList.set(mSettingNum.getPosition(mSortChar, "产地"), new LockBean( shpchd));    // 产地
                    mList.set(mSettingNum.getPosition(mSortChar, "规格"), new LockBean( dw));    // 规格
                    mList.set(mSettingNum.getPosition(mSortChar, "架位号"), new LockBean( jwh));
                    mList.set(mSettingNum.getPosition(mSortChar, "编号"), new LockBean( spbh));
                    mList.set(mSettingNum.getPosition(mSortChar, "批准文号"), new LockBean( pizhwh));




                    if(time.isEmpty()) {
                        mDataList.add(new LockBean(false, djsn, is_fh, mList));
                    }else{
                        mDataList.add(new LockBean(true, djsn, is_fh, mList));
                    }
                    // Only the fresh fetch writes to the cache; filter runs are display only.
                    if(isSave){
                        // By argument position, spMsg lands in the time parameter (stored as
                        // "msg") and is_fh in the jwh parameter, so the "jwh" column holds the
                        // recheck flag that shangchuanData queries and startSave uploads.
                        SaveMingXiInfoToThere(i + "", djsn, is_dzjg, ytqy, spmch, baozhshl, pihao, shpchd, dw, jwh, spbh, pizhwh, spMsg, shl, spid, is_fh, tm, fhshl, is_tssp,jlgg,zbz,xbz,o_msg);
                    }
                }
            }
            if (mDataList.size() > 0) {
                initLockTable();//调用设置循环
                // Summary is requested only after a fresh fetch; the cache path calls postTips
                // itself.
                if(isSave){
                    postTips();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            ShowUtils.myLog(e.toString());
        }
    }

    /**
     * 保存Josn数据到表格里去
     *
     * @param id
     * @param djsn
     * @param dzjg
     * @param ytqy
     * @param mc
     * @param jian
     * @param pihao
     * @param chandi
     * @param guige
     * @param jiaweihao
     * @param bianhao
     * @param pzwh
     * @param time
     * @param shl
     * @param spid
     * @param jwh
     * @param tm
     * @param fhshl
     */
    private void SaveMingXiInfoToThere(String id, String djsn, String dzjg, String ytqy, String mc, String jian, String pihao, String chandi, String guige, String jiaweihao, String bianhao, String pzwh, String time, String shl, String spid, String jwh, String tm, String fhshl, String is_tssp,float jlgg,float zbz ,float xbz,String o_msg) {
        // Inserts a line only when no row exists for this order and line id, so refetching never
        // overwrites rows already updated in the cache.
        Cursor query = dbWritable.query("upmingxi", null, "djbh=? and djsn=? ", new String[]{djbh, djsn}, null, null, null);
        if (!(query.getCount() > 0)) {
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("djbh", djbh);
            cv.put("djsn", djsn);
            cv.put("demcjg", dzjg);
            cv.put("yuetai", ytqy);

            cv.put("mc", mc);
            cv.put("jian", jian);
            cv.put("pihao", pihao);
            cv.put("chandi", chandi);
            cv.put("guige", guige);


            cv.put("jiaweihao", jiaweihao);
            cv.put("bianhao", bianhao);
            cv.put("pzwh", pzwh);
            cv.put("msg", time);
            cv.put("shl", shl);

            cv.put("fhshl", fhshl);
            cv.put("jwh", jwh);
            cv.put("spid", spid);
            cv.put("tm", tm);
            cv.put("is_tssp", is_tssp);

            // The "jlgg" value is stored in the "dbz" column; "jgm_over" starts at "n" for every
            // new line.
            cv.put("dbz", jlgg);
            cv.put("zbz", zbz);
            cv.put("xbz", xbz);
            cv.put("o_msg", o_msg);
            cv.put("jgm_over", "n");
            dbWritable.insert("upmingxi", null, cv);
        }
        query.close();
    }

    /**
     * 删除当前订单的本地缓存
     */
    private void ShanChu(String shanchu) {
        int upmingxi = dbWritable.delete("upmingxi", "djbh=?", new String[]{djbh});
        int input = dbWritable.delete("input", "djbh=? and type=? and var=?", new String[]{djbh, "销售复核扫码", "复核扫码单"});
        if (input > 0 && upmingxi > 0) {
            ShowUtils.mytoast(shanchu + "成功");
            mDataList.clear();
            // The header row is rebuilt so the final table render has a valid first row.
            initListToll();
            initLockTable();
            finish();
        } else {
            ShowUtils.mytoast("本地缓存删除失败");

        }

    }
    /**
     * Adds the header row to mDataList. With no saved order the default twelve names are used, and
     * the order string from getListToLockChar is saved; otherwise headers follow the saved order
     * from getSortChar.
     */
    private void initListToll() {
        mSortChar = SettingUtils.getFhsmZdPx();
        if(mSortChar.isEmpty()){
            mList = new ArrayList<>();
            mList.add(new LockBean("行号"));
            mList.add(new LockBean("单位名称监管"));
            mList.add(new LockBean("月台"));
            mList.add(new LockBean("名称"));
            mList.add(new LockBean("件"));
            mList.add(new LockBean("完成时间"));
            mList.add(new LockBean("批号"));
            mList.add(new LockBean("产地"));
            mList.add(new LockBean("规格"));
            mList.add(new LockBean("架位号"));
            mList.add(new LockBean("编号"));
            mList.add(new LockBean("批准文号"));
            mDataList.add(new LockBean(mList));

            mSortChar= mSettingNum.getListToLockChar(mDataList);
            SettingUtils.setFhsmZdPx(mSortChar);
        }else {
            mList = new ArrayList<>();
            for (SettingKeyValue setting : mSettingNum.getSortChar(mSortChar)) {
                mList.add(new LockBean(setting.getKey()));
            }
            mDataList.add(new LockBean(mList));
        }

    }
    //初始化表格
    private void initLockTable() {
        // A new LockTableView is built on every refresh from the current mDataList; the first row
        // is locked as the header.
        new LockTableView(AppManager.activity, contentView, mDataList)
                .setLockFristColumn(false) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(300) //列最大宽度
                .setMinColumnWidth(20) //列最小宽度
                .setMinRowHeight(20)  //行最小高度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(16) //单元格字体大小
                .setFristRowBackGroudColor(R.color.table_head)//表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.border_color) //单元格字体颜色
                .setCellPadding(15) //设置单元格内边距
                .setNullableString("N/A") //空值替换值
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View view, int position) {
                        SoundManger.playSound();//播放滴一声
                        Intent intent = new Intent(AppManager.activity, FuHeDetail.class);
                        intent.putExtra("djbh", djbh);
                        intent.putExtra("position", position);
                        intent.putExtra("jgmkz", isJgmKz);
                        intent.putExtra("is_jgmNumKz", isJgmNumIntercept);
                        startActivity(intent);
                    }
                }) //设置点击回调
                .setOnItemSeletor(R.color.huisezhezhao) //设置点击选中颜色
                .show(); //显示表格,此方法必须调用


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shanchu:
                ShanChu("删除");
                break;
            case R.id.shangchuan:
                shangchuanData();
                break;
            case R.id.djmx_chazhao:
                isPost = false;
                // Same as pressing Enter in the filter field: filters the current jsonob and saves
                // nothing.
                saveJsonResponse(jsonob, djmx_tiaojian.getText().toString(),false);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUpQuery != null) {
            mUpQuery.close();
        }
        if(dbWritable!=null){
            // Closing here ends every later cache access, so nothing may touch dbWritable after
            // destruction.
            dbWritable.close();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The "input" marker exists by now, so this reloads from the cache and not the server.
        initPost();//重新刷新
    }

    /**
     * 上传当前订单号内容
     */
    private void shangchuanData() {
        try {
            // Selects this order's lines whose "jwh" column is "是"; upload starts only when there
            // are at least as many of them as the order's cached lines, whatever the filter shows.
            Cursor query = dbWritable.query("upmingxi", null, "djbh=? and jwh=?", new String[]{djbh, "是"}, null, null, null);
            if (!(query.getCount() < DatabaseUtils.queryNumEntries(dbWritable, "upmingxi", "djbh=?", new String[]{djbh}))) {
                // When a second checker is required, their id comes from the login dialog before
                // sending; the dialog is created once and reused, and reads this attempt's cursor.
                if (mUpQuery != null) {
                    mUpQuery.close();
                }
                mUpQuery = query;
                if(isEcfh){
                    if (showLoginDialog == null) {
                        showLoginDialog = new ShowLoginDialog(this, new ShowLoginDialog.OnLoginClickTrueListener() {
                            @Override
                            public void getId(String id) {
                                mDefhr = id;
                                startSave(mUpQuery);
                            }
                        });
                    }
                    showLoginDialog.show();
                }else{
                    startSave(query);
                }
            } else {
                query.close();
                ShowUtils.mytoast("有任务没完成");
            }

        } catch (Exception e) {
            ShowUtils.mytoast("出现一个意外的错误：" + e.toString());
        }
    }

    /**
     * 开始传数据
     * @param query
     */
    private void startSave(Cursor query) {
        // Collects the cursor rows into list, reading the line id, the two quantities, the flag
        // from column 16 and the checker from column 21.
        list.clear();
        while (query.moveToNext()){
            FuHeSaoMaBean fuHeSaoMaBean = new FuHeSaoMaBean();
            fuHeSaoMaBean.setDjsn(query.getString(2));
            fuHeSaoMaBean.setShl(query.getString(14));
            fuHeSaoMaBean.setFhshl(query.getString(15));
            fuHeSaoMaBean.setJwh(query.getString(16));
            fuHeSaoMaBean.setFhr(query.getString(21));
            list.add(fuHeSaoMaBean);
        }
        if(list.size()>0) {
            upMX();//开始传
        }else{
            ShowUtils.mytoast("没有数据可以上传");
        }
    }
    /**
     * 上传单条明细
     */
    private void upMX() {
        // Sends the line at position, with the quantities, the flag, the second checker and the
        // operator, to the endpoint picked by INTER_FACE_V2.
        HttpHelper.getUrlValue(ExampleApplicatio.INTER_FACE_V2?"/jk/v2/CkfhHandler.ashx":"/UPDATE/UP_MINGXI.ashx", URLEncoder.encode("{\"type\":\"上传数据明细\",\"var\":\"销售复核扫码\",\"djbh\":\"" + djbh+"\",\"dj_sn\":\"" + list.get(position).getDjsn()+"\",\"shl\":\"" + list.get(position).getShl()+"\",\"fhshl\":\"" + list.get(position).getFhshl()+"\",\"jwh\":\"" + list.get(position).getJwh()+"\",\"diefhr\":\"" + mDefhr+ "\",\"czy\":\""+getName()+"\"}"), new LoadJson() {
            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    JSONObject json = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                    String error="";
                    // The result code is read from "error" or "Column1", and "Column1" wins when
                    // both exist; anything but "1" shows the message and stops the chain at this
                    // line.
                    if(json.has("error")){
                        error = json.getString("error");
                    }
                    if(json.has("Column1")){
                        error = json.getString("Column1");
                    }
                    if (!error.equals("1")) {
                        new Promptdialog(LinShiDanDetail.this, error, "我知道了");
                    } else {

                        // On success the index moves on; the next request goes through the
                        // Handler, and after the last line the cache is deleted and the screen
                        // closes.
                        position++;
                        if (position < list.size()) {
                            upMxHandler.sendEmptyMessage(upMessageWhat);
                        }else{
                            //上传完成
                            ShanChu("上传");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowUtils.myLog(e.toString());
                }
            }
        });
    }
    /**
     * 上传下一条明细
     */
    Handler upMxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == upMessageWhat) {
                upMX();
            }
        }

    };

    @OnClick(R.id.setting)
    public void onViewClicked() {
        // Opens the column-order settings with state 1; the new order applies the next time
        // initListToll runs.
        startActivity(new Intent(this, TableSettingActivity.class)
                .putExtra("state", 1));
    }
}
