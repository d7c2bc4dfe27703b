/*
 * Tests 出库复核 against the server tables. A number typed on FuHeSaoMa opens the SuoDan lock list,
 * which locks the order and opens LinShiDanDetail. Each row of that bill opens FuHeDetail for one
 * line, and the upload button writes the checked quantities back. The static helpers form the
 * chain enterNumber → follow → openBill → openLine → back, which JianGuanMaListTest reuses. The
 * tests cover partial numbers, orders locked by another user, a bill cached after its lines failed
 * to load, the second-checker login, a cancelled login, filtering, and a note containing quotes.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 出库复核: number, lock list, temporary bill, line check and the upload of the finished check. */
public class FuHeSaoMaTest extends StandInTest {

    /** Opens the check screen as the function grid does and enters a document number. */
    static FuHeSaoMa enterNumber(String number) {
        // setup() runs create through resume, so the field exists and the screen is live before
        // the number is typed.
        FuHeSaoMa home = Robolectric.buildActivity(FuHeSaoMa.class,
                new Intent(RuntimeEnvironment.getApplication(), FuHeSaoMa.class)).setup().get();
        EditText field = home.findViewById(R.id.fuhesaoma_danhao);
        field.setText(number);
        // The done action is what submits the number. idle() then runs the posted work so that the
        // started intent is recorded.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        return home;
    }

