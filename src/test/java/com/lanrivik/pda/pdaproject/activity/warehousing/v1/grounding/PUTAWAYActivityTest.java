/*
 * Follows inbound documents through 入库上架: PUTAWAYActivity takes a typed number, ShelvingActivity
 * lists the matching documents, LandingListActivity shows a document's lines, and
 * ShelvesDetailsActivity or SplitGoodsActivity allocates a line to shelves before the line list
 * uploads the allocations. Each step builds the next screen from the intent the previous one
 * started, and ActivityController pauses, stops and restarts a screen as it would be left and
 * returned to. Server tables inbound_sjjl and inbound_cgd_mx are read to check the upload; the
 * tests also cover a document kept on the handheld, refused unfinished uploads and the column
 * settings.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.TableSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.enter;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.next;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.rowOf;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.shown;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PUTAWAYActivityTest extends StandInTest {

    /**
     * Returns the on-screen x coordinate of the shown text, so two column headers can be compared
     * by position.
     */
    private static int left(Activity activity, String text) {
        int[] at = new int[2];
        shown(activity, text).getLocationOnScreen(at);
        return at[0];
    }

    /** Long-presses a row and drags it below the next one, as the column settings are reordered. */
    private static void dragDown(View row, View below) {
        // The events go to the row's parent list. A DOWN at the row's centre is held for one
        // second of main-looper time to make a long press, then ten MOVEs each cover a tenth of
        // distance and UP ends at the full distance. distance runs from the row's top to the next
        // row's bottom: rows 100 px high at tops 0 and 100 give 200, moves in 20 px steps and an
        // UP at y = 50 + 200 = 250.
        ViewGroup list = (ViewGroup) row.getParent();
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        float distance = below.getBottom() - row.getTop();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + step * 20, MotionEvent.ACTION_MOVE, x, y + distance * step / 10, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, y + distance, 0));
        idle();
    }

    /** Opens 入库上架 as the function menu does. */
    private ActivityController<PUTAWAYActivity> openPutaway() {
        pointAppAtServer();
        loggedIn("1001");
        return Robolectric.buildActivity(PUTAWAYActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PUTAWAYActivity.class)).setup();
    }

    /** Types a document number into 入库上架 and follows ShelvingActivity to the line list it opens. */
    private ActivityController<LandingListActivity> search(PUTAWAYActivity putaway, String djbh) {
        // Entering the number starts ShelvingActivity; for these single-match numbers it is
        // expected to open the line list itself and finish, so the line list is built from the
        // intent ShelvingActivity started, and its controller is returned for later stop and
        // restart.
        enter(putaway.findViewById(R.id.edPutaway), djbh);
        ShelvingActivity shelving = Robolectric.buildActivity(ShelvingActivity.class, next(putaway, ShelvingActivity.class)).setup().get();
        waitFor(shelving::isFinishing);
        return Robolectric.buildActivity(LandingListActivity.class, next(shelving, LandingListActivity.class)).setup();
    }

    @Test
    public void aDocumentIsShelvedLineByLineThenUploadedAndLeavesTheList() {
        ActivityController<PUTAWAYActivity> putawayScreen = openPutaway();
        PUTAWAYActivity putaway = putawayScreen.get();
        ActivityController<LandingListActivity> landingScreen = search(putaway, "CG240301");
        // 入库上架 is paused and stopped as it would be behind the line list; restart().resume() later
        // brings it back.
        putawayScreen.pause().stop();
        LandingListActivity landing = landingScreen.get();
        waitFor(() -> shown(landing, "布洛芬缓释胶囊") != null);
        // The tip counts the lines still to be shelved: 2 for CG240301.
        assertEquals("单据编号：CG240301  供应商：康泰医药有限公司  待上架：2行", text(landing, R.id.teLandingTip));

        // line 1 goes whole onto the location it proposes
        click(rowOf(landing, "阿莫西林胶囊"));
        landingScreen.pause().stop();
        ShelvesDetailsActivity details = Robolectric.buildActivity(ShelvesDetailsActivity.class,
                next(landing, ShelvesDetailsActivity.class)).setup().get();
        waitFor(() -> "名称：阿莫西林胶囊".equals(text(details, R.id.teSheDetails1)));
        assertEquals("架位号：A区01排01层", text(details, R.id.teSheDetails5));
        click(details.findViewById(R.id.btnSheDetailsSure));
        waitFor(details::isFinishing);
        assertEquals("分配成功", latestToast());
        landingScreen.restart().resume();
        waitFor(() -> shown(landing, "布洛芬缓释胶囊") != null);

        // line 2 is split over two locations, the second taking what is left
        click(rowOf(landing, "布洛芬缓释胶囊"));
        landingScreen.pause().stop();
        ShelvesDetailsActivity details2 = Robolectric.buildActivity(ShelvesDetailsActivity.class,
                next(landing, ShelvesDetailsActivity.class)).setup().get();
        waitFor(() -> "名称：布洛芬缓释胶囊".equals(text(details2, R.id.teSheDetails1)));
        click(details2.findViewById(R.id.btnSheDetails2));
        // The split screen is started for a result, so its intent is read with
        // getNextStartedActivityForResult.
        Intent splitIntent = shadowOf(details2).getNextStartedActivityForResult().intent;
        SplitGoodsActivity split = Robolectric.buildActivity(SplitGoodsActivity.class, splitIntent).setup().get();
        RecyclerView rows = split.findViewById(R.id.recycleview);
        for (String[] row : new String[][]{{"A-01-02", "4"}, {"A-01-03", ""}}) {
            int count = rows.getAdapter().getItemCount() + 1;
            idle();
            View input = rows.findViewHolderForAdapterPosition(0).itemView;
            ((EditText) input.findViewById(R.id.etNum)).setText(row[1]);
            enter(input.findViewById(R.id.etJWH), row[0]);
            waitFor(() -> rows.getAdapter().getItemCount() == count);
        }
        click(shown(split, "提交"));
        waitFor(split::isFinishing);
        assertEquals("分配成功", latestToast());
        // Robolectric does not carry a result between separately built activities, so the split
        // screen's code and data are handed to the details screen by receiveResult, which must
        // make it finish.
        shadowOf(details2).receiveResult(splitIntent, shadowOf(split).getResultCode(), shadowOf(split).getResultIntent());
        assertTrue(details2.isFinishing());
        landingScreen.restart().resume();
        waitFor(() -> shown(landing, "布洛芬缓释胶囊") != null);
        // Allocations stay on the handheld until the upload, so inbound_sjjl is still empty here.
        assertTrue(server.query("SELECT * FROM inbound_sjjl").isEmpty());

        // the upload writes every record back; the document leaves the server's list and this one
        click(landing.findViewById(R.id.becausefloat));
        waitFor(landing::isFinishing);
        assertEquals("上传成功", latestToast());
        assertEquals(Arrays.asList("1 A-01-01 10.000 张三 y", "2 A-01-02 4.000 张三 y", "2 A-01-03 2.000 张三 y"),
                server.query("SELECT dj_sn || ' ' || jwh || ' ' || shl || ' ' || czy || ' ' || done AS r"
                        + " FROM inbound_sjjl WHERE djbh = 'CG240301' ORDER BY dj_sn, jwh")
                        .stream().map(r -> (String) r.get("r")).collect(java.util.stream.Collectors.toList()));
        assertEquals(2, server.query("SELECT * FROM inbound_cgd_mx WHERE djbh = 'CG240301' AND sj_wc = 'y'").size());
        // Back on 入库上架 the uploaded document is no longer listed, and searching it again brings
        // the not-found dialog.
        putawayScreen.restart().resume();
        assertNull(shown(putaway, "CG240301"));
        enter(putaway.findViewById(R.id.edPutaway), "CG240301");
        Robolectric.buildActivity(ShelvingActivity.class, next(putaway, ShelvingActivity.class)).setup();
        waitFor(() -> "未查询到可上架的单据".equals(latestDialogMessage()));
    }

    @Test
    public void shelvingALineLeavesTheSameLineOfAnotherDocumentUnfinished() {
        ActivityController<PUTAWAYActivity> putawayScreen = openPutaway();
        PUTAWAYActivity putaway = putawayScreen.get();
        LandingListActivity other = search(putaway, "CG240303").get();
        waitFor(() -> shown(other, "维生素C片") != null);

        LandingListActivity landing = search(putaway, "CG240301").get();
        waitFor(() -> shown(landing, "阿莫西林胶囊") != null);
        click(rowOf(landing, "阿莫西林胶囊"));
        ShelvesDetailsActivity details = Robolectric.buildActivity(ShelvesDetailsActivity.class,
                next(landing, ShelvesDetailsActivity.class)).setup().get();
        waitFor(() -> "名称：阿莫西林胶囊".equals(text(details, R.id.teSheDetails1)));
        click(details.findViewById(R.id.btnSheDetailsSure));
        waitFor(details::isFinishing);
        assertEquals("分配成功", latestToast());

        // CG240303's line 1 is still to be allocated, so its upload is refused
        putawayScreen.pause().stop().restart().resume();
        click(rowOf(putaway, "CG240303"));
        LandingListActivity again = Robolectric.buildActivity(LandingListActivity.class,
                next(putaway, LandingListActivity.class)).setup().get();
        waitFor(() -> shown(again, "维生素C片") != null);
        click(again.findViewById(R.id.becausefloat));
        assertEquals("单据序号：1,2尚未完成分配", latestDialogMessage());
    }

    @Test
    public void searchingListsTheMatchingDocumentsAndRefusesAnUnknownOne() {
        ActivityController<PUTAWAYActivity> putawayScreen = openPutaway();
        PUTAWAYActivity putaway = putawayScreen.get();
        enter(putaway.findViewById(R.id.edPutaway), "CG2403");
        // The partial number CG2403 matches several documents, so ShelvingActivity stays open and
        // lists them instead of moving on.
        ShelvingActivity shelving = Robolectric.buildActivity(ShelvingActivity.class, next(putaway, ShelvingActivity.class)).setup().get();
        waitFor(() -> shown(shelving, "CG240303") != null);
        assertNotNull(shown(shelving, "CG240301"));
        click(rowOf(shelving, "CG240302"));
        Intent landing = next(shelving, LandingListActivity.class);
        assertEquals("CG240302", landing.getStringExtra("ordercode"));
        // A document picked from the search opens its lines with activity = true; reopened from
        // 入库上架 below, it carries activity = false.
        assertTrue(landing.getBooleanExtra("activity", false));

        // the chosen document is now kept on the handheld and listed on 入库上架
        putawayScreen.pause().stop().restart().resume();
        click(rowOf(putaway, "CG240302"));
        Intent again = next(putaway, LandingListActivity.class);
        assertEquals("CG240302", again.getStringExtra("ordercode"));
        assertFalse(again.getBooleanExtra("activity", true));
        // CG240301 matched the search but was not picked, and it is not listed on 入库上架.
        assertNull(shown(putaway, "CG240301"));

        enter(putaway.findViewById(R.id.edPutaway), "CG999");
        Robolectric.buildActivity(ShelvingActivity.class, next(putaway, ShelvingActivity.class)).setup();
        waitFor(() -> "未查询到可上架的单据".equals(latestDialogMessage()));
    }

    @Test
    public void theLineListRefusesAnUnfinishedUploadSetsItsColumnsAndDeletesItsRecords() {
        ActivityController<PUTAWAYActivity> putawayScreen = openPutaway();
        PUTAWAYActivity putaway = putawayScreen.get();
        ActivityController<LandingListActivity> landingScreen = search(putaway, "CG240301");
        LandingListActivity landing = landingScreen.get();
        waitFor(() -> shown(landing, "布洛芬缓释胶囊") != null);
        click(landing.findViewById(R.id.becausefloat));
        // Uploading before any line is allocated names both lines.
        assertEquals("单据序号：1,2尚未完成分配", latestDialogMessage());

        click(landing.findViewById(R.id.btn_landing_setting));
        landingScreen.pause().stop();
        ActivityController<TableSettingActivity> settingScreen = Robolectric.buildActivity(TableSettingActivity.class,
                next(landing, TableSettingActivity.class)).setup();
        TableSettingActivity setting = settingScreen.get();
        RecyclerView columns = setting.findViewById(R.id.recycleview);
        idle();
        // The settings list 14 columns numbered from 1, with 名称 first.
        assertEquals("1　:　名称", ((TextView) columns.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView)).getText().toString());
        assertEquals(14, columns.getAdapter().getItemCount());
        // Dragging 名称 below the second column swaps them; leaving by the home button must close
        // the settings.
        dragDown(columns.findViewHolderForAdapterPosition(0).itemView, columns.findViewHolderForAdapterPosition(1).itemView);
        shadowOf(setting).clickMenuItem(android.R.id.home);
        assertTrue(setting.isFinishing());
        landingScreen.restart().resume();
        // the table is drawn again with 件 as its first column
        waitFor(() -> left(landing, "件") < left(landing, "名称"));

        // btn_landing_delete closes the line list at once, and the document no longer appears on
        // 入库上架.
        click(landing.findViewById(R.id.btn_landing_delete));
        assertTrue(landing.isFinishing());
        putawayScreen.pause().stop().restart().resume();
        assertNull(shown(putaway, "CG240301"));
    }
}
