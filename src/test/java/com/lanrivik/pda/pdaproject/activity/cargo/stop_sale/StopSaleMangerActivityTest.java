/*
 * Drives the stop-sale screen through Robolectric against the test server. open() points the app
 * at the server, logs user 1001 in and opens the screen from the menu. page() then finds one
 * fragment page, and search() types into that page's etSearch and taps ivSearch. Each test waits
 * for the server's rows to appear, ticks entries, taps submit and reads the tsbz column of
 * location_kc through sale(). The first test stays on the StopSaleFragment page, and the other two
 * switch to the "复售" tab and work on StartSaleFragment.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.stop_sale;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationManagementActivityTest.clickAround;
import static com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationManagementActivityTest.find;
import static com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationManagementActivityTest.next;
import static com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationManagementActivityTest.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** A screen tall enough for every entry of a search to be laid out. */
@Config(qualifiers = "h1000dp")
public class StopSaleMangerActivityTest extends StandInTest {

    /**
     * The server address and the login are set before the menu is opened, so the screen's first
     * requests already go out as user 1001. The cast throws ClassCastException if the menu entry
     * starts some other activity.
     */
    private StopSaleMangerActivity open() {
        pointAppAtServer();
        loggedIn("1001");
        return (StopSaleMangerActivity) openFromMenu("停售管理");
    }

    /** The view of the screen's page of the given type. */
    private static View page(StopSaleMangerActivity screen, Class<? extends Fragment> type) {
        // Takes the first attached fragment that is an instance of type. A page that has not been
        // added yet fails the test with its simple name, e.g. "no page StartSaleFragment".
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Only types and taps. The tests show that the screen itself empties etSearch once the results
     * arrive.
     */
    private static void search(View page, String text) {
        ((EditText) page.findViewById(R.id.etSearch)).setText(text);
        click(page.findViewById(R.id.ivSearch));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * get(0) throws if location_kc has no row for hwid, so each hwid the tests read must exist on
     * the server.
     */
    private String sale(String hwid) {
        return (String) server.query("SELECT tsbz FROM location_kc WHERE hwid = ?", hwid).get(0).get("tsbz");
    }

    @Test
    public void tickedShelvesStopTheirGoodsAndAnEntryShowsAllItsGoods() {
        StopSaleMangerActivity screen = open();
        View stop = page(screen, StopSaleFragment.class);
        search(stop, "A01");
        // The search answers asynchronously, so the row is polled for instead of being read right
        // after the tap.
        waitFor(() -> find(stop, "A01-02") != null);
        assertEquals("", text(stop, R.id.etSearch));

        // The entry for A01-01 links to its goods. next() takes the activity that this tap
        // started, and the title, item count and row text show it is A01-01's two goods.
        clickAround(find(stop, "查看全部（2）"));
        SaleDetailsActivity details = next(screen, SaleDetailsActivity.class);
        assertEquals("A01-01", ((TextView) details.findViewById(R.id.teViewTitle)).getText().toString());
        RecyclerView values = details.findViewById(R.id.recycleview);
        assertEquals(2, values.getAdapter().getItemCount());
        assertNotEquals(null, find(values, "阿莫西林胶囊 0.25g*24粒 批号A2301 数量10"));

        // Ticking A01-02 alone gives the count "已选中：1条". Only HW002 turns to "y" after submit,
        // while HW001 and HW003 keep "n".
        click(find(stop, "A01-02"));
        assertEquals("已选中：1条", text(stop, R.id.tv_sale_selectnum));
        click(stop.findViewById(R.id.rl_sale_submit));
        waitFor(() -> find(stop, "停售成功：A01-02") != null);
        assertEquals("y", sale("HW002"));
        assertEquals("n", sale("HW001"));
        assertEquals("n", sale("HW003"));
    }

    @Test
    public void allBatchesOfAScannedGoodsGoBackOnSale() {
        StopSaleMangerActivity screen = open();
        // The tab layout holds the "复售" tab. StartSaleFragment's view is only looked up after the
        // switch.
        clickAround(find(screen.findViewById(R.id.tl_stopsale), "复售"));
        View start = page(screen, StartSaleFragment.class);

        // The filter icon opens a popup. Its third item changes the search field to the barcode
        // hint checked below.
        click(start.findViewById(R.id.iv_sale_screen));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.ll_popup_item3));
        assertEquals("商品条码", ((EditText) start.findViewById(R.id.etSearch)).getHint().toString());

        search(start, "6901234567003");
        waitFor(() -> find(start, "C2310") != null);
        // The barcode matches a single batch, so select-all ticks exactly one entry.
        click(start.findViewById(R.id.ll_all_select));
        assertEquals("已选中：1条", text(start, R.id.tv_sale_selectnum));
        click(start.findViewById(R.id.rl_sale_submit));
        waitFor(() -> find(start, "复售成功：C2310") != null);
        assertEquals("n", sale("HW004"));

        // The same barcode searched after the resale finds nothing still stopped, and the screen
        // answers with a dialog instead of a list.
        search(start, "6901234567003");
        waitFor(() -> "没有已停售的商品".equals(latestDialogMessage()));
    }

    @Test
    public void aNewSearchClearsTheCountAndNothingTickedSendsNothing() {
        // A tick made before a second search must not survive that search.
        StopSaleMangerActivity screen = open();
        clickAround(find(screen.findViewById(R.id.tl_stopsale), "复售"));
        View start = page(screen, StartSaleFragment.class);
        search(start, "B01");
        waitFor(() -> find(start, "B01-01") != null);
        click(find(start, "B01-01"));
        assertEquals("已选中：1条", text(start, R.id.tv_sale_selectnum));

        search(start, "B01");
        // The emptied search field marks that the second search has been handled, and only then is
        // the count read back as 0.
        waitFor(() -> "".equals(text(start, R.id.etSearch)));
        assertEquals("已选中：0条", text(start, R.id.tv_sale_selectnum));
        click(start.findViewById(R.id.rl_sale_submit));
        // Nothing is awaited after a submit with no ticks, so idle() runs the queued work. HW004
        // stays "y" and no success text shows.
        idle();
        assertEquals("y", sale("HW004"));
        assertEquals(null, find(start, "复售成功：B01-01"));
    }
}
