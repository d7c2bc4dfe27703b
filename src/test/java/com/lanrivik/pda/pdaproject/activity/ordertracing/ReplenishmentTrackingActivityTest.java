/*
 * Robolectric tests of ReplenishmentTrackingActivity, opened from the 仓库管理 menu. It lists
 * replenishment moves with document, goods, quantity and two locations. Results come twenty to a
 * page, and pulling up on the refresh layout loads the next page. The search menu item applies the
 * mnemonic, location and date fields. The last test first shelves a replenishment line through
 * BhManagerActivity and BhSummaryActivity, then finds it in tracking through the location search.
 */
package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.MenuStandInTest;
import com.lanrivik.pda.pdaproject.activity.cargo.replenishment.BhManagerActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.replenishment.BhSummaryActivity;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReplenishmentTrackingActivityTest extends MenuStandInTest {

    private ReplenishmentTrackingActivity open() {
        Intent intent = openFromMenu("仓库管理", "补货跟踪");
        assertEquals(ReplenishmentTrackingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReplenishmentTrackingActivity.class, intent).setup().get();
    }

    @Test
    public void todaysMovesComeInPagesOfTwenty() {
        ReplenishmentTrackingActivity activity = open();
        RecyclerView moves = activity.findViewById(R.id.rv_shift_tracking);
        // The first page holds twenty moves, newest first, starting at BH0023.
        waitFor(() -> moves.getAdapter().getItemCount() == 20 && moves.getChildCount() > 0);
        assertEquals("BH0023", rowTexts(moves, R.id.tv_djbh).get(0));
        assertEquals("板蓝根颗粒", rowTexts(moves, R.id.tv_spname).get(0));
        // The quantity is shown with the goods' spec in brackets.
        assertEquals("33(10g*20袋)", rowTexts(moves, R.id.tv_shl).get(0));
        assertEquals(Arrays.asList("B-01-04", "J-01-04"),
                Arrays.asList(rowTexts(moves, R.id.tv_dcjwh).get(0), rowTexts(moves, R.id.tv_drjwh).get(0)));

        ViewGroup refresh = activity.findViewById(R.id.refreshLayout);
        // Pulling up loads the next page, where the three remaining moves make 23 in all, ending
        // with BH0001. A second pull finds no more, so the count stays at 23 and is checked
        // without waiting.
        pullUp(refresh, moves);
        waitFor(() -> moves.getAdapter().getItemCount() == 23);
        assertEquals("BH0001", allRowTexts(moves, R.id.tv_djbh).get(22));
        pullUp(refresh, moves);
        assertEquals(23, moves.getAdapter().getItemCount());
    }

    @Test
    public void goodsLocationAndDatesNarrowTheMoves() {
        ReplenishmentTrackingActivity activity = open();
        RecyclerView moves = activity.findViewById(R.id.rv_shift_tracking);
        waitFor(() -> moves.getAdapter().getItemCount() == 20);

        ((EditText) activity.findViewById(R.id.ev_zjm_search)).setText("amx");
        shadowOf(activity).clickMenuItem(R.id.item_search);
        waitFor(() -> moves.getAdapter().getItemCount() == 5 && moves.getChildCount() > 0);
        // The mnemonic amx matches five moves, every fourth one from BH0020 down.
        assertEquals(Arrays.asList("BH0020", "BH0016", "BH0012", "BH0008", "BH0004"), allRowTexts(moves, R.id.tv_djbh));

        click(activity.findViewById(R.id.tv_shift_time));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -3);
        // The start date moves three days back. The mnemonic field still holds amx, so this search
        // combines it with J-01-02 and finds only BH0901.
        pickStartDate(start);
        ((EditText) activity.findViewById(R.id.ev_jwh_search)).setText("J-01-02");
        shadowOf(activity).clickMenuItem(R.id.item_search);
        waitFor(() -> moves.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("BH0901"), allRowTexts(moves, R.id.tv_djbh));

        ((EditText) activity.findViewById(R.id.ev_jwh_search)).setText("J-09-09");
        shadowOf(activity).clickMenuItem(R.id.item_search);
        MultiStateView state = activity.findViewById(R.id.msv_shift_tracking);
        // An unknown location empties the list, and the empty state shows 没有检索到数据.
        waitFor(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertNotNull(find(state, "没有检索到数据", false));
    }

    @Test
    public void aLineShelvedThrough补货上架ShowsWithItsOperator() {
        BhManagerActivity manager = Robolectric.buildActivity(BhManagerActivity.class, openFromMenu("仓库管理", "补货上架")).setup().get();
        ((EditText) manager.findViewById(R.id.edBhDjjs)).setText("BH2024001");
        click(manager.findViewById(R.id.imageSearch));
        // peekNextStartedActivity looks without consuming, so the wait does not lose the Intent
        // taken on the next line.
        waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        BhSummaryActivity summary = Robolectric.buildActivity(BhSummaryActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        RecyclerView lines = summary.findViewById(R.id.recycleview_BhMX);
        waitFor(() -> lines.getAdapter() != null && lines.findViewHolderForAdapterPosition(0) != null);
        View first = lines.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) first.findViewById(R.id.edInput)).setText("20");
        // Shelves 20 from the first line, after which the list is expected to hold one line.
        click(first.findViewById(R.id.btnItemBuHuo));
        waitFor(() -> lines.getAdapter().getItemCount() == 1);

        ReplenishmentTrackingActivity activity = open();
        RecyclerView moves = activity.findViewById(R.id.rv_shift_tracking);
        waitFor(() -> moves.getAdapter().getItemCount() == 20);
        ((EditText) activity.findViewById(R.id.ev_jwh_search)).setText("A-01-01");
        // Searching for A-01-01 finds the move just shelved, showing 20 with the spec and the
        // locations K-10-01 and A-01-01.
        shadowOf(activity).clickMenuItem(R.id.item_search);
        waitFor(() -> moves.getAdapter().getItemCount() == 1 && moves.getChildCount() > 0);
        assertEquals(Arrays.asList("BH2024001", "阿莫西林胶囊", "20(0.25g*24粒)", "K-10-01", "A-01-01"),
                Arrays.asList(rowTexts(moves, R.id.tv_djbh).get(0), rowTexts(moves, R.id.tv_spname).get(0),
                        rowTexts(moves, R.id.tv_shl).get(0), rowTexts(moves, R.id.tv_dcjwh).get(0), rowTexts(moves, R.id.tv_drjwh).get(0)));
        // The goods message names the operator after two ideographic spaces.
        assertTrue(rowTexts(moves, R.id.tv_spmsg).get(0).contains("上架人\u3000\u3000张三"));
    }
}
