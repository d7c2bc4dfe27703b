/*
 * Tests the first stocktaking screens against the test server: the location table, a location's
 * line table and the count of one line. The screens draw their data as a lock table, which the
 * helpers read through table() and tap through tapRow() with 1-based data rows. openLocations()
 * starts the location list directly for user 1001. startCount() and openLine() build each next
 * screen from the intent the tap started. The tests check counts saved to stocktaking_hw_mx and
 * the refusal to count once the location's stocktaking has ended.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.pd1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.pelmeria.locktableview.LockBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

import static com.lanrivik.pda.pdaproject.activity.inventory.StockScreens.table;
import static com.lanrivik.pda.pdaproject.activity.inventory.StockScreens.tapRow;
import static com.lanrivik.pda.pdaproject.activity.inventory.StockScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The first stocktaking screens (pd1): choose a location, list its lines, count one. */
public class StockingActivityTest extends StandInTest {

    /** Nothing in the menus opens the location list, so it is opened as the manifest declares it. */
    private StockingActivity openLocations() {
        // The login comes before setup(), so the screen's first requests already go out as user
        // 1001.
        pointAppAtServer();
        loggedIn("1001");
        return Robolectric.buildActivity(StockingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StockingActivity.class)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types var (may be empty) and taps 查询, then waits for the table of rows lines. */
    private static void query(Activity activity, String var, int lines) {
        ((EditText) activity.findViewById(R.id.edPutaway)).setText(var);
        // "查询" has no id and is found by its shown text. The awaited size counts the head row,
        // e.g. 3 lines give 4 rows.
        click(withText(activity.getWindow().getDecorView(), "查询"));
        waitFor(() -> table(activity).size() == lines + 1);
    }

    /** Taps a location row, which opens its count list. */
    private static ActivityController<StartStocktakingActivity> startCount(StockingActivity locations, int row) {
        // row is 1-based, as tapRow counts from the first row under the heads.
        tapRow(locations, row);
        Intent next = shadowOf(locations).getNextStartedActivity();
        return Robolectric.buildActivity(StartStocktakingActivity.class, next).setup();
    }

    /** Taps a line of the count list, which opens the line. */
    private static StockingDetailsActivity openLine(StartStocktakingActivity lines, int row) {
        tapRow(lines, row);
        Intent next = shadowOf(lines).getNextStartedActivity();
        return Robolectric.buildActivity(StockingDetailsActivity.class, next).setup().get();
    }

    @Test
    public void aCountStartedAtALocationSavesALine() {
        StockingActivity locations = openLocations();
        // The floating button loads every location: two rows under the heads, three in all.
        click(locations.findViewById(R.id.becausefloat));
        waitFor(() -> table(locations).size() == 3);
        assertEquals(Arrays.asList("编号", "货位名称", "货位类型"), table(locations).get(0));
        assertEquals(Arrays.asList("CK01", "一号库", "常温"), table(locations).get(1));

        ActivityController<StartStocktakingActivity> listController = startCount(locations, 1);
        StartStocktakingActivity lines = listController.get();
        // The CK01 row hands its id HW01 to the line list in the intent.
        assertEquals("HW01", lines.getIntent().getStringExtra("hwid"));
        // An empty query lists all three lines of HW01.
        query(lines, "", 3);
        assertEquals(Arrays.asList("3", "A01-02", "维生素C片", "P2303", "东北制药", "0.1g*100片", "国药准字H21021579"),
                table(lines).get(3));

        // The line's position appears as "3/3", and its book quantity is 200.
        StockingDetailsActivity line = openLine(lines, 3);
        assertEquals(Arrays.asList("维生素C片", "东北制药", "规格　0.1g*100片", "单位　瓶", "批文　国药准字H21021579",
                "编号　YP0003", "A01-02", "P2303", "200", "3/3"), Arrays.asList(
                text(line, R.id.stockingDetailsMC), text(line, R.id.stockingDetailsCD), text(line, R.id.stockingDetailsGG),
                text(line, R.id.stockingDetailsDW), text(line, R.id.stockingDetailsPW), text(line, R.id.stockingDetailsBH),
                text(line, R.id.stockingDetailsHWH), text(line, R.id.stockingDetailsPH), text(line, R.id.stockingDetailsYPSL),
                text(line, R.id.stockingDetailsCenter)));
        ((EditText) line.findViewById(R.id.stockingDetailsSPSL)).setText("198");
        click(line.findViewById(R.id.locationDetailsSure));
        waitFor(line::isFinishing);
        assertEquals("盘点完成", latestToast());
        // The row map's values are compared in the SELECT's column order. Counting 198 against a
        // book of 200 stores "是" in is_cy, and the operator is saved as 张三.
        Map<String, Object> saved = server.query("SELECT shpshl, pdbz, is_cy, czy FROM stocktaking_hw_mx WHERE id = 3").get(0);
        assertEquals(Arrays.asList(198.0, "是", "是", "张三"), Arrays.asList(saved.values().toArray()));

        // Back on the list, the query runs again and the line shows as differing from the book.
        listController.pause().stop().restart();
        int differs = ContextCompat.getColor(lines, LockBean.mErrorColor);
        waitFor(() -> {
            ViewGroup firstColumn = lines.findViewById(R.id.locktable_first_column);
            return firstColumn.getChildAt(2).getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) firstColumn.getChildAt(2).getBackground()).getColor() == differs;
        });
    }

    @Test
    public void searchesNarrowTheListsAndALocationNoLongerCountedRefusesTheCount() {
        StockingActivity locations = openLocations();
        // Querying before any locations are loaded gives the "没有数据" dialog.
        click(withText(locations.getWindow().getDecorView(), "查询"));
        assertEquals("没有数据", latestDialogMessage());
        click(locations.findViewById(R.id.becausefloat));
        waitFor(() -> table(locations).size() == 3);
        // "阴凉" narrows the table to one location, CK02. An empty query brings back both.
        query(locations, "阴凉", 1);
        assertEquals("CK02", table(locations).get(1).get(0));
        query(locations, "", 2);

        StartStocktakingActivity lines = startCount(locations, 1).get();
        query(lines, "blfhsjn", 1);
        assertEquals("布洛芬缓释胶囊", table(lines).get(1).get(2));
        // Two lines match "A01-01", and the first opens as "1/2".
        query(lines, "A01-01", 2);
        StockingDetailsActivity line = openLine(lines, 1);
        assertEquals("1/2", text(line, R.id.stockingDetailsCenter));

        server.update("UPDATE stocktaking_hw SET state = '已结束' WHERE ckid = 'HW01'");
        ((EditText) line.findViewById(R.id.stockingDetailsSPSL)).setText("120");
        click(line.findViewById(R.id.locationDetailsSure));
        waitFor(() -> "该货位不在盘点中".equals(latestDialogMessage()));
        assertFalse(line.isFinishing());
        assertEquals("否", server.query("SELECT pdbz FROM stocktaking_hw_mx WHERE id = 1").get(0).get("pdbz"));
        assertNull(server.query("SELECT czy FROM stocktaking_hw_mx WHERE id = 1").get(0).get("czy"));
    }
}
