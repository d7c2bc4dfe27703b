/*
 * Robolectric tests for the 货位管理 flow. A search form opens LocationActivity's stock table, and a
 * tapped row opens LocationDetailsActivity. From the details screen the tests change a shelf, open
 * the parts list in DingHeActivity, or split the stock over several shelves in
 * SpaceDecompositionActivity. The public static helpers openFromMenu, clickAround, next and find
 * are reused by ButtJointActivityTest. Each screen is built from the Intent its predecessor
 * started, and waitFor guards each point where data arrives asynchronously. Results are read from
 * location_kc: batch PC002 for the move and PC003 for the splits.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.MainActivity;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationManagementActivityTest extends StandInTest {

    /** Opens the function page at 仓库管理 and taps the function called name; returns its screen. */
    public static Activity openFromMenu(String name) {
        // No login happens here; callers must run pointAppAtServer and loggedIn before calling, as
        // open does.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The 仓库管理 text may appear only after loading, so the test waits for it before clicking.
        waitFor(() -> find(main.getWindow().getDecorView(), "仓库管理") != null);
        click(find(main.getWindow().getDecorView(), "仓库管理"));
        waitFor(() -> find(main.getWindow().getDecorView(), name) != null);
        // The function's label may take no clicks itself, so clickAround climbs to the view that
        // does.
        clickAround(find(main.getWindow().getDecorView(), name));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class comes from the Intent's component, so whatever screen the menu starts is
        // returned as a plain Activity for the caller to cast.
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** Clicks the nearest view around (or at) view that takes clicks, as a tap on it would. */
    public static void clickAround(View view) {
        // Walks up parents until one has a click listener; if no ancestor has one, the walk ends
        // in an exception from the cast or from a null parent.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A missing class becomes an AssertionError, so callers need no checked exception and
            // the test fails with the cause attached.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity open() {
        pointAppAtServer();
        loggedIn("1001");
        return openFromMenu("货位管理");
    }

    /** Opens the screen that from started last, checking its type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The Intent is taken off the queue, and its class is checked before the screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first text view under root (or root itself) whose text is text, or null. */
    public static TextView find(View root, String text) {
        // The search is depth-first with the parent before its children, so among duplicate texts
        // the first in child order wins; matching is exact, not by substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into a field of the search form and presses Enter there. */
    private static void search(Activity form, int field, String value) {
        EditText edit = form.findViewById(field);
        edit.setText(value);
        // Only the ACTION_DOWN of Enter is sent; idle() follows so the key's handling is done
        // before the caller looks for a started Intent.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static LocationActivity table(Activity form) {
        LocationActivity list = next(form, LocationActivity.class);
        // The table counts as loaded once contentView has a child; without this wait, find could
        // miss rows that are still arriving.
        waitFor(() -> ((ViewGroup) list.findViewById(R.id.contentView)).getChildCount() > 0);
        return list;
    }

    @Test
    public void goodsCodeListsItsStockAndAChosenRowMovesToAnotherShelf() {
        Activity form = open();
        search(form, R.id.edHwglTJ, "6901234567001");
        LocationActivity list = table(form);
        View rows = list.findViewById(R.id.contentView);
        // This code sits on A01-01 as well as on A01-02, the shelf whose row is moved below.
        assertTrue(find(rows, "A01-01") != null && find(rows, "阿莫西林胶囊") != null);

        click(find(rows, "A01-02"));
        LocationDetailsActivity details = next(list, LocationDetailsActivity.class);
        assertEquals("阿莫西林胶囊", text(details, R.id.locationDetailsMC));
        assertEquals("A2302", text(details, R.id.locationDetailsPH));
        assertEquals("5", text(details, R.id.locationDetailsNUM));
        assertEquals("A区", text(details, R.id.locationDetailsKQ));
        assertEquals("A01-02", text(details, R.id.locationDetailsHW));

        // Submitting unchanged data is refused with a toast.
        click(details.findViewById(R.id.locationDetailsSure));
        assertEquals("数据未变动，请修改数据后提交！", latestToast());

        click(details.findViewById(R.id.btnlocationG2));
        ((EditText) details.findViewById(R.id.locationDetailsHW)).setText("A02-01");
        click(details.findViewById(R.id.locationDetailsSure));
        waitFor(details::isFinishing);
        // Saving finishes both the details screen and the list that opened it.
        assertTrue(list.isFinishing());
        // Batch PC002 keeps a single row, now on A02-01 with its 5 units; shl is read through
        // Number so any numeric type the query returns fits.
        List<Map<String, Object>> stock = server.query("SELECT jwh, shl FROM location_kc WHERE pici = 'PC002'");
        assertEquals(1, stock.size());
        assertEquals("A02-01", stock.get(0).get("jwh"));
        assertEquals(5, ((Number) stock.get(0).get("shl")).intValue());
    }

    @Test
    public void aScannedShelfSearchesAtOnceAndUnknownCriteriaAreRefused() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit().putBoolean("scan", true).commit();
        Activity form = open();
        // The scan icon beside the shelf field starts the scan; the scanned shelf searches with no
        // Enter and reaches LocationActivity as its HW extra.
        click(form.findViewById(R.id.ivScanHW));
        scan(form, "A01-01");
        LocationActivity list = table(form);
        assertEquals("A01-01", list.getIntent().getStringExtra("HW"));
        View rows = list.findViewById(R.id.contentView);
        // A search by shelf A01-01 lists only that shelf's goods, so A01-02 must be absent.
        assertTrue(find(rows, "布洛芬缓释胶囊") != null && find(rows, "A01-02") == null);

        // Empty fields open nothing; a shelf the stand-in does not hold is answered with its message.
        search(form, R.id.edHwglHW, "");
        assertNull(shadowOf(form).getNextStartedActivity());
        search(form, R.id.edHwglHW, "Z99");
        // An unknown shelf still opens the table, which then shows the message dialog.
        next(form, LocationActivity.class);
        waitFor(() -> "没有查询到商品信息".equals(latestDialogMessage()));
    }

    @Test
    public void reorderedColumnsStillOpenTheTappedRecord() {
        Activity form = open();
        // The order TableSettingActivity saves with 名称, 数量 and 规格 each dragged one place up.
        SettingUtils.setHwglZdPx("39y687qwghj");
        search(form, R.id.edHwglTJ, "6901234567001");
        LocationActivity list = table(form);
        // With the columns reordered, the tap climbs from the A01-02 cell to its clickable row,
        // and each detail field must still belong to that record.
        clickAround(find(list.findViewById(R.id.contentView), "A01-02"));
        LocationDetailsActivity details = next(list, LocationDetailsActivity.class);
        assertEquals("阿莫西林胶囊", text(details, R.id.locationDetailsMC));
        assertEquals("A01-02", text(details, R.id.locationDetailsHW));
        assertEquals("5", text(details, R.id.locationDetailsNUM));
        assertEquals("A2302", text(details, R.id.locationDetailsPH));
    }

    @Test
    public void boxedGoodsOpenAtOnceAndShowTheirParts() {
        Activity form = open();
        // Code 6901234567002 has one stock row, so LocationActivity finishes by itself and starts
        // the details screen.
        search(form, R.id.edHwglTJ, "6901234567002");
        Intent started = shadowOf(form).getNextStartedActivity();
        LocationActivity list = Robolectric.buildActivity(LocationActivity.class, started).setup().get();
        waitFor(list::isFinishing);
        LocationDetailsActivity details = next(list, LocationDetailsActivity.class);
        assertEquals("布洛芬缓释胶囊", text(details, R.id.locationDetailsMC));

        click(details.findViewById(R.id.btnDhmx));
        // peek waits for the parts screen without consuming the Intent that next then takes.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        DingHeActivity parts = next(details, DingHeActivity.class);
        RecyclerView rv = parts.findViewById(R.id.rv_dinghe);
        // Two parts are listed; the label text, including its full-width space, must match
        // exactly.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(find(rv, "明细名称　布洛芬缓释胶囊 说明书") != null);
    }

    @Test
    public void splittingALocationMovesEachSavedPartToItsShelf() {
        LocationDetailsActivity details = openSplitGoods();
        click(details.findViewById(R.id.btnHuoWeiFenJie));
        SpaceDecompositionActivity split = next(details, SpaceDecompositionActivity.class);
        assertEquals("原货位A01-01", text(split, R.id.teHuowei));

        addPart(split, 0, "A02-01", "3");
        // A second part on shelf A02-01 is refused as a duplicate and not saved, so row 1 remains
        // for the next attempt.
        addPart(split, 1, "A02-01", "1");
        assertEquals("货位重复，保存失败", latestDialogMessage());
        // After 3 of the row's 8 units go to A02-01, 5 remain, so 9 is refused with 仅剩5 and the
        // row is then saved with 2.
        addPart(split, 1, "B01-02", "9");
        assertTrue(latestDialogMessage().startsWith("数量分配已超出，仅剩5"));
        addPart(split, 1, "B01-02", "2");

        click(split.findViewById(R.id.teSpaceDecomTJ));
        waitFor(() -> "上传成功".equals(latestDialogMessage()));
        // Submitting moves the saved parts off the original shelf: 8 − 3 − 2 leaves 3 on A01-01.
        assertEquals(3, shelf("A01-01"));
        assertEquals(3, shelf("A02-01"));
        assertEquals(2, shelf("B01-02"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(split.isFinishing() && details.isFinishing());
    }

    @Test
    public void aBlankRowAboveASavedPartIsNotSent() {
        LocationDetailsActivity details = openSplitGoods();
        click(details.findViewById(R.id.btnHuoWeiFenJie));
        SpaceDecompositionActivity split = next(details, SpaceDecompositionActivity.class);
        // This adds row 0 and leaves it blank; addPart then adds and fills row 1 below it.
        click(split.findViewById(R.id.teAddHuowei));
        addPart(split, 1, "A02-01", "3");

        click(split.findViewById(R.id.teSpaceDecomTJ));
        waitFor(() -> "上传成功".equals(latestDialogMessage()));
        // Only the filled row's 3 units move, leaving 8 − 3 = 5 on A01-01.
        assertEquals(5, shelf("A01-01"));
        assertEquals(3, shelf("A02-01"));
    }

    @Test
    public void aSubmitAfterARefusedPartSendsOnlyThePartsNotYetAccepted() {
        LocationDetailsActivity details = openSplitGoods();
        click(details.findViewById(R.id.btnHuoWeiFenJie));
        SpaceDecompositionActivity split = next(details, SpaceDecompositionActivity.class);
        addPart(split, 0, "A02-01", "3");
        // Row 1 names a shelf that the server refuses on submit.
        addPart(split, 1, "Z99-99", "2");

        click(split.findViewById(R.id.teSpaceDecomTJ));
        waitFor(() -> "架位号不存在".equals(latestDialogMessage()));
        // The A02-01 part was accepted before the refusal, so its 3 units moved even though the
        // submit failed.
        assertEquals(3, shelf("A02-01"));
        RecyclerView rows = split.findViewById(R.id.recycleview);
        // Row 1 is saved once more and then refilled with B01-02; addPart reuses row 1 because it
        // already exists.
        click(rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.btnSubMit));
        addPart(split, 1, "B01-02", "2");
        click(split.findViewById(R.id.teSpaceDecomTJ));
        waitFor(() -> "上传成功".equals(latestDialogMessage()));
        // A02-01 still holds 3, so the second submit did not resend the accepted part, and A01-01
        // holds 8 − 3 − 2 = 3.
        assertEquals(3, shelf("A02-01"));
        assertEquals(2, shelf("B01-02"));
        assertEquals(3, shelf("A01-01"));
    }

    /** Searches the goods code whose one stock row the split tests divide; its details open at once. */
    private LocationDetailsActivity openSplitGoods() {
        Activity form = open();
        search(form, R.id.edHwglTJ, "6901234567002");
        LocationActivity list = Robolectric.buildActivity(LocationActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        waitFor(list::isFinishing);
        return next(list, LocationDetailsActivity.class);
    }

    /**
     * Reads batch PC003's quantity on one shelf, with jwh bound to the ? parameter; a shelf with
     * no such row makes get(0) throw.
     */
    private int shelf(String jwh) {
        return ((Number) server.query("SELECT shl FROM location_kc WHERE pici = 'PC003' AND jwh = ?", jwh)
                .get(0).get("shl")).intValue();
    }

    /** Adds a row unless the row at index is still blank, fills it in and presses its 保存. */
    private static void addPart(SpaceDecompositionActivity split, int index, String jwh, String num) {
        RecyclerView rows = split.findViewById(R.id.recycleview);
        // A row is added only when the adapter has none at index yet, so retrying a refused part
        // refills the same row instead of adding another.
        if (rows.getAdapter() == null || rows.getAdapter().getItemCount() <= index) {
            click(split.findViewById(R.id.teAddHuowei));
        }
        // findViewByPosition returns null for a row that is not laid out, so index must be a row
        // on screen.
        View row = rows.getLayoutManager().findViewByPosition(index);
        ((EditText) row.findViewById(R.id.edHuoweiHao)).setText(jwh);
        ((EditText) row.findViewById(R.id.edHuoweiNum)).setText(num);
        click(row.findViewById(R.id.btnSubMit));
    }
}
