/*
 * Tests the 外复扫码 screen. A route and then a vehicle are picked on ReviewChoiceActivity. Box codes
 * are typed or scanned in, and a box's details open in ExternalReviewDetailsActivity. Unfinished
 * boxes are picked from ERIncompleteTasksActivity, and the menu upload writes the scans to the
 * server. The controller is kept in a field so that answer() can stop the screen, deliver a
 * started screen's result and resume it, the order a return on a device follows. The second test
 * covers the refusals: no route chosen, a code outside the route, and an empty upload.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 外复扫码: route and vehicle, box scans, their details, the unfinished boxes and the upload. */
public class ExternalReviewActivityTest extends StandInTest {

    /**
     * Set by open() and used by answer() and the lifecycle replay, so open() must run first in
     * each test.
     */
    private ActivityController<ExternalReviewActivity> screen;

    /** Opens the screen as the function grid does and waits for the startup requests. */
    private ExternalReviewActivity open() {
        screen = Robolectric.buildActivity(ExternalReviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExternalReviewActivity.class)).setup();
        ExternalReviewActivity review = screen.get();
        // The summary begins with 本批已扫 only after the startup requests have answered.
        waitFor(() -> text(review, R.id.tv_external_review_hz).startsWith("本批已扫"));
        return review;
    }

    /** Comes back to the screen from one it started, handing that screen's answer over. */
    private void answer(Intent request, Activity from) {
        // The result is delivered between stop and restart, so onActivityResult runs while the
        // screen is stopped, as it would after returning from another screen.
        screen.pause().stop();
        shadowOf(screen.get()).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        screen.restart().start().resume();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycleview);
    }

    private static View item(Activity activity, int position) {
        // Returns null when the position is not laid out.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a header, picks the named entry on the choice screen and hands the answer back. */
    private void choose(ExternalReviewActivity review, int header, String filter) {
        click(review.findViewById(header));
        Intent request = shadowOf(review).getNextStartedActivity();
        // The choice screen is built from the exact started intent, and answer() hands that same
        // intent back with the result.
        ReviewChoiceActivity choice = Robolectric.buildActivity(ReviewChoiceActivity.class, request).setup().get();
        ((EditText) choice.findViewById(R.id.etSearch)).setText(filter);
        idle();
        // The filter must leave exactly one entry, so the tap below cannot pick the wrong one.
        assertEquals(1, list(choice).getAdapter().getItemCount());
        item(choice, 0).performClick();
        assertTrue(choice.isFinishing());
        answer(request, choice);
    }

    private static void typeCode(ExternalReviewActivity review, String code) {
        EditText field = review.findViewById(R.id.etSearch);
        field.setText(code);
        // No idle() follows, so callers wait for the request's effect themselves.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void boxesOfTheChosenRouteAreScannedShownAndUploaded() {
        pointAppAtServer();
        loggedIn("1001");
        // The LoginUser preference scan is set before the screen is built, so it is already in
        // place at startup.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit().putBoolean("scan", true).commit();
        ExternalReviewActivity review = open();
        choose(review, R.id.tv_external_review_xl, "东");
        assertEquals("线路：城东线", text(review, R.id.tv_external_review_xl));
        choose(review, R.id.tv_external_review_cl, "B");
        assertEquals("车辆：京B67890", text(review, R.id.tv_external_review_cl));

        typeCode(review, "BX0001");
        waitFor(() -> list(review).getAdapter().getItemCount() == 1);
        click(review.findViewById(R.id.iv_saoyisao));
        scan(review, "BX0002");
        // The summary counts two scanned boxes and no unscanned boxes left on the chosen route.
        waitFor(() -> text(review, R.id.tv_external_review_hz).equals("本批已扫2箱，城东线未扫0箱"));
        // BX0001 is at position 1, so the later scan is listed first.
        assertEquals("板蓝根颗粒", ((TextView) item(review, 0).findViewById(R.id.tv_external_review_title)).getText().toString());

        item(review, 1).performClick();
        Intent details = shadowOf(review).getNextStartedActivity();
        ExternalReviewDetailsActivity shown = Robolectric.buildActivity(ExternalReviewDetailsActivity.class, details).setup().get();
        assertEquals("客户名：　仁和大药房", text(shown, R.id.tvERDCustomer));
        assertEquals("条码：　　BX0001", text(shown, R.id.tvERDTm));
        shown.finish();
        // Replays the return from the details screen without a result.
        screen.pause().stop().restart().start().resume();

        shadowOf(review).clickMenuItem(R.id.item_updata);
        // The toast shows the uploaded count between en quads, and the list empties afterwards.
        waitFor(() -> ("成功上传\u20002\u2000条数据").equals(latestToast()));
        assertEquals(0, list(review).getAdapter().getItemCount());
        List<Map<String, Object>> rows = server.query("SELECT zt, chph, czy FROM outbound_wfh_sm ORDER BY bqtm");
        assertEquals(2, rows.size());
        for (Map<String, Object> row : rows) {
            assertEquals("已上传", row.get("zt"));
            assertEquals("京B67890", row.get("chph"));
            assertEquals("1001", row.get("czy"));
        }
    }

    @Test
    public void unfinishedBoxesOfTheRouteCanBePickedAndWrongScansAreRefused() {
        pointAppAtServer();
        loggedIn("1001");
        ExternalReviewActivity review = open();
        shadowOf(review).clickMenuItem(R.id.item_history);
        // The unfinished-box list is refused until a route has been chosen.
        assertEquals("选择流程之后才能查看未完成任务", latestToast());
        // A scan before a route is chosen is refused on the screen: no request (and so no spinner).
        typeCode(review, "BX0001");
        assertEquals("操作流程错误，请先选择线路", latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        choose(review, R.id.tv_external_review_xl, "东");
        typeCode(review, "BX0003");
        // BX0003 does not belong to the chosen route. The server answers with a dialog and stores
        // no scan.
        waitFor(() -> "条码不存在或不属于所选线路".equals(latestDialogMessage()) && server.query("SELECT * FROM outbound_wfh_sm").isEmpty());

        shadowOf(review).clickMenuItem(R.id.item_history);
        Intent request = shadowOf(review).getNextStartedActivity();
        ERIncompleteTasksActivity tasks = Robolectric.buildActivity(ERIncompleteTasksActivity.class, request).setup().get();
        waitFor(() -> list(tasks).getAdapter().getItemCount() == 2);
        item(tasks, 1).performClick();
        // Tapping an unfinished box sets result code 1. answer() passes it back, and the box is
        // then listed and stored as BX0002.
        assertEquals(1, shadowOf(tasks).getResultCode());
        answer(request, tasks);
        waitFor(() -> list(review).getAdapter().getItemCount() == 1);
        assertEquals("BX0002", server.query("SELECT bqtm FROM outbound_wfh_sm").get(0).get("bqtm"));

        // The clear icon deletes the scan on the server as well as removing it from the list.
        click(item(review, 0).findViewById(R.id.iv_external_review_clear));
        waitFor(() -> "删除成功".equals(latestToast()));
        assertEquals(0, list(review).getAdapter().getItemCount());
        assertTrue(server.query("SELECT * FROM outbound_wfh_sm").isEmpty());
        shadowOf(review).clickMenuItem(R.id.item_updata);
        // With the list empty, the upload is refused by a toast.
        assertEquals("没有数据可以上传", latestToast());
    }
}
