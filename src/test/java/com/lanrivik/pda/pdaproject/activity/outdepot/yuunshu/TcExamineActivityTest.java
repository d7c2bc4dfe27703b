/*
 * Drives the 理货员考核 screen, opened through the 运输管理 grid. Barcodes go in by the search icon or by
 * Done on the search box and are listed with a state label per row, and tv_examine shows their
 * count. The save button uploads them, and the tests check the resulting rows in the server's
 * transport_khjl table. The state helper reads a row's label by climbing from the barcode's text
 * view to its parent row, and uploaded() reads back what the server stored, in insertion order.
 * The tests cover a plain upload, blank and repeated input, an unknown barcode that halts the
 * upload until its row is deleted, and a barcode added after such a resumed upload.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TcExamineActivityTest extends TransportTest {

    /**
     * Types code and fires the Done action on the search box, then idles the main looper so the
     * activity's handling (list update, toast) has run before the caller asserts.
     */
    private static void enter(TcExamineActivity activity, String code) {
        EditText field = activity.findViewById(R.id.etSearch);
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** The state label of the barcode's row. */
    private static String state(TcExamineActivity activity, String code) {
        // find returns the first shown text view containing code, so the barcode must be unique on
        // screen. Its parent is taken as the row holding the label, and a barcode not shown ends
        // in a NullPointerException here rather than a null.
        View row = (View) find(activity.findViewById(R.id.rv_examine), code).getParent();
        return ((TextView) row.findViewById(R.id.jianguanmalist_biaoshi)).getText().toString();
    }

    private List<Map<String, Object>> uploaded() {
        // Ordering by id makes index 0 the first barcode the server stored; each row holds the
        // barcode (tm) and the operator code (dzycode).
        return server.query("SELECT tm, dzycode FROM transport_khjl ORDER BY id");
    }

    @Test
    public void scannedBarcodesAreUploadedOneByOne() {
        TcExamineActivity activity = openFromMenu("理货员考核", TcExamineActivity.class).get();
        ((EditText) activity.findViewById(R.id.etSearch)).setText("DB1001");
        // The first barcode goes in by the search icon and the second by Done, so both entry paths
        // feed the same list and the count then reads 2.
        click(activity.findViewById(R.id.ivSearch));
        enter(activity, "DB2001");
        assertEquals("已扫条码：2", text(activity, R.id.tv_examine));
        assertEquals("未上传", state(activity, "DB2001"));

        // Saving uploads every listed barcode. On success the list empties and the count resets to
        // 0, and the server holds one row per barcode in scan order, with dzycode being 1001, the
        // operator openFromMenu logs in.
        click(activity.findViewById(R.id.btn_examine_save));
        waitFor(() -> "上传监管码成功".equals(latestToast()));
        assertEquals("已扫条码：0", text(activity, R.id.tv_examine));
        assertNull(find(activity.findViewById(R.id.rv_examine), "DB1001"));
        List<Map<String, Object>> rows = uploaded();
        assertEquals(2, rows.size());
        assertEquals("DB1001", rows.get(0).get("tm"));
        assertEquals("1001", rows.get(1).get("dzycode"));
    }

    @Test
    public void anUnknownBarcodeStopsTheUploadUntilItIsRemoved() {
        TcExamineActivity activity = openFromMenu("理货员考核", TcExamineActivity.class).get();
        // The blank entry is not counted and the repeated DB1001 is refused with a toast, so after
        // these four entries only DB1001 and XX0009 are listed, giving the count of 2.
        enter(activity, "  ");
        enter(activity, "DB1001");
        enter(activity, "DB1001");
        assertEquals("条码:DB1001,不能重复录入", latestToast());
        enter(activity, "XX0009");
        assertEquals("已扫条码：2", text(activity, R.id.tv_examine));

        // DB1001 is stored and marked 上传成功, while XX0009 is unknown to the server, so it is marked
        // 上传失败, the server's message is shown in a dialog and the button turns into 继续提交. The idle
        // lets the list redraw before the labels are read.
        click(activity.findViewById(R.id.btn_examine_save));
        waitFor(() -> "条码不存在或已上传".equals(latestDialogMessage()));
        idle();
        assertEquals("上传成功", state(activity, "DB1001"));
        assertEquals("上传失败", state(activity, "XX0009"));
        assertEquals("继续提交", text(activity, R.id.btn_examine_save));
        assertEquals(1, uploaded().size());

        // Tapping the failed row asks to delete it, and confirming removes it. The resumed upload
        // then succeeds without storing DB1001 a second time, so the table still holds one row.
        click((View) find(activity.findViewById(R.id.rv_examine), "XX0009").getParent());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_message_yes));
        click(activity.findViewById(R.id.btn_examine_save));
        waitFor(() -> "上传监管码成功".equals(latestToast()));
        assertEquals(1, uploaded().size());
    }

    @Test
    public void aBarcodeScannedAfterAResumedUploadIsSentToo() {
        TcExamineActivity activity = openFromMenu("理货员考核", TcExamineActivity.class).get();
        enter(activity, "DB1001");
        enter(activity, "XX0009");
        click(activity.findViewById(R.id.btn_examine_save));
        waitFor(() -> "条码不存在或已上传".equals(latestDialogMessage()));
        idle();
        click((View) find(activity.findViewById(R.id.rv_examine), "XX0009").getParent());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_message_yes));
        click(activity.findViewById(R.id.btn_examine_save));
        waitFor(() -> "上传监管码成功".equals(latestToast()));

        // A barcode entered after a resumed upload is still sent on the next save; waitFor polls
        // the table until its second row appears, and that row is DB2001.
        enter(activity, "DB2001");
        click(activity.findViewById(R.id.btn_examine_save));
        waitFor(() -> uploaded().size() == 2);
        assertEquals("DB2001", uploaded().get(1).get("tm"));
    }
}
