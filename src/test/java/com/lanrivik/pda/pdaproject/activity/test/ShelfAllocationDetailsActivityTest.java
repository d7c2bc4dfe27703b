/*
 * Checks how ShelfAllocationDetailsActivity splits one line of 30 units over shelves. open seeds
 * the local result table with line RK0001/1 marked 否 and builds the screen with that line's
 * extras; add drives the 添加 input row. The test adds, overfills, deletes and refills allocations,
 * then checks the result row is marked 是 and shalfsql holds the final shelves.
 */
package com.lanrivik.pda.pdaproject.activity.test;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.database.MySql;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ShelfAllocationDetailsActivity is opened by no menu; it takes the extras ShelvesDetailsActivity
 * gives its copy SplitGoodsActivity and splits one line's quantity over shelves in the local
 * database, marking the line done in the result table.
 */
public class ShelfAllocationDetailsActivityTest extends StandInTest {

    private static ShelfAllocationDetailsActivity open() {
        // The result row must exist before the screen is built, because a finished split changes
        // its wc from 否 to 是, matched by djbh and sn.
        ContentValues line = new ContentValues();
        line.put("type", "入库上架");
        line.put("djbh", "RK0001");
        line.put("sn", "1");
        line.put("wc", "否");
        new MySql(RuntimeEnvironment.getApplication()).db.insert("result", null, line);
        // num is the line's total of 30 units, and onenum, 10, is the units per box when a count
        // is entered as boxes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShelfAllocationDetailsActivity.class)
                .putExtra("name", "阿莫西林胶囊").putExtra("guige", "0.25g*24粒").putExtra("pihao", "A2401")
                .putExtra("num", "30").putExtra("jwh", "A-01-01").putExtra("ordercode", "RK0001")
                .putExtra("position", 0).putExtra("onenum", 10).putExtra("sn", "1");
        return Robolectric.buildActivity(ShelfAllocationDetailsActivity.class, intent).setup().get();
    }

    /** Presses 添加 to open the input row, types a shelf and a count, and presses it again to save. */
    private static void add(ShelfAllocationDetailsActivity screen, String jwh, String count, boolean boxes) {
        click(screen.findViewById(R.id.btnShelfADD));
        ((EditText) screen.findViewById(R.id.edShelfDetailsJWH)).setText(jwh);
        ((EditText) screen.findViewById(R.id.edShelfDetailsHS)).setText(count);
        // imageZH switches the count to boxes, so the test's count of 2 allocates 2 × 10 = 20
        // units.
        if (boxes) {
            click(screen.findViewById(R.id.imageZH));
        }
        click(screen.findViewById(R.id.btnShelfADD));
    }

    private static String allocated(Activity screen) {
        return ((TextView) screen.findViewById(R.id.teShelfAll4)).getText().toString();
    }

    @Test
    public void theQuantityIsSplitOverShelvesAndTheLineMarkedDone() {
        ShelfAllocationDetailsActivity screen = open();
        assertEquals("数量分配：0/30", allocated(screen));
        View submit = withText(screen.getWindow().getDecorView(), screen.getString(R.string.inbound_submit));

        add(screen, "A-01-01", "2", true);
        assertEquals("数量分配：20/30", allocated(screen));
        // Reusing A-01-01 is refused by toast and adds nothing; the input row keeps its text, so
        // only the count is changed to 15, and since 20 + 15 exceeds 30 the dialog refuses it and
        // 20/30 stays.
        add(screen, "A-01-01", "5", false);
        assertEquals("架位号已存在", latestToast());
        ((EditText) screen.findViewById(R.id.edShelfDetailsHS)).setText("15");
        click(screen.findViewById(R.id.btnShelfADD));
        assertEquals("可分配数量不足", latestDialogMessage());
        assertEquals("数量分配：20/30", allocated(screen));

        click(submit);
        // Submitting with 30 − 20 = 10 units unallocated is refused by a dialog naming the 10
        // left.
        assertEquals("\n剩余10个单位尚未分配", latestDialogMessage());
        assertFalse(screen.isFinishing());

        add(screen, "A-01-02", "10", false);
        assertEquals("数量分配：30/30", allocated(screen));
        RecyclerView rows = screen.findViewById(R.id.recycleview);
        waitFor(() -> rows.getChildCount() == 2);
        // Row 0 is the A-01-01 allocation of 20; selecting and deleting it drops the total to
        // 10/30, which frees 20 for A-01-03.
        click(rows.getChildAt(0));
        click(screen.findViewById(R.id.btnShelfDelete));
        assertEquals("数量分配：10/30", allocated(screen));
        add(screen, "A-01-03", "20", false);

        // At 30/30 the submit finishes the screen with result code 10, marks the line 是 and leaves
        // A-01-02 and A-01-03 in shalfsql, the deleted shelf gone.
        click(submit);
        assertTrue(screen.isFinishing());
        assertEquals(10, shadowOf(screen).getResultCode());
        MySql sql = new MySql(RuntimeEnvironment.getApplication());
        Cursor done = sql.db.rawQuery("SELECT wc FROM result WHERE djbh = 'RK0001' AND sn = '1'", null);
        done.moveToFirst();
        assertEquals("是", done.getString(0));
        Cursor shelves = sql.db.rawQuery("SELECT jwh, num FROM shalfsql WHERE djbh = 'RK0001' ORDER BY jwh", null);
        assertEquals(2, shelves.getCount());
        shelves.moveToFirst();
        assertEquals("A-01-02", shelves.getString(0));
        shelves.moveToNext();
        assertEquals("A-01-03", shelves.getString(0));
        assertEquals("20", shelves.getString(1));
    }
}
