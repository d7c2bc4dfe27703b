/*
 * Robolectric tests for the 补货上架 screen, where a replenishment document number, scanned or
 * searched, leads to BhSummaryActivity and its lines are shelved one at a time. openFromMenu logs
 * 1001 in with the scan flag on and opens the screen through MainActivity. summary asserts the
 * started class and its djbh extra before building the screen. Each shelved quantity is checked in
 * the server's receiving_bh_mx table, and an accepted line leaves the list. The second test covers
 * an empty search, a prefix matching three documents, an out-of-range quantity and a prefix with
 * no match.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.replenishment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BhManagerActivityTest extends StandInTest {

    /** Logs 1001 in (with the scan icons on), taps 仓库管理 and then 补货上架 on the function page and opens it. */
    private BhManagerActivity openFromMenu() {
        pointAppAtServer();
        loggedIn("1001");
        // The scan flag is written after loggedIn and before MainActivity is built, so it is
        // already stored when the screens are created.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit().putBoolean("scan", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the waitFor lambda hand back the label it found.
        View[] label = new View[1];
        waitFor(() -> (label[0] = withText(main.getWindow().getDecorView(), "仓库管理")) != null);
        click(label[0]);
        waitFor(() -> (label[0] = withText(main.getWindow().getDecorView(), "补货上架")) != null);
        click((View) label[0].getParent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BhManagerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BhManagerActivity.class, next).setup().get();
    }

    private static BhSummaryActivity summary(BhManagerActivity manager, String djbh) {
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(BhSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(djbh, next.getStringExtra("djbh"));
        return Robolectric.buildActivity(BhSummaryActivity.class, next).setup().get();
    }

    /**
     * Waits until the holder at adapter position i exists, since RecyclerView lays out its
     * children after adapter changes, then returns that row's view.
     */
    private static View item(RecyclerView list, int i) {
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void search(BhManagerActivity manager, String text) {
        ((EditText) manager.findViewById(R.id.edBhDjjs)).setText(text);
        click(manager.findViewById(R.id.imageSearch));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aScannedDocumentOpensItsSummaryWhereEachLineIsShelved() {
        BhManagerActivity manager = openFromMenu();
        click(manager.findViewById(R.id.imageScan));
        scan(manager, "BH2024001");
        // peek waits without consuming the Intent, which summary then takes.
        waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        BhSummaryActivity summary = summary(manager, "BH2024001");
        // The title counts all lines and the lines still to shelve: 2 and 2 before any is shelved.
        waitFor(() -> "补货单 BH2024001：共2行，待上架2行".equals(text(summary.getWindow().getDecorView(), R.id.teBhSummaryTitle)));
        RecyclerView lines = summary.findViewById(R.id.recycleview_BhMX);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        View first = item(lines, 0);
        assertEquals("阿莫西林胶囊", text(first, R.id.itemTeBhTitle));
        assertTrue(text(first, R.id.itemTeBhContent).contains("调入架位号：A-01-01"));

        ((EditText) first.findViewById(R.id.edInput)).setText("20");
        click(first.findViewById(R.id.btnItemBuHuo));
        // An accepted line drops out, going from 2 rows to 1, and the screen stays open while
        // lines remain.
        waitFor(() -> lines.getAdapter().getItemCount() == 1);
        assertEquals("上传成功", latestToast());
        assertFalse(summary.isFinishing());
        assertEquals(20, server.query("SELECT sjshl FROM receiving_bh_mx WHERE djbh = 'BH2024001' AND dj_sn = '1'").get(0).get("sjshl"));

        // Once the first line has gone, the remaining line is at position 0.
        View second = item(lines, 0);
        assertEquals("布洛芬缓释胶囊", text(second, R.id.itemTeBhTitle));
        ((EditText) second.findViewById(R.id.edInput)).setText("40");
        click(second.findViewById(R.id.btnItemBuHuo));
        // Shelving the last line finishes the summary, and the server stores the logged-in
        // operator's name in sjczy.
        waitFor(summary::isFinishing);
        assertEquals("张三", server.query("SELECT sjczy FROM receiving_bh_mx WHERE djbh = 'BH2024001' AND dj_sn = '2'").get(0).get("sjczy"));
    }

    @Test
    public void severalMatchesAreListedAndBadInputIsRefused() {
        BhManagerActivity manager = openFromMenu();
        // An empty search is refused with a toast.
        click(manager.findViewById(R.id.imageSearch));
        assertEquals("输入不能为空", latestToast());

        search(manager, "BH2024");
        RecyclerView list = manager.findViewById(R.id.recycleviewBh);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Three matches are listed rather than opened directly; tapping position 1 opens
        // BH2024002.
        assertNull(shadowOf(manager).getNextStartedActivity());
        click(item(list, 1));
        BhSummaryActivity summary = summary(manager, "BH2024002");

        RecyclerView lines = summary.findViewById(R.id.recycleview_BhMX);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
        View line = item(lines, 0);
        ((EditText) line.findViewById(R.id.edInput)).setText("11");
        click(line.findViewById(R.id.btnItemBuHuo));
        // 11 is outside the range the message names, so the line stays listed and its sjshl stays
        // NULL.
        waitFor(() -> "上架数量有误（应为1到补货数量），或该行已上架".equals(latestDialogMessage()));
        assertEquals(1, lines.getAdapter().getItemCount());
        assertNull(server.query("SELECT sjshl FROM receiving_bh_mx WHERE djbh = 'BH2024002'").get(0).get("sjshl"));

        search(manager, "BH1999");
        // A prefix with no match shows 未检索到相关数据 on the screen and starts nothing.
        waitFor(() -> withText(manager.getWindow().getDecorView(), "未检索到相关数据") != null);
        assertNull(shadowOf(manager).getNextStartedActivity());
    }
}
