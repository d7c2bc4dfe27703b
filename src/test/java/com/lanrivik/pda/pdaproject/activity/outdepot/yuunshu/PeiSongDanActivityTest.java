/*
 * Tests the 发货上传 list and note screens by driving them as a user would, starting from the 运输管理
 * menu that TransportTest opens. The list is filtered with the code field, a note is opened
 * through openNote, and rowButton finds a parcel's buttons by its shown 打包编号 text. The test ends
 * by reading the parcel's zt column from server, so the cancel is checked both on the screen and
 * in the data.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrivik.pda.pdaproject.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PeiSongDanActivityTest extends TransportTest {

    /** Opens the driver's note djbh from the 发货上传 list, as tapping it does. */
    static ActivityController<TuoCheQianShouActivity> openNote(PeiSongDanActivity list, String djbh) {
        View screen = list.getWindow().getDecorView();
        waitFor(() -> find(screen, "单据编号：" + djbh) != null);
        ListView rows = list.findViewById(R.id.lv_dingdan);
        // The text view's parent is taken as the list row, so the click lands on the row that
        // holds this 单据编号.
        View row = (View) find(screen, "单据编号：" + djbh).getParent();
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        // Robolectric records the started intent instead of launching it, so the note screen is
        // built here from that intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TuoCheQianShouActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<TuoCheQianShouActivity> note = Robolectric.buildActivity(TuoCheQianShouActivity.class, next).setup();
        waitFor(() -> find(note.get().getWindow().getDecorView(), "打包编号：") != null);
        return note;
    }

    /** The row button (tv_left or tv_right) of the parcel spid on the note screen. */
    static View rowButton(TuoCheQianShouActivity note, String spid, int id) {
        return ((View) find(note.getWindow().getDecorView(), "打包编号：" + spid).getParent()).findViewById(id);
    }

    @Test
    public void driverOpensOwnNoteAndCancelsAShippedParcel() {
        PeiSongDanActivity list = openFromMenu("发货上传", PeiSongDanActivity.class).get();
        View screen = list.getWindow().getDecorView();
        waitFor(() -> find(screen, "单据编号：PSD0002") != null);
        assertNotNull(find(screen, "司机姓名：张三"));
        assertNull(find(screen, "PSD0003"));
        ((EditText) list.findViewById(R.id.et_yanzhengma)).setText("0002");
        click(list.findViewById(R.id.btn_suodan));
        waitFor(() -> find(screen, "单据编号：PSD0001") == null);
        ((EditText) list.findViewById(R.id.et_yanzhengma)).setText("");
        // Clearing the code and pressing again brings PSD0001 back, which openNote waits for.
        click(list.findViewById(R.id.btn_suodan));

        TuoCheQianShouActivity note = openNote(list, "PSD0001").get();
        View noteScreen = note.getWindow().getDecorView();
        assertNotNull(find(noteScreen, "打包编号：DB1001"));
        assertNotNull(find(noteScreen, "打包状态:已发货"));

        // DB1001 is refused with a toast that is checked at once, while DB1002's toast arrives
        // later, so that check needs waitFor.
        click(rowButton(note, "DB1001", R.id.tv_left));
        assertEquals("暂未发货，不能执行取消上传", latestToast());
        click(rowButton(note, "DB1002", R.id.tv_left));
        waitFor(() -> "已取消上传".equals(latestToast()));
        assertNull(find(noteScreen, "打包状态:已发货"));
        assertEquals("未发货", server.query("SELECT zt FROM transport_dabao WHERE spid = 'DB1002'").get(0).get("zt"));
    }
}
