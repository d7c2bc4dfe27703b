/*
 * Runs the single-order picking flow under Robolectric against the test server. A basket is
 * scanned on AddBasketsActivity, and the bound task opens in PickingTaskDetailsActivity. Each line
 * is saved on SavePickingActivity or SavePickingPhActivity, and the item_updata menu item submits
 * the task. Each screen is built from the intent the previous one started, and returnTo hands
 * results back by hand, so the order open, edit, submit, returnTo must hold. Assertions read the
 * views, the picking2_task, picking2_line and picking2_pick tables, and the values kept by SPUtils
 * and SettingUtils.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.MainActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.basket.AddBasketsActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task.PickingTaskDetailsActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task.PickingTaskStateActivity;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static com.lanrivik.pda.pdaproject.activity.pickinggoods.PickingViews.noRequestRunning;
import static com.lanrivik.pda.pdaproject.activity.pickinggoods.PickingViews.row;
import static com.lanrivik.pda.pdaproject.activity.pickinggoods.PickingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 单单拣货: bind a basket, pick the task's lines through the save screens and submit the task. */
public class SingleOrderPickingTest extends StandInTest {

    /**
     * Consumes the next start recorded on the activity and checks its target class. A missing
     * start leaves intent null, and getComponent then throws, failing the test.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types into a field and presses Done, as a scanner ending its code with Enter does. */
    private static void enter(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Scans a basket on the bind screen and presses 开始拣货. */
    private static void bind(AddBasketsActivity activity, String basket) {
        enter(activity.findViewById(R.id.et_search), basket);
        click(activity.findViewById(R.id.btn_multi_state_button));
    }

    /**
     * Binds the basket on a fresh bind screen and waits for that screen to finish. It then builds
     * the details screen from the intent the bind screen started. It returns once the header shows
     * its 共有 count.
     */
    private PickingTaskDetailsActivity bindAndOpen(String basket) {
        AddBasketsActivity add = Robolectric.buildActivity(AddBasketsActivity.class).setup().get();
        bind(add, basket);
        waitFor(add::isFinishing);
        PickingTaskDetailsActivity details = Robolectric.buildActivity(PickingTaskDetailsActivity.class,
                next(add, PickingTaskDetailsActivity.class)).setup().get();
        waitFor(() -> text(details, R.id.tv_pickingtask).startsWith("共有"));
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the item view at position in the lines list. Positions follow the list's current
     * order, which changes once a line is finished.
     */
    private static View line(PickingTaskDetailsActivity details, int position) {
        RecyclerView lines = details.findViewById(R.id.rl_task);
        row(lines, position);
        return lines.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the line at position on its save screen. */
    private static <T extends Activity> T open(PickingTaskDetailsActivity details, int position, Class<T> type, Intent[] request) {
        // The line click must start an activity of type. Its intent is stored in request[0]
        // because returnTo must deliver the result with the same request intent.
        click(line(details, position));
        request[0] = next(details, type);
        return Robolectric.buildActivity(type, request[0]).setup().get();
    }

    /** Hands a save screen's result back to the lines screen, as finishing it does. */
    private static void returnTo(PickingTaskDetailsActivity details, Intent request, Activity save) {
        // Requires the save screen to have finished first. Its result code and result intent are
        // read from its shadow and delivered to the details screen together with the request that
        // started it.
        waitFor(save::isFinishing);
        shadowOf(details).receiveResult(request, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        idle();
    }

    /** Types a batch row's quantity into the edit dialog and confirms it; returns the dialog. */
    private static Dialog typeQuantity(Activity save, int position, String quantity) {
        RecyclerView batches = save.findViewById(R.id.rl_savepicking_ph);
        row(batches, position);
        // Clicking the row's image view opens the edit dialog, which is then taken as the latest
        // dialog.
        click(batches.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_editnum)).setText(quantity);
        click(dialog.findViewById(R.id.btn_confirm));
        // The dialog is returned so callers can check whether it closed. editQuantity expects it
        // closed; the bad-quantity test expects it still open.
        return dialog;
    }

    /** Sets a batch row's quantity through the edit dialog. */
    private static void editQuantity(Activity save, int position, String quantity) {
        assertFalse(typeQuantity(save, position, quantity).isShowing());
    }

    /**
     * Keeps one value per result row, the first the row's map yields. Every query here selects a
     * single column, so a UNION ALL of single-column selects reads back as an ordered list.
     */
    private List<Object> column(String sql, Object... params) {
        return server.query(sql, params).stream().map(r -> r.values().iterator().next()).collect(Collectors.toList());
    }

    @Test
    public void bindABasketPickEveryLineAndSubmitTheTask() {
        pointAppAtServer();
        loggedIn("1001");
        PickingTaskDetailsActivity details = bindAndOpen("LZ0003");
        // The UNION ALL stacks operator, basket and state of RW0001 into one column. Binding
        // LZ0003 must have given the task to 1001, recorded the basket and set the task to 拣货中.
        assertEquals(List.of("1001", "LZ0003", "拣货中"), column(
                "SELECT czyid FROM picking2_task WHERE taskid = 'RW0001' UNION ALL SELECT lzbh FROM picking2_task WHERE taskid = 'RW0001'"
                        + " UNION ALL SELECT state FROM picking2_task WHERE taskid = 'RW0001'"));
        // The bound state and the bound task id are also kept in shared values under bindbasket
        // and baskettaskid.
        assertTrue(SPUtils.getBooleanShare("bindbasket"));
        assertEquals("RW0001", SPUtils.getShare("baskettaskid"));
        assertEquals("共有2条明细,已完成0", text(details, R.id.tv_pickingtask));
        assertEquals("复核台：FHT02\n暂存位：Z05", text(details, R.id.tv_picking_task_tips));
        // The two batch rows of one product and shelf make one line.
        assertEquals("阿莫西林胶囊\n货位　　:A-01-01\n数量　　:0.0\n计划数量:10.0", texts(line(details, 0)).get(0));

        // A one-element array lets open hand back the request intent alongside the screen it
        // builds.
        Intent[] request = new Intent[1];
        SavePickingActivity save = open(details, 0, SavePickingActivity.class, request);
        assertTrue(texts(save.findViewById(R.id.recycleview)).containsAll(List.of("计划数量", "10.0", "实际数量")));
        editQuantity(save, 1, "3");
        assertEquals("实际拣货：9.0，有\u20002\u2000个不同的批号", text(save, R.id.tv_savepicking_phtips));
        click(save.findViewById(R.id.btn_savepicking_submit));
        // Saving 9.0 against a plan of 10.0 asks for confirmation first, and the yes button
        // confirms it.
        assertEquals("拣货数量\u2000少于\u2000计划数量，是否继续提交？", latestDialogMessage());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_message_yes));
        returnTo(details, request[0], save);
        // The finished line moves to position 1, so its saved 9.0 is read there.
        assertEquals("共有2条明细,已完成1", text(details, R.id.tv_pickingtask));
        assertEquals("阿莫西林胶囊\n货位　　:A-01-01\n数量　　:9.0\n计划数量:10.0", texts(line(details, 1)).get(0));
        // Each batch row of the line is stored as its own picking2_line row marked is_complete
        // 'y', read here in batch order.
        assertEquals(List.of(6.0, 3.0), column("SELECT num FROM picking2_line WHERE dj_sn = 11 AND is_complete = 'y' ORDER BY ph"));

        // The finished line moved to the end; the line without batches gets them by scanning.
        SavePickingPhActivity ph = open(details, 0, SavePickingPhActivity.class, request);
        // Each scanned barcode adds one batch row. Waiting for the row count ensures the first
        // scan is handled before the second is typed.
        enter(ph.findViewById(R.id.et_savepicking_ph), "6901234567001");
        waitFor(() -> ph.<RecyclerView>findViewById(R.id.rl_savepicking_ph).getAdapter().getItemCount() == 1);
        enter(ph.findViewById(R.id.et_savepicking_ph), "6901234567002");
        waitFor(() -> ph.<RecyclerView>findViewById(R.id.rl_savepicking_ph).getAdapter().getItemCount() == 2);
        assertTrue(row(ph.findViewById(R.id.rl_savepicking_ph), 0).containsAll(List.of("V2402", "81234567890123456002", "1.0")));
        // Scanned rows start at 1.0, as row 0 shows. Setting row 1 to 2 gives 1.0 + 2.0 = 3.0, the
        // planned quantity, so the save goes through without a confirmation click.
        editQuantity(ph, 1, "2");
        assertEquals("实际拣货：3.0，有\u20002\u2000个不同的批号", text(ph, R.id.tv_savepicking_phtips));
        click(ph.findViewById(R.id.btn_savepicking_submit));
        returnTo(details, request[0], ph);
        assertEquals("共有2条明细,已完成2", text(details, R.id.tv_pickingtask));
        assertEquals("维生素C片\n货位　　:B-03-02\n数量　　:3.0\n计划数量:3.0", texts(line(details, 1)).get(0));
        // This line is stored as one picking2_line row of 3.0, while picking2_pick keeps each
        // scanned batch with its own quantity.
        assertEquals(List.of(3.0), column("SELECT num FROM picking2_line WHERE dj_sn = 12 AND is_complete = 'y'"));
        assertEquals(List.of("V2401", 2.0, "V2402", 1.0), server.query("SELECT ph, num FROM picking2_pick WHERE dj_sn = 12 ORDER BY ph")
                .stream().flatMap(r -> r.values().stream()).collect(Collectors.toList()));

        // Submits the task. The wait requires both that the screen has finished and that
        // noRequestRunning holds.
        shadowOf(details).clickMenuItem(R.id.item_updata);
        waitFor(() -> details.isFinishing() && noRequestRunning());
        assertEquals(List.of("已完成"), column("SELECT state FROM picking2_task WHERE taskid = 'RW0001'"));
        // Submitting sets the task to 已完成 and clears the bindbasket flag.
        assertFalse(SPUtils.getBooleanShare("bindbasket"));
        PickingTaskStateActivity state = Robolectric.buildActivity(PickingTaskStateActivity.class,
                next(details, PickingTaskStateActivity.class)).setup().get();
        assertEquals("复核台：FHT02\n暂存位：Z05", text(state, R.id.tv_remark));
        // Checking cb_state turns on the setting read by SettingUtils.isNoPickingTaskStateView.
        // btn_sure then starts the bind screen for the next basket and closes this screen.
        click(state.findViewById(R.id.cb_state));
        assertTrue(SettingUtils.isNoPickingTaskStateView());
        click(state.findViewById(R.id.btn_sure));
        next(state, AddBasketsActivity.class);
        assertTrue(state.isFinishing());
    }

    @Test
    public void aBadBatchQuantityIsNamedAndTheDialogStaysOpen() {
        pointAppAtServer();
        loggedIn("1001");
        SavePickingActivity save = open(bindAndOpen("LZ0003"), 0, SavePickingActivity.class, new Intent[1]);
        // An empty or non-numeric entry keeps the dialog open and names the entry in a toast. The
        // batch total stays at its starting 10.0.
        assertTrue(typeQuantity(save, 0, "").isShowing());
        assertEquals("\"\"是错误的数字，修改失败", latestToast());
        assertTrue(typeQuantity(save, 0, "x1").isShowing());
        assertEquals("\"x1\"是错误的数字，修改失败", latestToast());
        assertEquals("实际拣货：10.0，有\u20002\u2000个不同的批号", text(save, R.id.tv_savepicking_phtips));
    }

    @Test
    public void aBoundBasketBringsTheUserBackToItsTask() {
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickFunction(main, "拣货管理", "单单拣货");
        AddBasketsActivity add = Robolectric.buildActivity(AddBasketsActivity.class, next(main, AddBasketsActivity.class)).setup().get();
        bind(add, "LZ0003");
        waitFor(add::isFinishing);
        assertEquals("RW0001", next(add, PickingTaskDetailsActivity.class).getStringExtra("id"));

        // With the basket still bound, the same menu entry skips the bind screen and opens RW0001
        // directly.
        clickFunction(main, "拣货管理", "单单拣货");
        Intent back = next(main, PickingTaskDetailsActivity.class);
        assertEquals("RW0001", back.getStringExtra("id"));
        // Scanning the same basket again also answers its own task, not the next free one.
        AddBasketsActivity again = Robolectric.buildActivity(AddBasketsActivity.class).setup().get();
        bind(again, "LZ0003");
        waitFor(again::isFinishing);
        assertEquals("RW0001", next(again, PickingTaskDetailsActivity.class).getStringExtra("id"));
        // RW0002 stays 未开始, so no second task was taken by the repeated scan.
        assertEquals(List.of("未开始"), column("SELECT state FROM picking2_task WHERE taskid = 'RW0002'"));
        waitFor(() -> noRequestRunning());
    }

    @Test
    public void fractionalBatchQuantitiesAddUpToThePlannedQuantity() {
        pointAppAtServer();
        loggedIn("1001");
        PickingTaskDetailsActivity details = bindAndOpen("LZ0003");
        Intent[] request = new Intent[1];
        SavePickingPhActivity ph = open(details, 1, SavePickingPhActivity.class, request);
        enter(ph.findViewById(R.id.et_savepicking_ph), "6901234567001");
        waitFor(() -> ph.<RecyclerView>findViewById(R.id.rl_savepicking_ph).getAdapter().getItemCount() == 1);
        enter(ph.findViewById(R.id.et_savepicking_ph), "6901234567002");
        waitFor(() -> ph.<RecyclerView>findViewById(R.id.rl_savepicking_ph).getAdapter().getItemCount() == 2);
        // Nothing is finished yet, so position 1 is the line without batches. 0.5 + 2.5 = 3.0
        // equals its plan, and it is stored as a single 3.0.
        editQuantity(ph, 0, "0.5");
        editQuantity(ph, 1, "2.5");
        assertEquals("实际拣货：3.0，有\u20002\u2000个不同的批号", text(ph, R.id.tv_savepicking_phtips));
        click(ph.findViewById(R.id.btn_savepicking_submit));
        returnTo(details, request[0], ph);
        assertEquals(List.of(3.0), column("SELECT num FROM picking2_line WHERE dj_sn = 12 AND is_complete = 'y'"));
    }

    @Test
    public void aLineWithAnUnfinishedBatchRowIsNotFinished() {
        pointAppAtServer();
        loggedIn("1001");
        // Marks every RW0001 batch row complete except P2302. The line holding P2302 must still
        // count as unfinished, so the header shows 1 of 2 and submitting is refused with a toast
        // and no new screen.
        server.update("UPDATE picking2_line SET is_complete = 'y' WHERE taskid = 'RW0001' AND ph <> 'P2302'");
        PickingTaskDetailsActivity details = bindAndOpen("LZ0003");
        assertEquals("共有2条明细,已完成1", text(details, R.id.tv_pickingtask));
        shadowOf(details).clickMenuItem(R.id.item_updata);
        assertEquals("任务未全部完成，不能提交", latestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
        waitFor(() -> noRequestRunning());
    }

    /** Clicks a function of the main menu by its name, on the page of its category. */
    private static void clickFunction(MainActivity main, String category, String name) {
        // The one-element array lets the waitFor lambdas keep the view they found. The category is
        // matched as a text that takes clicks (id 0) and the function as a tv_content text.
        // Because the function's text may not take clicks itself, the loop climbs parents until
        // one has a click listener.
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(main.getWindow().getDecorView(), 0, category)) != null);
        click(found[0]);
        waitFor(() -> (found[0] = find(main.getWindow().getDecorView(), R.id.tv_content, name)) != null);
        View item = found[0];
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        click(item);
    }

