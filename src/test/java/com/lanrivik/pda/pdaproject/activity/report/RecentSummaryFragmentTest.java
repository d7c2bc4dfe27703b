/*
 * Checks the line charts that each period tab of the recent summary draws: lcv_rk, lcv_jh, lcv_fh
 * and lcv_bh, one point per day. chart finds a tab's fragment by its "id" argument. totals waits
 * until that chart's bottom axis has exactly the period's number of days, then reads the first
 * line's Y values, so values are only taken once the period's data is drawn.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.MenuStandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;

/** The charts of each period tab (RecentSummaryFragment). */
public class RecentSummaryFragmentTest extends MenuStandInTest {

    /** The chart viewId of the tab whose period is id, once its page exists. */
    private static LineChartView chart(RecentSummaryActivity activity, String id, int viewId) {
        // Fragments without a view yet are skipped. The method returns null until the tab's page
        // has a view, which keeps the wait in totals false.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && id.equals(fragment.getArguments().getString("id"))) {
                return fragment.getView().findViewById(viewId);
            }
        }
        return null;
    }

    /** The day totals a chart draws, once it has drawn days of them. */
    private static List<Float> totals(RecentSummaryActivity activity, String id, int viewId, int days) {
        waitFor(() -> chart(activity, id, viewId) != null && chart(activity, id, viewId).getLineChartData().getAxisXBottom() != null
                && chart(activity, id, viewId).getLineChartData().getAxisXBottom().getValues().size() == days);
        List<Float> totals = new ArrayList<>();
        for (PointValue point : chart(activity, id, viewId).getLineChartData().getLines().get(0).getValues()) {
            totals.add(point.getY());
        }
        return totals;
    }

    @Test
    public void eachTabChartsTheDailyTotalsOfItsPeriod() {
        Intent intent = openFromMenu("业务汇总", "近期汇总");
        assertEquals(RecentSummaryActivity.class.getName(), intent.getComponent().getClassName());
        RecentSummaryActivity activity = Robolectric.buildActivity(RecentSummaryActivity.class, intent).setup().get();
        View tabs = activity.findViewById(R.id.tab_transaction);
        waitFor(() -> find(tabs, "近30天", false) != null);
        // The first point is six days back, as checked below, so index 5 is yesterday and index 6
        // is today.
        assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 0f, 8f, 12f), totals(activity, "7", R.id.lcv_rk, 7));
        assertEquals(Arrays.asList(0f, 10f, 0f, 0f, 0f, 0f, 21f), totals(activity, "7", R.id.lcv_jh, 7));
        assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 0f, 2f, 7f), totals(activity, "7", R.id.lcv_fh, 7));
        assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 0f, 5f, 6f), totals(activity, "7", R.id.lcv_bh, 7));
        // The first axis label must be the MM-dd of six days before now, so the seven points end
        // on today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -6);
        AxisValue first = chart(activity, "7", R.id.lcv_rk).getLineChartData().getAxisXBottom().getValues().get(0);
        assertEquals(new SimpleDateFormat("MM-dd").format(day.getTime()), new String(first.getLabelAsChars()));

        // The tab's text may not take clicks itself, so the loop climbs to the first parent that
        // has a listener.
        View tab = find(tabs, "近30天", false);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        click(tab);
        List<Float> month = totals(activity, "30", R.id.lcv_rk, 30);
        // In the 30-day chart index 29 is today, whose 12 matches the 7-day chart's last point.
        // Index 9 is 29 − 9 = 20 days back.
        assertEquals(30f, month.get(9), 0f);
        assertEquals(12f, month.get(29), 0f);
    }
}
