/*
 * Tests the electronic-label picking screens. open logs an operator in, copies that operator's
 * refresh interval from the dzy table into LoginUser preferences, and builds ScrollingActivity.
 * task reads who holds a bill's task and its state; the tests show a claimed bill at "1" and a
 * confirmed bill at "2". Operator 1001 works by scanning a basket into the edScroll field.
 * Operator 1002 instead gets bills from the fab_getdjbh button and scans baskets in
 * SweepingBasketActivity. The summary text is compared with SUMMARY, and the timer test checks it
 * refreshes only while the screen is shown.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.awaitNext;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.described;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.enter;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.shown;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScrollingActivityTest extends StandInTest {

    /**
     * The counts are, in order: unclaimed tasks, this operator's tasks in progress, and this
     * operator's finished tasks.
     */
    private static final String SUMMARY = "待索取任务：%d单\n我的进行中：%d单\n我的已完成：%d单";

    /** Logs id in as LoginActivity leaves it (with the user's refresh interval) and opens 电子标签 as the menu does. */
    private ActivityController<ScrollingActivity> open(String id) {
        pointAppAtServer();
        loggedIn(id);
        // The interval is written before the screen is built, as LoginActivity would leave it.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit()
                .putString("refresh", (String) server.query("SELECT refresh FROM dzy WHERE dzycode = ?", id).get(0).get("refresh"))
                .commit();
        return Robolectric.buildActivity(ScrollingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScrollingActivity.class)).setup();
    }

    private Map<String, Object> task(String djbh) {
        // Takes the first row, so each bill code is expected to have one task.
        return server.query("SELECT dzycode, state FROM inbound_dzbq_task WHERE djbh = ?", djbh).get(0);
    }

    private static View dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks that the dialog is still showing, so a click on a dismissed dialog's button fails
        // here instead of passing silently.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    @Test
    public void aScannedBasketOpensItsBillWhichIsConfirmedFromItsDetails() {
        ScrollingActivity scrolling = open("1001").get();
        // Operator 1001 starts with 3 unclaimed tasks and scans baskets, so the scan field is
        // visible and the fetch button is hidden.
        waitFor(() -> text(scrolling, R.id.teMain).equals(String.format(SUMMARY, 3, 0, 0)));
        assertEquals(View.VISIBLE, scrolling.findViewById(R.id.edScroll).getVisibility());
        assertEquals(View.GONE, scrolling.findViewById(R.id.fab_getdjbh).getVisibility());

        enter(scrolling.findViewById(R.id.edScroll), "LZ001");
        ScrollDetailsActivity details = Robolectric.buildActivity(ScrollDetailsActivity.class, awaitNext(scrolling)).setup().get();
        assertEquals("拣货单JH240301\n客户：城东大药房\n共3个品种，请按亮灯位置拣货", text(details, R.id.teMain));
        assertEquals("单据编号JH240301", text(details, R.id.teMainTitle));
        // Scanning LZ001 claims its bill JH240301 for 1001 with state 1 before the details open.
        assertEquals("1001 1", task("JH240301").get("dzycode") + " " + task("JH240301").get("state"));

        // Confirming from the details moves the task to state 2 and closes the screen.
        click(details.findViewById(R.id.teSrollWc));
        waitFor(details::isFinishing);
        assertEquals("单据JH240301已确认", latestToast());
        assertEquals("2", task("JH240301").get("state"));
    }

    @Test
    public void aClaimedBillMustBeSubmittedBeforeTheNextAndOthersBillsAreRefused() {
        ActivityController<ScrollingActivity> screen = open("1001");
        ScrollingActivity scrolling = screen.get();
        enter(scrolling.findViewById(R.id.edScroll), "LZ001");
        Intent next = awaitNext(scrolling);
        // The list is stopped while the details screen covers it, and restarted when the user
        // returns.
        screen.pause().stop();
        ScrollDetailsActivity details = Robolectric.buildActivity(ScrollDetailsActivity.class, next).setup().get();

        // leaving the details asks first; 退出 leaves the bill claimed
        click(described(details, "返回"));
        String prompt = "单据编号为：JH240301的信息暂未提交，需要提交信息后才能获取新的单据";
        assertEquals(prompt, latestDialogMessage());
        // The negative button leaves without submitting, so the task stays at state 1.
        click(dialogButton(R.id.panter_negative));
        assertTrue(details.isFinishing());
        assertEquals("1", task("JH240301").get("state"));
        screen.restart().start().resume();

        // the next scan asks for the claimed bill first; 提交信息 confirms it
        enter(scrolling.findViewById(R.id.edScroll), "LZ002");
        // Scanning another basket while JH240301 is still claimed brings up the same prompt.
        assertEquals(prompt, latestDialogMessage());
        click(dialogButton(R.id.panter_positive));
        waitFor(() -> "单据JH240301已确认".equals(latestToast()));
        assertEquals("2", task("JH240301").get("state"));

        // a basket whose bill another operator holds, and a basket without a bill
        enter(scrolling.findViewById(R.id.edScroll), "LZ002");
        waitFor(() -> "该任务已由1003索取".equals(latestDialogMessage()));
        enter(scrolling.findViewById(R.id.edScroll), "LZ999");
        waitFor(() -> "未查询到该篮子号的电子标签任务".equals(latestDialogMessage()));
        assertEquals("1003 1", task("JH240302").get("dzycode") + " " + task("JH240302").get("state"));
    }

    @Test
    public void theTimerRefreshesTheSummaryWhileTheScreenIsShown() throws InterruptedException {
        ActivityController<ScrollingActivity> screen = open("1001");
        ScrollingActivity scrolling = screen.get();
        waitFor(() -> text(scrolling, R.id.teMain).equals(String.format(SUMMARY, 3, 0, 0)));

        server.update("UPDATE inbound_dzbq_task SET dzycode = '1001', state = '1' WHERE djbh = 'JH240301'");
        // Advancing the main looper by 10 seconds fires the refresh, which picks up the
        // server-side claim: 2, 1, 0.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitFor(() -> text(scrolling, R.id.teMain).equals(String.format(SUMMARY, 2, 1, 0)));

        screen.pause().stop();
        server.update("UPDATE inbound_dzbq_task SET dzycode = '1001', state = '2' WHERE djbh = 'JH240301'");
        // While stopped, 20 seconds of looper time, a real 500 ms sleep and an idle give any late
        // refresh time to land. The summary must still read 2, 1, 0.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        Thread.sleep(500);
        idle();
        assertEquals(String.format(SUMMARY, 2, 1, 0), text(scrolling, R.id.teMain));
        screen.restart().start().resume();
        // Resuming refreshes again and shows the bill as finished: 2, 0, 1.
        waitFor(() -> text(scrolling, R.id.teMain).equals(String.format(SUMMARY, 2, 0, 1)));

        // an operator the server does not know gets its refusal in a dialog
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit().putString("id", "9999").commit();
        Robolectric.buildActivity(ScrollingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScrollingActivity.class)).setup();
        waitFor(() -> "未找到操作员：9999".equals(latestDialogMessage()));
    }

    @Test
    public void pickFirstModeHandsOutABillWhoseScannedBasketsAreUploaded() {
        ScrollingActivity scrolling = open("1002").get();
        // Operator 1002 gets bills from the fetch button instead of scanning, so the fetch button
        // appears and the scan field is hidden.
        waitFor(() -> scrolling.findViewById(R.id.fab_getdjbh).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, scrolling.findViewById(R.id.edScroll).getVisibility());
        click(scrolling.findViewById(R.id.fab_getdjbh));
        Intent basketIntent = awaitNext(scrolling);
        // The fetch claims JH240303 for 1002 and passes its code to the basket screen in the
        // "djbh" extra.
        assertEquals("JH240303", basketIntent.getStringExtra("djbh"));
        assertEquals("1002 1", task("JH240303").get("dzycode") + " " + task("JH240303").get("state"));

        SweepingBasketActivity baskets = Robolectric.buildActivity(SweepingBasketActivity.class, basketIntent).setup().get();
        for (String lzbh : new String[]{"LZ201", "LZ202", "LZ201"}) {
            enter(baskets.findViewById(R.id.etSearch), lzbh);
        }
        RecyclerView list = baskets.findViewById(R.id.recycleview);
        idle();
        // LZ201 is scanned twice but listed once, so three scans give 2 rows. Tapping LZ202's
        // image removes it, leaving 1.
        assertEquals(2, list.getAdapter().getItemCount());
        click(((View) shown(baskets, "LZ202").getParent()).findViewById(R.id.image));
        assertEquals(1, list.getAdapter().getItemCount());

        // reopened, the screen shows the baskets kept on the handheld
        SweepingBasketActivity reopened = Robolectric.buildActivity(SweepingBasketActivity.class, basketIntent).setup().get();
        enter(reopened.findViewById(R.id.etSearch), "LZ203");
        idle();
        // The reopened screen starts with LZ201 kept on the handheld, and LZ203 makes 2.
        assertEquals(2, ((RecyclerView) reopened.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        click(reopened.findViewById(R.id.btn_submit));
        waitFor(reopened::isFinishing);
        assertEquals("上传完成！", latestToast());
        List<Object> uploaded = server.query("SELECT lzbh FROM inbound_dzbq_lz WHERE djbh = 'JH240303' ORDER BY lzbh")
                .stream().map(r -> r.get("lzbh")).collect(Collectors.toList());
        assertEquals(Arrays.asList("LZ201", "LZ203"), uploaded);
        assertEquals("2", task("JH240303").get("state"));
        // After upload the bill code kept in preferences is cleared to "". The "?" default tells a
        // cleared value apart from a missing key.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0)
                .getString("dzbq_djbh", "?"));
    }
}
