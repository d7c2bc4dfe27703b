/*
 * Checks that reordering by drag is shown and survives a restart, for the main menu's categories
 * and for a table's saved column order. The drag uses raw touch events on a RecyclerView laid out
 * at 720 by 1280. The first row gets a long press, then moves in quarter-row steps to just past
 * the third row, then a release, with the main looper run between steps. The menu case returns
 * from the sort screen through receiveResult and expects the new order at once and on a fresh main
 * screen. The table case reopens its setting screen and reads the stored columns.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v1.MainSortActivity;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingKeyValue;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingNum;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.TableSettingActivity;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainSortTest extends StandInTest {

    /**
     * Reads the category titles from the same nested position the menu test uses, in on-screen
     * order.
     */
    private static List<String> categories(MainActivity main) {
        ViewGroup menu = main.findViewById(R.id.hsm_container);
        ViewGroup titles = (ViewGroup) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            names.add(((TextView) titles.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * With no window nothing is laid out on its own, so the view is measured and laid out at
     * exactly 720 by 1280 to give rows real positions for getChildAt and the touch coordinates.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Each event goes to x 100 at the given y. The main looper is then drained so posted work
     * runs, and the view is laid out again so the next step sees rows where they now are.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
        shadowOf(getMainLooper()).idle();
        layout(view);
    }

    /** Long-presses the first row and drags it below the third, as a finger would. */
    private static void dragFirstBelowThird(RecyclerView rows) {
        layout(rows);
        View first = rows.getChildAt(0);
        float y = first.getTop() + first.getHeight() / 2f;
        touch(rows, MotionEvent.ACTION_DOWN, y);
        // Holding 100 ms past the long-press timeout is what turns the press into a drag.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ending a quarter row below the third row's bottom carries the first row past the third.
        // With 100-pixel rows from 0, y starts at 50 and end is 325, so moves go at 50, 75, and so
        // on up to 300.
        float end = rows.getChildAt(2).getBottom() + first.getHeight() / 4f;
        for (float at = y; at < end; at += first.getHeight() / 4f) {
            touch(rows, MotionEvent.ACTION_MOVE, at);
        }
        touch(rows, MotionEvent.ACTION_UP, end);
        // Two seconds of looper time lets delayed work after the release finish before the order
        // is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void draggedOrderIsShownAndKept() {
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> categories(main).size() == 6);
        assertEquals("[出库管理, 入库管理, 仓库管理, 拣货管理, AGV, 业务汇总]", categories(main).toString());

        android.support.v7.widget.Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        toolbar.getMenu().performIdentifierAction(R.id.main_px, 0);
        Intent request = shadowOf(main).getNextStartedActivity();
        MainSortActivity sort = Robolectric.buildActivity(MainSortActivity.class, request).setup().get();
        dragFirstBelowThird(sort.findViewById(R.id.recycleview));
        sort.onBackPressed();
        // Leaving the sort screen and handing the main screen a result with code 0 and no data
        // plays the return to it; the main screen must then redraw its categories in the new
        // order.
        shadowOf(main).receiveResult(request, 0, null);
        idle();
        // Moving the first of six below the third gives the second, the third, then the first,
        // with the rest unchanged.
        List<String> sorted = new ArrayList<>(java.util.Arrays.asList("入库管理", "仓库管理", "出库管理", "拣货管理", "AGV", "业务汇总"));
        assertEquals(sorted, categories(main));

        // A fresh main screen showing the same order proves the order was stored, not only held by
        // the old screen.
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> categories(next).size() == 6);
        assertEquals(sorted, categories(next));
    }

    private static String row(TableSettingActivity table, int index) {
        RecyclerView rows = table.findViewById(R.id.recycleview);
        layout(rows);
        // The leading run of digits is stripped so that only the label part of the row text is
        // compared.
        return ((TextView) rows.getChildAt(index).findViewById(R.id.textView)).getText().toString().replaceFirst("^\\d+", "");
    }

    @Test
    public void draggedTableColumnsAreSavedAndKept() {
        // The column order LocationActivity saves from its table's head row on its first load.
        java.util.ArrayList<SettingKeyValue> columns = new java.util.ArrayList<>();
        for (String label : new String[]{"名称", "批号", "货位", "数量"}) {
            columns.add(new SettingKeyValue(label, ""));
        }
        // The four labels are stored as the saved order before the screen opens. State 3 is the
        // value under which the screen shows that order, as the first-row check below expects.
        SettingUtils.setHwglZdPx(new SettingNum().getListToChar(columns));
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TableSettingActivity.class).putExtra("state", 3);
        TableSettingActivity table = Robolectric.buildActivity(TableSettingActivity.class, open).setup().get();
        assertEquals("　:　名称", row(table, 0));
        dragFirstBelowThird(table.findViewById(R.id.recycleview));
        // Choosing home is the action that saves and finishes. The reopened screen must then show
        // the old second label first and the first label third.
        table.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(table.isFinishing());
        TableSettingActivity again = Robolectric.buildActivity(TableSettingActivity.class, open).setup().get();
        assertEquals("　:　批号", row(again, 0));
        assertEquals("　:　名称", row(again, 2));
    }
}
