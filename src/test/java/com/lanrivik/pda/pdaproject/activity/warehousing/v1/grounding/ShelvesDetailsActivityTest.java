/*
 * Exercises the shelving screens of a purchase document against the test server. openLine builds
 * LandingListActivity for a document code, taps the named line, builds ShelvesDetailsActivity from
 * the intent that tap started, and waits until the line has loaded. Each test then works the
 * details screen in one of three ways: splitting the line across locations in SplitGoodsActivity,
 * scanning supervision codes in JianGuanMaList, or putting goods on a tray through SplitDialog. It
 * checks both the messages shown and the rows the server stored. The landing field keeps the list
 * screen, so a test can still act on it after the details screen finishes.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.outdepot.check.JianGuanMaList;
import com.lanrivik.pda.pdaproject.utils.dialog.SplitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.enter;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.next;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.rowOf;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.shown;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShelvesDetailsActivityTest extends StandInTest {

    /**
     * Set by openLine and by the paging test. The tray test uses it after the details screen has
     * finished, to try deleting the document.
     */
    private LandingListActivity landing;

    /** Opens a document's line list as ShelvingActivity does, then the details of the named line. */
    private ShelvesDetailsActivity openLine(String djbh, String name) {
        // setup() drives the activity through create, start and resume, so the server address and
        // logged-in operator 1001 must be in place before it.
        pointAppAtServer();
        loggedIn("1001");
        landing = Robolectric.buildActivity(LandingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LandingListActivity.class)
                        .putExtra("ordercode", djbh).putExtra("activity", true)).setup().get();
        // The list fills in asynchronously, so the row is polled for instead of looked up at once.
        waitFor(() -> shown(landing, name) != null);
        click(rowOf(landing, name));
        // next returns the intent the list started for the details class, so the details screen
        // gets the same extras the real tap would pass.
        ShelvesDetailsActivity details = Robolectric.buildActivity(ShelvesDetailsActivity.class,
                next(landing, ShelvesDetailsActivity.class)).setup().get();
        // The label reads 名称： plus the line name only once the line data has arrived. Waiting on
        // it keeps later clicks from acting on an empty screen.
        waitFor(() -> ("名称：" + name).equals(text(details, R.id.teSheDetails1)));
        return details;
    }

    private static View inputRow(SplitGoodsActivity split) {
        // Pending layout must run first, or the view holder for position 0 may not exist yet and
        // the lookup returns null.
        idle();
        return ((RecyclerView) split.findViewById(R.id.recycleview)).findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Position 0 of the split list is always the entry row. The quantity is typed before the
     * location because the tests expect the row to be added once the location is entered.
     */
    private static void addRow(SplitGoodsActivity split, String jwh, String num) {
        View input = inputRow(split);
        ((EditText) input.findViewById(R.id.etNum)).setText(num);
        enter(input.findViewById(R.id.etJWH), jwh);
    }

    @Test
    public void splitRowsMustFitTheQuantityLeftBeforeTheSplitIsConfirmed() {
        ShelvesDetailsActivity details = openLine("CG240303", "葡萄糖注射液");
        click(details.findViewById(R.id.btnSheDetails2));
        // The split screen is started for a result, so its intent is taken from the for-result
        // queue. Its result code is read at the end.
        Intent splitIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        SplitGoodsActivity split = Robolectric.buildActivity(SplitGoodsActivity.class, splitIntent).setup().get();
        RecyclerView rows = split.findViewById(R.id.recycleview);

        // the unit conversion multiplies by the line's unit quantity
        EditText num = inputRow(split).findViewById(R.id.etNum);
        // Worked example: tapping the conversion with 1 typed gives 1 × 30 = "30.0", so this
        // line's unit quantity is 30.
        num.setText("1");
        click(inputRow(split).findViewById(R.id.ivZH));
        assertEquals("30.0", num.getText().toString());

        // nine rows of one: the list scrolls, and the input row stays an input row
        String[] places = {"A-01-01", "A-01-02", "A-01-03", "A-02-01", "B-01-01", "B-01-02", "B-01-03", "B-01-04", "B-01-05"};
        for (int i = 0; i < places.length; i++) {
            // The item count is the entry row plus the saved rows. With i = 0 the first saved row
            // makes it 2, and after all nine it is 10.
            int count = i + 2;
            addRow(split, places[i], "1");
            waitFor(() -> rows.getAdapter().getItemCount() == count);
        }
        // Scrolling down and back forces view holders to be recycled. The checks below then prove
        // a recycled saved-row holder does not leave its disabled field, text or hidden button on
        // the entry row.
        for (int step = 0; step < 20; step++) {
            rows.scrollBy(0, 40);
            idle();
        }
        for (int step = 0; step < 20; step++) {
            rows.scrollBy(0, -40);
            idle();
        }
        View input = inputRow(split);
        assertTrue(input.findViewById(R.id.etJWH).isEnabled());
        assertEquals("", ((EditText) input.findViewById(R.id.etJWH)).getText().toString());
        assertEquals(View.VISIBLE, input.findViewById(R.id.ivZH).getVisibility());

        // Nine rows of 1 leave 30 − 9 = 21 to place, so 25 is refused.
        addRow(split, "A-03-01", "25");
        waitFor(() -> "可分配数量不足".equals(latestDialogMessage()));
        // An unknown location is refused too, and neither refused row is added, so the count stays
        // 10.
        addRow(split, "Z-99", "5");
        waitFor(() -> "架位号不存在".equals(latestDialogMessage()));
        assertEquals(10, rows.getAdapter().getItemCount());
        click(shown(split, "提交"));
        // Submitting with 21 still unplaced names the remainder instead of confirming.
        assertEquals("\n剩余21.0个单位尚未分配", latestDialogMessage());

        // deleting a saved row frees its quantity; an empty quantity takes all that is left
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivButton));
        assertTrue(text(split, R.id.tvContent).endsWith("拆分数量：8.0/30.0"));
        // An empty quantity takes the rest: 30 − 8 = 22, bringing the total to exactly 30.0/30.0.
        addRow(split, "A-03-01", "");
        waitFor(() -> text(split, R.id.tvContent).endsWith("拆分数量：30.0/30.0"));
        click(shown(split, "提交"));
        waitFor(split::isFinishing);
        assertEquals("分配成功", latestToast());
        assertEquals(10, shadowOf(split).getResultCode());
        assertEquals("y", server.query("SELECT fp_qr FROM inbound_cgd_mx WHERE djbh = 'CG240303' AND dj_sn = 2").get(0).get("fp_qr"));
    }

    @Test
    public void aLineWithSupervisionCodesIsShelvedOnlyOnceItsCodesAreScanned() {
        ShelvesDetailsActivity details = openLine("CG240302", "注射用头孢曲松钠");
        // This line carries supervision codes, so its scan button is visible and confirming is
        // refused until codes are uploaded.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnSDJgm).getVisibility());
        click(details.findViewById(R.id.btnSheDetailsSure));
        assertEquals("请扫描【电子监管码】提交之后，再【分配货位】", latestToast());

        click(details.findViewById(R.id.btnSDJgm));
        JianGuanMaList codes = Robolectric.buildActivity(JianGuanMaList.class, next(details, JianGuanMaList.class)).setup().get();
        // The large-package choice is labelled with 2.0 units per code. Two codes give 2 × 2.0 =
        // 4.0, matching the line's quantity 4.0.
        assertEquals("大(2.0)", ((TextView) codes.findViewById(R.id.rb_jgm_d)).getText().toString());
        enter(codes.findViewById(R.id.et_jianguanma), "81234567890123456781");
        enter(codes.findViewById(R.id.et_jianguanma), "81234567890123456782");
        assertEquals("已扫监管码：2,数量（4.0/4.0）", text(codes, R.id.tv_jgm_amount));
        click(codes.findViewById(R.id.btn_jgm_save));
        waitFor(codes::isFinishing);
        assertEquals("上传监管码成功", latestToast());
        assertEquals(2, server.query("SELECT * FROM inbound_jgm WHERE djbh = 'CG240302' AND dj_sn = 1 AND jgmlx = '大'").size());

        click(details.findViewById(R.id.btnSheDetailsSure));
        waitFor(details::isFinishing);
        assertEquals("分配成功", latestToast());
    }

    @Test
    public void aLinePagedToIsCheckedAgainstItsOwnQuantityAndPackages() {
        ShelvesDetailsActivity details = openLine("CG240302", "复方丹参滴丸");
        // The bottom arrow moves from 复方丹参滴丸 to 注射用头孢曲松钠. The codes screen and the later confirm
        // must use the paged-to line's package size and quantity, not those of the line first
        // opened.
        click(details.findViewById(R.id.stockingDetailsBottom));
        assertEquals("名称：注射用头孢曲松钠", text(details, R.id.teSheDetails1));
        click(details.findViewById(R.id.btnSDJgm));
        JianGuanMaList codes = Robolectric.buildActivity(JianGuanMaList.class, next(details, JianGuanMaList.class)).setup().get();
        assertEquals("大(2.0)", ((TextView) codes.findViewById(R.id.rb_jgm_d)).getText().toString());
        enter(codes.findViewById(R.id.et_jianguanma), "81234567890123456781");
        enter(codes.findViewById(R.id.et_jianguanma), "81234567890123456782");
        click(codes.findViewById(R.id.btn_jgm_save));
        waitFor(codes::isFinishing);

        click(details.findViewById(R.id.btnSheDetailsSure));
        waitFor(details::isFinishing);
        assertEquals("分配成功", latestToast());
    }

    @Test
    public void anAutomatedStoreLocationTakesTheGoodsOnATray() {
        ShelvesDetailsActivity details = openLine("CG240302", "复方丹参滴丸");
        click(details.findViewById(R.id.btnSheDetailsSure));
        // Confirming this line opens the tray dialog, polled for because it appears only after the
        // server replies. It is prefilled with 20.0.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SplitDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog tray = ShadowDialog.getLatestDialog();
        assertEquals("20.0", ((EditText) tray.findViewById(R.id.ed_num)).getText().toString());
        ((EditText) tray.findViewById(R.id.ed_tp)).setText("TP0001");
        click(tray.findViewById(R.id.tv_sure));
        waitFor(details::isFinishing);
        assertEquals("分配成功", latestToast());
        Map<String, Object> task = server.query("SELECT jwh, tph, shl FROM inbound_tp WHERE djbh = 'CG240302' AND dj_sn = 2").get(0);
        // The stored tray task is joined into one string, so location, tray and quantity are
        // checked in one assertion.
        assertEquals("L-01-01 TP0001 20.000", task.get("jwh") + " " + task.get("tph") + " " + task.get("shl"));

        // goods on a tray are a task of the automated store, so the document's records stay
        click(landing.findViewById(R.id.btn_landing_delete));
        assertEquals("存在立库任务，无法删除", latestToast());
        assertFalse(landing.isFinishing());
    }

    @Test
    public void aTrayRowLargerThanWhatIsLeftIsNotSentToTheServer() {
        ShelvesDetailsActivity details = openLine("CG240303", "葡萄糖注射液");
        click(details.findViewById(R.id.btnSheDetails2));
        SplitGoodsActivity split = Robolectric.buildActivity(SplitGoodsActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        // L-01-01 is a location that triggers the tray dialog. An empty quantity still opens it,
        // and the dialog's own quantity is overwritten below.
        addRow(split, "L-01-01", "");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SplitDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog tray = ShadowDialog.getLatestDialog();
        ((EditText) tray.findViewById(R.id.ed_tp)).setText("TP0002");
        ((EditText) tray.findViewById(R.id.ed_num)).setText("40");
        click(tray.findViewById(R.id.tv_sure));
        waitFor(() -> "可分配数量不足".equals(latestDialogMessage()));
        // No tray row exists for the document, so the refused row never reached the server.
        assertEquals(0, server.query("SELECT * FROM inbound_tp WHERE djbh = 'CG240303'").size());
    }

    @Test
    public void theArrowsWaitForTheLinesBeforePaging() {
        // This does not reuse openLine, because openLine waits for the lines before returning.
        // This test needs the arrows tapped while the lines are still pending.
        pointAppAtServer();
        loggedIn("1001");
        landing = Robolectric.buildActivity(LandingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LandingListActivity.class)
                        .putExtra("ordercode", "CG240303").putExtra("activity", true)).setup().get();
        waitFor(() -> shown(landing, "葡萄糖注射液") != null);
        click(rowOf(landing, "葡萄糖注射液"));
        Intent intent = next(landing, ShelvesDetailsActivity.class);
        ShelvesDetailsActivity details;
        synchronized (server) {
            // the server holds the reply back, so both arrows are tapped before the lines arrive
            details = Robolectric.buildActivity(ShelvesDetailsActivity.class, intent).setup().get();
            click(details.findViewById(R.id.stockingDetailsTop));
            click(details.findViewById(R.id.stockingDetailsBottom));
        }
        // Once the lock is released the lines arrive, and the label must still show the tapped
        // line. This proves the early arrow taps did not page past it.
        waitFor(() -> "名称：葡萄糖注射液".equals(text(details, R.id.teSheDetails1)));
    }
}
