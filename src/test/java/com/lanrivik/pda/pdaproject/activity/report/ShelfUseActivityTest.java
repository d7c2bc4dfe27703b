/*
 * Opens the shelf occupancy report from the main menu and checks its table. Each area row gives
 * total, occupied and free locations and the occupancy rate, followed by a 合计 row. The rate is
 * occupied over total with one decimal: 4 of 8 gives 50.0%, and the sum 9 of 17 gives 52.9%. With
 * automatic_hw emptied, the MultiStateView must switch to its empty state and show a message.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.content.Intent;
import android.view.View;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.MenuStandInTest;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ShelfUseActivityTest extends MenuStandInTest {

    private ShelfUseActivity open() {
        Intent intent = openFromMenu("业务汇总", "货位占用");
        assertEquals(ShelfUseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShelfUseActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheLocationsOfEachAreaThatHoldGoods() {
        ShelfUseActivity activity = open();
        View table = activity.findViewById(R.id.contentView);
        waitFor(() -> !tableRows(table).isEmpty());
        assertEquals(Arrays.asList("区域|货位总数|已占用|空闲|占用率", "立体库|8|4|4|50.0%", "阴凉库|4|4|0|100.0%",
                "常温库|5|1|4|20.0%", "合计|17|9|8|52.9%"), tableRows(table));
    }

    @Test
    public void noLocationsShowsAMessage() {
        // Deleting every automatic_hw row leaves no locations, which must lead to the empty state
        // rather than a table.
        server.update("DELETE FROM automatic_hw");
        ShelfUseActivity activity = open();
        MultiStateView state = activity.findViewById(R.id.mulState);
        waitFor(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertNotNull(find(state, "暂无货位占用数据", false));
    }
}
