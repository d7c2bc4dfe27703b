/*
 * Tests 在线盘点 against the test server for user 1003. The count table opens empty, with just its
 * head row. A typed shelf position opens that shelf's line list, and a tapped line opens a count
 * screen whose result goes back to the list. Counts are cached in stocktaking_pd and uploaded from
 * the count table. The column order set in TableSettingActivity carries through the count table,
 * the shelf list and the count screen's fields. Further tests cover shop mode, adding goods to a
 * shelf, unknown shelves, an empty upload and the 累加 mode.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd2;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.TableSettingActivity;
import com.lanrivik.pda.pdaproject.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.lanrivik.pda.pdaproject.activity.inventory.StockScreens.item;
import static com.lanrivik.pda.pdaproject.activity.inventory.StockScreens.table;
import static com.lanrivik.pda.pdaproject.activity.inventory.StockScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 在线盘点: the count table, a shelf's list, counting a line, adding goods and the upload. */
public class Stocking2ActivityTest extends StandInTest {

    /** Opens 在线盘点 as the function page does, for user 1003. */
    private ActivityController<Stocking2Activity> openCountTable() {
        // Waiting for one row, the heads only, means nothing is cached for upload when a test
        // starts.
        pointAppAtServer();
        loggedIn("1003");
        ActivityController<Stocking2Activity> controller = Robolectric.buildActivity(Stocking2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Stocking2Activity.class)).setup();
        waitFor(() -> table(controller.get()).size() == 1);
        return controller;
    }

    /** Types a shelf position into the count table and searches it, which opens the shelf's list. */
    private static ActivityController<StockingSPActivity> openShelf(Stocking2Activity main, String jwh) {
        ((EditText) main.findViewById(R.id.etInputValue)).setText(jwh);
        click(main.findViewById(R.id.ivSearchValue));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The search must open the shelf list and not some other screen, or the build below would
        // run with the wrong intent.
        assertEquals(StockingSPActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StockingSPActivity.class, next).setup();
    }

    /** Taps a line of the shelf's list and opens the count screen that it starts. */
    private static StockingDetails2Activity openCount(StockingSPActivity shelf, int row) {
        // The count screen is started for a result, which submitCount() later hands back to the
        // shelf list.
        tapRow(shelf, row);
        return Robolectric.buildActivity(StockingDetails2Activity.class,
                shadowOf(shelf).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Types a count, submits it and hands the count screen's result back to the shelf's list. */
    private static void submitCount(StockingSPActivity shelf, StockingDetails2Activity count, String typed) {
        ((EditText) count.findViewById(R.id.edSpnum)).setText(typed);
        click(count.findViewById(R.id.btnSubmit));
        // The result code and intent exist only once the count screen has finished, so they are
        // read after this wait.
        waitFor(count::isFinishing);
        shadowOf(shelf).receiveResult(count.getIntent(), shadowOf(count).getResultCode(), shadowOf(count).getResultIntent());
    }

    /** Drags row from of the column-order list up by one place, as a long press and a move would. */
    private static void dragUp(RecyclerView list, int from) {
        // ACTION_DOWN gives the drag its starting point before startDrag. The ItemTouchHelper is
        // fetched as the list's item decoration 0.
        View row = item(list, from);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ((ItemTouchHelper) list.getItemDecorationAt(0)).startDrag(list.findViewHolderForAdapterPosition(from));
        // The list is laid out again after the drag starts, so the moves below act on laid-out
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Each move goes a quarter row higher, so after five steps, and at the release, the finger
        // is 1.25 rows above the start. For a 40-pixel row that is 10, 20, 30, 40, 50 and then 50
        // pixels up, past the row above.
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step, MotionEvent.ACTION_MOVE, x, y - row.getHeight() * step / 4f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 6, MotionEvent.ACTION_UP, x, y - row.getHeight() * 1.25f, 0));
        idle();
    }

    @Test
    public void countFollowsTheColumnOrderSetInSettingsAndIsUploaded() {
        ActivityController<Stocking2Activity> mainController = openCountTable();
        Stocking2Activity main = mainController.get();

        // Settings: 实盘数量 dragged up before 账面数量, saved with the back arrow.
        click(main.findViewById(R.id.btn_pd_setting));
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        assertEquals(TableSettingActivity.class.getName(), toSettings.getComponent().getClassName());
        TableSettingActivity settings = Robolectric.buildActivity(TableSettingActivity.class, toSettings).setup().get();
        RecyclerView columns = settings.findViewById(R.id.recycleview);
        // Before the drag, 实盘数量 sits at index 4, just below 账面数量. Dragging it up one place puts it
        // at index 3.
        assertEquals("5　:　实盘数量", ((TextView) item(columns, 4).findViewById(R.id.textView)).getText().toString());
        dragUp(columns, 4);
        // The back arrow saves the order and finishes the settings screen. Restarting the count
        // table makes it read the new heads.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        mainController.pause().stop().restart();
        waitFor(() -> table(main).size() == 1 && table(main).get(0).get(3).equals("实盘数量"));
        assertEquals(Arrays.asList("架位号", "批号", "商品名称", "实盘数量", "账面数量", "生产厂家", "单位", "大包装",
                "批准文号", "货位", "批次"), table(main).get(0));

        // The shelf's list follows that order; counting its second line saves 58 to the stand-in.
        StockingSPActivity shelf = openShelf(main, "A01-01").get();
        waitFor(() -> table(shelf).size() == 3);
        assertEquals(Arrays.asList("A01-01", "P2302", "布洛芬缓释胶囊", "0.0", "60.0", "中美史克", "盒", "300",
                "国药准字H10900089", "一号库", "PC002"), table(shelf).get(2));
        StockingDetails2Activity count = openCount(shelf, 2);
        RecyclerView fields = count.findViewById(R.id.recycleview);
        assertEquals("实盘数量", ((TextView) item(fields, 3).findViewById(R.id.teName)).getText().toString());
        // The count screen's fields follow the same order, so field 3 is 实盘数量, still at 0.0.
        assertEquals("0.0", ((TextView) item(fields, 3).findViewById(R.id.edValue)).getText().toString());
        submitCount(shelf, count, "58");
        Map<String, Object> line = server.query("SELECT shpshl, is_pd, dzyid, cached FROM stocktaking_pd"
                + " WHERE jwh = 'A01-01' AND spid = 'SP002'").get(0);
        // The saved line is marked counted, carries the operator 1003 and is cached for upload.
        assertEquals(58.0, line.get("shpshl"));
        assertEquals(Arrays.asList("y", "1003", "y"), Arrays.asList(line.get("is_pd"), line.get("dzyid"), line.get("cached")));
        // Only the counted row changes on the list: row 2 shows 58.0 and row 1 keeps 0.0.
        assertEquals("58.0", table(shelf).get(2).get(3));
        assertEquals("0.0", table(shelf).get(1).get(3));

        // Back on the count table the cached count shows; 提交 uploads it.
        mainController.pause().stop().restart();
        waitFor(() -> table(main).size() == 2);
        assertEquals(Arrays.asList("A01-01", "P2302", "布洛芬缓释胶囊", "58.0", "60.0"), table(main).get(1).subList(0, 5));
        // The upload sends the one cached line. Afterwards the table is back to its heads, and the
        // line is uncached and marked uploaded.
        click(main.findViewById(R.id.btnSubmit));
        waitFor(() -> "上传成功，共1条".equals(latestToast()));
        assertEquals(1, table(main).size());
        assertEquals(Arrays.asList("n", "y"), Arrays.asList(server.query("SELECT cached, uploaded FROM stocktaking_pd"
                + " WHERE jwh = 'A01-01' AND spid = 'SP002'").get(0).values().toArray()));
    }

    @Test
    public void inShopModeAShelfUnderASavedOrderWithTheBookColumnIsListedAndCounted() {
        Stocking2Activity main = openCountTable().get();
        // The shop flag is set after the count table has opened but before the shelf opens. The
        // shelf row then has ten cells, without the 60.0 that follows 0.0 in the first test.
        SPUtils.setShare("is_shop", true);
        StockingSPActivity shelf = openShelf(main, "A01-01").get();
        waitFor(() -> table(shelf).size() == 3);
        assertEquals(Arrays.asList("A01-01", "P2302", "布洛芬缓释胶囊", "0.0", "中美史克", "盒", "300",
                "国药准字H10900089", "一号库", "PC002"), table(shelf).get(2));
        StockingDetails2Activity count = openCount(shelf, 2);
        RecyclerView fields = count.findViewById(R.id.recycleview);
        assertEquals("实盘数量", ((TextView) item(fields, 3).findViewById(R.id.teName)).getText().toString());
        submitCount(shelf, count, "58");
        assertEquals("58.0", table(shelf).get(2).get(3));
    }

    @Test
    public void goodsAddedToAShelfShowOnItsList() {
        Stocking2Activity main = openCountTable().get();
        ActivityController<StockingSPActivity> shelfController = openShelf(main, "A01-01");
        StockingSPActivity shelf = shelfController.get();
        waitFor(() -> table(shelf).size() == 3);

        shadowOf(shelf).clickMenuItem(R.id.item_add);
        Intent toAdd = shadowOf(shelf).getNextStartedActivity();
        // The add screen receives the shelf position from the shelf list.
        assertEquals("A01-01", toAdd.getStringExtra("jwh"));
        StockingAddSpsActivity add = Robolectric.buildActivity(StockingAddSpsActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.etSearch)).setText("gmlkl");
        click(add.findViewById(R.id.ivSearch));
        RecyclerView goods = add.findViewById(R.id.recycleview);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("感冒灵颗粒", ((TextView) item(goods, 0).findViewById(R.id.tv_external_review_title)).getText().toString());
        click(item(goods, 0));
        // One batch, so the quantity is asked at once.
        android.app.Dialog quantity = ShadowDialog.getLatestDialog();
        // The quantity dialog names the only batch, P2309.
        assertEquals("批号：P2309", ((TextView) quantity.findViewById(R.id.tv_edittips)).getText().toString());
        ((EditText) quantity.findViewById(R.id.et_editnum)).setText("6");
        click(quantity.findViewById(R.id.btn_confirm));
        waitFor(add::isFinishing);
        // The added line starts with a book quantity of 0 and the typed 6 as its count, and it is
        // cached under user 1003.
        assertEquals(Arrays.asList("P2309", "PC009", "一号库", 0.0, 6.0, "y", "1003", "y"),
                Arrays.asList(server.query("SELECT pihao, pici, hw, zhmshl, shpshl, is_pd, dzyid, cached FROM stocktaking_pd"
                        + " WHERE jwh = 'A01-01' AND spid = 'SP005'").get(0).values().toArray()));

        // Restarting the shelf list reloads it, now with the added goods as a third data row.
        shelfController.pause().stop().restart();
        waitFor(() -> table(shelf).size() == 4);
        assertEquals(Arrays.asList("A01-01", "P2309", "感冒灵颗粒", "0.0", "6.0"), table(shelf).get(3).subList(0, 5));
    }

    @Test
    public void unknownShelfAndEmptyUploadAreRefusedAndAccumulateModeAddsToTheCount() {
        Stocking2Activity main = openCountTable().get();
        StockingSPActivity unknown = openShelf(main, "Z99-99").get();
        // An unknown shelf gets a dialog, and table() returns an empty list because no head row is
        // drawn.
        waitFor(() -> "此货位没有盘点品种".equals(latestDialogMessage()));
        assertTrue(table(unknown).isEmpty());

        // With nothing cached, the upload is refused with a dialog.
        click(main.findViewById(R.id.btnSubmit));
        waitFor(() -> "没有需要上传的盘点数据".equals(latestDialogMessage()));

        // 累加: the typed 20 is added to the 100 already counted, on the stand-in and on screen.
        server.update("UPDATE stocktaking_mode SET style = '累加' WHERE gn = '在线盘点'");
        // The line already holds a counted 100, so that 累加 has something to add to.
        server.update("UPDATE stocktaking_pd SET shpshl = 100, is_pd = 'y' WHERE jwh = 'A01-01' AND spid = 'SP001'");
        StockingSPActivity shelf = openShelf(main, "A01-01").get();
        waitFor(() -> table(shelf).size() == 3);
        StockingDetails2Activity count = openCount(shelf, 1);
        // Submitting with no quantity typed leaves the count screen open.
        click(count.findViewById(R.id.btnSubmit));
        assertFalse("an empty count is not sent", count.isFinishing());
        submitCount(shelf, count, "20");
        // 100 + 20 = 120 is saved, and row 1 shows 120.0 in both cells 4 and 3.
        assertEquals(120.0, server.query("SELECT shpshl FROM stocktaking_pd WHERE jwh = 'A01-01' AND spid = 'SP001'").get(0).get("shpshl"));
        List<String> row = table(shelf).get(1);
        assertEquals(Arrays.asList("P2301", "120.0", "120.0"), Arrays.asList(row.get(1), row.get(4), row.get(3)));
    }
}
