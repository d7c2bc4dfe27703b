/*
 * Tests JianGuanMaList, the supervision-code screen opened from a supervised line's FuHeDetail.
 * Typed codes are checked for length and duplicates, counted toward the line's quantity by the
 * chosen package type, and removed only after a confirmation. FuHeDetail accepts the line only
 * after the codes are uploaded. The second test covers a code the server refuses, the progress
 * reset when a code is removed after that refusal, and a short count that needs the pass phrase.
 * Both tests reach the line through FuHeSaoMaTest's helpers.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lanrivik.pda.pdaproject.activity.outdepot.check.FuHeSaoMaTest.back;
import static com.lanrivik.pda.pdaproject.activity.outdepot.check.FuHeSaoMaTest.follow;
import static com.lanrivik.pda.pdaproject.activity.outdepot.check.FuHeSaoMaTest.openBill;
import static com.lanrivik.pda.pdaproject.activity.outdepot.check.FuHeSaoMaTest.openLine;
import static com.lanrivik.pda.pdaproject.activity.outdepot.check.FuHeSaoMaTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 出库复核: the supervision codes of a supervised line (JianGuanMaList, opened from FuHeDetail). */
public class JianGuanMaListTest extends StandInTest {
    /**
     * Three 20-digit codes. The second test stores CODE_2 against another document before the
     * screen opens.
     */
    private static final String CODE_1 = "81000000000000000001";
    private static final String CODE_2 = "81000000000000000002";
    private static final String CODE_3 = "81000000000000000003";

    private static void type(JianGuanMaList codes, String code) {
        EditText field = codes.findViewById(R.id.et_jianguanma);
        field.setText(code);
        // The done action submits the code, and idle() lets the resulting toast or count be read
        // right after.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private static String amount(JianGuanMaList codes) {
        return text(codes, R.id.tv_jgm_amount);
    }

    /** Taps the listed code at index and confirms every dialog that asks. */
    private static void remove(JianGuanMaList codes, int index) {
        RecyclerView list = codes.findViewById(R.id.recycleview);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so index
        // must point at a visible row.
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
        // Answers the latest confirmation dialog once. When a second dialog follows, the caller
        // answers it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_message_yes));
    }

    private ActivityController<JianGuanMaList> openCodes(FuHeDetail line) {
        // The codes button on the line screen starts JianGuanMaList, which follow then builds from
        // the started intent.
        click(line.findViewById(R.id.btn_jianguanma));
        return follow(line, JianGuanMaList.class);
    }

    @Test
    public void supervisedLineIsConfirmedOnlyAfterItsCodesAreUploaded() {
        pointAppAtServer();
        loggedIn("1001");
        ActivityController<LinShiDanDetail> bill = openBill("XS240508004");
        // The row is opened by hand so the FuHeDetail controller is kept for back() later.
        FuHeSaoMaTest.rows(bill.get()).getChildAt(0).performClick();
        ActivityController<FuHeDetail> line = follow(bill.get(), FuHeDetail.class);
        FuHeDetail detail = line.get();
        assertEquals("监管品种", text(detail, R.id.tv_jgm));
        click(detail.findViewById(R.id.fuhedetail_ok));
        // A supervised line is not accepted before its codes are uploaded, so the line screen
        // stays open.
        assertFalse(detail.isFinishing());

        JianGuanMaList codes = openCodes(detail).get();
        ((EditText) codes.findViewById(R.id.et_jianguanma)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("不是正确的监管码（长度0）", latestToast());
        type(codes, CODE_1);
        // With the default type, one code counts 10 toward the required 20.
        assertEquals("已扫监管码：1,数量（10.0/20.0）", amount(codes));
        type(codes, CODE_1);
        assertEquals("监管码:" + CODE_1 + ",不能重复录入", latestToast());
        type(codes, "123");
        assertEquals("不是正确的监管码（长度3）", latestToast());
        // rb_jgm_x counts one unit per code, so the total becomes 10 + 1 = 11. Removing that code
        // brings it back to 10.
        click(codes.findViewById(R.id.rb_jgm_x));
        type(codes, CODE_2);
        assertEquals("已扫监管码：2,数量（11.0/20.0）", amount(codes));
        remove(codes, 1);
        assertEquals("已扫监管码：1,数量（10.0/20.0）", amount(codes));
        // rb_jgm_d counts 10 again, so 10 + 10 = 20 fills the line and any further code is
        // refused.
        click(codes.findViewById(R.id.rb_jgm_d));
        type(codes, CODE_3);
        assertEquals("已扫监管码：2,数量（20.0/20.0）", amount(codes));
        type(codes, CODE_2);
        assertEquals("上传数量已满！", latestToast());

        click(codes.findViewById(R.id.btn_jgm_save));
        waitFor(codes::isFinishing);
        assertEquals("上传监管码成功", latestToast());
        // Both stored codes carry type 大, so the default type and rb_jgm_d store the same type.
        assertEquals(2, server.query("SELECT jgm FROM outbound_jgm WHERE djbh = ? AND dj_sn = '1' AND jgmlx = '大'",
                "XS240508004").size());

        // After returning from the codes screen, confirming the line succeeds and closes it.
        back(line);
        click(detail.findViewById(R.id.fuhedetail_ok));
        assertEquals("操作成功", latestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRefusedCodeInterruptsTheUploadAndAShortCountNeedsThePassPhrase() {
        pointAppAtServer();
        loggedIn("1001");
        server.update("INSERT INTO outbound_jgm VALUES (?, 'XS240506001', '1', 'SP001', 'P2401', '大', '李四')", CODE_2);
        ActivityController<LinShiDanDetail> bill = openBill("XS240508004");
        JianGuanMaList codes = openCodes(openLine(bill, 0)).get();
        type(codes, CODE_1);
        type(codes, CODE_2);
        click(codes.findViewById(R.id.btn_jgm_save));
        waitFor(() -> "监管码已用于其他单据".equals(latestDialogMessage()));
        // After the refusal the save button reads 继续提交, so a later save continues the interrupted
        // upload.
        waitFor(() -> "继续提交".equals(text(codes, R.id.btn_jgm_save)));

        // Removing a code now also restarts the upload, so it is asked twice.
        remove(codes, 1);
        assertEquals("删除监管码的同时，也将删除上传进度，确认是否继续删除", latestDialogMessage());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_message_yes));
        // One code remains, so the count is back to 10 of 20.
        assertEquals("已扫监管码：1,数量（10.0/20.0）", amount(codes));

        // 10 of 20: the upload is held back until the senior pass phrase is given.
        click(codes.findViewById(R.id.btn_jgm_save));
        // A short count asks whether to force the upload. Answering yes opens a pass-phrase
        // dialog.
        assertEquals("上传数量与应上传总数量不一致，请确认是否强制上传", latestDialogMessage());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_message_yes));
        Dialog phrase = ShadowDialog.getLatestDialog();
        ((EditText) phrase.findViewById(R.id.et_rate_input)).setText("1234");
        click(phrase.findViewById(R.id.tv_rate_sure));
        // A wrong phrase shows a dialog and leaves the codes screen open.
        waitFor(() -> "口令错误".equals(latestDialogMessage()));
        assertFalse(codes.isFinishing());

        ((TextView) phrase.findViewById(R.id.et_rate_input)).setText("8888");
        // The accepted phrase forces the upload, so only the single remaining code is stored for
        // XS240508004.
        click(phrase.findViewById(R.id.tv_rate_sure));
        waitFor(codes::isFinishing);
        assertEquals(1, server.query("SELECT jgm FROM outbound_jgm WHERE djbh = ?", "XS240508004").size());
    }
}
