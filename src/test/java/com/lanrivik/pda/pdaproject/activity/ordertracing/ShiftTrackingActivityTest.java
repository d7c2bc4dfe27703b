/*
 * Drives the 移位跟踪 screen through Robolectric. It opens the screen from the menu and checks the
 * rows its RecyclerView lists. It then widens the date range to a week and narrows the list by a
 * location code. A second test records moves through the 货位管理 and 架位对接 screens before opening the
 * list, and checks that both moves appear with today's date.
 */
package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.MenuStandInTest;
import com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationDetailsActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationManagementActivityTest;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationManagementActivityTest.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * openFromMenu, inherited from MenuStandInTest, takes a group label and an entry label and returns
 * the intent that picking that entry would start.
 */
public class ShiftTrackingActivityTest extends MenuStandInTest {

    @Test
    public void todaysMovesThenAWiderRangeAndALocation() {
        // The class-name check comes before the activity is built, so a wrong menu mapping fails
        // here rather than in a later assertion.
        Intent intent = openFromMenu("仓库管理", "移位跟踪");
        assertEquals(ShiftTrackingActivity.class.getName(), intent.getComponent().getClassName());
        ShiftTrackingActivity activity = Robolectric.buildActivity(ShiftTrackingActivity.class, intent).setup().get();
        RecyclerView moves = activity.findViewById(R.id.rv_shift_tracking);
        // The list fills asynchronously. Both the adapter count and at least one laid-out child
        // are awaited, because the assertions below read texts from row views.
        waitFor(() -> moves.getAdapter().getItemCount() == 3 && moves.getChildCount() > 0);
        // Rows are expected with the highest document number first.
        assertEquals(Arrays.asList("YW0003", "YW0002", "YW0001"), allRowTexts(moves, R.id.tv_djbh));
        assertEquals("4盒", rowTexts(moves, R.id.tv_shl).get(0));
        assertEquals(Arrays.asList("C-01-04", "C-01-05"),
                Arrays.asList(rowTexts(moves, R.id.tv_dcjwh).get(0), rowTexts(moves, R.id.tv_drjwh).get(0)));
        String today = TimeUtil.getStringDate();
        // The message ends with the operator, an ideographic space (U+3000), the date, an en quad
        // (U+2000) and the time. The date comes from TimeUtil.getStringDate, so the assertion
        // holds on whatever day it runs.
        assertTrue(rowTexts(moves, R.id.tv_spmsg).get(0).endsWith("张三\u3000" + today + "\u200011:30:00"));

        // Tapping the time label opens the picker, and pickStartDate sets the start seven days
        // back. On day D the label must then read D-7 至 D.
        click(activity.findViewById(R.id.tv_shift_time));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -7);
        pickStartDate(start);
        // Formatted as yyyy-MM-dd so the whole label text can be compared exactly.
        String from = new SimpleDateFormat("yyyy-MM-dd").format(start.getTime());
        assertEquals("时间\u3000\u3000：" + from + "\u2000至\u2000" + today,
                ((TextView) activity.findViewById(R.id.tv_shift_time)).getText().toString());
        // The search item reruns the query with the wider range. Two older moves are expected
        // after today's three, still in descending order.
        shadowOf(activity).clickMenuItem(R.id.item_search);
        waitFor(() -> moves.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("YW0003", "YW0002", "YW0001", "YW0902", "YW0901"), allRowTexts(moves, R.id.tv_djbh));

        ((EditText) activity.findViewById(R.id.ev_jwh_search)).setText("B-01-02");
        // With B-01-02 typed into the location field, the same search keeps one move from today
        // and one from the older range.
        shadowOf(activity).clickMenuItem(R.id.item_search);
        waitFor(() -> moves.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("YW0002", "YW0902"), allRowTexts(moves, R.id.tv_djbh));
    }

    @Test
    public void movesMadeIn货位管理And架位对接Show() {
        // Points the app at the server and logs in as user 1001 before any screen is opened.
        pointAppAtServer();
        loggedIn("1001");
        Activity form = LocationManagementActivityTest.openFromMenu("货位管理");
        EditText code = form.findViewById(R.id.edHwglTJ);
        code.setText("6901234567001");
        // The Enter key event is what submits the goods code on the 货位管理 form.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        LocationActivity list = next(form, LocationActivity.class);
        waitFor(() -> LocationManagementActivityTest.find(list.findViewById(R.id.contentView), "A01-02") != null);
        click(LocationManagementActivityTest.find(list.findViewById(R.id.contentView), "A01-02"));
        LocationDetailsActivity details = next(list, LocationDetailsActivity.class);
        // btnlocationG2 is tapped before locationDetailsHW is filled with the target location
        // A02-01.
        click(details.findViewById(R.id.btnlocationG2));
        ((EditText) details.findViewById(R.id.locationDetailsHW)).setText("A02-01");
        click(details.findViewById(R.id.locationDetailsSure));
        // Waiting for the details screen to finish ensures this move is stored before the 架位对接
        // step starts.
        waitFor(details::isFinishing);

        Activity joint = LocationManagementActivityTest.openFromMenu("架位对接");
        ((EditText) joint.findViewById(R.id.ev_j_jwh)).setText("B01-01");
        ((EditText) joint.findViewById(R.id.ev_x_jwh)).setText("C01-01");
        click(joint.findViewById(R.id.btn_submit));
        // The 架位对接 form clears its first shelf field after a successful submit, and that is the
        // signal awaited here.
        waitFor(() -> ((EditText) joint.findViewById(R.id.ev_j_jwh)).getText().length() == 0);

        ShiftTrackingActivity activity = Robolectric.buildActivity(ShiftTrackingActivity.class, openFromMenu("仓库管理", "移位跟踪")).setup().get();
        RecyclerView moves = activity.findViewById(R.id.rv_shift_tracking);
        waitFor(() -> moves.getAdapter().getItemCount() == 5);
        String today = TimeUtil.getStringDate();
        // Each row is reduced to number|name|quantity|from|to|operator-and-date. The fifth line of
        // tv_spmsg is cut at the first en quad, which drops the time the test cannot know.
        List<String> rows = readRows(moves, row -> text(row, R.id.tv_djbh) + "|" + text(row, R.id.tv_spname) + "|"
                + text(row, R.id.tv_shl) + "|" + text(row, R.id.tv_dcjwh) + "|" + text(row, R.id.tv_drjwh) + "|"
                + text(row, R.id.tv_spmsg).split("\n")[4].split("\u2000")[0]);
        assertTrue(rows.toString(), rows.contains("YW0007|阿莫西林胶囊|5盒|A01-02|A02-01|张三\u3000" + today));
        // The 架位对接 move has an empty operator part, so its last field begins directly with the
        // ideographic space.
        assertTrue(rows.toString(), rows.contains("YW0008|维生素C片|20瓶|B01-01|C01-01|\u3000" + today));
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
