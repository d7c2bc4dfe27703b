/*
 * Opens 入库跟踪 through the v1 menu and checks ShelfqueryActivity's lookup of shelving records by
 * document number. openFromMenu opens the 入库管理 grid, scrolls every list down until 入库跟踪 appears,
 * taps it and builds the query screen from the started intent. One test covers an unknown number
 * typed in and a known one scanned; the other checks the fields listed for a known document.
 */
package com.lanrivik.pda.pdaproject.activity.taskquery;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v1.NewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShelfqueryActivityTest extends StandInTest {

    /** Logs 1001 in (scan icons on), taps 入库管理 and then 入库跟踪 on the v1 menu and opens it. */
    private ShelfqueryActivity openFromMenu() {
        pointAppAtServer();
        loggedIn("1001");
        // The scan flag is committed to the LoginUser preferences before the menu is built, so it
        // is already stored when the menu and the screens it opens are set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit().putBoolean("scan", true).commit();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View[] label = new View[1];
        waitFor(() -> (label[0] = withText(main.getWindow().getDecorView(), "入库管理")) != null);
        click(label[0]);
        // 入库跟踪 is the last of its grid, below the screen: scroll the grids down to it.
        waitFor(() -> {
            scrollToEnd(main.getWindow().getDecorView());
            return (label[0] = withText(main.getWindow().getDecorView(), "入库跟踪")) != null;
        });
        click((View) label[0].getParent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShelfqueryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShelfqueryActivity.class, next).setup().get();
    }

    /**
     * Walks the view tree depth first and scrolls each RecyclerView with an adapter to its last
     * position; it does not descend into such a list, while any other ViewGroup is searched child
     * by child.
     */
    private static void scrollToEnd(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void aTypedOrScannedNumberIsQueried() {
        ShelfqueryActivity query = openFromMenu();
        SwipeRefreshLayout refresh = query.findViewById(R.id.refreshLayout);
        EditText number = query.findViewById(R.id.etInputValue);

        number.setText("SH1999");
        // performClick is used so the refreshing state is read straight after the tap: the query
        // must set refreshLayout refreshing at once and clear it once the not-found dialog
        // appears.
        query.findViewById(R.id.ivSearchValue).performClick();
        assertTrue(refresh.isRefreshing());
        waitFor(() -> "未找到该单据的上架记录".equals(latestDialogMessage()));
        assertFalse(refresh.isRefreshing());

        // The count of shown dialogs is taken before the scan; the same count after refreshing
        // ends means the scanned SH2024002 raised no not-found prompt.
        int prompts = ShadowDialog.getShownDialogs().size();
        click(query.findViewById(R.id.ivScanValue));
        scan(query, "SH2024002");
        assertEquals("SH2024002", number.getText().toString());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(prompts, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theDocumentsReceiptsAreListed() {
        ShelfqueryActivity query = openFromMenu();
        ((EditText) query.findViewById(R.id.etInputValue)).setText("SH2024002");
        click(query.findViewById(R.id.ivSearchValue));
        RecyclerView list = query.findViewById(R.id.recycleview);
        // SH2024002 has one receipt, shown as labelled lines; the loop passes each expected line
        // as the failure message so a missing field is named.
        waitFor(() -> withText(list, "名称：板蓝根颗粒") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        for (String field : new String[]{"单据编号：SH2024002", "行号：1", "批号：C2403", "数量：20", "架位号：B-02-01", "操作员：李四"}) {
            assertTrue(field, withText(list, field) != null);
        }
    }
}