    /** Follows the intent an activity just started and opens the screen it names. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the recorded intent out of the queue, so each started
        // screen can be followed once. The class-name check makes a wrong navigation fail at the
        // step that caused it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The data rows of the table drawn into a screen's contentView. */
    static ViewGroup rows(Activity activity) {
        // Returns null until the table has been drawn, which is why callers test for null before
        // counting children.
        return activity.findViewById(R.id.locktable_body);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the temporary bill of a number that the lock list finds once. */
    public static ActivityController<LinShiDanDetail> openBill(String number) {
        // The number must match exactly one order. Only then does SuoDan finish by itself and open
        // the bill directly, as the wait for isFinishing assumes.
        FuHeSaoMa home = enterNumber(number);
        SuoDan lock = follow(home, SuoDan.class).get();
        waitFor(lock::isFinishing);
        ActivityController<LinShiDanDetail> bill = follow(lock, LinShiDanDetail.class);
        // The header contains 共 only once the line count is known, so this waits for the loaded
        // bill rather than an empty table.
        waitFor(() -> rows(bill.get()) != null && rows(bill.get()).getChildCount() > 0
                && text(bill.get(), R.id.djmx_danhao).contains("共"));
        return bill;
    }

    /** Taps data row index (0 is the first line) and opens the line's check screen. */
    public static FuHeDetail openLine(ActivityController<LinShiDanDetail> bill, int index) {
        // The index counts data rows only, because rows() returns the table body without its
        // header.
        rows(bill.get()).getChildAt(index).performClick();
        return follow(bill.get(), FuHeDetail.class).get();
    }

    public static void back(ActivityController<? extends Activity> bill) {
        // Replays the lifecycle of a return from FuHeDetail, so whatever the bill does on restart
        // and resume runs, and idle() lets it settle.
        bill.pause().stop().restart().start().resume();
        idle();
    }

    @Test
    public void typedNumberIsCheckedLineByLineAndWrittenBack() {
        pointAppAtServer();
        loggedIn("1001");
        // XS240506001 has two lines. The header shows the unit, the total line count and the count
        // of lines already checked.
        ActivityController<LinShiDanDetail> bill = openBill("XS240506001");
        assertEquals(2, rows(bill.get()).getChildCount());
        assertEquals("仁和大药房：共2行，已复核0行", text(bill.get(), R.id.djmx_danhao));

        FuHeDetail line = openLine(bill, 0);
        assertEquals("阿莫西林胶囊", text(line, R.id.fuhedetail_name));
        // The line counter is zero-based, so the first line shows 第0条 and the second shows 第1条.
        assertEquals("第0条", text(line, R.id.fuhedetail_tiaoshu));
        click(line.findViewById(R.id.fuhedetail_pre));
        // At the first line, going back is refused with a toast and the screen stays on the same
        // line.
        assertEquals("没有上一条了", latestToast());
        click(line.findViewById(R.id.fuhedetail_next));
        assertEquals("板蓝根颗粒", text(line, R.id.fuhedetail_name));
        // The second line's checked quantity is prefilled with 3.
        assertEquals("3", text(line, R.id.fuhedetail_heshu));
        click(line.findViewById(R.id.fuhedetail_next));
        assertEquals("没有下一条了", latestToast());
        assertEquals("第1条", text(line, R.id.fuhedetail_tiaoshu));
        // Only the second line is confirmed here, and it is confirmed with the prefilled 3.
        // Confirming closes the line screen.
        click(line.findViewById(R.id.fuhedetail_ok));
        assertEquals("操作成功", latestToast());
        assertTrue(line.isFinishing());
        back(bill);

        // The upload waits until every line is checked.
        click(bill.get().findViewById(R.id.shangchuan));
        // One of the two lines is still unchecked, so the upload is refused before anything is
        // sent.
        assertEquals("有任务没完成", latestToast());

        // The first line is reopened and confirmed with a typed checked quantity of 2.
        line = openLine(bill, 0);
        ((EditText) line.findViewById(R.id.fuhedetail_heshu)).setText("2");
        click(line.findViewById(R.id.fuhedetail_ok));
        assertTrue(line.isFinishing());
        back(bill);

        click(bill.get().findViewById(R.id.shangchuan));
        // A complete upload finishes the bill screen. After that, each of the order's lines should
        // be marked checked by the logged-in user.
        waitFor(bill.get()::isFinishing);
        assertEquals("上传成功", latestToast());
        for (Map<String, Object> row : server.query(
                "SELECT is_fh, fhshl, fhr FROM outbound_ckmx WHERE djbh = ? ORDER BY dj_sn", "XS240506001")) {
            assertEquals("是", row.get("is_fh"));
            assertEquals("张三", row.get("fhr"));
        }
        // The second line (dj_sn '2') keeps the 3 it was confirmed with unchanged.
        assertEquals("3", server.query("SELECT fhshl FROM outbound_ckmx WHERE djbh = ? AND dj_sn = '2'",
                "XS240506001").get(0).get("fhshl"));
        Map<String, Object> order = server.query("SELECT fhwc, lc FROM outbound_ckd WHERE djbh = ?", "XS240506001").get(0);
        assertEquals("是", order.get("fhwc"));
        // The order header is marked complete (fhwc) and its lc column is set to 4.
        assertEquals(4, order.get("lc"));
    }

    @Test
    public void partOfANumberListsTheOrdersFoundAndAnUnknownOneIsRefused() {
        pointAppAtServer();
        loggedIn("1001");
        // This partial number matches two orders. SuoDan therefore stays open and lists both
        // instead of forwarding.
        FuHeSaoMa home = enterNumber("XS2405060");
        SuoDan lock = follow(home, SuoDan.class).get();
        waitFor(() -> rows(lock) != null && rows(lock).getChildCount() == 2);
        rows(lock).getChildAt(1).performClick();
        Intent bill = shadowOf(lock).getNextStartedActivity();
        // Tapping the second row hands djbh and dwmc to the bill as extras. It also records the
        // current user in the order's sdr column, which is the lock.
        assertEquals("XS240506002", bill.getStringExtra("djbh"));
        assertEquals("康宁诊所", bill.getStringExtra("dwmc"));
        assertEquals("张三", server.query("SELECT sdr FROM outbound_ckd WHERE djbh = ?", "XS240506002").get(0).get("sdr"));

        // An order locked by someone else is not offered.
        server.update("UPDATE outbound_ckd SET sdr = '李四' WHERE djbh = ?", "XS240508004");
        // With sdr held by another user, the lookup finds nothing that can be checked. A dialog
        // explains why and no bill is started.
        SuoDan refused = follow(enterNumber("XS240508004"), SuoDan.class).get();
        waitFor(() -> "未查询到可复核的单据，或单据已被他人锁定".equals(latestDialogMessage()));
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void aBillWhoseLinesFailedToLoadIsFetchedAgainFromTheCachedList() {
        pointAppAtServer();
        loggedIn("1001");
        // Moving the lines to another document number makes the line lookup come back empty while
        // the order header remains.
        server.update("UPDATE outbound_ckmx SET djbh = 'moved' WHERE djbh = ?", "XS240508004");
        FuHeSaoMa home = enterNumber("XS240508004");
        SuoDan lock = follow(home, SuoDan.class).get();
        waitFor(lock::isFinishing);
        LinShiDanDetail failed = follow(lock, LinShiDanDetail.class).get();
        // The failed bill still stays cached on the device, as the home screen's count shows after
        // the restart.
        waitFor(() -> "未查询到单据明细".equals(latestDialogMessage()));
        failed.finish();

        // Once the lines are restored, a fresh home screen lists the cached bill. Tapping it
        // fetches the lines again without going through SuoDan.
        server.update("UPDATE outbound_ckmx SET djbh = ? WHERE djbh = 'moved'", "XS240508004");
        home = Robolectric.buildActivity(FuHeSaoMa.class,
                new Intent(RuntimeEnvironment.getApplication(), FuHeSaoMa.class)).setup().get();
        assertEquals("缓存未提交单1条", text(home, R.id.huancundan));
        rows(home).getChildAt(0).performClick();
        LinShiDanDetail bill = follow(home, LinShiDanDetail.class).get();
        waitFor(() -> rows(bill) != null && rows(bill).getChildCount() == 1);
    }

    @Test
    public void secondCheckerIsAskedAndARefusedUploadCanBeRetried() {
        pointAppAtServer();
        loggedIn("1001");
        // XS240506002 has one line, so confirming its first row makes the bill ready for upload.
        ActivityController<LinShiDanDetail> bill = openBill("XS240506002");
        FuHeDetail line = openLine(bill, 0);
        click(line.findViewById(R.id.fuhedetail_ok));
        assertTrue(line.isFinishing());
        back(bill);

        // Refused by the server: the order is now locked by someone else.
        server.update("UPDATE outbound_ckd SET sdr = '李四' WHERE djbh = ?", "XS240506002");
        click(bill.get().findViewById(R.id.shangchuan));
        // The upload first opens a login dialog that asks for a second checker.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.et_show_login_user)).setText("1001");
        ((EditText) login.findViewById(R.id.et_show_login_password)).setText("123");
        click(login.findViewById(R.id.btn_show_login_sure));
        // The second checker must not be the logged-in user 1001, so the dialog stays open and
        // shows a message.
        assertEquals("复核人不能是当前登录人", ((TextView) login.findViewById(R.id.tv_show_login_msg)).getText().toString());
        ((EditText) login.findViewById(R.id.et_show_login_user)).setText("1002");
        ((EditText) login.findViewById(R.id.et_show_login_password)).setText("456");
        click(login.findViewById(R.id.btn_show_login_sure));
        // With user 1002 the dialog closes, but the server refuses the upload because the lock is
        // held by someone else. No line is marked checked.
        waitFor(() -> !login.isShowing());
        waitFor(() -> "单据未被当前操作员锁定".equals(latestDialogMessage()));
        assertEquals("否", server.query("SELECT is_fh FROM outbound_ckmx WHERE djbh = ?", "XS240506002").get(0).get("is_fh"));

        // After the lock is restored, only the password is typed again, so the user field must
        // still hold 1002 from the earlier attempt.
        server.update("UPDATE outbound_ckd SET sdr = '张三' WHERE djbh = ?", "XS240506002");
        click(bill.get().findViewById(R.id.shangchuan));
        ((EditText) login.findViewById(R.id.et_show_login_password)).setText("456");
        click(login.findViewById(R.id.btn_show_login_sure));
        waitFor(bill.get()::isFinishing);
        Map<String, Object> row = server.query("SELECT is_fh, fhr, diefhr FROM outbound_ckmx WHERE djbh = ?", "XS240506002").get(0);
        assertEquals("是", row.get("is_fh"));
        // diefhr records the second checker's user number 1002.
        assertEquals("1002", row.get("diefhr"));
    }

    @Test
    public void cancellingTheSecondCheckerWhileTheLookupIsOnItsWayUploadsNothing() {
        pointAppAtServer();
        loggedIn("1001");
        ActivityController<LinShiDanDetail> bill = openBill("XS240506002");
        FuHeDetail line = openLine(bill, 0);
        click(line.findViewById(R.id.fuhedetail_ok));
        back(bill);

        click(bill.get().findViewById(R.id.shangchuan));
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.et_show_login_user)).setText("1002");
        ((EditText) login.findViewById(R.id.et_show_login_password)).setText("456");
        // The stand-in answers one request at a time, so holding it keeps the lookup's reply back.
        synchronized (server) {
            // Both clicks happen while the server is held, so the cancel is handled before the
            // lookup's reply can arrive.
            click(login.findViewById(R.id.btn_show_login_sure));
            click(login.findViewById(R.id.btn_show_login_cancel));
        }
        // Two rounds are needed. The first lets the held lookup complete and its callback run. The
        // second covers any request that callback may start. Each round waits until OkHttp has no
        // running calls and then drains the main looper.
        for (int i = 0; i < 2; i++) {
            waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            idle();
        }
        // The cancel must win: no line is uploaded and the bill stays open.
        assertEquals("否", server.query("SELECT is_fh FROM outbound_ckmx WHERE djbh = ?", "XS240506002").get(0).get("is_fh"));
        assertFalse(bill.get().isFinishing());
    }

