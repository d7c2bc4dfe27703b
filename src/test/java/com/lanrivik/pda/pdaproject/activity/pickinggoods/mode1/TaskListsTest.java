/*
 * Opens 未拣货任务 and 历史任务 directly, as the function page does, and checks what they show from the
 * server's data for an operator. The unstarted list has one row per zone with its counts of orders
 * and lines. The history list has one row per finished order, and tapping a row opens
 * GetHistoryDetailActivity with that order's lines grouped. An operator with no history gets a
 * toast and an empty list.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.lanrivik.pda.pdaproject.activity.pickinggoods.PickingViews.row;
import static com.lanrivik.pda.pdaproject.activity.pickinggoods.PickingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 未拣货任务 and 历史任务, opened from the function page as plain screens. */
public class TaskListsTest extends StandInTest {

    @Test
    public void noStartTaskShowsEachZoneWithItsOrdersAndLines() {
        pointAppAtServer();
        loggedIn("1001");
        NoStartTaskActivity activity = Robolectric.buildActivity(NoStartTaskActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_nostarttask_content);
        // Waits until both zone rows are laid out; each row's texts are the zone, its order count
        // and its line count, in layout order.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("一号库区", "单据：3", "条目：5"), texts(list.getChildAt(0)));
        assertEquals(List.of("二号库区", "单据：1", "条目：1"), texts(list.getChildAt(1)));
    }

    @Test
    public void historyListsFinishedTasksAndOpensOneWithItsLines() {
        pointAppAtServer();
        loggedIn("1001");
        GetHistoryTaskActivity activity = Robolectric.buildActivity(GetHistoryTaskActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_gethistory_content);
        waitFor(() -> list.getChildCount() == 1);
        // The row shows the order number, its finish time, its line count and its basket codes
        // joined by a comma.
        assertEquals(List.of("单据编号：JH0009", "完成时间：2024-05-20 10:30:00", "拣货条数：3", "篮子编号：LZ0001,LZ0002"),
                texts(list.getChildAt(0)));

        // Clicking the row starts the detail screen for that order.
        click(list.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetHistoryDetailActivity.class.getName(), next.getComponent().getClassName());
        GetHistoryDetailActivity detail = Robolectric.buildActivity(GetHistoryDetailActivity.class, next).setup().get();
        RecyclerView groups = detail.findViewById(R.id.rl_historydetail_content);
        // Two baskets of one shelf, batch and product fold into one group; the other line is its own.
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        // row scrolls each group into view before reading it, so a group lying below the screen
        // can still be read.
        List<String> first = row(groups, 0);
        assertTrue(first.toString(), first.contains("商品名称：阿莫西林胶囊"));
        assertTrue(first.toString(), first.containsAll(List.of("篮 子 号：1", "篮 子 号：2", "数    量：2", "数    量：4")));
        assertTrue(first.toString(), first.contains("复核台暂存位：FHT01-Z03"));
        List<String> second = row(groups, 1);
        // The second group holds the remaining line, with its shelf and customer.
        assertTrue(second.toString(), second.containsAll(List.of("商品名称：板蓝根颗粒", "架 位 号：B-04-01", "单位名称：康宁诊所")));
    }

    @Test
    public void anOperatorWithoutHistoryIsToldThereIsNone() {
        pointAppAtServer();
        loggedIn("1002");
        GetHistoryTaskActivity activity = Robolectric.buildActivity(GetHistoryTaskActivity.class).setup().get();
        waitFor(() -> "暂无数据".equals(latestToast()));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_gethistory_content)).getChildCount());
    }
}
