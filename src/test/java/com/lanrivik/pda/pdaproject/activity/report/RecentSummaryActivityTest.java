/*
 * Opens the recent summary from the main menu through openFromMenu and checks its period tabs:
 * 近7天, 近15天 and 近30天. The ViewPager adapter must have a matching count of three pages. Waiting for
 * the 30-day tab lets the tabs appear before the other two are looked up.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.content.Intent;
import android.view.View;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.MenuStandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class RecentSummaryActivityTest extends MenuStandInTest {

    @Test
    public void oneTabPerPeriod() {
        Intent intent = openFromMenu("业务汇总", "近期汇总");
        assertEquals(RecentSummaryActivity.class.getName(), intent.getComponent().getClassName());
        RecentSummaryActivity activity = Robolectric.buildActivity(RecentSummaryActivity.class, intent).setup().get();
        View tabs = activity.findViewById(R.id.tab_transaction);
        waitFor(() -> find(tabs, "近30天", false) != null);
        assertNotNull(find(tabs, "近7天", false));
        assertNotNull(find(tabs, "近15天", false));
        assertEquals(3, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.avp_transaction)).getAdapter().getCount());
    }
}
