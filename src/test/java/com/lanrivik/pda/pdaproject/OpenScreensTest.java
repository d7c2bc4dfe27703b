/*
 * Builds every activity the app's manifest lists, one after another in a single test, and fails if
 * any of them throws while it is created or while queued work runs afterwards. For each activity
 * the loop asks intentFor for an intent: it switches on the class's simple name and fills the
 * extras that screen reads with sample data. For some screens it also sets static fields or writes
 * a database row first, and that state stays in place for every activity opened later in the loop.
 * Failures are gathered rather than thrown, so one run reports all of them, and the helpers values
 * and listOf build the ContentValues and mutable lists these intents need.
 */
package com.lanrivik.pda.pdaproject;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.lanrivik.pda.pdaproject.activity.inventory.pd1.StartStocktakingActivity;
import com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck.ExternalReviewActivity;
import com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck.LINE;
import com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivity;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.bean.BindGoodsBean;
import com.lanrivik.pda.pdaproject.bean.CheckBean;
import com.lanrivik.pda.pdaproject.bean.DaBaoBean;
import com.lanrivik.pda.pdaproject.bean.DingheBean;
import com.lanrivik.pda.pdaproject.bean.JgmBean;
import com.lanrivik.pda.pdaproject.bean.NewMainBean;
import com.lanrivik.pda.pdaproject.bean.PHSBean;
import com.lanrivik.pda.pdaproject.bean.PeiSongDan;
import com.lanrivik.pda.pdaproject.bean.SaleManagerBean;
import com.lanrivik.pda.pdaproject.bean.SettingBean;
import com.lanrivik.pda.pdaproject.bean.SpellBean;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.pelmeria.locktableview.LockBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every activity that the manifest declares opens, as the app's own intent would open it, without an exception. */
public class OpenScreensTest extends StandInTest {

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        pointAppAtServer();
        Context app = RuntimeEnvironment.getApplication();
        // GET_ACTIVITIES fills the activities array from the manifest, so the screens tried follow
        // the declarations, not the classes present in the source tree.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        int opened = 0;
        for (ActivityInfo info : activities) {
            // Loading the class sits outside the try, so a declared name that is missing or is not
            // an Activity stops the whole test at once instead of being listed.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            try {
                // Catching Throwable also records errors, not only exceptions, raised while the
                // screen is created, and keeping idle() inside the try charges anything thrown by
                // work queued during creation to this activity.
                Robolectric.buildActivity(type, intentFor(app, type)).setup();
                idle();
                opened++;
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        // Comparing with the empty string makes a failure show every failing activity and its
        // exception, one per line.
        assertEquals("", String.join("\n", failed));
        // Keeps a run in which nothing was opened from passing.
        assertTrue(opened > 0);
    }