    /** A shown TextView with the text: the given id, or (id 0) one that takes clicks itself. */
    private static View find(View view, int id, String text) {
        // Searches depth-first with children in index order, so the first match wins. Views that
        // are not shown are passed over through isShown, and null comes back when nothing matches.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())
                && (id == 0 ? view.hasOnClickListeners() : view.getId() == id)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void unknownBasketsCodesAndUnfinishedTasksAreRefused() {
        pointAppAtServer();
        loggedIn("1001");
        AddBasketsActivity add = Robolectric.buildActivity(AddBasketsActivity.class).setup().get();
        // An unknown basket shows 篮子编号不存在, starts nothing and leaves bindbasket false.
        bind(add, "LZ9999");
        waitFor(() -> "篮子编号不存在".equals(latestDialogMessage()));
        assertNull(shadowOf(add).getNextStartedActivity());
        assertFalse(SPUtils.getBooleanShare("bindbasket"));

        PickingTaskDetailsActivity details = bindAndOpen("LZ0003");
        Intent[] request = new Intent[1];
        SavePickingPhActivity ph = open(details, 1, SavePickingPhActivity.class, request);
        // Saving with no batch rows gives 未录入批号. A barcode of another product shows 条码不是该商品的 and
        // adds no row.
        click(ph.findViewById(R.id.btn_savepicking_submit));
        assertEquals("未录入批号", latestToast());
        enter(ph.findViewById(R.id.et_savepicking_ph), "6901234560011");
        waitFor(() -> "条码不是该商品的".equals(latestDialogMessage()));
        assertEquals(0, ph.<RecyclerView>findViewById(R.id.rl_savepicking_ph).getAdapter().getItemCount());

        shadowOf(details).clickMenuItem(R.id.item_updata);
        assertEquals("任务未全部完成，不能提交", latestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
        // After the refused submit the task is still 拣货中.
        assertEquals(List.of("拣货中"), column("SELECT state FROM picking2_task WHERE taskid = 'RW0001'"));
        waitFor(() -> noRequestRunning());
    }

    /** Whether the batch row at position has the colour of a scanned batch. */
    private static boolean scanned(SavePickingActivity save, int position) {
        // A row counts as scanned only when its background is a ColorDrawable whose colour equals
        // the sandybrown resource. Any other background counts as not scanned.
        android.graphics.drawable.Drawable background = save.<RecyclerView>findViewById(R.id.rl_savepicking_ph)
                .findViewHolderForAdapterPosition(position).itemView.getBackground();
        return background instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) background).getColor() == save.getResources().getColor(R.color.sandybrown);
    }

