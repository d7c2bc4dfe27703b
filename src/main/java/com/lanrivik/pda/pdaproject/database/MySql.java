/*
 * Stores a handheld scanner app's local working data in one SQLite database: orders, unscanned
 * barcodes, label-binding rows, baskets and scanned supervision codes, each kept in its own table.
 * The constructor opens a writable connection that every helper method shares. Opening the
 * database runs onCreate or onUpgrade first, so all tables exist before any method runs. The
 * supervision-code table is partitioned by type and, for per-line codes, by the operator id read
 * from SPUtils, so the same code can exist once per operator and document line.
 */
package com.lanrivik.pda.pdaproject.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelmeria.locktableview.LockBean;
import com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck.LINE;
import com.lanrivik.pda.pdaproject.bean.BasketBean;
import com.lanrivik.pda.pdaproject.bean.FuHeSaoMaBean;
import com.lanrivik.pda.pdaproject.bean.SpellBean;
import com.lanrivik.pda.pdaproject.bean.UpTmBean;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

public class MySql extends SQLiteOpenHelper {
    /**
     * Schema version passed to SQLiteOpenHelper. Raising it makes the next open call onUpgrade
     * with the stored version, which replays every step from that version up to this one.
     */
    private static final int DATABASE_VERSION = 10016;
    private String TABLE_001 = "table_001";
    private String TABLE_002 = "table_002";
    private String TABLE_003 = "table_003";
    private String TABLE_004 = "huowei";
    private String TABLE_005 = "input";
    private String TABLE_006 = "cgsj_mx";
    private String TABLE_007 = "result";
    private String TABLE_008 = "pandian";
    private String TABLE_009 = "shalfsql";      //  条码及箱号表
    private String TABLE_0010 = "upmingxi";     //  复核上传消息表
    private String TABLE_0011 = "wfuhemingxi";  // 未扫描的订单表
    private String TABLE_0012 = "wfh";    //  未复核的扫描的条码表
    private String TABLE_0013 = "jgm";    //  监管码
    private String TABLE_0014 = "basket";
    /**
     * Single connection opened in the constructor and used by every query and write below. It must
     * not be used after closeDB.
     */
    public SQLiteDatabase db;

    //    构造函数，
    public MySql(Context context) {
        super(context, "mysql", null, DATABASE_VERSION);
        // Opening here forces onCreate or onUpgrade to run at construction, so later calls never
        // meet a missing table.
        db = this.getWritableDatabase();
    }

    public void closeDB() {
        if (this.db != null) this.db.close();
    }

    //    删除未扫码表中指定单号的数据
    public long delTable1(String orderSum) {
        String sqlDel = "summary = ?";
        String[] args = {orderSum};
        // Removes every unscanned-barcode row of the order. The return value is the number of rows
        // deleted, which is 0 when the order has none.
        return db.delete(TABLE_001, sqlDel, args);
    }

    //    删除复核单号中，所有指定货号信息的数据
    public long delTable1TM(String orderSum, String tm) {
        // Both conditions must match, so only rows of this barcode within this order go; the same
        // barcode under other orders stays.
        return db.delete(TABLE_001, "summary = ? and tm = ?", new String[]{orderSum, tm});
    }

    //    删除订单表中指定单号的订单
    public long delTable2(String orderSum) {
        String sqlDel = "summary=?";
        String[] args = {orderSum};
        return db.delete(TABLE_002, sqlDel, args);
    }

    //    创建未扫码表 table_001
    private final void upgradeToVersion1001(SQLiteDatabase db) {
        // The column order tm, message, summary matters: queryTable1 reads the columns by
        // position, taking index 2 as summary and index 0 as tm.
        String sqlCreate = "CREATE TABLE " + TABLE_001 + "(tm TEXT,message TEXT, summary TEXT)";
        db.execSQL(sqlCreate);
    }

    //    创建订单表 table_002
    private final void upgradeToVersion1002(SQLiteDatabase db) {
        // is_over starts as "N" in addOrder, and queryTable2 and queryOneOrder return only rows
        // still equal to "N".
        String sqlCreate = "CREATE TABLE " + TABLE_002 + "(summary TEXT,is_over TEXT,time TEXT,user TEXT,name TEXT)";
        db.execSQL(sqlCreate);
    }

