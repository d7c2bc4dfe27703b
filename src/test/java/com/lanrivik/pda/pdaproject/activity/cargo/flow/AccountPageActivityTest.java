/*
 * Robolectric tests for the 流水查询 search screen. Each test logs user 1001 in and reaches the screen
 * from MainActivity through the 仓库管理 tab. From there it follows the Intents each screen starts,
 * building the next activity from the captured Intent. A typed or scanned goods code leads to
 * AccountPageListActivity, whose rows are checked by their texts. A tapped receipt row opens
 * LocationDetailsActivity, and the shelf change saved there is checked in the server's location_kc
 * table. Both openFromMenu and query assert the started class before building it, so a wrong
 * navigation fails at that point.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.flow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationDetailsActivity;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountPageActivityTest extends StandInTest {

    /** Logs 1001 in, taps 仓库管理 and then 流水查询 on the function page and opens it. */
    private AccountPageActivity openFromMenu() {
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the waitFor lambda keep the view it found, because a lambda can
        // only capture effectively final locals.
        View[] label = new View[1];
        waitFor(() -> (label[0] = withText(main.getWindow().getDecorView(), "仓库管理")) != null);
        click(label[0]);
        waitFor(() -> (label[0] = withText(main.getWindow().getDecorView(), "流水查询")) != null);
        // The parent of the 流水查询 label is clicked rather than the label itself, so the tap lands
        // on the enclosing item view.
        click((View) label[0].getParent());
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // screen can be taken only once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountPageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AccountPageActivity.class, next).setup().get();
    }

    /** Clicks 查询 and opens the ledger screen it starts. */
    private static AccountPageListActivity query(AccountPageActivity search) {
        // The 查询 button is found by the text of R.string.cargo_query, so a change in that wording
        // does not break the lookup.
        click(withText(search.getWindow().getDecorView(), search.getString(R.string.cargo_query)));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AccountPageListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AccountPageListActivity.class, next).setup().get();
    }

    /**
     * Reads a TextView's text by id; an id that is absent or not a TextView fails the test with an
     * exception.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aGoodsCodeListsItsMovementsAndARowMovesItsStockToAnotherShelf() {
        AccountPageActivity search = openFromMenu();
        ((EditText) search.findViewById(R.id.edHwglTJ)).setText("6901234567001");
        AccountPageListActivity ledger = query(search);
        // The appearance of 销售出库 shows the ledger rows have loaded; counting before that could
        // give zero.
        waitFor(() -> withText(ledger.getWindow().getDecorView(), "销售出库") != null);
        View table = ledger.findViewById(R.id.contentView);
        // This code has two 采购入库 rows, and batch A2302 is one of them.
        assertEquals(2, countText(table, "采购入库"));

        // The receipt of batch A2302 on A01-02, which is stock row HW002 of 货位管理.
        click((View) withText(table, "A2302").getParent());
        Intent next = shadowOf(ledger).getNextStartedActivity();
        assertEquals(LocationDetailsActivity.class.getName(), next.getComponent().getClassName());
        LocationDetailsActivity details = Robolectric.buildActivity(LocationDetailsActivity.class, next).setup().get();
        // The details screen must carry the row's batch, quantity 5 and goods code, which ties the
        // ledger row to its stock row.
        assertEquals("A2302", text(details, R.id.locationDetailsPH));
        assertEquals("5", text(details, R.id.locationDetailsNUM));
        assertEquals("6901234567001", text(details, R.id.locationDetailsTM));

        click(details.findViewById(R.id.btnlocationG2));
        ((EditText) details.findViewById(R.id.locationDetailsHW)).setText("A02-01");
        click(details.findViewById(R.id.locationDetailsSure));
        // The details screen finishing marks the save as done, so the table is read only after
        // that.
        waitFor(details::isFinishing);
        // The SQL joins shelf and whole quantity into one string, e.g. 'A02-01 5', so one
        // assertion checks that batch PC002 moved to A02-01 with all 5 units.
        assertEquals("A02-01 5", server.query("SELECT jwh || ' ' || CAST(shl AS INT) AS s FROM location_kc"
                + " WHERE pici = 'PC002'").get(0).get("s"));
    }

    @Test
    public void aScannedCodeOpensItsLedgerAsATypedOneDoes() {
        // The scan flag is stored in the LoginUser preferences before the screen is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit().putBoolean("scan", true).commit();
        AccountPageActivity search = openFromMenu();
        click(search.findViewById(R.id.ivScan));
        // No 查询 click follows the scan: the next started Intent must already be the ledger.
        scan(search, "6901234567001");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AccountPageListActivity.class.getName(), next.getComponent().getClassName());
        AccountPageListActivity ledger = Robolectric.buildActivity(AccountPageListActivity.class, next).setup().get();
        waitFor(() -> withText(ledger.getWindow().getDecorView(), "销售出库") != null);
    }

    @Test
    public void emptyFieldsSearchNothingAndAnUnknownCodeFindsNoRows() {
        AccountPageActivity search = openFromMenu();
        // With every field empty, a 查询 click must start nothing, so the queue holds no Intent.
        click(withText(search.getWindow().getDecorView(), search.getString(R.string.cargo_query)));
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.edHwglTJ)).setText("0000000000000");
        AccountPageListActivity ledger = query(search);
        // The ledger still opens for an unmatched code and reports through a dialog, and its table
        // must hold no 采购入库 row.
        waitFor(() -> "未获取到数据信息".equals(latestDialogMessage()));
        assertNull(withText(ledger.findViewById(R.id.contentView), "采购入库"));
    }

    /**
     * Counts each TextView in the subtree, view included, whose text equals text exactly,
     * recursing depth-first into every ViewGroup child; a table with two matching cells gives 2.
     */
    private static int countText(View view, String text) {
        int count = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countText(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return count;
    }
}