    /** The intent each screen's caller in the app builds: the same extra keys and types, and static state it sets first. */
    private static Intent intentFor(Context context, Class<? extends Activity> type) {
        // The explicit component targets exactly this class; the cases below only add extras or
        // set state before returning it.
        Intent intent = new Intent(context, type);
        // Only the simple name is matched, so a screen with no case gets the bare intent, and two
        // classes that share a simple name would get the same extras.
        switch (type.getSimpleName()) {
            case "DingHeActivity": { // LocationDetailsActivity
                DingheBean bean = new DingheBean();
                bean.setName("阿莫西林胶囊");
                bean.setMx("阿莫西林胶囊 0.25g*24粒");
                bean.setGg("0.25g*24粒");
                bean.setPh("A2301");
                bean.setSccj("华北制药");
                bean.setScdz("石家庄");
                bean.setShl("3");
                bean.setSpbh("SP0001");
                bean.setSxrq("2026-01-31");
                bean.setBzq("24个月");
                return intent.putExtra("list", listOf(bean));
            }
            case "SaleDetailsActivity": { // StartSaleFragment / StopSaleFragment
                // The bean only groups the sample values; the title and the values list travel as
                // two separate extras, not as the bean itself.
                SaleManagerBean sale = new SaleManagerBean();
                sale.setTitle("A-01-01");
                sale.getmValuesList().add(new SaleManagerBean.VALUES("阿莫西林胶囊 A2301"));
                sale.getmValuesList().add(new SaleManagerBean.VALUES("布洛芬片 B1102"));
                return intent.putExtra("title", sale.getTitle()).putExtra("value", sale.getmValuesList());
            }
            case "FlowCheckDataDetailsActivity": { // FlowCheckDataActivity
                CheckBean bean = new CheckBean();
                bean.setJwh("A-01-01");
                bean.setPihao("A2301");
                bean.setZhmshl("10");
                bean.setShpshl("0");
                bean.setShengccj("华北制药");
                bean.setDw("盒");
                bean.setJlgg("0.25g*24粒");
                bean.setPizhwh("国药准字H13023963");
                bean.setPici("PC0001");
                bean.setSpid("SP0001");
                bean.setSpmch("阿莫西林胶囊");
                bean.setZjm("AMXL");
                bean.setHw("A01");
                bean.setIspd("n");
                return intent.putExtra("bean", bean).putExtra("djbh", "PD0001").putExtra("qy", "A区");
            }
            case "StockingDetails2Activity": { // StockingSPActivity, outside shop mode: 11 cells in column order
                ArrayList<LockBean> cells = new ArrayList<>();
                for (String cell : new String[]{"A-01-01", "A2301", "阿莫西林胶囊", "10", "0", "华北制药", "盒", "0.25g*24粒",
                        "国药准字H13023963", "A01", "PC0001"}) {
                    cells.add(new LockBean(cell));
                }
                // Position 1 is the index LockTableView reports for the first data row below its
                // head row.
                return intent.putExtra("list", new LockBean(false, false, "10", "SP0001", cells)).putExtra("position", 1);
            }
            // Each top-level entry carries its own one-item child list, built with the same
            // helper.
            case "MainSortActivity": // NewMainActivity / FunctionFragment
                return intent.putExtra("list", listOf(
                        new NewMainBean("出库管理", "1", R.drawable.ic_out_treasury, listOf(new NewMainBean("出库复核", ""))),
                        new NewMainBean("入库管理", "2", R.drawable.ic_warehousing, listOf(new NewMainBean("收货作业", "")))));
            case "SummaryOrderActivity": // SummaryFragment, unfinished tasks of module 1
                return intent.putExtra("id", "1").putExtra("is_error", false).putExtra("title", "入库")
                        .putExtra("type", "入库未完成任务");
            case "SettingTwoActivity": // SettingActivity
                return intent.putExtra("title", "单单拣货").putExtra("list", listOf(new SettingBean("拣货完成状态显示", "ddjh_01")));
            case "ExternalReviewDetailsActivity": { // ExternalReviewActivity
                LINE line = new LINE();
                line.setName("阿莫西林胶囊");
                line.setTm("BQ0001");
                line.setDjbh("KP0001");
                line.setLocation("和平路1号");
                line.setCustomer("仁和大药房");
                line.setRdLine("一号线");
                line.setShpgg("0.25g*24粒");
                line.setShengccj("华北制药");
                line.setBaozhshl("20");
                line.setPihao("A2301");
                line.setGzid("GZID2024-01-0142");
                return intent.putExtra("bean", line);
            }
            case "ReviewChoiceActivity": // ExternalReviewActivity, choosing a line
                // STYLE_LINE is read from ExternalReviewActivity, so the style follows that
                // class's constant rather than a copied number.
                return intent.putExtra("title", "选择线路").putExtra("list", listOf(new LINE("一号线", "01"), new LINE("二号线", "02")))
                        .putExtra("style", ExternalReviewActivity.STYLE_LINE);
            case "SpellboxOrderActivity": { // SpellboxActivity.openOrderList
                SpellBean order = new SpellBean();
                order.setSummary("PX20240101080000");
                order.setTime("2024-01-01 08:00:00");
                order.setUser("张三");
                order.setName("拼箱单1");
                return intent.putExtra("summary", order.getSummary()).putExtra("isoneselect", true).putExtra("list", listOf(order));
            }
            case "TuoCheQianShouActivity": // PeiSongDanActivity
                return intent.putExtra("peisongdan", peiSongDan());
            case "PaiZhaoShangChuanActivity": { // TuoCheQianShouActivity
                // The dabaobean extra is sent together with an order built by peiSongDan, the same
                // kind the sign-off screen receives.
                DaBaoBean bean = new DaBaoBean();
                bean.setSpid("DB0001");
                bean.setJwh("A-01-01");
                bean.setDwmc("仁和大药房");
                bean.setRiqi("2024-01-01");
                bean.setShijian("08:00:00");
                bean.setZt("已发货");
                return intent.putExtra("peisongdan", peiSongDan()).putExtra("dabaobean", bean);
            }
            case "SavePickingActivity": // PickingTaskDetailsActivity, a line with batches apportioned
            case "SavePickingPhActivity": { // the same, is_ftph "n"
                // The two screens share one body: only SavePickingActivity gets isftph "y" and a
                // one-batch list, while SavePickingPhActivity gets "n" and no batch list.
                boolean apportioned = type.getSimpleName().equals("SavePickingActivity");
                BindGoodsBean bean = new BindGoodsBean();
                bean.setSpid("SP0001");
                bean.setJwh("A-01-01");
                bean.setSpname("阿莫西林胶囊");
                bean.setGg("0.25g*24粒");
                bean.setDw("盒");
                bean.setCj("华北制药");
                bean.setNum("0");
                bean.setJhnum("5");
                bean.setIsftph(apportioned ? "y" : "n");
                bean.setDj_sn("1");
                bean.setIsComplete("n");
                if (apportioned) {
                    bean.setPhList(listOf(new PHSBean("A2301", 5, "")));
                }
                return intent.putExtra("bean", bean).putExtra("id", "JH0001");
            }
            case "AcceptanceCheckActivityDetailsActivity": { // AcceptanceCheckActivity.openDetails, receiving
                AccepBean bean = new AccepBean();
                bean.setDjh("SH0001");
                bean.setDanjbh("SH0001");
                bean.setDj_sn("1");
                bean.setGoodsid("SP0001");
                bean.setPm("阿莫西林胶囊/0.25g*24粒");
                bean.setCd("华北制药");
                bean.setDw("盒");
                bean.setBz("10");
                bean.setPh("A2301");
                bean.setNum("20");
                bean.setJhsl("20");
                bean.setYsNum("0");
                bean.setYansshl("");
                bean.setDwmc("华北制药");
                bean.setYsdw("顺达物流");
                bean.setFhd("石家庄");
                bean.setQy_time("2024-01-01 08:00");
                bean.setZt_time("24小时");
                bean.setDhwd("6");
                bean.setBzq("2023-01-01");
                bean.setSxrq("2025-12-31");
                // These static fields are set before the build because the intent carries only the
                // bean and the list; they stay set for every activity the loop opens after this
                // one.
                AppManager.isShouYanYang = "isShou";
                AcceptanceCheckActivity.YSDW = bean.getYsdw();
                AcceptanceCheckActivity.FHDD = bean.getFhd();
                AcceptanceCheckActivity.QYSJ = bean.getQy_time();
                AcceptanceCheckActivity.ZTSX = bean.getZt_time();
                AcceptanceCheckActivity.DHWD = bean.getDhwd();
                ArrayList<AccepBean> groups = new ArrayList<>();
                // Three groups, each holding a pair of choice beans built from the names, in the
                // order given.
                for (String[] names : new String[][]{{"合格", "破损"}, {"同意收货", "拒收"}, {"入库", "退货"}}) {
                    AccepBean group = new AccepBean();
                    group.setList(listOf(new AccepBean(names[0]), new AccepBean(names[1])));
                    groups.add(group);
                }
                return intent.putExtra("accepBean", bean).putExtra("list", groups);
            }
            case "SweepingBasketActivity": // ScrollingActivity
                return intent.putExtra("djbh", "JHD0001");
            case "FuHeDetail": { // LinShiDanDetail, after its first fetch saved line 0 in upmingxi, clicking table row 1
                // The row is written into upmingxi while the intent is built, before the activity
                // is created; the float counts go in as numbers and every other value as text.
                MySql mySql = new MySql(context);
                mySql.db.insert("upmingxi", null, values("id", "0", "djbh", "FH0001", "djsn", "1", "demcjg", "否",
                        "yuetai", "1号月台", "mc", "阿莫西林胶囊", "jian", "2", "pihao", "A2301", "chandi", "华北制药",
                        "guige", "0.25g*24粒", "jiaweihao", "A-01-01", "bianhao", "SP0001", "pzwh", "国药准字H13023963",
                        "msg", "", "shl", "48", "fhshl", "0", "jwh", "否", "spid", "SP0001", "tm", "6901234567890",
                        "is_tssp", "否", "dbz", 24f, "zbz", 12f, "xbz", 1f, "o_msg", "", "jgm_over", "n"));
                mySql.closeDB();
                // The djbh extra matches the djbh of the row just written.
                return intent.putExtra("djbh", "FH0001").putExtra("position", 1).putExtra("jgmkz", false)
                        .putExtra("is_jgmNumKz", true);
            }
            case "JianGuanMaList": { // FuHeDetail, for the line above
                // Its djbh, dj_sn, batch and the counts 24, 12, 1 and 48 repeat those of the
                // upmingxi row written for FuHeDetail.
                JgmBean bean = new JgmBean();
                bean.setDj_sn("1");
                bean.setDjbh("FH0001");
                bean.setPihao("A2301");
                bean.setSpid("SP0001");
                bean.setDbzNum(24f);
                bean.setZbzNum(12f);
                bean.setXbzNum(1f);
                bean.setNum(48f);
                bean.setType("上传监管码数据");
                bean.setVar("销售复核扫码");
                return intent.putExtra("bean", bean).putExtra("is_jgmnum", true);
            }
            case "SpaceDecompositionActivity": // LocationDetailsActivity
                return intent.putExtra("hw", "A-01-01").putExtra("num", "10").putExtra("ID", "SP0001").putExtra("PC", "PC0001")
                        .putExtra("hwid", "HW0001").putExtra("TM", "6901234567890");
            case "StockingDetailsActivity": // StartStocktakingActivity, keeping its reply and clicking table row 1
                // The reply is stored on a static field before the build; the "id" extra "1"
                // matches the ID inside it, and the field stays set for activities opened later.
                StartStocktakingActivity.response = "{\"Msg_code\":\"0\",\"Msg_info\":[[{\"ID\":\"1\",\"jwh\":\"A-01-01\","
                        + "\"spid\":\"SP0001\",\"hwid\":\"HW0001\",\"ypshl\":\"10\",\"shpshl\":\"0\",\"pici\":\"PC0001\","
                        + "\"spmch\":\"阿莫西林胶囊\",\"shengccj\":\"华北制药\",\"shpgg\":\"0.25g*24粒\",\"pizhwh\":\"国药准字H13023963\","
                        + "\"spbh\":\"SP0001\",\"pihao\":\"A2301\",\"pdbz\":\"否\",\"is_cy\":\"否\"}]]}";
                return intent.putExtra("id", "1");
            case "ShelvesDetailsActivity": // LandingListActivity
                // The package counts dbz, zbz and xbz go as floats and num as a string, the same
                // mix as the upmingxi row above.
                return intent.putExtra("ordercode", "CG0001").putExtra("sn", "1").putExtra("num", "48").putExtra("dbz", 24f)
                        .putExtra("zbz", 12f).putExtra("xbz", 1f).putExtra("is_jgmnumkz", true);
            case "SplitGoodsActivity": // v1: ShelvesDetailsActivity; v2 has no caller and reads the same keys
            case "ShelfAllocationDetailsActivity": // no caller: the keys it reads are those of SplitGoodsActivity's intent
                // Both cases fall through to this one intent, so the two screens receive identical
                // extras.
                return intent.putExtra("name", "阿莫西林胶囊").putExtra("guige", "0.25g*24粒").putExtra("pihao", "A2301")
                        .putExtra("num", "48").putExtra("jwh", "A-01-01").putExtra("ordercode", "CG0001").putExtra("position", 0)
                        .putExtra("onenum", 48f).putExtra("is_dzjg", false).putExtra("sn", "1").putExtra("spid", "SP0001");
            default:
                // Any other screen gets the intent with only its component set.
                return intent;
        }
    }

    /**
     * Returns a new order on each call, so the two screens using it get separate objects.
     */
    private static PeiSongDan peiSongDan() {
        PeiSongDan order = new PeiSongDan();
        order.setDjbh("PSD0001");
        order.setDwmc("仁和大药房");
        order.setRiqi("2024-01-01");
        order.setShijian("08:00:00");
        order.setSjname("李师傅");
        order.setTjr("张三");
        order.setZt("未发货");
        return order;
    }

    /** Column, value pairs put with the value's own type, as the app's code puts them. */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        // Pairs are read two at a time: values("a", "1", "b", 2f) puts "1" as a String under a and
        // 2.0 as a Float under b; a value that is neither String nor Float fails the cast, and an
        // odd count runs past the array.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Float) {
                values.put((String) pairs[i], (Float) pairs[i + 1]);
            } else {
                values.put((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return values;
    }

    @SafeVarargs
    private static <T> ArrayList<T> listOf(T... items) {
        // Arrays.asList alone gives a fixed-size list of another class; copying it gives a
        // growable java.util.ArrayList, which putExtra stores through its Serializable overload.
        return new ArrayList<>(Arrays.asList(items));
    }
}
