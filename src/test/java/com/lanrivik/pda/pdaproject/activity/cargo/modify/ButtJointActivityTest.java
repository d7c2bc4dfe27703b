/*
 * Robolectric tests for the 架位对接 screen, which moves the stock on one shelf number to another.
 * Each test logs 1001 in and opens the screen through LocationManagementActivityTest.openFromMenu.
 * It then checks the result both on screen and in the server's location_kc and location_dj tables.
 * The second test checks that the ck_submit tick box decides whether Enter on the new-shelf field
 * sends the request, and that its state carries over to a new instance of the screen.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationManagementActivityTest.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ButtJointActivityTest extends StandInTest {

    private ButtJointActivity open() {
        pointAppAtServer();
        loggedIn("1001");
        return (ButtJointActivity) openFromMenu("架位对接");
    }

    private static EditText field(ButtJointActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void theGoodsOfTheOldShelfMoveToTheNewOne() {
        ButtJointActivity screen = open();
        field(screen, R.id.ev_j_jwh).setText("A01-01");
        field(screen, R.id.ev_x_jwh).setText("C01-01");
        click(screen.findViewById(R.id.btn_submit));
        // The old-shelf field clearing is the sign that the submit has finished, so the database
        // checks come after the request.
        waitFor(() -> field(screen, R.id.ev_j_jwh).getText().length() == 0);
        assertEquals("", field(screen, R.id.ev_x_jwh).getText().toString());
        // Focus goes back to the old-shelf field, ready for the next pair.
        assertTrue(field(screen, R.id.ev_j_jwh).hasFocus());

        // Both rows that sat on A01-01, HW001 and HW003, now sit on C01-01, and no row is left on
        // A01-01.
        List<Map<String, Object>> moved = server.query("SELECT hwid FROM location_kc WHERE jwh = 'C01-01' ORDER BY hwid");
        assertEquals(2, moved.size());
        assertEquals("HW001", moved.get(0).get("hwid"));
        assertEquals("HW003", moved.get(1).get("hwid"));
        assertEquals(0, server.query("SELECT 1 FROM location_kc WHERE jwh = 'A01-01'").size());
        // Exactly one location_dj record logs this old and new shelf pair.
        assertEquals(1, server.query("SELECT 1 FROM location_dj WHERE old_jwh = 'A01-01' AND new_jwh = 'C01-01'").size());
    }

    @Test
    public void enterSubmitsOnlyWithAutoSubmitTickedAndUnknownShelvesAreRefused() {
        ButtJointActivity screen = open();
        field(screen, R.id.ev_j_jwh).setText("A01-02");
        field(screen, R.id.ev_x_jwh).setText("Z99");
        // A request would put up the loading dialog at once.
        Dialog before = ShadowDialog.getLatestDialog();
        // With the box unticked, IME_ACTION_DONE must start no request, so the latest dialog stays
        // the same object.
        field(screen, R.id.ev_x_jwh).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());

        // Once ck_submit is ticked, the same Enter action submits; the server refuses Z99 with
        // 新架位号不存在, and HW002 stays on A01-02.
        click(screen.findViewById(R.id.ck_submit));
        field(screen, R.id.ev_x_jwh).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "新架位号不存在".equals(latestDialogMessage()));
        assertEquals("A01-02", server.query("SELECT jwh FROM location_kc WHERE hwid = 'HW002'").get(0).get("jwh"));

        // The switch is kept for the next visit.
        ButtJointActivity again = (ButtJointActivity) openFromMenu("架位对接");
        assertTrue(((CheckBox) again.findViewById(R.id.ck_submit)).isChecked());
    }
}