    // 创建未复核信息基础表 table_003
    private final void upgradeToVersion1003(SQLiteDatabase db) {
        String sqlCreate = "CREATE TABLE " + TABLE_003 + "(djbh TEXT,time TEXT,dwmc TEXT)";
        db.execSQL(sqlCreate);
    }

    //  创建货位表 TABLE_004 “huowei”
    private final void upgradeToVersion1004(SQLiteDatabase db) {
        String sqlCreate = "CREATE TABLE " + TABLE_004 + "(ID TEXT,PC TEXT,HWID TEXT,NUM TEXT)";
        db.execSQL(sqlCreate);
    }

    //创建 TABLE_005 “input", TABLE_006 "cgsj_mx"
    private final void upgradeToVersion1005(SQLiteDatabase db) {
        String sqlCreate1 = "CREATE TABLE " + TABLE_005 + "(type TEXT,var TEXT,djbh TEXT,wc TEXT,dwmc TEXT)";
        String sqlCreate2 = "CREATE TABLE " + TABLE_006 + "(djbh TEXT,mc TEXT,jian TEXT,pihao TEXT,xiaoqi TEXT,sctime TEXT,jwh TEXT,cd TEXT,gg TEXT,bh TEXT,te TEXT,wh TEXT,sn TEXT,sl TEXT,tm TEXT,iswc TEXT)";
        db.execSQL(sqlCreate1);
        db.execSQL(sqlCreate2);
    }

    //    创建表 TABLE_007 "result" ,TABLE_008 "pandian" ,TABLE_009 "shalfsql"
    private final void upgradeToVersion1006(SQLiteDatabase db) {
        String sqlCreate1 = "create table " + TABLE_007 + "(type TEXT,djbh TEXT,sn TEXT,wc TEXT,time TEXT)";
        String sqlCreate2 = "create table " + TABLE_008 + "(hwid TEXT,spid TEXT,jwh TEXT,hang TEXT,ypsl TEXT,spsl TEXT)";
        String sqlCreate3 = "create table " + TABLE_009 + "(djbh TEXT,jwh TEXT,num TEXT,position TEXT,count TEXT)";
        db.execSQL(sqlCreate1);
        db.execSQL(sqlCreate2);
        db.execSQL(sqlCreate3);
    }

    //    创建表 TABLE_0010 'upmingxi'复核上传表和TABLE_0011 wfuhemingxi未复核扫描表的创建
    private final void upgradeToVersion1007(SQLiteDatabase db) {
        String sqlCreate1 = "create table " + TABLE_0010 + "" +
                "(id TEXT,djbh TEXT,djsn TEXT,demcjg TEXT,yuetai TEXT,mc TEXT,jian TEXT,pihao TEXT,chandi TEXT," +
                "guige TEXT,jiaweihao TEXT,bianhao TEXT,pzwh TEXT,kuqu TEXT, shl TEXT,fhshl TEXT,jwh TEXT,spid TEXT,tm TEXT,time TEXT,is_tssp TEXT)";
        String sqlCreate2 = "create table " + TABLE_0011 + "" +
                "(id TEXT,djbh TEXT,djsn TEXT,demcjg TEXT,yuetai TEXT,mc TEXT,jian TEXT,pihao TEXT,chandi TEXT," +
                "guige TEXT,jiaweihao TEXT,bianhao TEXT,pzwh TEXT,kuqu TEXT, shl TEXT,fhshl TEXT,jwh TEXT,spid TEXT,tm TEXT,time TEXT)";
        db.execSQL(sqlCreate1);
        db.execSQL(sqlCreate2);
    }

