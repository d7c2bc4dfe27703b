/*
 * Tests 流程盘点 end to end against the test server. openDocuments() starts the document list for user
 * 1001 and waits for its rows. pick() chooses filter values from popup menus. openDocument(),
 * countFirstLine() and searchAndTap() follow the chain of screens a document opens: its lines, a
 * line's count, and the search and details screens that add goods. Results between these
 * separately built activities are passed back with receiveResult(), and each step is checked both
 * on screen and in the stocktaking_lcpd and stocktaking_lcpd_mx tables.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.lc_pd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.stream.Collectors;

import static com.lanrivik.pda.pdaproject.activity.inventory.StockScreens.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 流程盘点: a document made from the filters, counted line by line, goods added, submitted. */
public class FlowCheckActivityTest extends StandInTest {

    /** Opens 流程盘点 as the function page does, for user 1001 (张三), once its list has loaded. */
    private FlowCheckActivity openDocuments(int documents) {
        // The count to wait for is part of the set-up. A list that never reaches documents rows
        // makes waitFor fail here instead of in a later assertion.
        pointAppAtServer();
        loggedIn("1001");
        FlowCheckActivity activity = Robolectric.buildActivity(FlowCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlowCheckActivity.class)).setup().get();
        waitFor(() -> documentList(activity).getAdapter().getItemCount() == documents);
        return activity;
    }

    private static RecyclerView documentList(FlowCheckActivity activity) {
        return activity.findViewById(R.id.recycleview);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Goes through the decor view, so ids in any part of the window, the toolbar included, are
     * found.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Picks the entry named title in the popup menu that the last tap opened. */
    private static void pick(String title) {
        // The popup's ListView is found by a search through its content view. Its entries are
        // matched on their MenuItem title, and performItemClick with a null view stands in for the
        // tap. idle() lets the pick take effect before the next step, and an unknown title fails
        // the test.
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        fail("no popup entry " + title);
    }

    /**
     * Depth-first. The loop condition checks instanceof before each cast, so a leaf view that is
     * not a group returns null at once.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a document and opens its lines, once they have loaded. */
    private static ActivityController<FlowCheckDataActivity> openDocument(FlowCheckActivity list, int position, String tips) {
        // The row starts the document for a result, so the intent comes from
        // getNextStartedActivityForResult. Waiting for the tips text, e.g. "共有2条，已盘0", shows that
        // the lines have loaded.
        click(item(documentList(list), position));
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityController<FlowCheckDataActivity> controller = Robolectric.buildActivity(FlowCheckDataActivity.class, next).setup();
        waitFor(() -> tips.equals(text(controller.get(), R.id.tv_flow_check_tips)));
        return controller;
    }

    /** Taps the first line of a document, types its count and hands the result back. */
    private static void countFirstLine(FlowCheckDataActivity document, String quantity) {
        // Always taps row 0. Called twice in a row, it counts both lines of a two-line document
        // (119 then 60, by id), so row 0 after the returned result is the line still uncounted.
        click(item(document.findViewById(R.id.rl_flow_check), 0));
        ShadowActivity.IntentForResult toLine = shadowOf(document).getNextStartedActivityForResult();
        FlowCheckDataDetailsActivity line = Robolectric.buildActivity(FlowCheckDataDetailsActivity.class, toLine.intent).setup().get();
        ((EditText) line.findViewById(R.id.et_fcdd)).setText(quantity);
        click(line.findViewById(R.id.btn_fcdd));
        // The save is asynchronous, and only a finishing screen has its result code and intent set
        // for the handover below.
        waitFor(line::isFinishing);
        assertEquals("盘点成功", latestToast());
        // Delivers the line's result to the document, which the test's later counts and tips show
        // to reload.
        shadowOf(document).receiveResult(toLine.intent, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
    }

    /** Searches goods on an add screen and taps the one found, which opens its details. */
    private static FlowCheckAddSpDetailsActivity searchAndTap(Intent toSearch, String code) {
        // The search screen is built from the intent the caller captured. It must find exactly one
        // goods, and the details screen is started without a result.
        FlowCheckAddSpsActivity search = Robolectric.buildActivity(FlowCheckAddSpsActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText(code);
        click(search.findViewById(R.id.ivSearch));
        RecyclerView goods = search.findViewById(R.id.recycleview);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        click(item(goods, 0));
        Intent next = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(FlowCheckAddSpDetailsActivity.class, next).setup().get();
    }

    @Test
    public void documentMadeFromTheFiltersIsCountedAndSubmitted() {
        FlowCheckActivity list = openDocuments(1);
        click(list.findViewById(R.id.tv_flowcheck_type));
        pick("销售出库");
        click(list.findViewById(R.id.tv_flowcheck_ck));
        pick("A区");
        // From five days ago to today: takes the sale three days ago, not the one ten days ago.
        Calendar start = Calendar.getInstance();
        // Five days back, so the range takes the sale from three days ago but not the one from ten
        // days ago.
        start.add(Calendar.DAY_OF_MONTH, -5);
        click(list.findViewById(R.id.tv_flowcheck_time));
        Dialog dates = ShadowDialog.getLatestDialog();
        ((NumberPicker) dates.findViewById(R.id.doubletime_start_year)).setValue(start.get(Calendar.YEAR));
        ((NumberPicker) dates.findViewById(R.id.doubletime_start_month)).setValue(start.get(Calendar.MONTH) + 1);
        ((NumberPicker) dates.findViewById(R.id.doubletime_start_day)).setValue(start.get(Calendar.DAY_OF_MONTH));
        click(dates.findViewById(R.id.doubletime_sure));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String from = day.format(start.getTime());
        String to = day.format(new Date());
        // The label separates both dates from "至" with U+2000 spaces, so the string is built with
        // those exact characters.
        assertEquals("时间　　：" + from + "\u2000至\u2000" + to, text(list, R.id.tv_flowcheck_time));

        // With type and area chosen, search creates a new document, LCPD0002. It shows first,
        // above the existing one.
        shadowOf(list).clickMenuItem(R.id.item_search);
        waitFor(() -> documentList(list).getAdapter().getItemCount() == 2);
        assertEquals("生成新的单据", latestToast());
        View made = item(documentList(list), 0);
        assertEquals("销售出库流程盘点", text(made, R.id.tv_flow_check_title));
        assertEquals("单号：LCPD0002\n区域：A区　巷道：全部\n日期：" + from + "　至　" + to + "\n品种：2　已盘：0",
                text(made, R.id.tv_flow_check_msg));
        // The filter gives two lines, SP001/PC001 and SP002/PC002, in id order, which matches
        // "品种：2" on the row.
        assertEquals(Arrays.asList("SP001/PC001", "SP002/PC002"), server.query(
                "SELECT spid || '/' || pici AS k FROM stocktaking_lcpd_mx WHERE djbh = 'LCPD0002' ORDER BY id")
                .stream().map(row -> row.get("k")).collect(Collectors.toList()));

        FlowCheckDataActivity document = openDocument(list, 0, "共有2条，已盘0").get();
        RecyclerView lines = document.findViewById(R.id.rl_flow_check);
        assertEquals("阿莫西林胶囊", text(item(lines, 0), R.id.tv_flow_check_data_title));
        assertEquals("账面　120.0", text(item(lines, 0), R.id.tv_flow_check_data_zm));
        // A submit with lines still uncounted is refused with a toast and the screen stays open.
        shadowOf(document).clickMenuItem(R.id.item_updata);
        assertEquals("还有未盘点品种", latestToast());
        countFirstLine(document, "119");
        countFirstLine(document, "60");
        assertEquals("共有2条，已盘2", text(document, R.id.tv_flow_check_tips));
        assertEquals(Arrays.asList(119.0, 60.0), server.query(
                "SELECT shpshl FROM stocktaking_lcpd_mx WHERE djbh = 'LCPD0002' AND is_pd = 'y' ORDER BY id")
                .stream().map(row -> row.get("shpshl")).collect(Collectors.toList()));

        // The second submit succeeds: the screen finishes with RESULT_OK and the document's state
        // turns to "已提交". The result is handed to the list, which reloads without it, leaving
        // "移库流程盘点".
        shadowOf(document).clickMenuItem(R.id.item_updata);
        waitFor(document::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(document).getResultCode());
        assertEquals("已提交", server.query("SELECT state FROM stocktaking_lcpd WHERE djbh = 'LCPD0002'").get(0).get("state"));
        shadowOf(list).receiveResult(document.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> documentList(list).getAdapter().getItemCount() == 1);
        assertEquals("移库流程盘点", text(item(documentList(list), 0), R.id.tv_flow_check_title));
    }

    @Test
    public void goodsAddedToADocumentJoinItsLines() {
        FlowCheckActivity list = openDocuments(1);
        ActivityController<FlowCheckDataActivity> controller = openDocument(list, 0, "共有1条，已盘0");
        FlowCheckDataActivity document = controller.get();
        ((EditText) document.findViewById(R.id.et_flow_check)).setText("B01-01");
        shadowOf(document).clickMenuItem(R.id.item_add);
        Intent toSearch = shadowOf(document).getNextStartedActivity();
        assertEquals(Arrays.asList("LCPD0001", "B区", "B01-01"), Arrays.asList(
                toSearch.getStringExtra("djbh"), toSearch.getStringExtra("qy"), toSearch.getStringExtra("jwh")));

        // Searched within the document's area: the batch on B01-01, not the one in area A.
        FlowCheckAddSpDetailsActivity details = searchAndTap(toSearch, "wsscp");
        // 添加 there goes back to a search for the same document.
        shadowOf(details).clickMenuItem(R.id.item_add);
        // "添加" on the details screen finishes it and starts a new search for the same document.
        // That intent is captured by the second searchAndTap.
        assertTrue(details.isFinishing());
        FlowCheckAddSpDetailsActivity again = searchAndTap(shadowOf(details).getNextStartedActivity(), "wsscp");
        RecyclerView rows = again.findViewById(R.id.recycleview);
        // Row 1 of the details list shows the batch number P2307 of the batch on B01-01.
        assertEquals("P2307", text(item(rows, 1), R.id.tvValue));
        ((EditText) again.findViewById(R.id.edSpnum)).setText("80");
        click(again.findViewById(R.id.btnSubmit));
        waitFor(again::isFinishing);
        assertEquals("添加成功", latestToast());
        // values().toArray() follows the order of the SELECT's columns, so the row maps must keep
        // that order. The added line has 80 as both book and counted quantity and is marked
        // counted.
        assertEquals(Arrays.asList("B01-01", "P2307", "PC007", "二号库", 80.0, 80.0, "y"), Arrays.asList(server.query(
                "SELECT jwh, pihao, pici, hw, zhmshl, shpshl, is_pd FROM stocktaking_lcpd_mx"
                        + " WHERE djbh = 'LCPD0001' AND spid = 'SP003'").get(0).values().toArray()));

        // Cycling the lifecycle makes the document reload its lines: two lines now, one of them
        // counted.
        controller.pause().stop().restart().resume();
        waitFor(() -> "共有2条，已盘1".equals(text(document, R.id.tv_flow_check_tips)));
    }

    @Test
    public void aBatchPickedInTheDropDownIsAddedWithItsOwnLotAndLocation() {
        // A second location in area B with a batch of SP003 gives the goods two batches in the
        // document's area to choose from.
        server.update("INSERT INTO stocktaking_jw (jwh, hw, qy, xiangdao) VALUES ('B02-01', '三号库', 'B区', 'B2巷')");
        server.update("INSERT INTO stocktaking_kc (id, spid, pihao, pici, jwh, zhmshl) VALUES (8, 'SP003', 'P2308', 'PC008', 'B02-01', 40)");
        FlowCheckDataActivity document = openDocument(openDocuments(1), 0, "共有1条，已盘0").get();
        ((EditText) document.findViewById(R.id.et_flow_check)).setText("B01-01");
        shadowOf(document).clickMenuItem(R.id.item_add);
        FlowCheckAddSpDetailsActivity details = searchAndTap(shadowOf(document).getNextStartedActivity(), "wsscp");
        // Tapping details row 1 opens a popup list of batches. Its item 1 is the newly added
        // P2308, whose lot, batch and location are saved with the count of 7.
        click(item(details.findViewById(R.id.recycleview), 1));
        click(item((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 1));
        ((EditText) details.findViewById(R.id.edSpnum)).setText("7");
        click(details.findViewById(R.id.btnSubmit));
        waitFor(details::isFinishing);
        assertEquals(Arrays.asList("P2308", "PC008", "三号库", 7.0), Arrays.asList(server.query(
                "SELECT pihao, pici, hw, shpshl FROM stocktaking_lcpd_mx WHERE djbh = 'LCPD0001' AND spid = 'SP003'")
                .get(0).values().toArray()));
    }

    @Test
    public void missingTypeAndAFilterWithNothingToCountAreRefused() {
        // No type chosen: the toast refuses the search before any request is sent.
        FlowCheckActivity list = openDocuments(1);
        shadowOf(list).clickMenuItem(R.id.item_search);
        assertEquals("未选择盘点类型", latestToast());

        click(list.findViewById(R.id.tv_flowcheck_type));
        pick("采购入库");
        click(list.findViewById(R.id.tv_flowcheck_ck));
        pick("B区");
        shadowOf(list).clickMenuItem(R.id.item_search);
        // For 采购入库 in B区 nothing needs counting. The dialog appears, and neither the list nor
        // stocktaking_lcpd gains a document.
        waitFor(() -> "所选条件下没有需要盘点的品种".equals(latestDialogMessage()));
        assertEquals(1, documentList(list).getAdapter().getItemCount());
        assertEquals(1, server.query("SELECT djbh FROM stocktaking_lcpd").size());
    }

    @Test
    public void aSecondDocumentNeedsItsTypePickedAgain() {
        FlowCheckActivity list = openDocuments(1);
        click(list.findViewById(R.id.tv_flowcheck_type));
        pick("销售出库");
        shadowOf(list).clickMenuItem(R.id.item_search);
        waitFor(() -> documentList(list).getAdapter().getItemCount() == 2);
        // After a document is made, the type label goes back to its empty caption. A second search
        // without picking a type again is refused.
        assertEquals("盘点类型　", text(list, R.id.tv_flowcheck_type));
        shadowOf(list).clickMenuItem(R.id.item_search);
        assertEquals("未选择盘点类型", latestToast());
    }

    @Test
    public void countingABatchOnItsSecondShelfLeavesTheFirstShelfUncounted() {
        // A second line of the same batch, PC005, on shelf B01-02 gives the document two lines for
        // one batch.
        server.update("INSERT INTO stocktaking_lcpd_mx (djbh, jwh, spid, pihao, pici, hw, zhmshl)"
                + " VALUES ('LCPD0001', 'B01-02', 'SP004', 'P2305', 'PC005', '二号库', 10)");
        FlowCheckDataActivity document = openDocument(openDocuments(1), 0, "共有2条，已盘0").get();
        // Counts row 1, the second line. The other line stays uncounted, so the submit below is
        // still refused.
        click(item(document.findViewById(R.id.rl_flow_check), 1));
        ShadowActivity.IntentForResult toLine = shadowOf(document).getNextStartedActivityForResult();
        FlowCheckDataDetailsActivity line = Robolectric.buildActivity(FlowCheckDataDetailsActivity.class, toLine.intent).setup().get();
        ((EditText) line.findViewById(R.id.et_fcdd)).setText("10");
        click(line.findViewById(R.id.btn_fcdd));
        waitFor(line::isFinishing);
        shadowOf(document).receiveResult(toLine.intent, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        shadowOf(document).clickMenuItem(R.id.item_updata);
        assertEquals("还有未盘点品种", latestToast());
    }
}
