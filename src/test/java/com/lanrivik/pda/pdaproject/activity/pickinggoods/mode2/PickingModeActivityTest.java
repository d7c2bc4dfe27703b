/*
 * Drives the mode-2 picking screens under Robolectric against the test server, logged in as
 * operator 1001. One test walks the task list into a task's details and checks the stored operator
 * with server.query. It then opens the mode choice and checks that its two rows each start a
 * different screen and store mode "0" or "1" through SPUtils.getPickingMode. The other test opens
 * a task whose czyid is 1002 and expects a refusal dialog and an empty line list. The shared next
 * helper consumes one recorded start per call, so its calls must follow the order in which screens
 * were started.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.basket.AddBasketsActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task.PickingTaskActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task.PickingTaskDetailsActivity;
import com.lanrivik.pda.pdaproject.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.lanrivik.pda.pdaproject.activity.pickinggoods.PickingViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picking mode choice and the task list it leads to (PickingModeActivity, PickingTaskActivity). */
public class PickingModeActivityTest extends StandInTest {

    /**
     * Takes the next start recorded on the activity's shadow and asserts its target class, then
     * returns the intent so it can be passed to buildActivity. If nothing was started, intent is
     * null and getComponent throws, which fails the test.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds and shows the mode choice from the given intent. It waits until the list has exactly
     * the two mode rows, so callers read rows only after the adapter is filled.
     */
    private static PickingModeActivity modes(Intent intent) {
        PickingModeActivity modes = Robolectric.buildActivity(PickingModeActivity.class, intent).setup().get();
        RecyclerView list = modes.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return modes;
    }

    @Test
    public void theTaskListOpensATaskAndTheModeChoiceOpensEitherWay() {
        pointAppAtServer();
        loggedIn("1001");
        // Opened as the stored mode "0" opens it; another operator's task is not listed.
        PickingTaskActivity tasks = Robolectric.buildActivity(PickingTaskActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 must hold the title, two counts and the time as separate texts. containsAll
        // ignores their order and any extra texts.
        assertTrue(row(list, 0).containsAll(List.of("XS2001 仁和大药房", "2", "0", "2024-05-21 08:00:00")));

        row(list, 1);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // Clicking the second row must start the details screen with RW0002 in the "id" extra.
        Intent open = next(tasks, PickingTaskDetailsActivity.class);
        assertEquals("RW0002", open.getStringExtra("id"));
        PickingTaskDetailsActivity details = Robolectric.buildActivity(PickingTaskDetailsActivity.class, open).setup().get();
        // The header counts the task's lines and the finished ones: one line here, none done.
        waitFor(() -> text(details, R.id.tv_pickingtask).equals("共有1条明细,已完成0"));
        assertTrue(row(details.findViewById(R.id.rl_task), 0).get(0).startsWith("布洛芬缓释胶囊\n货位　　:A-02-03"));
        // Opening the task leaves its czyid as 1001, the logged-in operator.
        assertEquals("1001", server.query("SELECT czyid FROM picking2_task WHERE taskid = 'RW0002'").get(0).get("czyid"));

        // The setting link must close the task list and start the mode choice.
        click(tasks.findViewById(R.id.tv_addbaskets_setting));
        assertTrue(tasks.isFinishing());
        PickingModeActivity modes = modes(next(tasks, PickingModeActivity.class));
        RecyclerView choices = modes.findViewById(R.id.recycleview);
        assertEquals(List.of("任务列表拣货", "从任务列表中选择拣货任务\n逐条拣货后提交任务"), row(choices, 0));
        click(choices.findViewHolderForAdapterPosition(0).itemView);
        next(modes, PickingTaskActivity.class);
        assertTrue(modes.isFinishing());
        // Choosing row 0 stores mode "0" and starts the task list. Choosing row 1 below stores "1"
        // and starts the basket screen instead.
        assertEquals("0", SPUtils.getPickingMode());

        // An empty intent is enough to open the mode choice a second time.
        PickingModeActivity again = modes(new Intent());
        RecyclerView choices2 = again.findViewById(R.id.recycleview);
        row(choices2, 1);
        click(choices2.findViewHolderForAdapterPosition(1).itemView);
        next(again, AddBasketsActivity.class);
        assertEquals("1", SPUtils.getPickingMode());
    }

    @Test
    public void anotherOperatorsTaskIsRefused() {
        pointAppAtServer();
        loggedIn("1001");
        // RW0003 belongs to operator 1002 while 1001 is logged in. The screen must show 没有此拣货任务,
        // keep its list at zero rows and leave the stored operator unchanged.
        PickingTaskDetailsActivity details = Robolectric.buildActivity(PickingTaskDetailsActivity.class,
                new Intent().putExtra("id", "RW0003")).setup().get();
        waitFor(() -> "没有此拣货任务".equals(latestDialogMessage()));
        assertEquals("1002", server.query("SELECT czyid FROM picking2_task WHERE taskid = 'RW0003'").get(0).get("czyid"));
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.rl_task)).getAdapter().getItemCount());
    }
}
