/*
 * Tests the order-management screens reached from OrderfunctionActivity. openTile taps a tile and
 * returns the intent it started. Each test builds OrderCloseActivity, OrderDelActivity,
 * OrderDetailsCloseActivity or OrderHistoryActivity from the intents each screen starts in turn.
 * The row, left and count helpers read the rvOrder list that all of these screens share, finding
 * rows by the start of their middle text. state reads an order's djstate from the server: "1"
 * after a close, "0" while a line stays open, "-1" after a delete. Controllers pause, stop and
 * restart screens to check what a list learns when the user returns to it.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.utils.BroadcastUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.enter;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.next;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.rowOf;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.shown;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderfunctionActivityTest extends StandInTest {

    /** Opens 订单管理 as the function menu does and taps one of its tiles. */
    private Intent openTile(String tile) {
        // Both tiles are checked, so the menu has fully loaded before one is tapped.
        pointAppAtServer();
        loggedIn("1001");
        OrderfunctionActivity functions = Robolectric.buildActivity(OrderfunctionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderfunctionActivity.class)).setup().get();
        waitFor(() -> shown(functions, "订单删除") != null);
        assertNotNull(shown(functions, "订单关闭"));
        click(rowOf(functions, tile));
        return shadowOfNext(functions);
    }

    private static Intent shadowOfNext(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the next screen started.
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The list row of the order (or line) whose middle text starts with start, scrolled into view. */
    private static View row(Activity activity, String start) {
        RecyclerView list = activity.findViewById(R.id.rvOrder);
        // RecyclerView binds only positions on screen. Each position is scrolled to and laid out
        // before its holder is read, or off-screen rows would give a null holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tvOrderM)).getText().toString().startsWith(start)) {
                return row;
            }
        }
        // Returns null when no row matches, which the waitFor conditions use to poll until the
        // list has loaded.
        return null;
    }

    private static int count(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rvOrder)).getAdapter().getItemCount();
    }

    private static String left(Activity activity, String start) {
        // This dereferences the row at once, so callers only ask for rows already shown. The left
        // text is the row's action label, or its status once the action is done.
        return ((TextView) row(activity, start).findViewById(R.id.tvOrderL)).getText().toString();
    }

    private String state(String djbh) {
        return (String) server.query("SELECT djstate FROM inbound_cgd WHERE djbh = ?", djbh).get(0).get("djstate");
    }

    @Test
    public void anOrderIsClosedWholeOrLineByLine() {
        Intent closeIntent = openTile("订单关闭");
        ActivityController<OrderCloseActivity> closeScreen = Robolectric.buildActivity(OrderCloseActivity.class, closeIntent).setup();
        OrderCloseActivity close = closeScreen.get();
        waitFor(() -> row(close, "CG240304") != null);
        // An order row's middle text joins the code, departure time, supplier, carrier and ERP
        // number on separate lines.
        assertEquals("CG240303\n起运时间：2024-03-03 10:15\n供应商：康泰医药有限公司\n运输单位：顺达物流\nerp单号ERP7003",
                ((TextView) row(close, "CG240303").findViewById(R.id.tvOrderM)).getText().toString());
        assertEquals("订单已关闭", left(close, "CG240304"));

        // The left label 整单关闭 closes the whole order. The order becomes "1", and none of its lines
        // is left with spstate '0'.
        click(row(close, "CG240303").findViewById(R.id.tvOrderL));
        waitFor(() -> "订单已关闭".equals(left(close, "CG240303")));
        assertEquals("1", state("CG240303"));
        assertEquals(0, server.query("SELECT * FROM inbound_cgd_mx WHERE djbh = 'CG240303' AND spstate = '0'").size());

        // closing each line of an order closes the order, which the list learns on return
        click(row(close, "CG240302").findViewById(R.id.tvOrderR));
        Intent detailsIntent = next(close, OrderDetailsCloseActivity.class);
        // The close list is paused and stopped as if covered by the details screen, so its later
        // restart follows the return path.
        closeScreen.pause().stop();
        ActivityController<OrderDetailsCloseActivity> detailsScreen = Robolectric.buildActivity(OrderDetailsCloseActivity.class, detailsIntent).setup();
        OrderDetailsCloseActivity details = detailsScreen.get();
        waitFor(() -> "已检索到2条明细".equals(text(details, R.id.tvOrderTitle)));
        assertEquals("注射用头孢曲松钠\n规格：1g\n批号：C2303\n数量：4",
                ((TextView) row(details, "注射用头孢曲松钠").findViewById(R.id.tvOrderM)).getText().toString());
        // Closing one of two lines leaves the order at "0". Closing the last line turns it to "1".
        click(row(details, "注射用头孢曲松钠").findViewById(R.id.tvOrderL));
        waitFor(() -> "品种已关闭".equals(left(details, "注射用头孢曲松钠")));
        assertEquals("0", state("CG240302"));
        click(row(details, "复方丹参滴丸").findViewById(R.id.tvOrderL));
        waitFor(() -> "品种已关闭".equals(left(details, "复方丹参滴丸")));
        assertEquals("1", state("CG240302"));
        detailsScreen.pause().stop().destroy();
        closeScreen.restart().start().resume();
        // The restart's refresh is let run before the row is read.
        idle();
        assertEquals("订单已关闭", left(close, "CG240302"));

        // an order closed elsewhere meanwhile is refused and keeps its row
        server.update("UPDATE inbound_cgd SET djstate = '1' WHERE djbh = 'CG240301'");
        click(row(close, "CG240301").findViewById(R.id.tvOrderL));
        waitFor(() -> "订单不存在或已关闭".equals(latestDialogMessage()));
        assertEquals("整单关闭", left(close, "CG240301"));

        click(close.findViewById(R.id.ivOrderHistory));
        Intent historyIntent = next(close, OrderHistoryActivity.class);
        // The history button tells OrderHistoryActivity which kind of history to show through the
        // "state" extra.
        assertEquals(OrderHistoryActivity.CLOSE_ORDER, historyIntent.getIntExtra("state", 0));
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, historyIntent).setup().get();
        // The closed-order history holds 4 orders here, CG240302 among them.
        waitFor(() -> count(history) == 4);
        assertEquals("订单已关闭", left(history, "CG240302"));
    }

    @Test
    public void aReportFromTheHistoryAfterASearchMarksNoRowAndALeftScreenStopsListening() {
        ActivityController<OrderCloseActivity> closeScreen = Robolectric.buildActivity(OrderCloseActivity.class,
                openTile("订单关闭")).setup();
        OrderCloseActivity close = closeScreen.get();
        waitFor(() -> row(close, "CG240304") != null);
        // Details are opened from the full list and closed at once, so the list receives whatever
        // closing them reports.
        click(row(close, "CG240304").findViewById(R.id.tvOrderR));
        Robolectric.buildActivity(OrderDetailsCloseActivity.class, next(close, OrderDetailsCloseActivity.class))
                .setup().pause().stop().destroy();
        idle();
        // Searching by the ERP number leaves one row, CG240301.
        enter(close.findViewById(R.id.etSearch), "ERP7001");
        waitFor(() -> count(close) == 1);

        click(close.findViewById(R.id.ivOrderHistory));
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
                next(close, OrderHistoryActivity.class)).setup().get();
        waitFor(() -> row(history, "CG240304") != null);
        // Closing details opened from the history must not change any row of the filtered close
        // list. Its only row, CG240301, keeps 整单关闭.
        click(row(history, "CG240304").findViewById(R.id.tvOrderR));
        Robolectric.buildActivity(OrderDetailsCloseActivity.class, next(history, OrderDetailsCloseActivity.class))
                .setup().pause().stop().destroy();
        idle();
        assertEquals("整单关闭", left(close, "CG240301"));

        // Once the close screen is destroyed, no BroadcastUtils receiver may remain registered
        // with the application.
        closeScreen.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver() instanceof BroadcastUtils));
    }

    @Test
    public void aDeletedOrderMovesToTheDeletionRecords() {
        OrderDelActivity delete = Robolectric.buildActivity(OrderDelActivity.class, openTile("订单删除")).setup().get();
        waitFor(() -> row(delete, "CG240304") != null);
        enter(delete.findViewById(R.id.etSearch), "ERP7001");
        waitFor(() -> count(delete) == 1);
        // The left label deletes here. The order's djstate becomes "-1" and the row shows 订单已删除.
        click(row(delete, "CG240301").findViewById(R.id.tvOrderL));
        waitFor(() -> "订单已删除".equals(left(delete, "CG240301")));
        assertEquals("-1", state("CG240301"));

        // its lines can still be read, without the close buttons
        click(row(delete, "CG240301").findViewById(R.id.tvOrderR));
        Intent detailsIntent = next(delete, OrderDetailsCloseActivity.class);
        // Details opened from the delete list carry DEL_ORDER, which makes them read-only.
        assertEquals(OrderHistoryActivity.DEL_ORDER, detailsIntent.getIntExtra("state", 0));
        OrderDetailsCloseActivity details = Robolectric.buildActivity(OrderDetailsCloseActivity.class, detailsIntent).setup().get();
        waitFor(() -> "已检索到2条明细".equals(text(details, R.id.tvOrderTitle)));
        assertEquals(View.GONE, row(details, "阿莫西林胶囊").findViewById(R.id.tvOrderL).getVisibility());

        click(delete.findViewById(R.id.ivOrderHistory));
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
                next(delete, OrderHistoryActivity.class)).setup().get();
        waitFor(() -> row(history, "CG240305") != null);
        assertEquals("订单已删除", left(history, "CG240301"));
        // The deletion history lists 2 orders, the one just deleted among them.
        assertEquals(2, count(history));
    }
}