    //    新建数据库时从 1000 版本起依次执行全部升级步骤
    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install is treated as an upgrade from 1000, so new and existing installs build
        // the same tables through the same steps in the same order.
        onUpgrade(db, 1000, DATABASE_VERSION);
    }

    //    升级版本号触发的更新数据库表,传入参数为：数据库操作结构、旧版本号，新版本号
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each pass of the loop applies the one step keyed by the current version and then adds
        // one, so an old version of 1005 runs the 1005 and 1006 steps and onward in sequence. A
        // version with no case label does nothing and the loop simply moves on. After 1009 the
        // counter steps through every integer up to 10010 before the next step runs.
        int version = oldVersion;
        while (version < newVersion) {
            switch (version) {
                case 1000:
                    upgradeToVersion1001(db);
                    break;
                case 1001:
                    upgradeToVersion1002(db);
                    break;
                case 1002:
                    upgradeToVersion1003(db);
                    break;
                case 1003:
                    upgradeToVersion1004(db);
                    break;
                case 1004:
                    upgradeToVersion1005(db);
                    break;
                case 1005:
                    upgradeToVersion1006(db);
                    break;
                case 1006:
                    upgradeToVersion1007(db);
                    break;
                case 1008:
                    // ALTER TABLE ADD COLUMN needs upmingxi to exist already, which the 1006 step
                    // guarantees because the steps run strictly in order.
                    db.execSQL("Alter table " + TABLE_0010 + " add column ecfh TEXT ");
                    break;
                case 1009:
                    db.execSQL("create table " + TABLE_0012 + "" +
                            "(gzid text,rdline text,bqtm text,dwmch text,spmch text,shpgg text,shengccj text," +
                            "baozhshl text,pihao text,kaipiaodjbh text,dzhdh text)");
                    break;
                case 10010:
                    db.execSQL("Alter table " + TABLE_0010 + " add column msg TEXT");
                    break;
                case 10011:
                    db.execSQL("Alter table " + TABLE_0010 + " add column dbz TEXT");
                    db.execSQL("Alter table " + TABLE_0010 + " add column zbz TEXT");
                    db.execSQL("Alter table " + TABLE_0010 + " add column xbz TEXT");
                    // The supervision-code table gets both the scanned code and its per-line keys
                    // (djbh, dj_sn) plus the operator column czy. All jgm and tm helpers below
                    // query and write this table.
                    db.execSQL("create table " + TABLE_0013 + "" +
                            "(jgm TEXT,lx text,num Text,djbh Text,dj_sn Text,type Text,czy Text)");
                    break;
                case 10012:
                    db.execSQL("Alter table " + TABLE_0010 + " add column o_msg TEXT");
                    break;
                case 10013:
                    db.execSQL("create table " + TABLE_0014 + "" +
                            "(djbh TEXT,lzh TEXT)");
                    break;
                case 10014:
                    db.execSQL("Alter table " + TABLE_009 + " add column tuopan TEXT");       //  托盘数
                    break;
                case 10015:
                    // jgm_over holds "y" or "n", written by updateJgmState and read by
                    // queryJgmState.
                    db.execSQL("Alter table " + TABLE_0010 + " add column jgm_over TEXT");
                    break;
            }
            version++;
        }
    }

    //    实例化对象 并填充订单表(TABLE_2)
    public long addOrder(String orderSum, String makeDate, String maker, String materialOrderSum) {
        ContentValues cv = new ContentValues();
        cv.put("summary", orderSum);
        // Every new order starts unfinished, which is what makes it visible to queryTable2 and
        // queryOneOrder.
        cv.put("is_over", "N");
        cv.put("time", makeDate);
        cv.put("user", maker);
        cv.put("name", materialOrderSum);
        return db.insert(TABLE_002, null, cv);
    }

    //    实例化对象 并填充未复核单号列表(TABLE_3)
    public long addTABLE_3(String djbh, String time, String dwmc) {
        ContentValues cv = new ContentValues();
        cv.put("djbh", djbh);
        cv.put("time", time);
        cv.put("dwmc", dwmc);
        return db.insert(TABLE_003, null, cv);
    }

    //    实例化对象 并填充未扫码表table_1 1
    public long addTm(SpellBean spellBean) {
        ContentValues cv = new ContentValues();
        cv.put("tm", spellBean.getTm());
        cv.put("summary", spellBean.getSummary());
        // Only tm and summary are written, so message stays NULL for rows added here.
        return db.insert(TABLE_001, null, cv);
    }

    //    查询订单表 <指定单号>的数据长度
    public int queryTable1Length(String orderNo) {
        //        查询数据库，查询未扫描列表，输入单号，查询到有几项，找出对应的未扫描的数量
        Cursor rs = db.rawQuery("select * from " + TABLE_001 + " where summary= ?", new String[]{orderNo});
        int i = rs.getCount();
        rs.close();
        return i;
    }


    //    查询未扫描表  返回List<SpellBean>格式未扫码列表(TABLE_1)
    public List<SpellBean> queryTable1(String orderNo) {
        List<SpellBean> spellList = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_001 + " where summary= ?", new String[]{orderNo});
        while (cursor.moveToNext()) {
            // Passes the summary column (index 2) first and the tm column (index 0) second,
            // matching the column order in table_001.
            SpellBean spellBean = new SpellBean(cursor.getString(2), cursor.getString(0));
            spellList.add(spellBean);
        }
        cursor.close();
        return spellList;
    }


    //    查询订单表  返回List<SpellBean> 格式订单列表(TABLE_2)
    public List<SpellBean> queryTable2() {
        List<SpellBean> spellList = new ArrayList<>();
        // Only orders whose is_over is exactly "N" are returned. Index 1 (is_over) is skipped when
        // the bean is filled.
        Cursor cursor = db.rawQuery("select * from " + TABLE_002 + " where is_over= ?", new String[]{"N"});
        while (cursor.moveToNext()) {
            SpellBean spellBean = new SpellBean();
            spellBean.setSummary(cursor.getString(0));  //单号
            spellBean.setTime(cursor.getString(2));     //时间
            spellBean.setUser(cursor.getString(3));     //制单人
            spellBean.setName(cursor.getString(4));
            spellList.add(spellBean);
        }
        cursor.close();
        return spellList;
    }

    //    查询订单表  返回最后一条未完成的订单(TABLE_2)
    public SpellBean queryOneOrder() {
        SpellBean spellBean = new SpellBean();
        Cursor cursor = db.rawQuery("select * from " + TABLE_002 + " where is_over= ?", new String[]{"N"});
        cursor.getCount();
        // With no unfinished order, moveToLast fails and the caller gets an empty SpellBean
        // instead of null. Otherwise it gets the last row the cursor returns.
        if (cursor.moveToLast()) {
            spellBean.setSummary(cursor.getString(0));  //单号
            spellBean.setTime(cursor.getString(2));     //时间
            spellBean.setUser(cursor.getString(3));     //制单人
            spellBean.setName(cursor.getString(4));
        }
        cursor.close();
        return spellBean;
    }


    //    查询未审核表，返回表头加数据行的 LockBean 列表(TABLE_3)
    public ArrayList<LockBean> queryTABLE_3() {
        ArrayList<LockBean> dataList = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_003, null);
        ArrayList<LockBean> firstList = new ArrayList<>();
        // The first LockBean row carries four column titles for the table view. Each data row
        // after it carries three cells, one each from djbh, time and dwmc.
        LockBean first = new LockBean("单据号");
        LockBean second = new LockBean("索单时间");
        LockBean third = new LockBean("单位名称");
        LockBean fourth = new LockBean("规格");
        firstList.add(first);
        firstList.add(second);
        firstList.add(third);
        firstList.add(fourth);
        LockBean tbFirst = new LockBean(firstList);
        dataList.add(tbFirst);

        while (cursor.moveToNext()) {
            ArrayList<LockBean> nList = new ArrayList<>();
            LockBean lockBeanFirst = new LockBean(cursor.getString(0));
            LockBean lockBeanSecond = new LockBean(cursor.getString(1));
            LockBean lockBeanThird = new LockBean(cursor.getString(2));
            nList.add(lockBeanFirst);
            nList.add(lockBeanSecond);
            nList.add(lockBeanThird);
            LockBean lockBean = new LockBean(nList);
            dataList.add(lockBean);
        }
        cursor.close();
        return dataList;
    }

    //    插入一条绑签记录到 TABLE_0012 'wfh'
    public long insertTABLE_0012(LINE line) {
        ContentValues cv = new ContentValues();

        // The LINE getters map onto the short wfh column names; for example getTm goes to bqtm,
        // getDjbh to kaipiaodjbh and getLocation to dzhdh. queryTABLE_0012 reverses this mapping.
        cv.put("bqtm", line.getTm());
        cv.put("gzid", line.getGzid());
        cv.put("dwmch", line.getCustomer());
        cv.put("rdline", line.getRdLine());
        cv.put("spmch", line.getName());
        cv.put("shpgg", line.getShpgg());
        cv.put("shengccj", line.getShengccj());
        cv.put("baozhshl", line.getBaozhshl());
        cv.put("pihao", line.getPihao());
        cv.put("kaipiaodjbh", line.getDjbh());
        cv.put("dzhdh", line.getLocation());

        return db.insert(TABLE_0012, null, cv);
    }

    //    查询未扫码的表，返回 绑签
    public ArrayList<LINE> queryTABLE_0012(String gzid) {
        ArrayList<LINE> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_0012 + " where gzid = ?", new String[]{gzid});
        while (cursor.moveToNext()) {
            LINE saoMaBean = new LINE();
            // Columns are looked up by name rather than by position, so the read keeps working
            // even though the table's column order differs from the setter order.
            saoMaBean.setGzid(cursor.getString(cursor.getColumnIndex("gzid")));
            saoMaBean.setName(cursor.getString(cursor.getColumnIndex("spmch")));
            saoMaBean.setTm(cursor.getString(cursor.getColumnIndex("bqtm")));
            saoMaBean.setDjbh(cursor.getString(cursor.getColumnIndex("kaipiaodjbh")));
            saoMaBean.setLocation(cursor.getString(cursor.getColumnIndex("dzhdh")));
            saoMaBean.setCustomer(cursor.getString(cursor.getColumnIndex("dwmch")));
            saoMaBean.setRdLine(cursor.getString(cursor.getColumnIndex("rdline")));
            saoMaBean.setShpgg(cursor.getString(cursor.getColumnIndex("shpgg")));

            saoMaBean.setShengccj(cursor.getString(cursor.getColumnIndex("shengccj")));
            saoMaBean.setBaozhshl(cursor.getString(cursor.getColumnIndex("baozhshl")));
            saoMaBean.setPihao(cursor.getString(cursor.getColumnIndex("pihao")));
            arrayList.add(saoMaBean);
        }
        cursor.close();
        return arrayList;
    }

    //    查询未扫码的表，返回 绑签的数量
    public int queryTABLE_0012Size(String gzid) {
        // Returns the same count that queryTABLE_0012(gzid).size() would, without building the
        // beans.
        Cursor cursor = db.rawQuery("select * from " + TABLE_0012 + " where gzid = ?", new String[]{gzid});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    //    按 gzid 删除绑签记录
    public long deleTABLE_0012(String gzid) {
        return db.delete(TABLE_0012, "gzid=?", new String[]{gzid});
    }

    //    按 rdline 和条码删除绑签记录
    public long deleTABLE_0012(String rdLine, String tm) {
        // Narrower overload that removes only the rows matching both the rdline and the bqtm
        // barcode, leaving the rest of the gzid group.
        return db.delete(TABLE_0012, "rdline=? and bqtm=?", new String[]{rdLine, tm});
    }

    //    清空指定单号的篮子记录 TABLE_0014
    public void clearTABLE_0014(String djbh) {
        // Callers can clear a document's baskets before re-inserting them with insertTABLE_0014,
        // since insertTABLE_0014 does not check for duplicates.
        db.delete(TABLE_0014, "djbh=?", new String[]{djbh});
    }

    //    添加篮子记录 TABLE_0014
    public void insertTABLE_0014(String djbh, String lzh) {
        ContentValues cv = new ContentValues();
        cv.put("djbh", djbh);
        cv.put("lzh", lzh);
        db.insert(TABLE_0014, null, cv);
    }

    //    查询指定单号的篮子记录 TABLE_0014
    public ArrayList<BasketBean> queryTABLE_0014(String djbh) {
        ArrayList<BasketBean> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_0014 + " where djbh = ?", new String[]{djbh});
        while (cursor.moveToNext()) {
            arrayList.add(new BasketBean(cursor.getString(cursor.getColumnIndex("lzh"))));
        }
        cursor.close();
        return arrayList;
    }

    //    删除当前操作员在指定单据行下的监管码；jgm 为空时删除该单据行下全部
    public boolean deletJgm(String type, String djbh, String djSn, String jgm) {
        // jgm must not be null because isEmpty is called on it. An empty string widens the delete
        // to every code of this type and line owned by the current operator.
        if (jgm.isEmpty()) {
            return db.delete(TABLE_0013, "type = ? and djbh = ? and dj_sn = ? and czy = ?",
                    new String[]{type, djbh, djSn, SPUtils.getShare("id")}) > 0;
        }
        return db.delete(TABLE_0013, "type = ? and djbh = ? and dj_sn = ? and czy = ? and jgm =?",
                new String[]{type, djbh, djSn, SPUtils.getShare("id"), jgm}) > 0;
    }

    //    按类型删除条码
    public boolean deletTm(String type, String tm) {
        // An empty barcode returns false without touching the table. Unlike deletJgm, this delete
        // ignores djbh, dj_sn and the operator.
        if (!tm.isEmpty()) {
            return db.delete(TABLE_0013, "type = ? and jgm = ?", new String[]{type, tm}) > 0;
        }
        return false;
    }

    //    添加监管码，同一操作员同一单据行下不能重复
    public boolean insertJgm(String type, String djbh, String djSn, String jgm, float num, String lx) {
        // Checks for a duplicate before inserting. A code already stored for the same type,
        // document, line and operator is refused with a toast, but the same code under another
        // line or operator is accepted.
        Cursor cursor = db.rawQuery("select * from " + TABLE_0013
                        + " where type = ? and djbh = ? and dj_sn =? and czy =? and jgm =?",
                new String[]{type, djbh, djSn, SPUtils.getShare("id"), jgm});
        if (cursor.getCount() > 0) {
            cursor.close();
            ShowUtils.mytoast("监管码:" + jgm + ",不能重复录入");
            return false;
        }
        cursor.close();
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("djbh", djbh);
        cv.put("dj_sn", djSn);
        cv.put("jgm", jgm);
        // num is stored as a float. queryIsJgmNum later reads the column back as text and parses
        // it. For example, 2 becomes "2.0".
        cv.put("num", num);
        cv.put("lx", lx);
        cv.put("czy", SPUtils.getShare("id"));
        // The insert result is not checked, so true means only that the duplicate check passed.
        db.insert(TABLE_0013, null, cv);
        return true;
    }

    //    添加条码，同一类型下不能重复
    public boolean insertTm(String type, String tm, String lx) {
        // Duplicates are judged by type and code alone, across all documents and operators.
        Cursor cursor = db.rawQuery("select * from " + TABLE_0013 + " where type = ? and jgm = ?", new String[]{type, tm});
        if (cursor.getCount() > 0) {
            cursor.close();
            ShowUtils.mytoast("条码:" + tm + ",不能重复录入");
            return false;
        }
        cursor.close();
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("jgm", tm);
        cv.put("lx", lx);
        // Rows added here leave djbh, dj_sn, num and czy NULL, so they never match the
        // operator-filtered queries such as queryJgm or queryIsJgmNum, because NULL never equals a
        // bound parameter.
        db.insert(TABLE_0013, null, cv);
        return true;
    }

    //    统计当前操作员在指定单据行下监管码的数量合计
    public float queryIsJgmNum(String type, String djbh, String djSn) {
        new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_0013
                        + " where type = ? and djbh = ? and dj_sn =? and czy =?",
                new String[]{type, djbh, djSn, SPUtils.getShare("id")});
        float total = 0.0F;
        while (cursor.moveToNext()) {
            // Adds up num across the operator's codes for the line. For example, rows "2.0" and
            // "3" give 5.0, and no rows give 0.0. A NULL or non-numeric num makes Float.parseFloat
            // throw.
            total += Float.parseFloat(cursor.getString(cursor.getColumnIndex("num")));
        }
        cursor.close();
        return total;
    }

    //    查询当前操作员在指定单据行下的监管码列表
    public ArrayList<FuHeSaoMaBean> queryJgm(String type, String djbh, String djSn, float num) {
        ArrayList<FuHeSaoMaBean> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_0013
                        + " where type = ? and djbh = ? and dj_sn =? and czy =?",
                new String[]{type, djbh, djSn, SPUtils.getShare("id")});
        while (cursor.moveToNext()) {
            FuHeSaoMaBean bean = new FuHeSaoMaBean();
            // num is passed to the bean as the stored text, and lx becomes the bean's biaoshi
            // value.
            String numText = cursor.getString(cursor.getColumnIndex("num"));
            bean.setJgm(cursor.getString(cursor.getColumnIndex("jgm")));
            bean.setNum(numText);
            Float.parseFloat(numText);
            ShowUtils.myLog("lx：" + cursor.getString(cursor.getColumnIndex("lx")));
            bean.setBiaoshi(cursor.getString(cursor.getColumnIndex("lx")));
            arrayList.add(bean);
        }
        cursor.close();
        return arrayList;
    }

    //    查询复核上传表中指定单据行的监管码是否已完成
    public boolean queryJgmState(String djbh, String djsn) {
        boolean isOver = false;
        Cursor cursor = db.rawQuery("select * from " + TABLE_0010 + " where djbh = ? and djsn =?", new String[]{djbh, djsn});
        while (cursor.moveToNext()) {
            // Each row overwrites the flag, so the last matching row decides. No row, or a
            // jgm_over that is NULL or "n", gives false.
            isOver = "y".equals(cursor.getString(cursor.getColumnIndex("jgm_over")));
        }
        cursor.close();
        return isOver;
    }

    //    按类型查询条码列表
    public ArrayList<UpTmBean> queryTm(String type) {
        ArrayList<UpTmBean> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_0013 + " where type = ?", new String[]{type});
        while (cursor.moveToNext()) {
            // Each bean takes the code from the jgm column and its lx value. Row order is whatever
            // the cursor returns.
            arrayList.add(new UpTmBean(cursor.getString(cursor.getColumnIndex("jgm")),
                    cursor.getString(cursor.getColumnIndex("lx"))));
        }
        cursor.close();
        return arrayList;
    }

    //    更新出库复核下指定监管码的数量
    public boolean updateJgmNum(String jgm, String djbh, String djSn, String num) {
        ContentValues cv = new ContentValues();
        cv.put("num", num);
        // The type is fixed to "出库复核", so only rows of that type can be updated here. True means
        // at least one row changed.
        return db.update(TABLE_0013, cv, "type = ? and djbh=? and dj_sn=? and czy=? and jgm=?",
                new String[]{"出库复核", djbh, djSn, SPUtils.getShare("id"), jgm}) > 0;
    }

    //    更新复核上传表中指定单据行的监管码完成状态
    public boolean updateJgmState(String djbh, String djsn, Boolean isOver) {
        ContentValues cv = new ContentValues();
        // isOver is a boxed Boolean, so passing null throws when it is unboxed. Each value becomes
        // "y" or "n" for queryJgmState to read.
        cv.put("jgm_over", isOver ? "y" : "n");
        return db.update(TABLE_0010, cv, "djbh=? and djsn=?", new String[]{djbh, djsn}) > 0;
    }

    //    更新指定条码的类型
    public boolean updateTm(String type, String tm, String lx) {
        // An empty barcode returns false without running the update. Otherwise the lx value
        // changes on every row with this type and code, and the result is true if any row changed.
        if (!tm.isEmpty()) {
            ContentValues cv = new ContentValues();
            cv.put("lx", lx);
            return db.update(TABLE_0013, cv, "type = ? and jgm = ?", new String[]{type, tm}) > 0;
        }
        return false;
    }
}