    @Test
    public void withTheScannerEveryBatchMustBeScannedBeforeSaving() {
        pointAppAtServer();
        loggedIn("1001");
        // With is_sm set to y, each batch row must be marked by a scan before saving. After the
        // first barcode only row 0 is marked, so submit names P2302 in a toast and keeps the
        // screen open.
        SPUtils.setShare("is_sm", "y");
        PickingTaskDetailsActivity details = bindAndOpen("LZ0003");
        Intent[] request = new Intent[1];
        SavePickingActivity save = open(details, 0, SavePickingActivity.class, request);
        enter(save.findViewById(R.id.et_savepicking), "6901234560011");
        waitFor(() -> scanned(save, 0));
        assertFalse(scanned(save, 1));
        click(save.findViewById(R.id.btn_savepicking_submit));
        assertEquals("批号P2302未拣", latestToast());
        assertFalse(save.isFinishing());

        // The second barcode marks row 1, and the same submit now saves, finishes the screen and
        // completes the line.
        enter(save.findViewById(R.id.et_savepicking), "6901234560012");
        waitFor(() -> scanned(save, 1));
        click(save.findViewById(R.id.btn_savepicking_submit));
        returnTo(details, request[0], save);
        assertEquals("共有2条明细,已完成1", text(details, R.id.tv_pickingtask));
    }
}
