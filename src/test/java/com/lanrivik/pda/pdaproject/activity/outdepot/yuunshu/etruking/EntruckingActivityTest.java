/*
 * Drives 装车确认. Load documents are listed by a typed number with the search icon, by
 * pull-to-refresh or by camera scan. Tapping one opens EntruckingDetailsActivity with its djbh,
 * and the submit there confirms the document on the server as the logged-in operator. Camera
 * scanning is switched on before each test through the LoginUser preferences, and pullDown fakes
 * the finger drag with raw touch events on the refresh layout. The second test covers an empty
 * search, an unknown number, and a document that is confirmed on the server while its details are
 * open.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu.etruking;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu.TransportTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class EntruckingActivityTest extends TransportTest {

    @Before
    public void cameraScanOn() {
        // commit, unlike apply, writes at once, so the flag is set before any screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit().putBoolean("scan", true).commit();
    }

    /** A second later (the last refresh's header has gone), drags a finger down the list. */
    private static void pullDown(View layout) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The finger moves from y 10 to 1200 in 40 steps of 30 pixels, each 30 ms apart in event
        // time, and lifts 100 ms after the last move; the idle then runs whatever the release
        // started.
        for (int y = 30; y <= 1200; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        idle();
    }

    private static void type(EntruckingActivity activity, String djbh) {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(djbh);
    }

    @Test
    public void documentFoundByRefreshOrScanIsConfirmedWithItsLines() {
        EntruckingActivity activity = openFromMenu("装车确认", EntruckingActivity.class).get();
        View screen = activity.getWindow().getDecorView();
        // A partial number finds every matching document: ZC lists ZC0002 among others, including
        // one at platform 一号月台, and a successful search empties the box.
        type(activity, "ZC");
        click(activity.findViewById(R.id.ivSearch));
        waitFor(() -> find(screen, "单据编号ZC0002") != null);
        assertNotNull(find(screen, "月台区域：一号月台"));
        assertEquals("", text(activity, R.id.etSearch));

        // With ZC0001 in the box, the refresh searches for that number, so ZC0002 drops off the
        // list and ZC0001 stays.
        type(activity, "ZC0001");
        pullDown(activity.findViewById(R.id.srl_entruking));
        waitFor(() -> find(screen, "单据编号ZC0002") == null);
        assertNotNull(find(screen, "单据编号ZC0001"));

        // The scan icon takes the camera path enabled in cameraScanOn, and scan hands it ZC0002,
        // which lists that document again. Tapping the document starts the details with djbh
        // ZC0002, while the list screen still shows 请扫描单据编号.
        click(activity.findViewById(R.id.iv_saoyisao));
        scan(activity, "ZC0002");
        waitFor(() -> find(screen, "单据编号ZC0002") != null);
        tap(screen, "单据编号ZC0002");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("ZC0002", next.getStringExtra("djbh"));
        assertNotNull(find(screen, "请扫描单据编号"));

        // The details list the document's ERP lines. Submitting finishes the screen with a toast
        // and sets the document to 已确认 with qrr 1001, the operator openFromMenu logs in.
        EntruckingDetailsActivity details = Robolectric.buildActivity(EntruckingDetailsActivity.class, next).setup().get();
        View lines = details.getWindow().getDecorView();
        waitFor(() -> find(lines, "erp单号：ERP0201") != null);
        assertNotNull(find(lines, "整件数：8"));
        assertNotNull(find(lines, "单位：百姓大药房"));
        click(details.findViewById(R.id.btn_electornic_submit));
        waitFor(details::isFinishing);
        assertEquals("确认成功！", latestToast());
        Map<String, Object> doc = server.query("SELECT zt, qrr FROM transport_zcd WHERE djbh = 'ZC0002'").get(0);
        assertEquals("已确认", doc.get("zt"));
        assertEquals("1001", doc.get("qrr"));
    }

    @Test
    public void emptyUnknownOrConfirmedDocumentsAreRefused() {
        EntruckingActivity activity = openFromMenu("装车确认", EntruckingActivity.class).get();
        View screen = activity.getWindow().getDecorView();
        // Keeping the latest dialog lets the test prove that a search with an empty box raises no
        // new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(activity.findViewById(R.id.ivSearch));
        idle();
        assertSame(shown, ShadowDialog.getLatestDialog());
        // An unknown number raises a dialog and lists nothing.
        type(activity, "ZC9999");
        click(activity.findViewById(R.id.ivSearch));
        waitFor(() -> "未找到待确认的装车单".equals(latestDialogMessage()));
        assertNull(find(screen, "单据编号"));

        type(activity, "ZC0001");
        click(activity.findViewById(R.id.ivSearch));
        waitFor(() -> find(screen, "单据编号ZC0001") != null);
        tap(screen, "单据编号ZC0001");
        EntruckingDetailsActivity details = Robolectric.buildActivity(EntruckingDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> find(details.getWindow().getDecorView(), "erp单号：ERP0102") != null);
        // The document is confirmed directly in the server's table after its details have loaded,
        // so the submit is refused with a dialog and the details screen stays open.
        server.update("UPDATE transport_zcd SET zt = '已确认' WHERE djbh = 'ZC0001'");
        click(details.findViewById(R.id.btn_electornic_submit));
        waitFor(() -> "该装车单已确认或不存在".equals(latestDialogMessage()));
        assertFalse(details.isFinishing());
    }
}
