/*
 * Drives the 打包拖车 screen, where a packing number, typed or scanned, raises that parcel's
 * information dialog; confirming adds the parcel to a list that one submit loads onto a trailer.
 * search types the number into et_yanzhengma and presses btn_suodan, and add waits for the
 * parcel's dialog and confirms it. The checks read the server's transport_tuoche and
 * transport_dabao tables.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.view.View;
import android.widget.EditText;

import com.lanrivik.pda.pdaproject.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TuoCheActivityTest extends TransportTest {

    /** Waits for the parcel's 打包信息 dialog and adds it to the list. */
    private static void add(String spid) {
        // The message begins with 打包编号： and the number, so matching that prefix ties the wait to
        // this parcel and not to an earlier dialog that is still the latest.
        waitFor(() -> latestDialogMessage() != null && latestDialogMessage().startsWith("打包编号：" + spid));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_message_yes));
    }

    private static void search(TuoCheActivity activity, String spid) {
        ((EditText) activity.findViewById(R.id.et_yanzhengma)).setText(spid);
        click(activity.findViewById(R.id.btn_suodan));
    }

    @Test
    public void parcelsTypedOrScannedGoOntoOneTrailer() {
        TuoCheActivity activity = openFromMenu("打包拖车", TuoCheActivity.class).get();
        View screen = activity.getWindow().getDecorView();
        search(activity, "DB3001");
        add("DB3001");
        // The scan icon starts the camera path, and scan hands DB3002 to the activity, which
        // raises the same dialog a typed number does.
        click(activity.findViewById(R.id.iv_saoma));
        scan(activity, "DB3002");
        add("DB3002");
        assertTrue(find(screen, "打包编号：DB3001") != null && find(screen, "打包编号：DB3002") != null);

        // Submitting stores one trailer row whose spid joins the numbers, each preceded by a
        // comma, marks both parcels tuoche = 'y' and clears the list. A later search for DB3001 is
        // then refused as already loaded.
        click(activity.findViewById(R.id.btn_tijiao));
        waitFor(() -> "提交成功，共2件".equals(latestToast()));
        assertNull(find(screen, "打包编号：DB3001"));
        assertEquals(",DB3001,DB3002", server.query("SELECT spid FROM transport_tuoche").get(0).get("spid"));
        assertEquals(2L, ((Number) server.query(
                "SELECT COUNT(*) AS n FROM transport_dabao WHERE tuoche = 'y'").get(0).get("n")).longValue());

        search(activity, "DB3001");
        waitFor(() -> "未找到该打包编号或已装车".equals(latestDialogMessage()));
    }

    @Test
    public void pickUpParcelIsRefusedAndARemovedRowIsNotSubmitted() {
        TuoCheActivity activity = openFromMenu("打包拖车", TuoCheActivity.class).get();
        View screen = activity.getWindow().getDecorView();
        // DB5001 is a pick-up parcel, and the search refuses it with the same message as an
        // unknown number.
        search(activity, "DB5001");
        waitFor(() -> "未找到该打包编号或已装车".equals(latestDialogMessage()));

        search(activity, "DB3001");
        add("DB3001");
        // Tapping the row offers 删除. After deletion the list is empty, the submit button is
        // hidden, and no trailer row exists.
        tap(screen, "打包编号：DB3001");
        tap(screen, "删除");
        assertNull(find(screen, "打包编号：DB3001"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_tijiao).getVisibility());
        assertEquals(0, server.query("SELECT * FROM transport_tuoche").size());
    }
}
