/*
 * Opens 员工汇总 under 业务汇总 from the menu, builds StaffActivity from the intent that tap started, and
 * checks the contentView table as rows of cells joined by '|': a header, then one row per operator
 * with totals for 入库, 拣货, 复核 and 补货.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.content.Intent;
import android.view.View;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.MenuStandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class StaffActivityTest extends MenuStandInTest {

    @Test
    public void eachOperatorsTotalOfEveryKind() {
        Intent intent = openFromMenu("业务汇总", "员工汇总");
        assertEquals(StaffActivity.class.getName(), intent.getComponent().getClassName());
        StaffActivity activity = Robolectric.buildActivity(StaffActivity.class, intent).setup().get();
        View table = activity.findViewById(R.id.contentView);
        waitFor(() -> !tableRows(table).isEmpty());
        assertEquals(Arrays.asList("员工|入库|拣货|复核|补货", "张三|16|12|7|0", "李四|4|19|0|6", "王五|30|0|2|5"),
                tableRows(table));
    }
}
