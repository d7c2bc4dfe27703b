/*
 * Robolectric tests of the summary tab in MainActivity. Each row of that list is a work group with
 * an unfinished count and an error count, and tapping a count opens SummaryOrderActivity listing
 * those tasks. From there a task opens either its lines or its upkeep form. Every test points the
 * app at the test server and logs in as user 1001 before the activity is created. Robolectric
 * records started activities instead of launching them, so each next screen is built by hand from
 * the Intent its predecessor started. Results are checked in the views and, for saves, in the
 * server's tables through server.query.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivity;
import com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivityDetailsActivity;

import org.junit.Test;

import java.util.Map;
import org.robolectric.Robolectric;

import static com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivityTest.openLine;
import static com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivityTest.pick;
import static com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SummaryFragmentTest extends StandInTest {

    /** The row views a list shows, laid out as on the screen. */
    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Measuring and laying out by hand gives the RecyclerView a layout pass, so getChildCount
        // and getChildAt return real row views. list() is called again on every poll, so rows that
        // arrived since the last poll are laid out too. Only rows that fit in the fixed 720 by
        // 2000 area become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    /**
     * Throws ClassCastException if the view found under id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsOpenTheirTasksAndATasksLines() {
        // Both calls run before the activity is created, so MainActivity starts against the test
        // server with user 1001 logged in.
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Child 1 of the tab strip is the second tab, which shows the summary list.
        click(((ViewGroup) main.findViewById(R.id.tl_stopsale)).getChildAt(1));
        // Five group rows are expected, and the test waits until all of them are laid out before
        // reading row 0.
        waitFor(() -> list(main.getWindow().getDecorView(), R.id.recycleview).getChildCount() == 5);
        View inbound = list(main.getWindow().getDecorView(), R.id.recycleview).getChildAt(0);
        assertEquals("入库", text(inbound, R.id.tv_hz_modular));
        // Each count shows its caption and its number on two lines, joined by a newline.
        assertEquals("未完成任务\n2", text(inbound, R.id.tv_hz_complete));
        assertEquals("异常任务\n1", text(inbound, R.id.tv_hz_error));

        click(inbound.findViewById(R.id.ll_complete));
        // getNextStartedActivity hands back and clears the Intent the tap started, so the next
        // screen is built from exactly that Intent.
        Intent tasks = shadowOf(main).getNextStartedActivity();
        SummaryOrderActivity orders = Robolectric.buildActivity(SummaryOrderActivity.class, tasks).setup().get();
        waitFor(() -> list(orders.getWindow().getDecorView(), R.id.recycleview).getChildCount() == 2);
        assertEquals("入库未完成任务：2", ((TextView) orders.findViewById(R.id.tv_summary_details_tips)).getText().toString());
        View first = list(orders.getWindow().getDecorView(), R.id.recycleview).getChildAt(0);
        assertEquals("采购入库 RK0001", text(first, R.id.tv_external_review_title));

        // Tapping a task row starts the details screen for that task, whose two lines are read
        // below.
        click(first);
        Intent lines = shadowOf(orders).getNextStartedActivity();
        SummaryOrderDetailsActivity details = Robolectric.buildActivity(SummaryOrderDetailsActivity.class, lines).setup().get();
        waitFor(() -> list(details.getWindow().getDecorView(), R.id.recycleview).getChildCount() == 2);
        View line = list(details.getWindow().getDecorView(), R.id.recycleview).getChildAt(1);
        assertEquals("布洛芬缓释胶囊", text(line, R.id.tv_external_review_title));
        assertEquals("规格：0.3g*20粒\n数量：10", text(line, R.id.tv_external_review_content));

        // The error count of the fifth group opens no screen and shows this toast instead.
        click(list(main.getWindow().getDecorView(), R.id.recycleview).getChildAt(4).findViewById(R.id.ll_error));
        assertEquals("该分组无法查看明细", latestToast());
    }

    @Test
    public void theUpkeepGroupCountsAndListsTheUpkeepTasks() {
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View[] label = new View[1];
        // A one-element array lets the lambda keep the view it found. The click goes to the
        // label's parent, not to the label itself.
        waitFor(() -> (label[0] = withText(main.getWindow().getDecorView(), "日常养护")) != null);
        click((View) label[0].getParent());
        AcceptanceCheckActivity upkeep = Robolectric.buildActivity(AcceptanceCheckActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // This list is not laid out through list(), so the wait goes by the adapter's item count.
        waitFor(() -> ((RecyclerView) upkeep.findViewById(R.id.recycleview)).getAdapter().getItemCount() == 2);
        AcceptanceCheckActivityDetailsActivity details = openLine(upkeep, 0);
        // These failing choices are what the error row shows later: 质量：异常 外观：完好 结论：不合格.
        pick(details, R.id.teWG, "异常");
        pick(details, R.id.teSCJL, "完好");
        pick(details, R.id.teCLJG, "不合格");
        ((EditText) details.findViewById(R.id.edSHQR)).setText("A-03-05");
        click(details.findViewById(R.id.btnSubmit));
        // Waiting for isFinishing makes sure the submit has completed before the summary tab is
        // read.
        waitFor(details::isFinishing);

        click(((ViewGroup) main.findViewById(R.id.tl_stopsale)).getChildAt(1));
        waitFor(() -> list(main.getWindow().getDecorView(), R.id.recycleview).getChildCount() == 5);
        // Row 3 is the upkeep group. After the upkeep done above, it shows one unfinished task and
        // one error task.
        View group = list(main.getWindow().getDecorView(), R.id.recycleview).getChildAt(3);
        assertEquals("养护", text(group, R.id.tv_hz_modular));
        assertEquals("未完成任务\n1", text(group, R.id.tv_hz_complete));
        assertEquals("异常任务\n1", text(group, R.id.tv_hz_error));

        click(group.findViewById(R.id.ll_complete));
        SummaryOrderActivity open = Robolectric.buildActivity(SummaryOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> list(open.getWindow().getDecorView(), R.id.recycleview).getChildCount() == 1);
        assertEquals("板蓝根颗粒", text(list(open.getWindow().getDecorView(), R.id.recycleview).getChildAt(0), R.id.tv_external_review_title));

        // The error count opens the same SummaryOrderActivity, this time listing the one task with
        // an error.
        click(group.findViewById(R.id.ll_error));
        SummaryOrderActivity errors = Robolectric.buildActivity(SummaryOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> list(errors.getWindow().getDecorView(), R.id.recycleview).getChildCount() == 1);
        View row = list(errors.getWindow().getDecorView(), R.id.recycleview).getChildAt(0);
        assertEquals("阿莫西林胶囊", text(row, R.id.tv_external_review_title));
        // The error text lists the three values picked earlier, each under its caption.
        assertEquals("质量：异常 外观：完好 结论：不合格", text(row, R.id.tv_external_review_error));

        click(row);
        // Tapping an error row reopens the upkeep form, so the task can be redone with passing
        // values.
        AcceptanceCheckActivityDetailsActivity recheck = Robolectric.buildActivity(AcceptanceCheckActivityDetailsActivity.class, shadowOf(errors).getNextStartedActivity()).setup().get();
        pick(recheck, R.id.teWG, "正常");
        pick(recheck, R.id.teSCJL, "完好");
        pick(recheck, R.id.teCLJG, "合格");
        ((EditText) recheck.findViewById(R.id.edSHQR)).setText("A-03-05");
        click(recheck.findViewById(R.id.btnSubmit));
        waitFor(recheck::isFinishing);
        // After the recheck, no upkeep task on the server still has an error. The count comes back
        // as a Long, hence 0L.
        assertEquals(0L, server.query("SELECT COUNT(*) AS n FROM home_yh_task WHERE error IS NOT NULL").get(0).get("n"));
    }

    @Test
    public void anUpkeepOpenedFromTheSummaryIsSavedAsFromItsOwnList() {
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(((ViewGroup) main.findViewById(R.id.tl_stopsale)).getChildAt(1));
        waitFor(() -> list(main.getWindow().getDecorView(), R.id.recycleview).getChildCount() == 5);
        // This opens the upkeep group's unfinished tasks without doing any upkeep first, so both
        // tasks are still listed.
        click(list(main.getWindow().getDecorView(), R.id.recycleview).getChildAt(3).findViewById(R.id.ll_complete));
        SummaryOrderActivity open = Robolectric.buildActivity(SummaryOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> list(open.getWindow().getDecorView(), R.id.recycleview).getChildCount() == 2);
        View row = list(open.getWindow().getDecorView(), R.id.recycleview).getChildAt(1);
        assertEquals("板蓝根颗粒", text(row, R.id.tv_external_review_title));
        click(row);
        Intent line = shadowOf(open).getNextStartedActivity();
        AcceptanceCheckActivityDetailsActivity details = Robolectric.buildActivity(AcceptanceCheckActivityDetailsActivity.class, line).setup().get();
        // The row helper returns the form field at index 11. The 79 typed here is read back below
        // as shl.
        row(details, 11).setText("79");
        pick(details, R.id.teWG, "正常");
        pick(details, R.id.teSCJL, "完好");
        pick(details, R.id.teCLJG, "合格");
        ((EditText) details.findViewById(R.id.edSHQR)).setText("C-01-02");
        click(details.findViewById(R.id.btnSubmit));
        waitFor(details::isFinishing);

        // The plan row at C-01-02, the location typed above, must be marked done and hold the
        // typed quantity.
        Map<String, Object> task = server.query("SELECT done, shl FROM receiving_yh_plan WHERE hw = 'C-01-02'").get(0);
        assertEquals("y", task.get("done"));
        assertEquals(79, task.get("shl"));
        // Checked on the first receiving_yh row: dj_sn must be "2" and username must be 张三.
        Map<String, Object> record = server.query("SELECT dj_sn, username FROM receiving_yh").get(0);
        assertEquals("2", record.get("dj_sn"));
        assertEquals("张三", record.get("username"));
    }
}