    @Test
    public void aPartlyCheckedBillIsFilteredAndItsUploadWaitsForTheLinesTheFilterHides() {
        pointAppAtServer();
        loggedIn("1001");
        ActivityController<LinShiDanDetail> bill = openBill("XS240506001");
        // Only the second line (index 1) is checked this time.
        FuHeDetail line = openLine(bill, 1);
        click(line.findViewById(R.id.fuhedetail_ok));
        assertTrue(line.isFinishing());
        back(bill);

        ((EditText) bill.get().findViewById(R.id.djmx_tiaojian)).setText("B2311");
        // The filter B2311 shows a single row. The upload must still count the unchecked line it
        // hides and refuse.
        click(bill.get().findViewById(R.id.djmx_chazhao));
        assertEquals(1, rows(bill.get()).getChildCount());
        click(bill.get().findViewById(R.id.shangchuan));
        assertEquals("有任务没完成", latestToast());
    }

    @Test
    public void aCachedBillWhoseLineCarriesANoteIsShownAgain() {
        pointAppAtServer();
        loggedIn("1001");
        // Every line gets a note containing double quotes before the bill is opened, cached and
        // closed.
        server.update("UPDATE outbound_ckmx SET other_msg = '请\"轻放\"' WHERE djbh = ?", "XS240506001");
        openBill("XS240506001").get().finish();

        FuHeSaoMa home = Robolectric.buildActivity(FuHeSaoMa.class,
                new Intent(RuntimeEnvironment.getApplication(), FuHeSaoMa.class)).setup().get();
        // The cached bill is the first row on a fresh home screen. Reopening it must still list
        // both lines despite the quoted note.
        rows(home).getChildAt(0).performClick();
        LinShiDanDetail bill = follow(home, LinShiDanDetail.class).get();
        waitFor(() -> rows(bill) != null && rows(bill).getChildCount() == 2);
    }
}
