/*
 * Drives the receiving (收货作业), inspection (验收作业) and upkeep (日常养护) jobs of the v2 menu end to end
 * and checks what the server stored. openFromMenu logs 1001 in and returns the
 * AcceptanceCheckActivity list. A line tap (openLine) or a search then yields an
 * AcceptanceCheckActivityDetailsActivity built from the intent the list started. Tests fill that
 * screen through row, pick, pickDate and type, press btnSubmit, and read the outcome from toasts,
 * dialog messages and server.query.
 */
package com.lanrivik.pda.pdaproject.activity.shou_yan_yang;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AcceptanceCheckActivityTest extends StandInTest {

    /** Logs 1001 in, taps the function named on the function page and opens the list it starts. */
    private AcceptanceCheckActivity openFromMenu(String name) {
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the waitFor lambda keep the label it found, because a lambda
        // may capture only effectively final locals.
        View[] label = new View[1];
        waitFor(() -> (label[0] = withText(main.getWindow().getDecorView(), name)) != null);
        click((View) label[0].getParent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AcceptanceCheckActivity.class.getName(), next.getComponent().getClassName());
        AcceptanceCheckActivity list = Robolectric.buildActivity(AcceptanceCheckActivity.class, next).setup().get();
        // The list screen must take the tapped function's name, such as 收货作业, as its title.
        assertEquals(name, text(list.findViewById(R.id.teViewTitle)));
        return list;
    }

    private static RecyclerView lines(AcceptanceCheckActivity list) {
        return list.findViewById(R.id.recycleview);
    }

    /** Taps line i of the list and opens the details screen it starts. */
    public static AcceptanceCheckActivityDetailsActivity openLine(AcceptanceCheckActivity list, int i) {
        // RecyclerView creates view holders only for laid-out positions, so the line is scrolled
        // into view first and findViewHolderForAdapterPosition is polled until it stops returning
        // null.
        lines(list).scrollToPosition(i);
        waitFor(() -> lines(list).findViewHolderForAdapterPosition(i) != null);
        click(lines(list).findViewHolderForAdapterPosition(i).itemView);
        return details(list);
    }

    private static AcceptanceCheckActivityDetailsActivity details(AcceptanceCheckActivity list) {
        // getNextStartedActivity consumes the started intent, so each start of the list can become
        // a details screen only once; a second call returns the next start or null.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AcceptanceCheckActivityDetailsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AcceptanceCheckActivityDetailsActivity.class, next).setup().get();
    }

    /** The value box of row i of the details screen's goods rows. */
    public static EditText row(AcceptanceCheckActivityDetailsActivity details, int i) {
        // getChildAt counts the children attached now, not adapter positions, so i reaches only
        // rows currently laid out; the upkeep test's index 11 needs that many rows attached.
        RecyclerView rows = details.findViewById(R.id.recycleview);
        return rows.getChildAt(i).findViewById(R.id.edValue);
    }

    /** Taps a choice label and picks the option from its popup. */
    public static void pick(AcceptanceCheckActivityDetailsActivity details, int label, String option) {
        click(details.findViewById(label));
        // The label's popup is the application's latest popup window; its content is measured and
        // laid out at a fixed 480×800 here so the option views have a size before withText
        // searches them.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        click(withText(content, option));
    }

    /** Opens the date picker of a date row and confirms the date set on its wheels. */
    private static void pickDate(EditText field, int year, int month, int day) {
        click(field);
        // The picker is the latest dialog shown, and its month wheel takes the month as printed:
        // setValue(2) with year 2024 and day 12 gives 2024-02-12, as the receiving test asserts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.cdp_year)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.cdp_month)).setValue(month);
        ((NumberPicker) dialog.findViewById(R.id.cdp_day)).setValue(day);
        click(dialog.findViewById(R.id.cdp_sure));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static void type(AcceptanceCheckActivityDetailsActivity details, int id, String value) {
        ((EditText) details.findViewById(id)).setText(value);
    }

    @Test
    public void receivingSearchesALineFillsItAndSubmitsIt() {
        AcceptanceCheckActivity list = openFromMenu("收货作业");
        waitFor(() -> lines(list).getAdapter().getItemCount() == 3);

        ((EditText) list.findViewById(R.id.edSearch)).setText("BLFHSJN");
        click(list.findViewById(R.id.imageSearch));
        // peekNextStartedActivity leaves the intent in place, so details(list) can still take it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        AcceptanceCheckActivityDetailsActivity details = details(list);
        // Row 0 holds the batch and row 3 the shelf, both edited below and stored as pihao and
        // jwh; edWd starts at 6 and is stored as dhwd.
        assertEquals("B2402", text(row(details, 0)));
        assertEquals("A-01-02", text(row(details, 3)));
        assertEquals("6", text(details.findViewById(R.id.edWd)));

        row(details, 0).setText("B2402-1");
        pickDate(row(details, 1), 2024, 2, 12);
        assertEquals("2024-02-12", text(row(details, 1)));
        row(details, 3).setText("A-01-03");
        pick(details, R.id.teWG, "完好");
        pick(details, R.id.teSCJL, "合格");
        pick(details, R.id.teCLJG, "拒收");
        // Picking 拒收 a second time is what gives the rejection list the child at index 1 used
        // next; only that row is filled, so refusal_content becomes B2402|5.
        pick(details, R.id.teCLJG, "拒收");
        View second = ((RecyclerView) details.findViewById(R.id.rvAcceptanceJS)).getChildAt(1);
        ((EditText) second.findViewById(R.id.etRejectionPH)).setText("B2402");
        ((EditText) second.findViewById(R.id.etRejectionNUM)).setText("5");

        // edNum follows edJnum at 20 per unit: 3 gives 60, which the server refuses for this line,
        // and the later 2 gives 40, stored as shl and as the line's yishshl.
        type(details, R.id.edJnum, "3");
        assertEquals("60", text(details.findViewById(R.id.edNum)));
        click(details.findViewById(R.id.btnSubmit));
        // The refusal comes as a dialog and the details screen stays open, so the same form is
        // resubmitted with a smaller count.
        waitFor(() -> "收货数量超出未收数量，或单据中没有这一行".equals(latestDialogMessage()));
        assertFalse(details.isFinishing());

        type(details, R.id.edJnum, "2");
        click(details.findViewById(R.id.btnSubmit));
        waitFor(details::isFinishing);
        assertEquals("收货成功", latestToast());
        // Each stored field mirrors a step above; the chosen options are saved with their label
        // prefixes, such as 外观： and 处理结果：, and username is the name stored for user 1001.
        Map<String, Object> receipt = server.query("SELECT * FROM receiving_sh WHERE djbh = 'SH2024001'").get(0);
        assertEquals(40, receipt.get("shl"));
        assertEquals("B2402-1", receipt.get("pihao"));
        assertEquals("2024-02-12", receipt.get("scrq"));
        assertEquals("2026-02-09", receipt.get("xq"));
        assertEquals("A-01-03", receipt.get("jwh"));
        assertEquals("外观：完好", receipt.get("zlzk"));
        assertEquals("处理结果：拒收", receipt.get("chljg"));
        assertEquals("B2402|5", receipt.get("refusal_content"));
        assertEquals("顺达物流", receipt.get("ysdw"));
        assertEquals("6", receipt.get("dhwd"));
        assertEquals("张三", receipt.get("username"));
        assertEquals(40, server.query("SELECT yishshl FROM receiving_line WHERE djbh = 'SH2024001' AND dj_sn = '2'").get(0).get("yishshl"));
    }

    @Test
    public void receivingRefusesAnEmptyQuantityAndReportsAnUnknownSearch() {
        AcceptanceCheckActivity list = openFromMenu("收货作业");
        waitFor(() -> lines(list).getAdapter().getItemCount() == 3);
        AcceptanceCheckActivityDetailsActivity details = openLine(list, 2);
        assertEquals("40", text(details.findViewById(R.id.edNum)));
        type(details, R.id.edNum, "");
        click(details.findViewById(R.id.btnSubmit));
        assertEquals("未输入数量", latestToast());
        assertFalse(details.isFinishing());

        ((EditText) list.findViewById(R.id.edSearch)).setText("没有的药");
        click(list.findViewById(R.id.imageSearch));
        waitFor(() -> lines(list).getAdapter().getItemCount() == 0);
        assertTrue(withText(list.getWindow().getDecorView(), "未检索到相关数据").isShown());
        // openLine already took the details intent, so null here means the failed search started
        // nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void receivingSendsNoRefusalOnceTheRejectionIsWithdrawn() {
        AcceptanceCheckActivity list = openFromMenu("收货作业");
        waitFor(() -> lines(list).getAdapter().getItemCount() == 3);
        AcceptanceCheckActivityDetailsActivity details = openLine(list, 2);
        // A rejection row is filled and then the choice is switched back to 收货; the stored receipt
        // must then carry an empty refusal_content.
        pick(details, R.id.teCLJG, "拒收");
        View first = ((RecyclerView) details.findViewById(R.id.rvAcceptanceJS)).getChildAt(0);
        ((EditText) first.findViewById(R.id.etRejectionPH)).setText("C2403");
        ((EditText) first.findViewById(R.id.etRejectionNUM)).setText("5");
        pick(details, R.id.teCLJG, "收货");
        click(details.findViewById(R.id.btnSubmit));
        waitFor(details::isFinishing);
        // With no document number to match, the newest receipt is found by ordering on id
        // descending.
        Map<String, Object> receipt = server.query("SELECT * FROM receiving_sh ORDER BY id DESC").get(0);
        assertEquals("处理结果：收货", receipt.get("chljg"));
        assertEquals("", receipt.get("refusal_content"));
    }

    @Test
    public void inspectionAcceptsAReceiptWithItsSampledQuantity() {
        AcceptanceCheckActivity list = openFromMenu("验收作业");
        // One receipt awaits inspection; rows 5 and 6 show its batch and production date, and edWd
        // shows 20.
        waitFor(() -> lines(list).getAdapter().getItemCount() == 1);
        AcceptanceCheckActivityDetailsActivity details = openLine(list, 0);
        assertEquals("C2403", text(row(details, 5)));
        assertEquals("2024-03-01", text(row(details, 6)));
        assertEquals("20", text(details.findViewById(R.id.edWd)));

        // Submitting before a count is typed is refused by toast; edNum here is the sampled count,
        // stored as cjshl "2", while the receipt's yansshl becomes 20.
        click(details.findViewById(R.id.btnSubmit));
        assertEquals("未输入数量或抽验数量", latestToast());
        type(details, R.id.edNum, "2");
        pickDate(row(details, 7), 2025, 9, 30);
        pick(details, R.id.teWG, "合格");
        pick(details, R.id.teSCJL, "入库");
        click(details.findViewById(R.id.btnSubmit));
        waitFor(details::isFinishing);
        assertEquals("验收成功", latestToast());
        assertEquals(20, server.query("SELECT yansshl FROM receiving_sh WHERE djbh = 'SH2024002'").get(0).get("yansshl"));
        Map<String, Object> record = server.query("SELECT * FROM receiving_ys").get(0);
        assertEquals("验收结论：合格", record.get("yanshjl"));
        assertEquals("处理意见：入库", record.get("chulyj"));
        assertEquals("2", record.get("cjshl"));
        assertEquals("2025-09-30", record.get("xq"));
        assertEquals("9.80", record.get("hshj"));
    }

    @Test
    public void upkeepNeedsTheShelfConfirmedAndRecordsTheCheck() {
        AcceptanceCheckActivity list = openFromMenu("日常养护");
        // Two upkeep tasks are listed; task 0 shows its shelf A-03-05 in row 1, and row 11 takes
        // the counted quantity later saved as the plan's shl of 35.
        waitFor(() -> lines(list).getAdapter().getItemCount() == 2);
        AcceptanceCheckActivityDetailsActivity details = openLine(list, 0);
        assertEquals("A-03-05", text(row(details, 1)));
        row(details, 11).setText("35");
        pick(details, R.id.teWG, "正常");
        pick(details, R.id.teSCJL, "完好");
        pick(details, R.id.teCLJG, "合格");

        // edSHQR must repeat the shelf shown in row 1: A-03-06 is refused by toast with the screen
        // kept open, while A-03-05 submits, sets the plan row's done to y and stores the record.
        type(details, R.id.edSHQR, "A-03-06");
        click(details.findViewById(R.id.btnSubmit));
        assertEquals("货位不匹配！,请在【养护确认】处输入架位号", latestToast());
        assertFalse(details.isFinishing());

        type(details, R.id.edSHQR, "A-03-05");
        click(details.findViewById(R.id.btnSubmit));
        waitFor(details::isFinishing);
        assertEquals("养护成功", latestToast());
        Map<String, Object> task = server.query("SELECT done, shl FROM receiving_yh_plan WHERE hw = 'A-03-05'").get(0);
        assertEquals("y", task.get("done"));
        assertEquals(35, task.get("shl"));
        Map<String, Object> record = server.query("SELECT * FROM receiving_yh").get(0);
        assertEquals("质量：正常", record.get("zhilqk"));
        assertEquals("外观：完好", record.get("waig"));
        assertEquals("结论：合格", record.get("yanshjl"));
        assertEquals("张三", record.get("username"));
    }
}
